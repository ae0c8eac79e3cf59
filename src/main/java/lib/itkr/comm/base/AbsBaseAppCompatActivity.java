/*
 * Abstract activity base that registers each created screen with AppManager, requires a non-zero
 * layout id, and then runs the view, data and listener setup hooks in that order. The other
 * methods are navigation helpers and finish helpers. The navigation helpers build an Intent from a
 * class or an action, attach an optional Bundle, and apply flags or a request code. The finish
 * helpers set RESULT_OK only when they are given a result Intent. Clicks go to Tracker.onClick, so
 * subclasses that call super.onClick keep that call.
 */
package lib.itkr.comm.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.applog.tracker.Tracker;

import manager.AppManager;

import java.io.Serializable;

public abstract class AbsBaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so all instances share it: it holds the simple class name of whichever subclass
     * instance ran onCreate most recently.
     */
    public static String className;

    public void finishWithoutResult() {
        // Passing null makes finishWithResult skip setResult, so the caller gets whatever result
        // was set earlier, RESULT_CANCELED by default.
        finishWithResult(null);
    }

    public void finishWithResult(Intent intent) {
        if (intent != null) setResult(RESULT_OK, intent);
        finish();
    }

    public void finishWithExtra(String key, Object data) {
        Intent i = new Intent();
        // The cast needs data to be Serializable or null; any other object throws
        // ClassCastException here, and the activity does not finish.
        i.putExtra(key, (Serializable) data);
        finishWithResult(i);
    }

    public void finishWithStringExtra(String key, String data) {
        Intent i = new Intent();
        i.putExtra(key, data);
        finishWithResult(i);
    }

    /**
     * onCreate calls this after setContentView, so initView can find views in the inflated layout;
     * listeners are attached after the data is loaded.
     */
    public void initPage(){
        initView();
        initData();
        initListener();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
    }

    public void startActivityClearTop(Class<?> cls) {
        startActivityClearTop(cls, null);
    }

    public void startActivityClearTop(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        // With CLEAR_TOP, if an instance of cls is already in the task, every activity above it is
        // closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void startActionIntent(String action) {
        startActionIntent(action, null);
    }

    public void startActionIntent(String action, Bundle bundle) {
        // This is an implicit intent, so the system picks the target by action alone;
        // startActivity throws ActivityNotFoundException when nothing handles the action.
        Intent intent = new Intent(action);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityNoHistory(Class<?> cls) {
        startActivityNoHistory(cls, null);
    }

    public void startActivityNoHistory(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        // setFlags replaces any flags the intent already had; only NO_HISTORY is applied.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    public void startActionNoHistory(String action) {
        startActionNoHistory(action, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before registration, so AppManager stores this screen under this subclass's
        // name.
        className = getClass().getSimpleName();
        AppManager.getInstance().addActivity(className, this);
        // getLayoutId is called twice, so it must return the same non-zero id both times. A zero
        // id throws IllegalArgumentException after the activity has already been added to
        // AppManager, and initPage never runs.
        if (getLayoutId() != 0) setContentView(getLayoutId());
        else throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        initPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 隐式跳转
     *
     * @param action 表面要跳转到Action
     * @param bundle 带的数据
     */
    public void startActionNoHistory(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) intent.putExtras(bundle);
        // NO_HISTORY: the launched screen is not kept in the back stack once the user navigates
        // away from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * 普通跳转 带Bundle
     *
     * @param cls    跳转的Activity
     * @param bundle bundle
     */
    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityRequestCode(Class<?> cls, int requestCode) {
        startActivityRequestCode(cls, null, requestCode);
    }

    public void startActivityRequestCode(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // requestCode comes back in onActivityResult when the started activity finishes; a
        // negative code starts it without expecting a result.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转
     *
     * @param cls 跳转的Activity
     */
    public void startActivity(Class<?> cls) {
        // This takes a Class rather than an Intent, so it overloads the framework's startActivity
        // instead of overriding it.
        startActivityWithBundle(cls, null);
    }

    /**
     * 获取界面Viewid
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听事件
     */
    public abstract void initListener();
}
