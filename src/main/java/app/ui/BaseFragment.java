/*
 * Abstract base for fragments that keeps the host activity and context from onAttach and inflates
 * its layout once in onCreateView, reusing it afterwards. In onActivityCreated it runs the
 * subclass hooks initViews, loadData and setupListeners, in that order, against the stored root
 * view. Helper methods start activities by class or by intent action, optionally with extras and
 * flags, through the fragment's own startActivity. Clicks on views that use this fragment as their
 * listener are passed to Tracker.onClick.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.bytedance.applog.tracker.Tracker;

import androidx.annotation.Nullable;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it holds the simple class name of whichever subclass instance ran onCreate most
     * recently, shared across all instances.
     */
    public static String simpleName;
    public AppCompatActivity activity;
    public Context context;
    public View rootView;
    /**
     * Set once onCreateView has returned a view; setUserVisibleHint ignores hints until then.
     */
    public boolean viewCreated;

    /**
     * Layout resource inflated for the root view; returning 0 makes onCreateView fall back to the
     * Fragment default.
     */
    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public abstract void loadData();

    public abstract void setupListeners();

    public BaseFragment() {
        this.viewCreated = false;
        this.activity = null;
        this.context = null;
    }

    public AppCompatActivity getHostActivity() {
        return this.activity;
    }

    public FragmentManager getSupportFragmentManager() {
        return this.activity.getSupportFragmentManager();
    }

    public void openActivity(Class<?> cls) {
        openActivityWithExtras(cls, null);
    }

    /**
     * Single-top is added only when extras are given, so an existing top instance receives the new
     * extras instead of a duplicate being stacked; without extras no flags are set.
     */
    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this.context, cls);
        if (extras != null) {
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
    }

    public void openAction(String action) {
        openActionWithExtras(action, null);
    }

    public void openActionWithExtras(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActivityInNewTask(Class<?> cls) {
        openActivityInNewTaskWithExtras(cls, null);
    }

    /**
     * setFlags replaces any other flags with REORDER_TO_FRONT alone, which brings an already
     * running instance of the activity forward in its task.
     */
    public void openActivityInNewTaskWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this.context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void openActionInNewTask(String action) {
        openActionInNewTaskWithExtras(action, null);
    }

    public void openActionInNewTaskWithExtras(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Returns the context saved in onAttach, which is null before attach.
     */
    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // rootView was set by onCreateView, which runs first, so initViews sees the inflated
        // views; listeners are wired last, after data loading starts.
        initViews(this.rootView);
        loadData();
        setupListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity or this cast throws ClassCastException.
        this.activity = (AppCompatActivity) context;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleName = getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view survives onDestroyView, so a fragment coming back from the back stack
        // reuses the same view tree instead of inflating a new one.
        if (this.rootView == null) {
            if (getLayoutId() != 0) {
                this.rootView = inflater.inflate(getLayoutId(), container, false);
            } else {
                this.rootView = super.onCreateView(inflater, container, savedInstanceState);
            }
        }
        this.viewCreated = true;
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onPause() {
        super.onPause();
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hints that arrive before the view exists are dropped rather than passed to Fragment.
        if (!this.viewCreated) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
    }
}
