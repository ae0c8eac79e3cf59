/*
 * Robolectric tests for the app's "My" tab and the screens it leads to: wallet, withdrawal, bills,
 * coupons, prizes, membership, settings, account switching, server environments and merchant
 * certification. Each test taps real views and checks what a screen shows, and it also checks the
 * requests recorded by the StandInServer rule. A test usually starts at StandInServer.home() and
 * opens the tab through mine(). It reaches each following screen with StandInServer.next and polls
 * with StandInServer.await, because answers arrive asynchronously. The static helpers find rows
 * and buttons by laying lists out and searching view trees. pause() comes before taps that follow
 * others closely, because it resets a static click time kept in CommonUtils.
 */
package com.lanvilix.zhenlian.module.my;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.zhenlian.module.my.activity.BalanceWithdrawalActivity;
import com.lanvilix.zhenlian.module.my.activity.ChangeAccountActivity;
import com.lanvilix.zhenlian.module.my.activity.ChangeServiceAddressActivity;
import com.lanvilix.zhenlian.module.my.activity.ClinicShopBindingActivity;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.module.my.activity.FackbookAdviceActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualifiAuthActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.patients.PatientsTest;
import com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest;
import com.lanvilix.zhenlian.module.working.widget.MakeMoneyFragment;
import com.lanvilix.zhenlian.module.my.activity.MyBillActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.my.activity.MyGiftActivity;
import com.lanvilix.zhenlian.module.my.activity.OpenVipActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.my.activity.WxBindActivity;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.utils.view.CommonListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;

import app.buildinfo.BuildInfo;
import app.config.AppConfig;
import app.popup2.CouponListFragment;
import app.study.home.BaseDialog;
import app.util.PrefsHelper;
import user.UserManager;
import util.JsonUtils;
import stand.server.ServerStandIn;
import app.popup2.FundFlowDetailFragment;
import app.popup2.FundFlowListFragment;
import app.popup2.MineFragment;
import app.util3.CommonUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import static com.lanvilix.zhenlian.module.study.StudyTest.gonePhoto;
import static com.lanvilix.zhenlian.module.study.StudyTest.pickerGives;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the activities and dialogs on the JVM; the Shadow classes expose started
 * intents, the latest dialog and toasts, and they drive the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    /**
     * JUnit builds a new MyTest instance for each test, so each test gets its own rule; the
     * asserts read what the app sent through stand.server.requests(path).
     */
    @Rule
    public StandInServer stand = new StandInServer("my");

    /** Opens Home's "My" tab (radio_my) and returns its fragment once its answers have arrived. */
    static MineFragment mine(HomeActivity home) {
        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        // Idling the looper for one second lets the tab's fragment attach and send its first
        // requests before the fragments are searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each getNextStartedActivity call removes one recorded intent, so the empty loop drains
        // the queue; without it, StandInServer.next in a test could return an activity Home
        // started earlier instead of the one the tab starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home started before (prompts of the start) is not the tab's
        }
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                MineFragment mine = (MineFragment) f;
                // The coupon count is awaited as the sign that the tab's data has arrived; "2"
                // matches the server's coupon answer, and other fields may still be loading, so
                // tests await those separately.
                StandInServer.await(() -> "2".equals(mine.couponNumText.getText().toString()));
                return mine;
            }
        }
        // Reached only when no attached fragment is a MineFragment, for example if the radio click
        // did not switch tabs.
        throw new AssertionError("no My tab");
    }

    /** Taps the entry of the "My" tab's menu list that bears this name. */
    static void menu(MineFragment mine, String name) {
        // The row index in functionListView is taken to equal the index in mainFunctions, so the
        // adapter must show this list in order and without a header; the first entry with a
        // matching name wins.
        List<FunctionBean> items = mine.mainFunctions;
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getName())) {
                child(mine.functionListView, i, R.id.cl_item_root).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    /** The view with this id in the row at this adapter position, once the list is laid out. */
    static View child(RecyclerView list, int position, int id) {
        // A RecyclerView binds rows only after measure and layout, which Robolectric does not run
        // by itself; the width is exactly 1080 and the height at most 4000, so rows that fall
        // below 4000 pixels are not bound and the assert fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // The position is an adapter position, so callers add any header count themselves, as
        // fundFlowOpensDetail does.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView.findViewById(id);
    }

    /** Taps the button with this text in the dialog shown last. */
    static void dialogButton(String text) {
        // Only the dialog shown last is searched, so a dialog opened afterwards (a toast does not
        // count) would hide the one meant.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The search starts at the window's decor view, so it covers the whole dialog layout,
        // including titles; a title with the same text would be found first.
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        // The click's result, such as a request or a started activity, often runs on a posted
        // callback, so the looper is idled before the caller checks it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Depth-first, in child order; the view itself is checked before its children, and the first
     * TextView (buttons included, as Button extends TextView) whose whole text equals the given
     * text is returned, or null if none matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Forgets the last tap, as a user who waits before the next one. */
    static void pause() {
        // lastClickTime is a static long, hence setLong with a null instance; putting it back to 0
        // makes the next tap look far from the previous one.
        try {
            Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment that a ContainerActivity shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(Activity container, Class<T> type) {
        // The cast throws ClassCastException if the activity is not a FragmentActivity; only
        // fragments currently attached to its support manager are searched, and the first of the
        // wanted type is returned.
        for (Fragment f : ((FragmentActivity) container).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The "My" tab shows the profile, coupons, balance and version, and signs in for points. */
    @Test
    public void myTabShowsProfileAndSignsIn() {
        // mine() returns only once the tab's first answers are in, so the profile texts below are
        // already set.
        MineFragment mine = mine(StandInServer.home());
        // The sign-in label comes from its own request, so it is awaited on its own before the
        // taps.
        StandInServer.await(() -> "签到领积分".equals(mine.signInText.getText().toString()));
        assertEquals("Stand-in doctor", mine.nameText.getText().toString());
        assertEquals("Stand-in clinic", mine.orgNameText.getText().toString());
        assertEquals("12.5", mine.balanceText.getText().toString());
        assertEquals("经典版", mine.versionNameText.getText().toString());

        mine.signInText.performClick();
        // Awaiting the recorded request first keeps the label check from passing on a state set
        // before the tap.
        StandInServer.await(() -> !stand.server.requests("api/base/user_api/sign_in").isEmpty());
        StandInServer.await(() -> "已签到".equals(mine.signInText.getText().toString()));
        assertTrue(ShadowToast.showedToast("已签到"));
        // The points total is read after sign-in, so it shows the server's answer to the sign-in
        // request.
        assertEquals("5", mine.integralText.getText().toString());
    }

    /** Merchant certification (from the "My" grid) looks the typed branch up by bank name, then asks the bank-phone code. */
    @Test
    public void merchantAuthLooksUpTheBranch() {
        HomeActivity home = StandInServer.home();
        MineFragment mine = mine(home);
        // The grid badges and the certification screen depend on orgAuthInfo, which arrives after
        // the coupon count that mine() waits for.
        StandInServer.await(() -> mine.orgAuthInfo != null);
        // indexOf finds the grid position of the first cell named "商户认证"; get() throws
        // NoSuchElementException if the grid has no such cell.
        child(mine.gridFunctionListView, mine.gridFunctions.indexOf(mine.gridFunctions.stream()
                .filter(f -> "商户认证".equals(f.getName())).findFirst().get()), R.id.ll_item_root).performClick();
        UserAuthenticationConfirmActivity confirm = StandInServer.next(home);
        // Typing into the branch field is what triggers the bank lookup, so no button is pressed;
        // the request's bankName shows the typed text was sent.
        confirm.et_idcard_branch.setText("招商银行");
        StandInServer.await(() -> !confirm.bankList.isEmpty());
        assertEquals("招商银行", stand.server.requests("api/base/t_payment_bank_api/load_by_name").get(0).fields().getString("bankName"));

        // 获取验证码 wants the whole form: the branch from the list, the address from the picker, the rest from the saved account
        child(confirm.recyclerView, 0, R.id.ll_item_root).performClick();
        StandInServer.await(() -> !confirm.areaList.isEmpty());
        confirm.tv_bank_address.performClick();
        // Confirming the picker without turning any wheel takes its initial selection as the
        // address.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        confirm.findViewById(R.id.tv_get_code).performClick();
        StandInServer.await(() -> !stand.server.requests("api/base/t_payment_account_api/get_validate_code").isEmpty());
        JSONObject sent = stand.server.requests("api/base/t_payment_account_api/get_validate_code").get(0).fields();
        // The account number and phone come from the saved account, and bankNo comes from the
        // branch picked in the list, so all three fields show the form was filled from each
        // source.
        assertEquals("6225880000000001", sent.getString("bankAccountNo"));
        assertEquals("308584000013", sent.getString("bankNo"));
        assertEquals("13800000000", sent.getString("phone"));
    }

    /** The "My" grid shows a badge only where a cell has a state: none on an ordinary cell. */
    @Test
    public void gridBadgesShowOnlyRealStates() {
        MineFragment mine = mine(StandInServer.home());
        // contentEquals compares against the CharSequence as it is, so the check also works while
        // the text is a Spanned; the failure state arrives with orgAuthInfo and is awaited.
        StandInServer.await(() -> "认证失败".contentEquals(badge(mine, "商户认证").getText()));
        assertEquals(View.VISIBLE, badge(mine, "商户认证").getVisibility());
        assertEquals("New", badge(mine, "任务赚钱").getText().toString());
        // GONE, not INVISIBLE, shows the badge takes no space on a cell without a state.
        assertEquals(View.GONE, badge(mine, "我的奖品").getVisibility());
    }

    /**
     * Same index rule as menu(): the grid row must line up with gridFunctions, and the first cell
     * with the name wins.
     */
    static TextView badge(MineFragment mine, String name) {
        for (int i = 0; i < mine.gridFunctions.size(); i++) {
            if (name.equals(mine.gridFunctions.get(i).getName())) {
                return (TextView) child(mine.gridFunctionListView, i, R.id.message_count_notify);
            }
        }
        throw new AssertionError("no grid cell " + name);
    }

    /** A new avatar whose file fails to upload is reported and not put on the profile. */
    @Test
    public void aFailedAvatarUploadLeavesTheProfile() throws Exception {
        HomeActivity home = StandInServer.home();
        MineFragment mine = mine(home);
        // The permission is granted beforehand so the photo source opens at once instead of
        // showing a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pause();
        mine.avatarView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xc).performClick();
        // gonePhoto() and pickerGives come from StudyTest; the picked photo's file is what fails
        // to upload here, so the toast follows.
        pickerGives(home, gonePhoto());
        StandInServer.await(() -> ShadowToast.showedToast("头像上传失败，请重试"));
        // No profile update was sent, so the avatar URL on the server is left as it was.
        assertTrue(stand.server.requests("api/base/user_api/update_selective").isEmpty());
    }

    /** Settings (from the "My" menu) logs out after confirmation and opens Login. */
    @Test
    public void settingsLogsOut() {
        HomeActivity home = StandInServer.home();
        MineFragment mine = mine(home);
        menu(mine, "设置");
        SetActivity set = StandInServer.next(home);

        set.findViewById(R.id.ll_quit).performClick();
        dialogButton("确认");
        // Waiting for Login to be started makes sure the logout request has been answered, since
        // the activity starts after it.
        StandInServer.await(() -> shadowOf(set).peekNextStartedActivity() != null);
        // The token sent is the one the signed-in session holds, so logout names the session being
        // ended.
        assertEquals("standin-access-token",
                stand.server.requests("api/base/app_login_api/f/logout").get(0).fields().getString("token"));
        // getNextStartedActivity pops the intent that peekNextStartedActivity only looked at
        // above.
        assertEquals(Login.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    /** Feedback (from the "My" menu) wants text, then sends it and closes. */
    @Test
    public void feedbackIsSent() {
        HomeActivity home = StandInServer.home();
        menu(mine(home), "问题反馈");
        FackbookAdviceActivity advice = StandInServer.next(home);

        // The first tap comes with the field still empty: it only toasts, and the assert that
        // follows shows nothing was sent.
        advice.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入您的建议！", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("api/base/t_feedback_api/save_or_update").isEmpty());

        advice.etLoginPassword1.setText("Please add a night mode");
        advice.findViewById(R.id.save).performClick();
        // The screen closes only after the save has been answered, so the request and the thanks
        // toast can be checked next.
        StandInServer.await(advice::isFinishing);
        assertEquals("Please add a night mode",
                stand.server.requests("api/base/t_feedback_api/save_or_update").get(0).fields().getString("content"));
        assertEquals("感谢您的建议！", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the wallet from the "My" tab (its balance loads first). */
    private MyWalletActivity wallet() {
        HomeActivity home = StandInServer.home();
        MineFragment mine = mine(home);
        pause();
        // The wallet entry is looked up in the fragment's own view, since Home's view holds other
        // tabs too.
        mine.getView().findViewById(R.id.ll_my_wallet).performClick();
        StandInServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        MyWalletActivity wallet = StandInServer.next(home);
        // The purchase balance and the WeChat binding come from separate requests; both are
        // awaited so callers see a fully loaded wallet.
        StandInServer.await(() -> "30.5".equals(wallet.purchaseBalanceText.getText().toString()));
        // balance > 0 rules out the field's starting zero, so the withdrawable change has arrived.
        StandInServer.await(() -> wallet.wechatBindStatus != null && wallet.balance > 0);
        return wallet;
    }

    /** The wallet shows the change, the bound WeChat account and the purchase balances. */
    @Test
    public void walletShowsBalances() {
        MyWalletActivity wallet = wallet();
        StandInServer.await(() -> !wallet.purchaseAccounts.isEmpty());
        assertEquals("12.5", wallet.priceText.getText().toString());
        assertEquals("Stand-in WeChat", wallet.wechatNameText.getText().toString());
        assertEquals(View.VISIBLE, wallet.withdrawText.getVisibility());
        // The list is awaited to reach exactly one, so an answer that arrived twice would show up
        // as a failure.
        StandInServer.await(() -> wallet.purchaseAccounts.size() == 1);
        assertEquals("Supplier A", wallet.purchaseAccounts.get(0).getOrgName());
    }

    /** The wallet's purchase fund flow lists the records; one opens its detail. */
    @Test
    public void fundFlowOpensDetail() {
        MyWalletActivity wallet = wallet();
        wallet.findViewById(R.id.tv_detail_purchase).performClick();
        Activity container = StandInServer.next(wallet);
        FundFlowListFragment flow = shown(container, FundFlowListFragment.class);
        StandInServer.await(() -> flow.dataList.size() == 1);
        // pageNum 1 shows the list asked for the first page when it opened.
        assertEquals(1, stand.server.requests("api/base/t_account_balance_stream_api/page_stream_all").get(0).fields().getIntValue("pageNum"));

        pause();
        // Rows of records come after the adapter's headers, so the header count is the adapter
        // position of the first record.
        child(flow.mRecyclerView, flow.adapter.getHeaderLayoutCount(), R.id.cl_item_root).performClick();
        // The detail is shown in another container activity, so the record's fields are already
        // passed in: five rows with no request awaited.
        CommonListFragment<?> detail = shown(StandInServer.next(container), FundFlowDetailFragment.class);
        assertEquals(5, detail.dataList.size());
        assertEquals("2026-12-01 10:00:00", ((com.lanvilix.zhenlian.module.patients.info.TypeInfo) detail.dataList.get(0)).getOptionCode());
    }

    /** Withdrawal keeps to the minimum, then sends the amount to WeChat. */
    @Test
    public void withdrawalToWechat() {
        MyWalletActivity wallet = wallet();
        wallet.withdrawText.performClick();
        BalanceWithdrawalActivity withdraw = StandInServer.next(wallet);
        // The minimum comes from the server; until it arrives, minWithdraw still holds its
        // starting value and the check below would not test the rule.
        StandInServer.await(() -> withdraw.minWithdraw == 5);
        assertEquals("12.5", withdraw.priceInput.getText().toString());
        // The input starts at the whole balance, 12.5, and the amount shown after the fee is
        // 12.42.
        assertEquals("12.42元", withdraw.moneyView.getText().toString());

        // 3 is below the minimum of 5, so only the toast follows and nothing is sent.
        withdraw.priceInput.setText("3");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("最少提现5元！", ShadowToast.getTextOfLatestToast());

        withdraw.priceInput.setText("10");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        StandInServer.await(() -> !stand.server.requests("api/base/t_user_withdrawal_api/withdraw").isEmpty());
        // "10.0" although "10" was typed: the amount is parsed as a number before sending.
        assertEquals("10.0", stand.server.requests("api/base/t_user_withdrawal_api/withdraw").get(0).fields().getString("money"));
    }

    /** An amount typed from its decimal point on is read once it is a number: ".5" takes 0.49 after the fee. */
    @Test
    public void withdrawalAmountTypedFromItsPoint() {
        MyWalletActivity wallet = wallet();
        wallet.withdrawText.performClick();
        BalanceWithdrawalActivity withdraw = StandInServer.next(wallet);
        StandInServer.await(() -> withdraw.minWithdraw == 5);
        // requestFocus returns false if the field cannot take focus, so the assert makes sure the
        // typing reaches a focused field.
        assertTrue(withdraw.priceInput.requestFocus());
        // The characters are appended one at a time, so the text passes through ".", which is not
        // a number, before it becomes ".5".
        withdraw.priceInput.setText("");
        withdraw.priceInput.append(".");
        withdraw.priceInput.append("5");
        assertEquals(".5", withdraw.priceInput.getText().toString());
        // ".5" is read as 0.5 and shows 0.49 after the fee, so the empty and "." steps did not
        // leave the amount stuck.
        assertEquals("0.49元", withdraw.moneyView.getText().toString());
    }

    /** Bills of the month with income and expense totals. */
    @Test
    public void billsOfTheMonth() {
        MyWalletActivity wallet = wallet();
        wallet.findViewById(R.id.tv_bill).performClick();
        MyBillActivity bills = StandInServer.next(wallet);
        StandInServer.await(() -> bills.dataList.size() == 1);
        assertEquals("提现", bills.dataList.get(0).getMemo());
        // The totals line sums the month's spending and income, and it is checked against the
        // server's totals, not against the single listed entry.
        assertEquals("支出￥10 收入￥50", bills.tv_all_money.getText().toString());
        assertEquals(1, stand.server.requests("api/base/t_user_wallet_log_api/load_by_entity").get(0).fields().getIntValue("pageNum"));
    }

    /** With no membership, "open member" shows the packages, creates the order and stops at payment (unpaid). */
    @Test
    public void vipOrderStopsAtPayment() {
        HomeActivity home = StandInServer.home();
        MineFragment mine = mine(home);
        // Without a membership the label does not offer renewal, so this is the first-purchase
        // path.
        assertTrue(!mine.openMemberText.getText().toString().contains("去续费"));
        pause();
        mine.openMemberText.performClick();
        OpenVipActivity vip = StandInServer.next(home);
        StandInServer.await(() -> "￥198.0".equals(vip.priceView.getText().toString()));

        vip.confirmView.performClick();
        // Creating the payment is the last step the test reaches; waiting on it means the member
        // order was answered first.
        StandInServer.await(() -> !stand.server.requests("createPaymentWithAmount").isEmpty());
        // The extra second runs what is still posted after the payment request, so the check that
        // the screen stays open is not made too early.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // memberPriceId is the id of the package the price view showed, sent when the order is
        // created.
        assertEquals(7, stand.server.requests("api/order/t_member_order_api/get_member_order").get(0).fields().getIntValue("memberPriceId"));
        // The order id sent to the payment is the one the member-order answer returned, "M100".
        assertEquals("M100", stand.server.requests("createPaymentWithAmount").get(0).fields().getString("orderId"));
        assertTrue(!vip.isFinishing());
    }

    /** Opens "my coupons" from the "My" tab. */
    private MyCouponActivity coupons() {
        HomeActivity home = StandInServer.home();
        MineFragment mine = mine(home);
        pause();
        // Coupons open from the tab's coupon entry, looked up in the fragment's view.
        mine.getView().findViewById(R.id.ll_coupon).performClick();
        return StandInServer.next(home);
    }

    /** My coupons ask for unused, used and expired ones; the coupon centre opens from the title. */
    @Test
    public void couponTabsAndCentre() {
        MyCouponActivity coupons = coupons();
        // A TreeSet keeps statuses unique and sorted, so repeated requests for one tab count once,
        // and toString is stable as "[1, 2, 3]".
        java.util.Set<String> statuses = new java.util.TreeSet<>();
        // The set is filled again on each poll from all requests so far, so the pages may load in
        // any order.
        StandInServer.await(() -> {
            for (ServerStandIn.Recorded sent : stand.server.requests("api/base/t_user_coupon_api/load_by_status")) {
                statuses.add(sent.fields().getString("status"));
            }
            return statuses.size() == 3;
        });
        assertEquals("[1, 2, 3]", statuses.toString());
        assertEquals(3, coupons.pagerAdapter.getCount());

        // The title's left view leads to the coupon centre; only the started intent is checked,
        // not the screen.
        coupons.leftTitleView.performClick();
        assertEquals(AlraRiaCouponCenterActivity.class.getName(),
                shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first coupon tab lists the user's coupons. */
    @Test
    public void couponTabListsCoupons() {
        MyCouponActivity coupons = coupons();
        // getItem(0) is assumed to return the fragment already attached, whose coupons are
        // awaited.
        CouponListFragment unused = (CouponListFragment) coupons.pagerAdapter.getItem(0);
        StandInServer.await(() -> unused.coupons.size() == 2);
        assertEquals("满100减10", unused.coupons.get(0).getTcoupon().getName());
        // function 0 is the tab's mode that lists coupons as the user's own.
        assertEquals(0, unused.function);
    }

    /** My prizes list the prizes and the delivery information. */
    @Test
    public void prizesAndDelivery() {
        HomeActivity home = StandInServer.home();
        MineFragment mine = mine(home);
        // The loop does not stop at a match, so every cell named "我的奖品" is tapped; the grid holds
        // one.
        for (int i = 0; i < mine.gridFunctions.size(); i++) {
            if ("我的奖品".equals(mine.gridFunctions.get(i).getName())) {
                child(mine.gridFunctionListView, i, R.id.ll_item_root).performClick();
            }
        }
        MyGiftActivity gifts = StandInServer.next(home);
        StandInServer.await(() -> gifts.gifts.size() == 1);
        assertEquals("听诊器", gifts.gifts.get(0).getPrizeName());
        // Only the prefix is checked, because the query ends with a t parameter whose value
        // changes on each call.
        assertTrue(stand.server.requests("api/base/t_lucky_activity_api/luckyCurrPersonPageList").get(0).query.startsWith("pageNum=1&pageSize=10&t="));
        // The delivery address comes from a separate request, so it is awaited; the name check
        // after it uses the same answer.
        StandInServer.await(() -> "1 Clinic Road".equals(gifts.tv_address.getText().toString()));
        assertEquals("Stand-in doctor", gifts.tv_name.getText().toString());
    }

    /** WeChat assistance (from Settings) shows the bound account and its switches; turning on reminders is saved. */
    @Test
    public void wechatRemindersSwitch() {
        HomeActivity home = StandInServer.home();
        menu(mine(home), "设置");
        SetActivity set = StandInServer.next(home);
        set.findViewById(R.id.tv_wechat_bind).performClick();
        WxBindActivity wx = StandInServer.next(set);
        // isWxBound turns true once the binding answer arrives; the name and switches are read
        // after that.
        StandInServer.await(() -> wx.isWxBound);
        assertEquals("Dr WeChat", wx.tvUserName.getText().toString());
        assertTrue(wx.switchCompatWxAuthorization.isChecked());
        assertTrue(!wx.switchCompatWxMsg.isChecked());

        // setChecked fires the switch's change listener as a tap would, which sends the change.
        wx.switchCompatWxMsg.setChecked(true);
        StandInServer.await(() -> !stand.server.requests("api/base/t_user_wxbind_api/change_enable_auth").isEmpty());
        com.alibaba.fastjson.JSONObject sent = stand.server.requests("api/base/t_user_wxbind_api/change_enable_auth").get(0).fields();
        // type "2" names the reminder switch and status "1" means on, as the server receives them.
        assertEquals("2", sent.getString("type"));
        assertEquals("1", sent.getString("status"));
    }

    /** "earn money" (from the "My" menu) hosts the earn-money page. */
    @Test
    public void earnMoneyHostsItsPage() {
        HomeActivity home = StandInServer.home();
        menu(mine(home), "任务赚钱");
        MakeMoneyActivity earn = StandInServer.next(home);
        // The menu passes function 0 in the intent; -1 as the default would show the extra
        // missing.
        assertEquals(0, earn.getIntent().getIntExtra("function", -1));
        assertTrue(earn.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.lanvilix.zhenlian.module.working.widget.MakeMoneyFragment));
    }

    /** Earn money's "open the store" task: the store qualification, where a licence's expiry is picked and sent. */
    @Test
    public void earnMoneyOpenStoreSendsAPickedLicenceExpiry() {
        HomeActivity home = StandInServer.home();
        menu(mine(home), "任务赚钱");
        MakeMoneyActivity earn = StandInServer.next(home);
        // WorkbenchFragmentsTest.fragment finds the earn-money fragment hosted in the activity.
        MakeMoneyFragment money = WorkbenchFragmentsTest.fragment(earn, MakeMoneyFragment.class);
        // The single unfinished task is awaited before its button in row 0 is tapped.
        StandInServer.await(() -> money.taskAdapter.getData().size() == 1);
        child(money.rv_no_finished, 0, R.id.tv_function).performClick();
        AlraRiaMyQualificationActivity qualification = StandInServer.next(earn);
        StandInServer.await(() -> "Stand-in clinic".contentEquals(((TextView) qualification.findViewById(R.id.tv_name)).getText()));
        qualification.findViewById(R.id.tv_confirm).performClick();
        // Confirming starts the authorisation screen, which is awaited before it is taken with
        // next().
        StandInServer.await(() -> shadowOf(qualification).peekNextStartedActivity() != null);
        AlraRiaMyQualifiAuthActivity auth = StandInServer.next(qualification);

        // the licence's expiry: the year wheel turned to its last year (2040 gives January 1 only)
        child(auth.findViewById(R.id.rv_pic), 0, R.id.tv_end_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The year wheel is swiped to its end; the other wheels are left at their first value, so
        // the month and day stay at their first values.
        PatientsTest.swipeToEnd(picker.findViewById(R.id.wp_one), false);
        picker.findViewById(R.id.tv_confirm).performClick();
        // The expected value follows the year wheel's last entry and the untouched month and day
        // wheels.
        String expiry = "2040-01-01";
        auth.findViewById(R.id.tv_submit).performClick();
        StandInServer.await(auth::isFinishing);
        // The first item of itemList is the licence, whose name and picked expiry are checked.
        JSONObject licence = stand.server.requests("api/shop/t_mc_store_shop_auth_item_api/save_or_update_by_aptitude").get(0)
                .fields().getJSONArray("itemList").getJSONObject(0);
        assertEquals("医疗机构执业许可证", licence.getString("itemName"));
        assertEquals(expiry, licence.getString("itemValue"));
    }

    /** Settings, "switch account": another account saved on this device is chosen; the app restarts at the Launcher as that user. */
    @Test
    public void switchToAnotherSavedAccount() {
        HomeActivity home = StandInServer.home();
        // an account that signed in on this device before
        PrefsHelper prefs = PrefsHelper.getInstance(home);
        List<UserInfo> saved = JsonUtils.parseList(prefs.getString("UinfoList", "[]"), UserInfo.class);
        saved.add(JSON.parseObject("{\"id\": 2, \"userName\": \"Dr Two\", \"loginName\": \"13900000000\", \"userPassword\": \"two456\", \"roleList\": [\"prescription\"]}", UserInfo.class));
        // It is written back before Settings opens, so ChangeAccountActivity reads the list
        // including the new account.
        prefs.put("UinfoList", JsonUtils.toJson(saved));
        menu(mine(home), "设置");
        SetActivity set = StandInServer.next(home);
        set.findViewById(R.id.ll_change_account).performClick();
        ChangeAccountActivity change = StandInServer.next(set);
        // Every saved account is shown, so the counts match.
        assertEquals(saved.size(), change.accountList.size());

        // The added account is last in the list, at position size minus one.
        child(change.mRecyclerView, saved.size() - 1, R.id.item_content).performClick();
        dialogButton("确认");
        assertEquals(LauncherActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // After confirmation the session switches to user 2 and its login name, and the app
        // restarts at the Launcher.
        assertEquals(2, UserManager.getInstance().getUserInfo().getId());
        assertEquals("13900000000", CommonUtils.getUsername(change));
        // The access token is left empty, not removed, so the switched-to user has no session
        // token until signing in again.
        assertEquals("", CommonUtils.getSharedPrefs(change, "user_config").getString("access_token", null));
    }

    /** The server environments: this build's even version code hides the entry (long press on "switch account"); the screen keeps the server of the setting. */
    @Test
    public void serverEnvironmentScreen() {
        HomeActivity home = StandInServer.home();
        // The package info's versionCode is set to this build's code so that Settings reads the
        // build's real number when it decides whether to offer the entry.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = BuildInfo.VERSION_CODE;
        menu(mine(home), "设置");
        SetActivity set = StandInServer.next(home);
        set.findViewById(R.id.ll_change_account).performLongClick();
        // null means the long press started nothing.
        assertEquals(null, shadowOf(set).getNextStartedActivity());

        // the screen as SetActivity starts it in an odd-numbered build
        ChangeServiceAddressActivity env = Robolectric.buildActivity(ChangeServiceAddressActivity.class,
                new Intent(set, ChangeServiceAddressActivity.class)).setup().get();
        // Five environments are listed; position 3 is chosen and confirmed below.
        assertEquals(5, env.functionList.size());
        child(env.mRecyclerView, 3, R.id.ll_item_content).performClick();
        dialogButton("确认");
        // The chosen index is saved, and it is 3, the position tapped.
        assertEquals(3, CommonUtils.getServiceAddressIndex(env));
        // The server address still starts with the test server's base URL, so requests keep going
        // to it.
        assertTrue(AppConfig.csServerUrl.startsWith(stand.server.baseUrl()));
        // The saved login name is cleared when the environment changes, and the screen closes.
        assertEquals("", CommonUtils.getUsername(env));
        assertTrue(env.isFinishing());
    }

    /** A branch clinic's Settings hold the head-store binding; the pending binding is accepted. */
    @Test
    public void acceptHeadStoreBinding() {
        HomeActivity home = StandInServer.home();
        menu(mine(home), "设置");
        SetActivity set = StandInServer.next(home);
        set.findViewById(R.id.ll_shop_binding).performClick();
        ClinicShopBindingActivity binding = StandInServer.next(set);
        // The bound shop and the pending list come from different requests, so both are awaited.
        StandInServer.await(() -> binding.boundShop != null && binding.shopList.size() == 1);
        assertEquals("Head store A", ((TextView) child(binding.mRecyclerView, 0, R.id.tv_org_name)).getText().toString());
        assertEquals("待绑定", ((TextView) child(binding.mRecyclerView, 0, R.id.tv_name)).getText().toString());

        // Tapping the agreement opens a BaseDialog, whose okButton accepts the binding; the screen
        // closes once the answer arrives.
        child(binding.mRecyclerView, 0, R.id.tv_agreement).performClick();
        ((BaseDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        StandInServer.await(binding::isFinishing);
        // type "1" is the accept choice sent to the server.
        assertEquals("1", stand.server.requests("api/base/t_clinic_chain_api/acceptOrRefuseBindClinic").get(0).fields().getString("type"));
        assertEquals("同意绑定成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the workbench entry that bears this name. */
    static void workbench(HomeActivity home, String name) {
        // Rows are matched by their text, not by adapter position: only children laid out within
        // the 4000-pixel height are searched, and the first row holding the text is tapped.
        RecyclerView entries = home.findViewById(R.id.rv_function);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        entries.layout(0, 0, 1080, 4000);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (withText(entries.getChildAt(i), name) != null) {
                entries.getChildAt(i).findViewById(R.id.ll_item_root).performClick();
                return;
            }
        }
        throw new AssertionError("no workbench entry " + name);
    }

    /** Workbench "历史处方": the records, a search by keyword, and a record deleted after confirmation. */
    @Test
    public void historicalPrescriptionsSearchAndDelete() {
        HomeActivity home = StandInServer.home();
        // Prompts Home started on opening are dropped, so next() returns the history screen.
        shadowOf(home).clearNextStartedActivities();
        workbench(home, "历史处方");
        HistoricalPrescriptionActivity history = StandInServer.next(home);
        StandInServer.await(() -> history.records.size() == 2);

        // The keyword is sent only when the search button is tapped, not as it is typed.
        history.et_search.setText("张三");
        history.findViewById(R.id.tv_search).performClick();
        String path = "api/medicine/t_institution_patient_api/get_patient_list";
        // Any request with the keyword counts, since the list's first load also used this path.
        StandInServer.await(() -> stand.server.requests(path).stream().anyMatch(r -> "张三".equals(r.fields().getString("searchKeyword"))));
        // The delete waits until the search's refresh is over and the two records are back, so the
        // row tapped is not replaced mid-refresh.
        StandInServer.await(() -> history.refresh.getState() == RefreshState.None && history.records.size() == 2);

        child(history.mRecyclerView, 0, R.id.iv_del).performClick();
        dialogButton("确认");
        StandInServer.await(() -> history.records.size() == 1);
        // The first row is R1, which is deleted, and R2 remains as the only record.
        assertEquals("R1", stand.server.requests("api/medicine/t_institution_patient_api/delete").get(0).fields().getString("id"));
        assertEquals("R2", history.records.get(0).getId());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }
}
