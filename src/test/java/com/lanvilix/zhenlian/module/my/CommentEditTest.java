/*
 * Drives the app by taps under Robolectric, from Home's workbench to the quick-reply settings and
 * their CommentEditActivity editor, and from the My tab through Settings to WeChat binding.
 * consultingSettings and wechatBinding walk the screens, and each step waits with
 * StandInServer.await until its screen has its data. editorStarted and editor turn the caller's
 * recorded start-for-result into a running editor. The editor's result is handed back with
 * receiveResult, which is what makes the caller send its request, and the tests then read that
 * request's fields from stand.server.
 */
package com.lanvilix.zhenlian.module.my;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.my.activity.CommentEditActivity;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.my.activity.WxBindActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.visitsonline.ConsultingSetActivity;
import com.lanvilix.zhenlian.module.visitsonline.VisitsOnlineActivity;
import com.zhangwuji.im.imcore.service.IMService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.popup2.MineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentEditTest {
    /**
     * JUnit makes a new test instance per test, so every test gets its own rule;
     * stand.server.requests(path) returns what the app sent to that path, and fields() gives the
     * sent values as a JSONObject.
     */
    @Rule
    public StandInServer stand = new StandInServer("coupons");

    /** The system binds the IM service (a stand-in) when the consultation screen asks. */
    @Before
    public void imService() {
        // Robolectric makes no real service connection, so IMService's component is mapped to the
        // binder of a service built here; the consultation screen's bindService call then gets
        // that binder.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                Robolectric.setupService(IMService.class).onBind(new Intent()));
    }

    /**
     * Searches depth first with children in order, returning the first TextView with the same
     * characters as text, or null; contentEquals compares the CharSequence directly, so a styled
     * text matches by its characters.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with the id in the list row that shows the text (the nearest clickable one). */
    static void clickRow(RecyclerView list, String text, int id) {
        // Rows exist as child views only after a measure and layout pass; in an exact 1080 by 1920
        // box only rows that fit that height are laid out, so a row further down is not found and
        // the AssertionError below is thrown.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, text) != null) {
                (row.getId() == id ? row : row.findViewById(id)).performClick();
                // Runs the main-thread work due within the next second, so what the click posts,
                // such as starting the next screen, has happened before the caller checks.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Home, workbench "问诊", then its "接诊设置": the consultation settings with their quick replies loaded. */
    private ConsultingSetActivity consultingSettings() {
        HomeActivity home = StandInServer.home();
        // Empties Home's queue of started activities, so what StandInServer.next(home) takes next
        // comes from the workbench tap and not from Home's own start.
        shadowOf(home).clearNextStartedActivities();
        clickRow(home.findViewById(R.id.rv_function), "问诊", R.id.ll_item_root);
        VisitsOnlineActivity visits = StandInServer.next(home);
        // The settings entry is tapped only after the screen has set isAuthorized.
        StandInServer.await(() -> visits.isAuthorized);
        visits.findViewById(R.id.ll_accepts_settings).performClick();
        ConsultingSetActivity settings = StandInServer.next(visits);
        // Both the setting and at least one reply must have arrived, because the change test picks
        // a row of replyRecycler.
        StandInServer.await(() -> settings.setting != null && !settings.replies.isEmpty());
        return settings;
    }

    /** The editor that caller started for a result (past the screens started before it). */
    private ShadowActivity.IntentForResult editorStarted(Activity caller) {
        // Each call removes the entry it returns, so screens started before the editor are
        // consumed and dropped; when the queue runs out, started is null and the assertion below
        // fails.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        while (started != null && !CommentEditActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
            started = shadowOf(caller).getNextStartedActivityForResult();
        }
        assertNotNull("no editor was started", started);
        return started;
    }

    /** Opens the editor that was started for a result, as the system would. */
    private CommentEditActivity editor(ShadowActivity.IntentForResult started) {
        // The caller must have used the editor's REQUEST_CODE; receiveResult later finds the
        // request code through this same intent.
        assertEquals(CommentEditActivity.REQUEST_CODE, started.requestCode);
        // Building from the recorded intent gives the editor the caller's extras, which decide its
        // title and the text it opens with; setup runs it to the resumed state.
        return Robolectric.buildActivity(CommentEditActivity.class, started.intent).setup().get();
    }

    /** Taps "save" on the editor; its click handler takes one tap per main-loop turn. */
    private void save(CommentEditActivity editor) {
        editor.mTvSave.performClick();
        // Without this turn of the loop, a second save tap on the same editor would not be taken.
        ShadowLooper.idleMainLooper();
    }

    /** A new quick reply is written on CommentEditActivity, handed back trimmed and saved. */
    @Test
    public void addAQuickReply() {
        ConsultingSetActivity settings = consultingSettings();
        settings.findViewById(R.id.tv_add).performClick();
        ShadowActivity.IntentForResult started = editorStarted(settings);
        CommentEditActivity editor = editor(started);
        assertEquals("新增快捷回复", editor.mTvTitle.getText().toString());
        assertEquals("确定", editor.mTvSave.getText().toString());
        assertEquals("请输入快捷回复", editor.etLoginPassword1.getHint().toString());

        editor.etLoginPassword1.setText("   ");
        save(editor);
        assertEquals("不能为空，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        editor.etLoginPassword1.setText(" Please send a photo ");
        save(editor);
        // Text with content finishes the editor with RESULT_OK and the trimmed text under
        // "content", so " Please send a photo " comes back without its outer spaces.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("Please send a photo", result.getStringExtra("content"));

        // save_or_update is sent only once the result reaches ConsultingSetActivity, so the
        // request is awaited after this.
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, result);
        StandInServer.await(() -> !stand.server.requests("api/base/t_online_auto_reply_api/save_or_update").isEmpty());
        JSONObject sent = stand.server.requests("api/base/t_online_auto_reply_api/save_or_update").get(0).fields();
        assertEquals("Please send a photo", sent.getString("autoReply"));
        // With no id in the request the reply is created; the change test instead sends the chosen
        // reply's id.
        assertNull(sent.get("id"));
        assertEquals(1, sent.getIntValue("orgId"));
    }

    /** Changing a reply needs one chosen first; the editor opens on its text and the change is saved under its id. */
    @Test
    public void changeAChosenQuickReply() {
        ConsultingSetActivity settings = consultingSettings();
        settings.findViewById(R.id.tv_change).performClick();
        assertEquals("请选择要修改的快捷回复！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).peekNextStartedActivity());

        // Tapping the row chooses that reply, and its text is what the editor opens with.
        clickRow(settings.replyRecycler, "您好，请描述病情", R.id.ll_item_root);
        // The tap on tv_change follows the row tap at once, so the last-click record is cleared
        // first.
        StandInServer.forgetLastClick();
        settings.findViewById(R.id.tv_change).performClick();
        ShadowActivity.IntentForResult started = editorStarted(settings);
        CommentEditActivity editor = editor(started);
        assertEquals("修改快捷回复", editor.mTvTitle.getText().toString());
        assertEquals("您好，请描述病情", editor.etLoginPassword1.getText().toString());

        editor.etLoginPassword1.setText("您好，请描述病情和用药");
        save(editor);
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        StandInServer.await(() -> !stand.server.requests("api/base/t_online_auto_reply_api/save_or_update").isEmpty());
        JSONObject sent = stand.server.requests("api/base/t_online_auto_reply_api/save_or_update").get(0).fields();
        assertEquals("您好，请描述病情和用药", sent.getString("autoReply"));
        // The chosen reply's id, 7, goes with the new text, so the existing reply is changed
        // rather than a new one added.
        assertEquals(7, sent.getIntValue("id"));
    }

    /** Home's "My" tab, menu "设置", then "微信绑定". */
    private WxBindActivity wechatBinding() {
        HomeActivity home = StandInServer.home();
        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Drops the activities Home started earlier, so StandInServer.next(home) below returns the
        // Settings screen.
        shadowOf(home).clearNextStartedActivities();
        MineFragment mine = null;
        // The loop keeps the last MineFragment it finds; the assertion below fails when the tab
        // has none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        assertNotNull("no My tab", mine);
        StandInServer.forgetLastClick();
        clickRow(mine.functionListView, "设置", R.id.cl_item_root);
        SetActivity set = StandInServer.next(home);
        set.findViewById(R.id.tv_wechat_bind).performClick();
        return StandInServer.next(set);
    }

    /** A WeChat bound through the public account that does not follow it is shown the account's QR code. */
    @Test
    public void showThePublicWechatQr() {
        WxBindActivity wx = wechatBinding();
        // The QR popup is checked only after isWxBound has been set by the binding answer.
        StandInServer.await(() -> wx.isWxBound);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertEquals("检测到您绑定的微信号还未关注“Stand-in service”公众号，请使用【Dr WeChat】微信号扫描下方二维码完成公众号绑定",
                ((TextView) popup.getContentView().findViewById(R.id.tv_text_tip)).getText().toString());

        // Closing hides the popup; the checks below then show it coming back when reminders are
        // switched on.
        popup.getContentView().findViewById(R.id.tv_close).performClick();
        assertFalse(popup.isShowing());

        // Reminders can't be turned on before the account is followed: the QR code shows again, nothing is saved.
        wx.switchCompatWxMsg.setChecked(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The switch is turned back off, the popup shows again, and no change_enable_auth request
        // is recorded.
        assertFalse(wx.switchCompatWxMsg.isChecked());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(stand.server.requests("api/base/t_user_wxbind_api/change_enable_auth").isEmpty());
    }
}
