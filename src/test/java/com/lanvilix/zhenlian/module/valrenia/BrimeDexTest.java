/*
 * Drives the doctor-side knowledge module end to end under Robolectric, with each test reaching
 * the knowledge home through the study tab and then following one flow: class tabs and articles,
 * article sharing, search, earning pages and withdrawal. The StandInServer rule answers and
 * records every request, and the tests check both what the screens show and which fields were
 * sent, read back through last. knowledgeHome is the shared entry point, and freshSession must run
 * first so that its wait for user data proves a new account fetch. Clicks are followed by idling
 * the main looper so that posted work and activity starts finish before asserting.
 */
package com.lanvilix.zhenlian.module.valrenia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.HomeTest;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexArticleDetailActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexBalanceActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexBalanceOutSuccessActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexInvitedActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexMyInvitedRecordActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexReadGetMoneyActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexSearchActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexShareGetMoneyActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.MedicineKnowHomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.brimedex.home.BrimeDexHomeFragment;
import app.config2.UserSession;
import app.study.home.StudyFragment;
import app.util3.ByteEncoder;
import app.valrenia.ContentPresenter;
import stand.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrimeDexTest {
    @Rule
    public StandInServer stand = new StandInServer("brimedex");

    /** The knowledge account is got anew at each process start. */
    @Before
    public void freshSession() {
        // Clearing both the account and the user data makes each test fetch them again; otherwise
        // knowledgeHome's wait on non-null user data could pass on a value left by an earlier
        // test.
        UserSession.getInstance().setAccount("");
        UserSession.getInstance().setUserData(null);
    }

    /** Lays the list out on a tall screen and clicks the view with the id in the row at the position. */
    private static void click(RecyclerView list, int position, int id) {
        // Without an explicit measure and layout the list has no rows bound, so
        // findViewHolderForAdapterPosition would return null. A 4000-pixel height lays out every
        // row the tests use, including position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // Runs the work the click posted, such as starting an activity or showing a popup, before
        // the caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Returns the fields of the most recent request recorded for the path. If none was recorded,
     * get(-1) throws, so callers only use it after such a request has happened.
     */
    private JSONObject last(String path) {
        List<ServerStandIn.Recorded> all = stand.server.requests(path);
        return all.get(all.size() - 1).fields();
    }

    /** Opens the knowledge home from the study tab's "分享赚钱" entry and waits for its list. */
    private BrimeDexHomeFragment knowledgeHome(HomeActivity home) {
        home.findViewById(R.id.radio_study).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StudyFragment study = null;
        // When more than one StudyFragment is attached, the loop keeps the last one it finds.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) {
                study = (StudyFragment) f;
            }
        }
        // the study tab hides its entry grid (initView); its first entry is the knowledge home's starter
        click(study.functionList, 0, R.id.ll_item_root);
        // The activity the entry click started is taken from StandInServer.next and cast to the
        // knowledge home type, so a different screen fails here with a class cast.
        MedicineKnowHomeActivity know = StandInServer.next(home);
        BrimeDexHomeFragment page = null;
        for (Fragment f : know.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrimeDexHomeFragment) {
                page = (BrimeDexHomeFragment) f;
            }
        }
        // The lambda below needs an effectively final reference, and page is reassigned in the
        // loop.
        BrimeDexHomeFragment shown = page;
        // The home is ready only when all three loads have finished: two classes, one article in
        // the presenter and the user data from the account request.
        StandInServer.await(() -> shown.classList.size() == 2
                && ((ContentPresenter) shown.getPresenter()).getListItems().size() == 1
                && UserSession.getInstance().getUserData() != null);
        return shown;
    }

    /** The knowledge home gets the account for the doctor's phone, then the classes, articles and earnings;
     * a tap on a class tab asks for that class and moves the strip's underline to it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void knowledgeHomeListsClassesAndArticles() {
        BrimeDexHomeFragment page = knowledgeHome(StandInServer.home());
        // The phone number reaches the token request encoded by ByteEncoder, so the expected value
        // is encoded in the same way rather than written out.
        assertEquals(ByteEncoder.encode("13800000000".getBytes()), last("sharetest/sdk/token").getString("mobile"));
        assertEquals("dr-account-1", UserSession.getInstance().getAccount());
        assertEquals("慢病", page.classList.get(1).getClassTypeCn());
        // The first article load asks for classType "0", the default class, before any tab is
        // tapped.
        assertEquals("0", last("sharetest/sdk/content/list").getString("classType"));
        assertEquals("高血压用药须知", ((ContentPresenter) page.getPresenter()).getListItems().get(0).getName());
        assertEquals("25.5", page.totalMoneyText.getText().toString());
        assertEquals("+ 1.5", page.todayIncomeText.getText().toString());

        // the second tab, a finger's tap on the strip with the articles below it, not a drag past them
        assertTrue("tabs below the articles", page.tabLayout.getBottom() <= page.contentList.getTop());
        // The strip's first child is the row holding the tab views, so child 1 is the second tab.
        HomeTest.tap(((ViewGroup) page.tabLayout.getChildAt(0)).getChildAt(1));
        StandInServer.await(() -> "3".equals(last("sharetest/sdk/content/list").getString("classType")));
        // the window's next frame draws the pager, whose scroll to the tab moves the strip's underline
        View root = page.getView().getRootView();
        // Drawing the whole window runs the frame in which the pager's scroll updates the strip;
        // getCurrentTab is read only after that.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(1, page.tabLayout.getCurrentTab());
    }

    /** An article row opens the article page with the account; share offers WeChat / moments (a stand-in). */
    @Test
    public void articleOpensAndOffersShare() {
        BrimeDexHomeFragment page = knowledgeHome(StandInServer.home());
        click(page.contentList, 0, R.id.ll_root);
        BrimeDexArticleDetailActivity article = StandInServer.next(page.getActivity());
        assertEquals("高血压用药须知", article.titleView.getText().toString());
        String url = shadowOf(article.webView).getLastLoadedUrl();
        // The web page URL carries the article id and the account fetched at startup as tokenUser.
        assertTrue(url, url.endsWith("simpleDetail?id=41&tokenUser=dr-account-1"));

        article.findViewById(R.id.iv_share).performClick();
        assertTrue(article.sharePopup.isShowing());
        assertTrue(article.isArticle);
        article.sharePopup.findViewById(R.id.ll_wechat).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Choosing a share target leaves the article page open.
        assertFalse(article.isFinishing());
    }

    /** Search the knowledge articles by a keyword. */
    @Test
    public void searchArticles() {
        BrimeDexHomeFragment page = knowledgeHome(StandInServer.home());
        page.getView().findViewById(R.id.ll_search).performClick();
        BrimeDexSearchActivity search = StandInServer.next(page.getActivity());
        search.et_search.setText("高血压");
        search.tv_search.performClick();
        // Search results arrive asynchronously, so the test waits for the single match before
        // reading it.
        StandInServer.await(() -> search.resultList.size() == 1);
        assertEquals("高血压用药须知", search.resultList.get(0).getName());
        JSONObject sent = last("sharetest/sdk/content/list");
        assertEquals("高血压", sent.getString("keyWord"));
        // A fresh search asks for page 1.
        assertEquals("1", sent.getString("pageNo"));
    }

    /** Earn rewards: the share-to-earn list, the read-to-earn page and the invitation totals and record. */
    @Test
    public void earnByShareReadAndInvite() {
        BrimeDexHomeFragment page = knowledgeHome(StandInServer.home());
        // The home's first function entry opens the share-to-earn list.
        click(page.functionList, 0, R.id.ll_item_root);
        BrimeDexShareGetMoneyActivity share = StandInServer.next(page.getActivity());
        click(share.recyclerView, 0, R.id.tv_detil);
        assertTrue(share.sharePopup.isShowing());
        // Tapping the detail of row 0 opens the share popup and records that row as selected.
        assertEquals(0, share.selectedPosition);
        // Called before the second row is tapped within the same test.
        StandInServer.forgetLastClick();
        click(share.recyclerView, 2, R.id.tv_detil);
        // The detail of row 2 closes the share-to-earn page instead of opening a popup.
        assertTrue(share.isFinishing());

        // the banner's third page is read-to-earn, its first the invitation of medical representatives
        banner(page, 2);
        assertTrue(StandInServer.next(page.getActivity()) instanceof BrimeDexReadGetMoneyActivity);
        banner(page, 0);
        BrimeDexInvitedActivity invited = StandInServer.next(page.getActivity());
        StandInServer.await(() -> invited.inviteData != null);
        assertEquals("3", invited.tvRegisterCount.getText().toString());
        assertEquals("2", invited.tvCheckedCount.getText().toString());
        assertEquals("2000", invited.tvInviteRewards.getText().toString());

        invited.findViewById(R.id.tv_detail).performClick();
        BrimeDexMyInvitedRecordActivity record = StandInServer.next(invited);
        StandInServer.await(() -> record.records.size() == 1);
        assertEquals("王代表", record.records.get(0).getUserName());
        assertEquals("共1个好友   奖励1000元", record.tv_all_money.getText().toString());
        assertEquals("0", last("sharetest/sdk/invite/sale/list").getString("type"));
    }

    /** Turns the banner to the page and clicks it. */
    private static void banner(BrimeDexHomeFragment page, int position) {
        // The banner's first child is taken to be its ViewPager; a different layout fails with a
        // class cast here.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) page.banner.getChildAt(0);
        // Jumping without smooth scrolling sets the scroll offset at once, so the layout below
        // places the chosen page at that offset.
        pager.setCurrentItem(position, false);
        // A fixed 320 by 160 size gives every attached page real bounds to compare.
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 320, 160);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one currently on
            // screen, and only that page is clicked.
            if (child.getLeft() == pager.getScrollX()) {
                child.performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return;
            }
        }
        // Reached only when no attached page lines up with the scroll offset.
        throw new AssertionError("no banner page " + position);
    }

    /** Withdraw the balance to the bound WeChat account. */
    @Test
    public void withdrawToWechat() {
        BrimeDexHomeFragment page = knowledgeHome(StandInServer.home());
        page.getView().findViewById(R.id.tv_tixian).performClick();
        BrimeDexBalanceActivity balance = StandInServer.next(page.getActivity());
        // The balance screen fills in after the bind status arrives, so the name and amounts are
        // read only after that.
        StandInServer.await(() -> balance.wechatBindStatus != null);
        assertEquals("(微信昵称：王医生)", balance.tvWechatName.getText().toString());
        assertEquals("20.0", balance.etPrice.getText().toString());
        assertEquals("19.88元", balance.tvMoney.getText().toString());

        // a lone decimal point typed into the amount is no amount: the prompt, and nothing is sent
        balance.etPrice.requestFocus();
        balance.etPrice.setText(".");
        balance.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("请输入提现的金额!", ShadowToast.getTextOfLatestToast());
        // No withdrawal request is recorded for the lone decimal point; the amount check happens
        // before anything is sent.
        assertTrue(stand.server.requests("sharetest/mine/cashWithdrawal").isEmpty());
        // A valid amount is restored so the next press goes through.
        balance.etPrice.setText("20.0");

        balance.findViewById(R.id.tv_withdraw).performClick();
        // The balance page finishes once the withdrawal succeeds, which happens only after the
        // request is answered.
        StandInServer.await(() -> balance.isFinishing());
        JSONObject sent = last("sharetest/mine/cashWithdrawal");
        assertEquals("20.0", sent.getString("money"));
        // The withdrawal is sent to the bound account's open id from the bind status.
        assertEquals("wx-openid-1", sent.getString("zlOpenId"));
        BrimeDexBalanceOutSuccessActivity done = StandInServer.next(balance);
        assertEquals("20.0", done.tvPrice.getText().toString());
        // The success page shows the amount and the same open id in its account label.
        assertEquals("微信[wx-openid-1]", done.tvAccount.getText().toString());
    }
}
