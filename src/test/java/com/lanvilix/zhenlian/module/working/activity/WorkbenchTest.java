package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.popup.WorkingTableFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {
    @Rule
    public StandInServer stand = new StandInServer("p03");

    /** Signs in, taps the workbench entry with this name and returns the screen it starts. */
    private static <T extends Activity> T open(String name) {
        HomeActivity home = StandInServer.home();
        WorkingTableFragment table = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkingTableFragment) {
                table = (WorkingTableFragment) f;
            }
        }
        click(table.functionList, name);
        return StandInServer.next(home);
    }

    /** Clicks the row of a list that shows this text. */
    private static void click(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                row.findViewById(R.id.ll_item_root).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void systemMessagesListAndOpenOne() {
        SystemMessageListActivity list = open("最新消息");
        StandInServer.await(() -> list.messages.size() == 1);
        click(list.mRecyclerView, "版本更新");
        SystemMessageDetailActivity detail = StandInServer.next(list);
        assertEquals("新版本已发布", detail.tv_content.getText().toString());
        StandInServer.await(() -> stand.server.requests("api/base/t_notices_api/already_read").size() == 1);
        assertEquals("7", stand.server.requests("api/base/t_notices_api/already_read").get(0).fields().getString("id"));
    }
}
