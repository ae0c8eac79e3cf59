package com.lanvilix.zhenlian.module.study;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.activity.CircleMessageListActivity;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.circle.view.YiAnFragment;
import app.circle.view.YiAnTabFragment;
import circle.adapter.CircleAdapter;
import circledemo.bean.ListCircleItem;
import stand.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    @Rule
    public StandInServer stand = new StandInServer("p08");

    private static <T extends Fragment> T tab(HomeActivity home, int radio, Class<T> type) {
        home.findViewById(radio).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<ListCircleItem> shown(YiAnQuanFragment list) {
        return ((CircleAdapter) list.mRecyclerView.getAdapter()).getItems();
    }

    /** 8.1: the case circle tab lists case help (replied / unreplied) and my posts. */
    @Test
    public void caseCircleTabListsCaseHelpAndMyPosts() {
        HomeActivity home = StandInServer.home();
        YiAnFragment circle = tab(home, R.id.radio_prescription, YiAnFragment.class);
        String path = "api/circle/t_article_api/load_by_entity";
        StandInServer.await(() -> stand.server.requests(path).size() >= 3);
        // articleType / replyType / selfRelease / createUserId: replied and unreplied case help, my posts
        List<String> asked = new ArrayList<>();
        for (ServerStandIn.Recorded r : stand.server.requests(path)) {
            JSONObject f = r.fields();
            asked.add(f.get("articleType") + "/" + f.get("replyType") + "/" + f.get("selfRelease") + "/" + f.get("createUserId"));
        }
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList("病例求助/1/0/0", "病例求助/0/0/0", "null/0/1/1")));

        YiAnTabFragment help = (YiAnTabFragment) circle.pagerAdapter.getItem(0);
        YiAnQuanFragment replied = (YiAnQuanFragment) help.pagerAdapter.getItem(0);
        StandInServer.await(() -> shown(replied).size() == 1);
        assertEquals("患者咳嗽三天", shown(replied).get(0).getContent());
        YiAnTabFragment mine = (YiAnTabFragment) circle.pagerAdapter.getItem(1);
        assertEquals(1, shown((YiAnQuanFragment) mine.pagerAdapter.getItem(0)).size());
    }

    /** 8.4: the title of the case circle opens the new circle messages and marks them read. */
    @Test
    public void circleTitleOpensMessageList() {
        HomeActivity home = StandInServer.home();
        // Home loads the messages at most once in 5 seconds.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        YiAnFragment circle = tab(home, R.id.radio_prescription, YiAnFragment.class);
        StandInServer.await(() -> HomeActivity.circleMessages != null);
        circle.getView().findViewById(R.id.tv_title).performClick();
        CircleMessageListActivity messages = StandInServer.next(home);
        assertEquals(1, messages.messageAdapter.getData().size());
        assertEquals("c1", messages.messageAdapter.getItem(0).getArticleId());
        StandInServer.await(() -> stand.server.requests("api/circle/t_read_api/delete").size() == 1);
    }
}
