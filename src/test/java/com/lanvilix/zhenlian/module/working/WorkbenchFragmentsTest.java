/*
 * Robolectric tests drive the workbench screens started from Home: staff, stock, branches, drug
 * store, earnings, shared pharmacy, cashier, refunds and medicine editing. Each test opens Home
 * from the StandInServer rule, taps a workbench entry or list row, and clicks dialog buttons by
 * their text. It then waits for the server's recorded requests or the latest toast and checks the
 * fields that were sent. The static helpers run in a fixed order: drain the activities already
 * started, click, then take the next started activity, so the screen under test is the one the
 * click opened.
 */
package com.lanvilix.zhenlian.module.working;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SharePharmacyAcitivity;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreFragment;
import com.lanvilix.zhenlian.module.working.widget.MakeMoneyFragment;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreTabFragment;
import com.lanvilix.zhenlian.module.working.widget.RetailShopFinancialStatisticsFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.module.working.widget.RetailShopListFragment;
import com.lanvilix.zhenlian.module.working.activity.UserManagementActivity;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryDetailFragment;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryFragment;
import com.lanvilix.zhenlian.module.working.widget.UserFragment;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineActivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SelectRefundAcitivity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import app.popup.PaymentInputPopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.popup.WorkingTableFragment;
import app.popup2.MineFragment;
import stand.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric runs the app's activities and fragments on the JVM, so each test posts main-looper
 * work and must idle the looper before it reads views.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchFragmentsTest {
    /**
     * The rule supplies the server the app calls during each test, keyed by "workbenchfragments";
     * tests read what the app sent from its request log, grouped by API path.
     */
    @Rule
    public StandInServer stand = new StandInServer("workbenchfragments");

    /** Clicks the entry of that name on Home's workbench tab and builds the screen it starts. */
    public static <T extends Activity> T openFromWorkbench(HomeActivity home, String name) {
        // The click comes first, so the started activity that next(home) picks up is the one this
        // entry opened.
        tapWorkbench(home, name);
        return StandInServer.next(home);
    }

    /** Clicks the entry of that name on Home's workbench tab. */
    public static void tapWorkbench(HomeActivity home, String name) {
        // Only fragments in Home's own support fragment manager are searched; if several
        // WorkingTableFragments are there, the last one wins because the loop never breaks.
        WorkingTableFragment table = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkingTableFragment) {
                table = (WorkingTableFragment) f;
            }
        }
        // Stays -1 when no function has this exact name; with duplicate names the last index wins,
        // since the loop keeps overwriting it.
        int position = -1;
        for (int i = 0; i < table.functions.size(); i++) {
            if (table.functions.get(i).getName().equals(name)) {
                position = i;
            }
        }
        // Fails with the entry name in the message rather than with an index error further down.
        assertTrue(name + " is not on the workbench", position >= 0);
        // what Home started by itself is not this screen
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) {
        }
        // The click goes to the row's ll_item_root, the view the adapter listens on, not to the
        // row view itself.
        row(table.functionList, position).findViewById(R.id.ll_item_root).performClick();
    }

    /** The view of a list row, laid out. */
    public static View row(RecyclerView list, int position) {
        // Pending adapter updates and posted work run first, so the list has its latest data
        // before layout.
        ShadowLooper.idleMainLooper();
        // Scrolling before layout makes the requested position one of the bound rows. Without it,
        // a far position would have no view holder, findViewHolderForAdapterPosition would return
        // null and itemView would throw.
        list.scrollToPosition(position);
        // the screen here is small: the list is laid out at a phone's size
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout has to run after measure, because the holder only exists after the RecyclerView
        // lays out its children.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The last view in the tree that shows exactly this text (a dialog's buttons come after its title). */
    public static View withText(View root, String text) {
        // Children are searched from last to first, and each child's subtree is searched before
        // its parent is checked. This is the reverse of pre-order, so the match returned is the
        // one that comes last in document order. For a dialog whose title and button both read
        // "确认", the button is found.
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Only exact whole-text matches count, so "确认" does not match "确认删除".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Null means no view in this subtree shows the text; callers that click on the result then
        // fail with an exception.
        return null;
    }

    /** Clicks the button of that text on the dialog shown last. */
    public static void clickDialogButton(String text) {
        // Robolectric keeps track of the most recently shown dialog, so this only works right
        // after the click that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The search starts from the window's decor view, so buttons added by the dialog's own
        // layout and by its frame are both covered.
        withText(dialog.getWindow().getDecorView(), text).performClick();
        // The button's handler may post follow-up work, such as starting a request or dismissing
        // the dialog; idling runs it before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Lets real time pass (the app's double-click guard reads the wall clock). */
    public static void sleep(long millis) {
        // Robolectric's fake clock does not advance the wall clock, so only a real sleep gets a
        // second click past the app's double-click guard.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt ends the test as a failure instead of letting it go on with too short a
            // wait.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first fragment of the given type among the activity's top-level fragments;
     * fragments nested in child managers are not searched.
     */
    public static <F extends Fragment> F fragment(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // 员工信息设置：用户列表，删除一个用户
    @Test
    public void usersListShowsStaffAndDeletesOne() {
        HomeActivity home = StandInServer.home();
        UserManagementActivity users = openFromWorkbench(home, "员工信息设置");
        UserFragment list = fragment(users, UserFragment.class);
        // The user list fills in asynchronously from the server, so the test waits for two entries
        // before it reads row 1.
        StandInServer.await(() -> list.adapter.getData().size() == 2);
        assertEquals("Nurse Li", ((TextView) row(list.mRecyclerView, 1).findViewById(R.id.tv_name)).getText().toString());

        // Row 1 is "Nurse Li"; its delete button opens a confirmation dialog, and only "确认" sends
        // the request.
        row(list.mRecyclerView, 1).findViewById(R.id.tv_shanchu).performClick();
        clickDialogButton("确认");
        // Exactly one delete_role call is expected, and its userId field must be 7, the id of the
        // second user.
        StandInServer.await(() -> stand.server.requests("api/base/t_user_role_api/delete_role").size() == 1);
        ServerStandIn.Recorded sent = stand.server.requests("api/base/t_user_role_api/delete_role").get(0);
        assertEquals(7, sent.fields().getIntValue("userId"));
        StandInServer.await(() -> "删除用户成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // 进销存管理：入库历史（撤销一条入库）与入库详情列表
    @Test
    public void stockHistoryRevokesAStockInAndDetailsList() {
        HomeActivity home = StandInServer.home();
        StockManagementAcitivity stock = openFromWorkbench(home, "进销存管理");
        StockHistoryFragment history = fragment(stock, StockHistoryFragment.class);
        // The stock-in history loads one record, whose revoke button reads "撤销".
        StandInServer.await(() -> history.adapter.getData().size() == 1);
        View first = row(history.mRecyclerView, 0);
        assertEquals("撤销", ((TextView) first.findViewById(R.id.tv_cexiao)).getText().toString());

        first.findViewById(R.id.tv_cexiao).performClick();
        clickDialogButton("确认");
        // The success toast is awaited before the request log is read, so the revoke call has been
        // recorded by then.
        StandInServer.await(() -> "撤销成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("h1", stand.server.requests("api/order/t_stock_history_api/revoke_warehousing").get(0).fields().getString("id"));
        // After the revoke, the row's record shows stockStatus 3 in the adapter itself, without a
        // reload.
        assertEquals(3, history.adapter.getItem(0).getStockStatus());

        // The detail fragment is another fragment of the same stock screen, so it loads its own
        // records without further navigation.
        StockHistoryDetailFragment details = fragment(stock, StockHistoryDetailFragment.class);
        StandInServer.await(() -> details.records.size() == 1);
        assertEquals("Gancao", details.records.get(0).getFullName());
    }

    // 进销存管理：入库详情的筛选确认后，列表按状态条件查询
    @Test
    public void stockDetailsFilterSendsTheStatusFilter() {
        HomeActivity home = StandInServer.home();
        StockManagementAcitivity stock = openFromWorkbench(home, "进销存管理");
        StockHistoryDetailFragment details = fragment(stock, StockHistoryDetailFragment.class);
        StandInServer.await(() -> details.records.size() == 1);

        // Opening the filter and confirming it with its defaults sends a second pages request.
        // Index 1 is that request; index 0 was the first load.
        details.tv_shaixuan.performClick();
        details.filterPopup.findViewById(R.id.tv_confirm).performClick();
        StandInServer.await(() -> stand.server.requests("api/order/t_stock_detail_api/pages").size() == 2);
        // The default filter covers statuses -1, 1 and 3, sent as one comma-separated searchStatus
        // string.
        assertEquals("-1,1,3", stand.server.requests("api/order/t_stock_detail_api/pages").get(1).fields().getString("searchStatus"));
    }

    // 门店管理（版本 4 的机构）：分店列表，停用已绑定的分店，未绑定的不可停用；财务统计合计
    @Test
    public void branchesDisableABoundOneAndFinancialTotal() {
        HomeActivity home = StandInServer.home();
        RetailShopManagementAcitivity shops = openFromWorkbench(home, "门店管理");
        RetailShopListFragment list = fragment(shops, RetailShopListFragment.class);
        // Two branches: row 0 is bound, row 1 is not.
        StandInServer.await(() -> list.list.size() == 2);
        View east = row(list.mRecyclerView, 0);
        assertEquals("已绑定", ((TextView) east.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("Hangzhou,1 East Rd", ((TextView) east.findViewById(R.id.tv_address)).getText().toString());
        // Sleeps of 800 ms keep each click apart from the one before, so the app's wall-clock
        // guard does not drop it as a repeat.
        sleep(800);

        sleep(800);
        // An unbound branch (row 1) cannot be disabled: the click shows "等待用户绑定！" at once, with no
        // dialog and no request.
        row(list.mRecyclerView, 1).findViewById(R.id.tv_block_up).performClick();
        assertEquals("等待用户绑定！", ShadowToast.getTextOfLatestToast());
        // Lets the toast and posted work from the rejected click run out before the next click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        sleep(800);

        // The bound branch opens a confirmation dialog; "确定" sends stopOrStartClinic with orgId
        // "21" and type "0", where type "0" goes with the "停用成功！" toast.
        row(list.mRecyclerView, 0).findViewById(R.id.tv_block_up).performClick();
        clickDialogButton("确定");
        StandInServer.await(() -> "停用成功！".equals(ShadowToast.getTextOfLatestToast()));
        ServerStandIn.Recorded sent = stand.server.requests("api/base/t_clinic_chain_api/stopOrStartClinic").get(0);
        assertEquals("21", sent.fields().getString("orgId"));
        assertEquals("0", sent.fields().getString("type"));

        RetailShopFinancialStatisticsFragment financial = fragment(shops, RetailShopFinancialStatisticsFragment.class);
        // Financial statistics load only when tv_search is tapped; the two returned rows add up to
        // 15.75, shown with the "￥ " prefix and a space.
        financial.getView().findViewById(R.id.tv_search).performClick();
        StandInServer.await(() -> financial.dataList.size() == 2);
        assertEquals("￥ 15.75", financial.tv_total_money.getText().toString());
    }

    // 药库（中药）：分类标签页，药品列表，未选药品时不能改库存；无中药权限时盖上"无权限"视图
    @Test
    public void warehouseListsMedicinesByCategory() {
        HomeActivity home = StandInServer.home();
        ContainerActivity container = openFromWorkbench(home, "药库");
        DrugStoreTabFragment tabs = fragment(container, DrugStoreTabFragment.class);
        // The Chinese-medicine store has three category tabs, and the first is "中药饮片".
        assertEquals(3, tabs.adapter.getCount());
        assertEquals("中药饮片", tabs.adapter.getPageTitle(0).toString());
        // The pager adapter's item 0 is the fragment for that first category, which loads its own
        // medicine list.
        DrugStoreFragment first = (DrugStoreFragment) tabs.adapter.getItem(0);
        StandInServer.await(() -> first.medicineList.size() == 1);
        assertEquals("Huangqi", first.medicineList.get(0).getFullName());

        sleep(800);
        // With no medicine selected, changing stock is refused with a toast and no request.
        first.getView().findViewById(R.id.tv_change_stock).performClick();
        assertEquals("请选择需要修改都商品！", ShadowToast.getTextOfLatestToast());
    }

    // 任务赚钱（"我的"页第一项）：收入合计、可领取的任务奖励
    @Test
    public void earnMoneyShowsIncomeAndTaskRewards() {
        HomeActivity home = StandInServer.home();
        // Switches Home to the "我的" tab; the one-second idle lets the tab's fragment attach and
        // lay out.
        home.findViewById(R.id.radio_my).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MineFragment mine = fragment(home, MineFragment.class);
        sleep(800);
        // Row 0 of the "我的" function list opens the earnings screen.
        row(mine.functionListView, 0).findViewById(R.id.cl_item_root).performClick();
        MakeMoneyActivity earn = StandInServer.next(home);
        MakeMoneyFragment money = fragment(earn, MakeMoneyFragment.class);
        // Waits for the get_make_money_data call to be recorded and for income to be set, since a
        // recorded request alone does not mean the response has been applied.
        StandInServer.await(() -> stand.server.requests("api/shop/t_make_money_user_api/clinic/get_make_money_data").size() > 0
                && money.incomeMoney > 0);
        // From the response, income is 50.0 and cash is 30.0.
        assertEquals(50.0, money.incomeMoney, 0.001);
        assertEquals(30.0, money.cashMoney, 0.001);
        // 只有未完成（状态 0/2）的现金任务计入可领取的奖励
        assertEquals("￥2.5", money.tv_task_money.getText().toString());
    }

    // 共享药房：本机构的共享订单列表，删除一张待支付的订单
    @Test
    public void sharedPharmacyOrdersListAndDelete() {
        HomeActivity home = StandInServer.home();
        SharePharmacyAcitivity pharmacy = openFromWorkbench(home, "共享药房");
        PurchaseRequestHistoryFragment orders = fragment(pharmacy, PurchaseRequestHistoryFragment.class);
        // Orders are loaded with load_by_entity for this clinic, with sharedClinicId 1, and one
        // order comes back.
        StandInServer.await(() -> orders.shareOrderList.size() == 1);
        assertEquals(1, stand.server.requests("api/order/t_shared_pharmacy_order_api/load_by_entity").get(0).fields().getIntValue("sharedClinicId"));
        View order = row(orders.mRecyclerView, 0);
        // The tv_order_id view shows the amount "￥120", and the action button reads "删除" for an
        // order awaiting payment.
        assertEquals("￥120", ((TextView) order.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("删除", ((TextView) order.findViewById(R.id.tv_shouhuo)).getText().toString());

        sleep(800);
        // Deleting asks for confirmation; after "删除成功！" the order with id "S100" is removed from
        // the local list, leaving 0 orders.
        order.findViewById(R.id.tv_shouhuo).performClick();
        clickDialogButton("确认");
        StandInServer.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("S100", stand.server.requests("api/order/t_shared_pharmacy_order_api/delete").get(0).fields().getString("id"));
        assertEquals(0, orders.shareOrderList.size());
    }

    /** 收银's 待收款 tab: its one order's 收款 tapped, once the pay popup has its two ways of paying. */
    private static ReceptionFragment payPopupOfFirstDue(ReceptionAcitivity cashier) {
        // Lets the cashier's pager create and attach its tabs before item 0 is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Item 0 of the pager is the "待收款" (awaiting payment) tab.
        ReceptionFragment due = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        StandInServer.await(() -> due.adapter.getData().size() == 1);
        // Tapping the order's function button opens the payment popup, which loads its payment
        // methods from the server.
        row(due.mRecyclerView, 0).findViewById(R.id.tv_function).performClick();
        // Both the popup and its two payment methods must exist; callers then click row 0 of
        // rv_live, which is only there once the methods have loaded.
        StandInServer.await(() -> due.prescriptionPopup != null && due.prescriptionPopup.payFunctions.size() == 2);
        return due;
    }

    /** 收银's 已收款 tab: its one order's details, and there 退款. */
    private static SelectRefundAcitivity refundOfFirstCollected(ReceptionAcitivity cashier) {
        // Item 1 is the "已收款" (collected) tab; switching to it makes the pager load that list.
        cashier.liveViewpager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ReceptionFragment collected = (ReceptionFragment) cashier.pagerAdapter.getItem(1);
        StandInServer.await(() -> collected.adapter.getData().size() == 1);
        // Drains activities started earlier, so the detail screen taken next is the one the click
        // opened.
        while (org.robolectric.Shadows.shadowOf(cashier).getNextStartedActivity() != null) {
        }
        sleep(800);
        row(collected.mRecyclerView, 0).findViewById(R.id.tv_detil).performClick();
        // The detail screen shows the buyer "赵六"; its "退款" button opens the refund selection
        // screen, which is returned.
        ReceptionDetilAcitivity detail = StandInServer.next(cashier);
        assertEquals("赵六", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        detail.findViewById(R.id.tv_tuikuan).performClick();
        return StandInServer.next(detail);
    }

    // 收银（待收款）：现金收款；已收款订单详情 → 选择退款药品并退款
    @Test
    public void cashierCollectsCashThenRefundsAnItem() {
        ReceptionAcitivity cashier = openFromWorkbench(StandInServer.home(), "收银");
        ReceptionFragment due = payPopupOfFirstDue(cashier);
        // The amount due is 25.0; picking payment row 0 and confirming sends receivables with
        // orderId o7, payment 4 and payMoney 25.0 as query parameters, not in a JSON body.
        assertEquals("￥25.0", ((TextView) due.prescriptionPopup.findViewById(R.id.tv_yingshoujine)).getText().toString());
        row(due.prescriptionPopup.findViewById(R.id.rv_live), 0).findViewById(R.id.ll_item_root).performClick();
        due.prescriptionPopup.findViewById(R.id.btn_Compelete).performClick();
        clickDialogButton("确认");
        StandInServer.await(() -> "收款成功！".equals(ShadowToast.getTextOfLatestToast()));
        ServerStandIn.Recorded paid = stand.server.requests("api/order/t_prescription_order_api/receivables").get(0);
        assertTrue(paid.query, paid.query.contains("orderId=o7") && paid.query.contains("payment=4")
                && paid.query.contains("payMoney=25.0"));

        // The same cashier screen goes on to the collected tab for the refund part.
        SelectRefundAcitivity refund = refundOfFirstCollected(cashier);
        StandInServer.await(() -> refund.medicineList.size() == 1);
        // A shorter 500 ms pause, enough for the guard before the add button.
        sleep(500);
        // The add button raises the refund count of medicine row 0 to 1, so the refund sends
        // commodityCount 1 for order detail d1.
        row(refund.rv_medicine, 0).findViewById(R.id.add).performClick();
        refund.tv_check.performClick();
        clickDialogButton("确认");
        StandInServer.await(() -> "退款成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = stand.server.requests("api/order/t_clinic_refund_api/refund").get(0).fields();
        assertEquals("o7", sent.getString("porderId"));
        assertEquals(1, sent.getJSONArray("refundDetailList").getJSONObject(0).getIntValue("commodityCount"));
        assertEquals("d1", sent.getJSONArray("refundDetailList").getJSONObject(0).getString("porderDetailId"));
        // The refund screen closes itself once the refund succeeds.
        assertTrue(refund.isFinishing());
    }

    // 收银（已收款）：只收了附加费用的订单，退款页列出附加费用（退款药品数据里没有一种处方类型）
    @Test
    public void refundOfAnOrderWithOnlyExtraCostsListsThem() throws Exception {
        HomeActivity home = StandInServer.home();
        // Answers for this test replace the rule's defaults: one collected order o7 with
        // totalMoney 5, an empty object for the refund medicine list, and one extra cost "挂号费" at
        // price 5, count 1, refunded 0.
        String data = StandInServer.written("workbench-extracosts", "{\"answers\": {\"api/order/t_prescription_order_api/get_prescription_order_list\":"
                + " {\"total\": 1, \"list\": [{\"id\": \"o7\", \"userName\": \"赵六\", \"patientId\": \"p1\", \"orderType\": \"2\", \"totalMoney\": 5}]},"
                + " \"api/order/t_prescription_order_details_api/get_refund_medicine_list\": {},"
                + " \"api/order/t_prescription_order_details_api/get_refund_additional_cost_list\": [{\"commodityId\": \"c1\","
                + " \"commodityName\": \"挂号费\", \"price\": 5, \"commodityCount\": 1, \"refundCount\": 0}]}}");
        // The answers are set before the cashier opens, so the refund screen's first requests
        // already get them.
        stand.answersFrom(data);
        SelectRefundAcitivity refund = refundOfFirstCollected(openFromWorkbench(home, "收银"));
        // With no medicine types in the refund data, the single extra cost is what fills
        // medicineList.
        StandInServer.await(() -> refund.medicineList.size() == 1);
        assertEquals("挂号费", refund.medicineList.get(0).getCommodityName());
    }

    // 收银（待收款）：折扣比率减到 0 即全免，优惠金额按负数记整个应收，实收为 0
    @Test
    public void cashierWaivesTheWholeAmountAtRateZero() {
        ReceptionFragment due = payPopupOfFirstDue(openFromWorkbench(StandInServer.home(), "收银"));
        PaymentInputPopup pay = due.prescriptionPopup;
        // One tap on the rate-decrease button takes the rate to 0. The whole 25.0 due becomes a
        // derate of -25.0, and the amount to collect becomes 0.0.
        pay.findViewById(R.id.tv_sub_dis).performClick();
        assertEquals("0.0", ((TextView) pay.findViewById(R.id.tv_shishoujine)).getText().toString());
        assertEquals("-25.0", ((TextView) pay.findViewById(R.id.et_age)).getText().toString());
        row(pay.findViewById(R.id.rv_live), 0).findViewById(R.id.ll_item_root).performClick();
        pay.findViewById(R.id.btn_Compelete).performClick();
        clickDialogButton("确认");
        // Only a recorded receivables call is awaited, since the assertions that follow check its
        // query for payMoney 0.0 and derateMoney -25.0.
        StandInServer.await(() -> !stand.server.requests("api/order/t_prescription_order_api/receivables").isEmpty());
        ServerStandIn.Recorded paid = stand.server.requests("api/order/t_prescription_order_api/receivables").get(0);
        assertTrue(paid.query, paid.query.contains("payMoney=0.0") && paid.query.contains("derateMoney=-25.0"));
    }

    // 药库：盘存改价时清空价格不能提交，填了价格才按它发出
    @Test
    public void warehouseBatchPriceNeedsATypedPrice() {
        ContainerActivity container = openFromWorkbench(StandInServer.home(), "药库");
        DrugStoreFragment first = (DrugStoreFragment) fragment(container, DrugStoreTabFragment.class).adapter.getItem(0);
        StandInServer.await(() -> first.medicineList.size() == 1);
        sleep(800);
        // The stocktake button on row 0 opens stockCheckDialog; idling lets it show before its
        // views are read.
        row(first.mRecyclerView, 0).findViewById(R.id.tv_pancun).performClick();
        ShadowLooper.idleMainLooper();
        Dialog check = first.stockCheckDialog;
        assertTrue(check.isShowing());
        ((TextView) check.findViewById(R.id.tv_price)).setText("");
        // An empty price is rejected with a toast, and the dialog stays open so it can be retried.
        check.findViewById(R.id.tv_pop_ok).performClick();
        assertEquals("请输入要统一修改的价格！", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isShowing());
        ((TextView) check.findViewById(R.id.tv_price)).setText("12.5");
        // With 12.5 typed, take_stock is sent exactly once. The count of 1 also shows that the
        // rejected click sent nothing. The request carries medicineId m1, retailPrice "12.5" and
        // stock 40.
        check.findViewById(R.id.tv_pop_ok).performClick();
        StandInServer.await(() -> !stand.server.requests("api/medicine/medicine_clinic_api/take_stock").isEmpty());
        assertEquals(1, stand.server.requests("api/medicine/medicine_clinic_api/take_stock").size());
        JSONObject sent = stand.server.requests("api/medicine/medicine_clinic_api/take_stock").get(0).fields();
        assertEquals("m1", sent.getString("medicineId"));
        assertEquals("12.5", sent.getString("retailPrice"));
        assertEquals(40, sent.getIntValue("stock"));
    }

    // 药房管理（西药）：编辑一味药的零售价并保存
    @Test
    public void pharmacyEditsAMedicinesRetailPrice() {
        HomeActivity home = StandInServer.home();
        ContainerActivity container = openFromWorkbench(home, "药房管理");
        DrugStoreTabFragment tabs = fragment(container, DrugStoreTabFragment.class);
        // The pharmacy's first tab is "处方药", not the Chinese-medicine category seen on the drug
        // store.
        assertEquals("处方药", tabs.adapter.getPageTitle(0).toString());
        DrugStoreFragment first = (DrugStoreFragment) tabs.adapter.getItem(0);
        StandInServer.await(() -> first.medicineList.size() == 1);
        sleep(800);
        // The edit button opens AddMedicineActivity in edit mode, titled "编辑成药", with the record's
        // pack unit shown as "10 g/袋".
        row(first.mRecyclerView, 0).findViewById(R.id.ll_edit).performClick();
        AddMedicineActivity edit = StandInServer.next(container);
        assertEquals("编辑成药", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("10 g/袋", ((TextView) edit.findViewById(R.id.tv_pack_unit)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_linshoujiage)).setText("18.5");
        edit.findViewById(R.id.save).performClick();
        StandInServer.await(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        // add_platform_medicine takes a JSON array in its body; element 0 is the edited medicine.
        JSONObject sent = com.alibaba.fastjson.JSON.parseArray(
                stand.server.requests("api/medicine/medicine_clinic_api/add_platform_medicine").get(0).body).getJSONObject(0);
        assertEquals("m1", sent.getString("id"));
        // Only the retail price was typed; the other fields (id m1, 24 months, stock 40) are sent
        // as they were loaded.
        assertEquals(18.5, sent.getDoubleValue("packRetailPrice"), 0.001);
        assertEquals(24, sent.getIntValue("periodValidityMonth"));
        assertEquals(40, sent.getIntValue("stock"));
        assertTrue(edit.isFinishing());
    }

    // 药房管理：新增药品，空零售价不能保存；填了价格、包装规格和有效期后保存
    @Test
    public void newMedicineNeedsATypedRetailPrice() {
        ContainerActivity container = openFromWorkbench(StandInServer.home(), "药房管理");
        DrugStoreFragment first = (DrugStoreFragment) fragment(container, DrugStoreTabFragment.class).adapter.getItem(0);
        sleep(800);
        first.getView().findViewById(R.id.tv_new).performClick();
        AddMedicineActivity add = StandInServer.next(container);
        ((android.widget.EditText) add.findViewById(R.id.et_name)).setText("布洛芬片");
        ((android.widget.EditText) add.findViewById(R.id.et_manufacturer)).setText("Stand-in pharma");
        // Checks run in order: without a retail price the save shows "请输入不拆零零售价格"; once prices are
        // typed, the next failing check is the pack spec ("请选择包装规格").
        add.findViewById(R.id.save).performClick();
        assertEquals("请输入不拆零零售价格", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) add.findViewById(R.id.et_linshoujiage)).setText("12.5");
        ((android.widget.EditText) add.findViewById(R.id.et_caigoujiage)).setText("8");
        // Lets the text changes reach their listeners before save reads them.
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.save).performClick();
        assertEquals("请选择包装规格", ShadowToast.getTextOfLatestToast());
        // 包装规格: 10, the second wheel turned on to 盒; then 12个月, 非处方药, 不拆零, and save
        // the pack units arrive from the server after the screen opens; a user waits for them
        StandInServer.await(() -> !org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getField(add, "dosageFormUnits").isEmpty());
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.tv_pack_unit).performClick();
        View pack = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) pack.findViewById(R.id.et_num)).setText("10");
        // Each entry is {action, event time in ms, y}, passed to MotionEvent.obtain with x fixed
        // at 10. Actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP. The finger goes
        // down at y 300 at time 0, moves to y 0 at 50 ms, stays there at 900 ms and lifts at 950
        // ms, so the wheel is dragged up by 300 px.
        for (int[] e : new int[][] {{0, 0, 300}, {2, 50, 0}, {2, 900, 0}, {1, 950, 0}}) {
            pack.findViewById(R.id.wp_two).dispatchTouchEvent(android.view.MotionEvent.obtain(0, e[1], e[0], 10, e[2], 0));
        }
        pack.findViewById(R.id.tv_pop_ok).performClick();
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.tv_data).performClick();
        // The validity list is a PopupWindow, not a dialog, so it is found through the
        // application's latest popup window.
        View validity = org.robolectric.Shadows.shadowOf(container.getApplication()).getLatestPopupWindow().getContentView();
        // Row 2 of the validity list is the one that is later sent as 12 months.
        row(validity.findViewById(R.id.recyclerView), 2).findViewById(R.id.ll_item_root).performClick();
        add.findViewById(R.id.feichufangyao).performClick();
        add.findViewById(R.id.rb_split_false).performClick();
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.save).performClick();
        StandInServer.await(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = com.alibaba.fastjson.JSON.parseArray(
                stand.server.requests("api/medicine/medicine_clinic_api/add_platform_medicine").get(0).body).getJSONObject(0);
        assertEquals("布洛芬片", sent.getString("fullName"));
        assertEquals(12.5, sent.getDoubleValue("packRetailPrice"), 0.001);
        // The pack spec is sent as three fields; joined, unitNo 10, unit "片" and packUnit "盒" read
        // "10 片/盒".
        assertEquals("10 片/盒", sent.getIntValue("unitNo") + " " + sent.getString("unit") + "/" + sent.getString("packUnit"));
        assertEquals(12, sent.getIntValue("periodValidityMonth"));
        assertEquals("非处方药", sent.getString("category"));
        // A successful save also closes the add screen.
        assertTrue(add.isFinishing());
    }
}
