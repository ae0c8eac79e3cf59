/*
 * Robolectric tests that drive the workbench entries of the home screen. Each test signs in
 * through StandInServer.home, taps a named entry in the WorkingTableFragment list, and then works
 * the screen that entry starts. Requests go to the rule's server `stand`, which the tests read
 * back by path to check the fields sent. StandInServer.await covers loads that finish later. The
 * helpers measure and lay out a RecyclerView before searching its rows by visible text, and they
 * find text by walking view trees depth-first.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.HomeTest;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryFragment;
import com.lanvilix.zhenlian.module.working.widget.UserFragment;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;

import app.popup.PaymentInputPopup;
import app.popup.WorkingTableFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescriptionMedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {
    /**
     * JUnit builds a new test instance for each test method, so each test also gets a new rule.
     */
    @Rule
    public StandInServer stand = new StandInServer("workbench");

    /** Signs in, taps the workbench entry with this name and returns the screen it starts. */
    private static <T extends Activity> T open(String name) {
        // Each time the loop finds a WorkingTableFragment it overwrites table, so the last one
        // wins; if the home holds none, table stays null and the click below throws
        // NullPointerException.
        HomeActivity home = StandInServer.home();
        WorkingTableFragment table = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkingTableFragment) {
                table = (WorkingTableFragment) f;
            }
        }
        click(table.functionList, name);
        // The generic return lets each test assign the started screen to its own activity type,
        // with no cast.
        return StandInServer.next(home);
    }

    /** Clicks the row of a list that shows this text. */
    private static void click(RecyclerView list, String text) {
        click(list, text, R.id.ll_item_root);
    }

    /** Clicks the view with this id in the row of a list that shows this text. */
    private static void click(RecyclerView list, String text, int id) {
        // A RecyclerView creates child rows only after measure and layout, so the list is forced
        // into an exact 1080 by 1920 pixel box first; without this row would find no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // If the row lacks a view with this id, findViewById returns null and the click throws.
        row(list, text).findViewById(id).performClick();
    }

    /** The row of a list, as laid out where it stands, that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Only children that are laid out are searched, not adapter items, so a row scrolled out
        // of the box is not found until the list is scrolled to it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private JSONObject sent(String path) {
        // This waits until at least one request to the path exists, then reads only the first; any
        // later requests to the same path are ignored.
        StandInServer.await(() -> stand.server.requests(path).size() > 0);
        return stand.server.requests(path).get(0).fields();
    }

    /** Clicks the button of the dialog shown last that reads this text. */
    private static void answer(String text) {
        // The search covers the whole decor view of the newest dialog, so it also finds buttons
        // supplied by the dialog's own layout.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(find(root, text));
    }

    /**
     * This is a pre-order depth-first search that returns the first TextView whose text matches
     * exactly; contentEquals compares the characters, so styled text still matches. It returns
     * null when nothing matches, and tap then fails.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same walk as find, but it only answers whether a match exists; row uses it to test each
     * laid-out child.
     */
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
        // The list fills asynchronously, so the click waits until the single message has arrived.
        StandInServer.await(() -> list.messages.size() == 1);
        click(list.mRecyclerView, "版本更新");
        SystemMessageDetailActivity detail = StandInServer.next(list);
        assertEquals("新版本已发布", detail.tv_content.getText().toString());
        // Opening the detail marks the message read in a separate request, which may come after
        // the detail screen is up.
        StandInServer.await(() -> stand.server.requests("api/base/t_notices_api/already_read").size() == 1);
        assertEquals("7", stand.server.requests("api/base/t_notices_api/already_read").get(0).fields().getString("id"));
    }

    @Test
    public void addASupplier() {
        AddSupplierActivity screen = open("供应商维护");
        // The area list must be loaded before the address picker opens, or its confirm would have
        // nothing to select.
        StandInServer.await(() -> screen.areaList.size() == 1);
        type(screen, R.id.et_gys_name, "康源医药");
        type(screen, R.id.et_lxr_name, "张三");
        type(screen, R.id.et_lxr_phone, "13912345678");
        type(screen, R.id.et_xiangxidizhi, "天河路 1 号");
        tap(screen.findViewById(R.id.tv_dizhi));
        // The picker is confirmed without scrolling, and its selection is what the countyId
        // asserted below reports.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        tap(screen.findViewById(R.id.save));
        JSONObject body = sent("api/base/t_org_api/addClinicSupplier");
        assertEquals("康源医药", body.getString("orgName"));
        assertEquals("13912345678", body.getString("phone"));
        assertEquals(440106, body.getIntValue("countyId"));
        StandInServer.await(screen::isFinishing);
    }

    @Test
    public void dispenseAPaidPrescription() {
        MedDispensingManagementActivity screen = open("配药管理");
        StandInServer.await(() -> screen.orders.size() == 1);
        // The order list request is checked for the pay statuses it filters on.
        assertEquals("1,2", sent("api/order/t_prescription_order_api/get_prescription_order_list").getString("payStatus"));
        click(screen.mRecyclerView, "赵六");
        MedDispensingDetailActivity detail = StandInServer.next(screen);
        // a herb row shows the amount of one dose under 每剂数量 and the whole amount under 总数量
        StandInServer.await(() -> detail.ll_root.getChildCount() == 2);
        // Child 1 of ll_root is the herb list. It gets the same forced layout as in click, because
        // here the test reads rows and does not click them.
        RecyclerView herbs = (RecyclerView) detail.ll_root.getChildAt(1);
        herbs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        herbs.layout(0, 0, 1080, 1920);
        assertEquals("10g", ((TextView) row(herbs, "黄芪").findViewById(R.id.tv_num)).getText().toString());
        assertEquals("70g", ((TextView) row(herbs, "黄芪").findViewById(R.id.tv_times)).getText().toString());
        tap(detail.findViewById(R.id.tv_delete));
        answer(detail.getString(R.string.confirm));
        // Confirming the dialog sends the dispensing call with the order id; the toast and the
        // finish follow its answer.
        assertEquals("o1", sent("api/order/t_prescription_order_api/confirm_dispensing").getString("id"));
        StandInServer.await(() -> "发药成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void addAnAgreedPrescription() {
        CipherPrescriptionActivity screen = open("协定处方");
        // Waiting for the dictionary request and then idling one second lets posted work due
        // within that second run before the title button is tapped.
        StandInServer.await(() -> stand.server.requests("api/base/t_dict_option_api/load_by_type_code").size() > 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        tap(screen.findViewById(R.id.tv_title_left));
        AddPrescripAcitivity add = StandInServer.next(screen);
        type(add, R.id.et_name, "桂枝汤");
        tap(add.findViewById(R.id.tv_keshi));
        // The department choice comes from the RecyclerView inside the option picker, clicked by
        // its row text.
        click(add.optionPicker.findViewById(R.id.recyclerView), "内科");
        type(add, R.id.et_zhuzhi, "外感风寒");
        type(add, R.id.et_function, "解肌发表");
        tap(add.findViewById(R.id.tv_save));
        // the medicines of the prescription are chosen next, on the sale screen
        android.content.Intent next = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(SellDrugsAcitivity.class.getName(), next.getComponent().getClassName());
        // Reading the extra with default 0 makes the assertion fail if the extra is absent.
        assertEquals(2, next.getIntExtra("functional", 0));
        com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip body =
                next.getBundleExtra("Bundle").getParcelable("ReaBodyAddPrescrip");
        assertEquals("桂枝汤", body.tmedicinalRecipe.pname);
        assertEquals("内科", body.tmedicinalRecipe.keshi);
    }
    @Test
    public void listUsersAndAddOne() {
        UserManagementActivity screen = open("员工信息设置");
        // Page 0 of the pager holds the user list.
        UserFragment users = (UserFragment) screen.pagerAdapter.getItem(0);
        StandInServer.await(() -> users.doctorList.size() == 1);
        assertEquals("李医生", users.doctorList.get(0).getUserName());

        tap(screen.findViewById(R.id.tv_title_left));
        EditUserActivity edit = StandInServer.next(screen);
        // The role and department lists are both awaited before the form is filled, because the
        // request body asserted below carries role and department ids.
        StandInServer.await(() -> edit.roleList.size() == 2 && edit.deptList.size() == 1);
        type(edit, R.id.et_name, "王护士");
        type(edit, R.id.et_phone, "13700000007");
        ((RadioButton) edit.findViewById(R.id.rb_nv)).setChecked(true);
        tap(edit.findViewById(R.id.tv_confirm));
        JSONObject body = sent("api/base/user_api/admin_save_or_update_user_info");
        assertEquals("13700000007", body.getJSONObject("user").getString("loginName"));
        assertEquals(3, body.getJSONArray("roles").getIntValue(0));
        assertEquals(5, body.getJSONArray("dpts").getIntValue(0));
        StandInServer.await(edit::isFinishing);
    }

    @Test
    public void stockInHistoryAndDetail() {
        StockManagementAcitivity screen = open("进销存管理");
        // Switching to page 1 and then idling the looper lets the pager create and start the
        // history fragment before its data is awaited.
        screen.liveViewpager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        StockHistoryFragment history = (StockHistoryFragment) screen.pagerAdapter.getItem(1);
        StandInServer.await(() -> history.stockList.size() == 1);
        // The click targets ll_root inside the row that shows this timestamp, not the default
        // ll_item_root.
        click(history.mRecyclerView, "2026-12-02 09:00:00", R.id.ll_root);
        // The detail is started from the fragment's host activity, so that activity is the one
        // asked for the next screen.
        StockHistoryDetilAcitivity detail = StandInServer.next(history.getActivity());
        StandInServer.await(() -> detail.records.size() == 1);
        assertEquals("阿莫西林", detail.records.get(0).getMedicinalName());
        assertEquals("s1", sent("api/order/t_stock_detail_api/load_all_by_entity").getString("id"));
    }

    @Test
    public void supplierFormAsksForWhatIsMissing() {
        AddSupplierActivity screen = open("供应商维护");
        // the home's own answers may still toast late: the form's prompts are looked for among the toasts
        tap(screen.findViewById(R.id.save));
        assertTrue(ShadowToast.showedToast("请输入供应商名称!"));
        type(screen, R.id.et_gys_name, "康源医药");
        type(screen, R.id.et_lxr_name, "张三");
        type(screen, R.id.et_lxr_phone, "12345");
        tap(screen.findViewById(R.id.save));
        assertTrue(ShadowToast.showedToast("请输入正确手机号码!"));
        // Both invalid forms were stopped before any request, so the server log for this path
        // stays empty.
        assertEquals(0, stand.server.requests("api/base/t_org_api/addClinicSupplier").size());
    }

    // 药品销售：成药列表加两味药，药箱里删去一味，收银弹窗选现金收款，售药后打开收银订单
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sellAMedicineDirectlyAndCollectCash() {
        SellDrugsAcitivity sell = open("药品销售");
        assertEquals("直接售药", sell.mTvTitle.getText().toString());
        // The sale screen builds its prescription fragment and pager asynchronously, so both are
        // awaited before the first page is read.
        StandInServer.await(() -> sell.currentFragment instanceof FragmentPrescription
                && ((FragmentPrescription) sell.currentFragment).pagerAdapter != null);
        FragmentPrescriptionMedicine patent = (FragmentPrescriptionMedicine)
                ((FragmentPrescription) sell.currentFragment).pagerAdapter.getItem(0);
        StandInServer.await(() -> patent.recyclerView.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) patent.recyclerView.getAdapter()).getData().size() == 2);
        // Two taps on add for this row; the sale body below asserts a commodityCount of 2 for the
        // first detail.
        HomeTest.tap(row(patent.recyclerView, "阿莫西林胶囊").findViewById(R.id.add));
        HomeTest.tap(row(patent.recyclerView, "阿莫西林胶囊").findViewById(R.id.add));
        View first = row(patent.recyclerView, "阿莫西林胶囊"); // the list shows the whole row
        assertTrue(first.getTop() >= 0 && first.getBottom() <= patent.recyclerView.getHeight());
        patent.recyclerView.scrollToPosition(1); // the swipe that brings the second row in
        ShadowLooper.idleMainLooper();
        HomeTest.tap(row(patent.recyclerView, "布洛芬缓释胶囊").findViewById(R.id.add));
        // The page's bar opens the medicine box: both rows show above its 完成, one row's 删除 drops it,
        // and 完成 checks only the types the sale holds, then hands the sale on.
        tap(sell.currentFragment.getView().findViewById(R.id.tv_check));
        View box = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        RecyclerView rows = box.findViewById(R.id.rv_medicine);
        // done receives the window x and y of the box's 完成 button; index 1, its top edge, bounds
        // each row from below.
        int[] done = new int[2];
        box.findViewById(R.id.tv_check).getLocationInWindow(done);
        for (String name : new String[] {"阿莫西林胶囊", "布洛芬缓释胶囊"}) {
            // each row has room, and the swipe that brings it in shows it whole in the box's scroller above 完成
            View row = row(rows, name);
            // With immediate true, parent scrollers jump to the row at once, not with an
            // animation.
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
            Rect seen = new Rect();
            // getGlobalVisibleRect is false when nothing of the row is visible, and the height
            // check fails when the row is only partly visible.
            assertTrue(name, row.getHeight() > 0 && row.getGlobalVisibleRect(seen) && seen.bottom <= done[1]
                    && seen.height() == row.getHeight());
        }
        HomeTest.tap(row(rows, "布洛芬缓释胶囊").findViewById(R.id.iv_del));
        // After the delete the adapter holds one row, the one added twice.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        HomeTest.tap(box.findViewById(R.id.tv_check));
        // The body's only key names the single medicine type left in the sale.
        assertEquals(java.util.Collections.singleton("成药"), sent("api/medicine/t_institution_patient_api/valid_prescription_info").keySet());
        StandInServer.await(() -> sell.paymentPopup != null);
        PaymentInputPopup pay = sell.paymentPopup;
        assertEquals("￥25.0", ((TextView) pay.findViewById(R.id.tv_yingshoujine)).getText().toString());
        StandInServer.await(() -> pay.payFunctions.size() == 2);
        // rv_live is the popup's list of pay methods, and the row reading 現金 is clicked on its
        // ll_item_root.
        click(pay.findViewById(R.id.rv_live), "现金");
        tap(pay.findViewById(R.id.btn_Compelete));
        answer(sell.getString(R.string.confirm));
        JSONObject body = sent("api/order/t_prescription_order_api/drug_sale_type");
        // Doubles are compared within 0.001, so 25.0 sent as 25 or 25.0 both pass.
        assertEquals(25.0, body.getDoubleValue("totalMoney"), 0.001);
        assertEquals(4, body.getIntValue("payment"));
        assertEquals(2, body.getJSONArray("tprescriptionOrderDetailsList").getJSONObject(0).getIntValue("commodityCount"));
        StandInServer.await(() -> "售药成功！请收款".equals(ShadowToast.getTextOfLatestToast()));
        // After the sale the next started activity is the cashier order screen.
        assertEquals(ReceptionAcitivity.class.getName(),
                org.robolectric.Shadows.shadowOf(sell).getNextStartedActivity().getComponent().getClassName());
    }

    // 收银：工作台的收银入口打开收银订单列表
    @Test
    public void cashierListOpensFromTheWorkbench() {
        ReceptionAcitivity cashier = open("收银");
        // Page 0 of the cashier pager holds the order list.
        RecyclerView orders = ((ReceptionFragment) cashier.pagerAdapter.getItem(0)).mRecyclerView;
        StandInServer.await(() -> orders.getAdapter().getItemCount() == 1);
        // Exactly one list request is expected, so opening the entry loads the orders only once.
        assertEquals(1, stand.server.requests("api/order/t_prescription_order_api/get_prescription_order_list").size());
    }
}
