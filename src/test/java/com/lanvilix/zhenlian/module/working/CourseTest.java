/*
 * Robolectric tests that drive the clinic workbench screens end to end and check both the UI and
 * the HTTP requests recorded by the StandInServer rule, read back through
 * stand.server.requests(path) as a query string or a JSON body from fields(). Most tests start
 * from StandInServer.home(), open a screen with openFromWorkbench, and act through tap so the main
 * looper runs after each click. They wait for asynchronous results with StandInServer.await and
 * take the activity a tap started with StandInServer.next. When a child page covers a screen, the
 * tests call pause on the covered screen by hand and resume it after the child finishes, because
 * the covered screen only reloads its data on resume. The flows covered are course orders charged
 * from the cashier list, branch seat purchases, the prescription medicine box, course packages,
 * course verification, course records, the status filter and warehousing a delivery.
 */
package com.lanvilix.zhenlian.module.working;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionEditActivity;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.CourseCheckActivity;
import com.lanvilix.zhenlian.module.working.activity.CourseCheckPhoneCodeActivity;
import com.lanvilix.zhenlian.module.working.activity.CourseManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.CourseRecordDetailActivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseTest;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.AddCourseFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProPackageFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProFragment;
import com.lanvilix.zhenlian.module.working.widget.CourseProPackageFragment;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.module.working.widget.RetailShopListFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.popup.PaymentInputPopup;
import app.popup.SubBranchPayPopup;
import app.popup.UnitSelectDialog;
import app.prescription2.MedicalBoxDialog;
import app.prescription2.OpenMedicineBoxFragment;

import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.clickDialogButton;
import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.fragment;
import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.openFromWorkbench;
import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * A JUnit rule, so JUnit builds a fresh StandInServer for each test method; its server field
     * keeps, for each request path, the list of requests in the order they were sent, and tests
     * index that list to pick the first, second or a later call.
     */
    @Rule
    public StandInServer stand = new StandInServer("course");

    /** Clicks and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        // Clears the click throttle first so that two taps in a row within one frame both get
        // through.
        StandInServer.forgetLastClick();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads a TextView inside a list row or a screen; a view id that is not a TextView fails with
     * a ClassCastException and so fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The same read for a razerdp popup window, which is not a View and so needs its own overload.
     */
    private static String text(razerdp.basepopup.BasePopupWindow popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    /** The first tab of the cashier list, once its orders have arrived. */
    private static ReceptionAcitivity cashier() {
        // Tests that call this helper rely on the first tab holding two orders: row 0 is a course
        // order and row 1 is a prescription order awaiting payment.
        ReceptionAcitivity cashier = openFromWorkbench(StandInServer.home(), "收银");
        // Lets one second of looper time pass so the tab pages are created before getItem(0) is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ReceptionFragment due = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        // Waits until both orders have loaded, so callers can bind rows 0 and 1 without an index
        // error.
        StandInServer.await(() -> due.adapter.getData().size() == 2);
        return cashier;
    }

    // 收银列表的疗程订单"编辑"：开理疗页带出患者与疗程，新增一个项目，现金收费后保存疗程
    @Test
    public void courseOrderGetsAnItemAndIsChargedInCash() {
        ReceptionAcitivity cashier = cashier();
        ReceptionFragment due = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        View order = row(due.mRecyclerView, 0);
        assertEquals("疗程订单", text(order, R.id.tv_type));
        // Drains every activity started so far, such as the cashier screen's own starts, so that
        // StandInServer.next afterwards sees only what the next tap opens.
        while (shadowOf(cashier).getNextStartedActivity() != null) {
        }
        // On a course order the tv_tuikuan button edits the order, and for this row type it opens
        // CourseManagementActivity rather than a refund.
        tap(order.findViewById(R.id.tv_tuikuan));
        CourseManagementActivity course = StandInServer.next(cashier);
        AddCourseFragment add = course.addCourseFragment;
        // The order's details load asynchronously; one course item means the existing course has
        // arrived and been copied into the form.
        StandInServer.await(() -> add.prescription.tcoursePriceList.size() == 1);
        // The details request is keyed by the order id of the row that was tapped.
        assertEquals("o9", stand.server.requests("api/order/t_prescription_order_details_api/load_group_by_entity")
                .get(0).fields().getString("id"));
        assertEquals("Wang Wu", add.et_name.getText().toString());
        assertEquals("40-岁", add.tv_age.getText().toString());
        // The patient name is locked because it comes from the existing order.
        assertFalse(add.et_name.isEnabled());
        assertEquals("￥100.0", add.tv_price.getText().toString());

        tap(add.getView().findViewById(R.id.ll_add_pro));
        // the item page covers the course screen, which pauses as on a device
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(course);
        ContainerActivity page = StandInServer.next(course);
        AddProFragment pro = fragment(page, AddProFragment.class);
        // 针灸 is already in the course: only the other service is offered
        StandInServer.await(() -> pro.typePicker.getTypes().size() == 1);
        assertEquals("推拿", pro.typePicker.getTypes().get(0).getOptionName());
        tap(pro.tv_name);
        row((RecyclerView) pro.typePicker.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_item_root).performClick();
        // Choosing the type fills in its sale price of 80; a count of 2 then gives a total of 2 ×
        // 80 = 160.
        assertEquals("80.0", pro.et_price_sale.getText().toString());
        pro.tv_num.setText("2");
        assertEquals("160.0", pro.tv_price_all.getText().toString());
        tap(pro.getView().findViewById(R.id.save));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Saving closes the item page at once; the new item reaches the course screen only when
        // that screen resumes.
        assertTrue(page.isFinishing());
        // Resume must follow the finish, because the course screen adds the saved item while
        // resuming; without it the list would still hold one item.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(course);
        ShadowLooper.idleMainLooper();
        assertEquals(2, add.prescription.tcoursePriceList.size());
        // The course total becomes the old item plus the new one: 100 + 160 = 260.
        assertEquals("￥260.0", add.tv_price.getText().toString());

        tap(add.tv_check);
        PaymentInputPopup pay = add.paymentPopup;
        // The payment popup loads its ways to pay asynchronously and shows them only once both
        // have arrived.
        StandInServer.await(() -> pay.payFunctions.size() == 2);
        assertEquals("￥260.0", text(pay, R.id.tv_yingshoujine));
        // Row 0 of the payment ways is the one that leads to payMent 4 in the saved body below.
        row((RecyclerView) pay.findViewById(R.id.rv_live), 0).findViewById(R.id.ll_item_root).performClick();
        tap(pay.findViewById(R.id.btn_Compelete));
        // The charge goes through only after the confirmation dialog has been accepted.
        clickDialogButton("确认");
        StandInServer.await(() -> "开疗程成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = stand.server.requests("api/medicine/t_institution_patient_api/save_course_prescription").get(0).fields();
        assertEquals("p9", sent.getString("id"));
        assertEquals("Wang Wu", sent.getString("patientUserName"));
        assertEquals("男", sent.getString("patientSex"));
        // An age typed as "N-岁" is sent as a birthday on the first of January N years before the
        // current year, at 01:01:01; for an age of 40 in year Y that gives (Y − 40)-01-01
        // 01:01:01.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 40) + "-01-01 01:01:01", sent.getString("patientBirthday"));
        // The payment takes the whole course total, so both the total and the paid amount are 260.
        assertEquals(260.0, sent.getDoubleValue("totalPrice"), 0.001);
        assertEquals(260.0, sent.getDoubleValue("payPrice"), 0.001);
        assertEquals(4, sent.getIntValue("payMent"));
        JSONArray items = sent.getJSONArray("tcoursePriceList");
        assertEquals(2, items.size());
        // The new item is appended after the existing one, so it sits at index 1 with the chosen
        // price id and a count of 2.
        assertEquals("推拿", items.getJSONObject(1).getString("courseName"));
        assertEquals(6, items.getJSONObject(1).getIntValue("coursePriceId"));
        assertEquals(2, items.getJSONObject(1).getIntValue("courseCount"));
        // The existing item is sent without an id.
        assertNull(items.getJSONObject(0).get("id"));
        assertTrue(course.isFinishing());
    }

    // 门店管理：分店数为 0 时添加诊所要先购买分店；购买弹窗按数量下单，微信支付（替身不付款）后仍不能添加
    @Test
    public void branchSeatsAreOrderedAndStayUnpaid() {
        // The branch list reads the number of remaining seats; null means the list has not loaded
        // yet, which is why the test waits for it.
        HomeActivity home = StandInServer.home();
        RetailShopManagementAcitivity shops = openFromWorkbench(home, "门店管理");
        RetailShopListFragment list = fragment(shops, RetailShopListFragment.class);
        StandInServer.await(() -> list.surplusSeatCount != null);
        assertEquals(0, list.surplusSeatCount.intValue());
        // With 0 seats left, adding a clinic asks the user to buy a seat, and the 去购买 button opens
        // the purchase popup.
        tap(list.getView().findViewById(R.id.ll_add_pro_service));
        clickDialogButton("去购买");
        // The popup holds no order until create_order answers, so the test waits for both the
        // popup and its order.
        StandInServer.await(() -> list.subBranchPayPopup != null && list.subBranchPayPopup.order != null);
        SubBranchPayPopup buy = list.subBranchPayPopup;
        assertEquals("￥500.0", text(buy, R.id.tv_branch_price));
        // Opening the popup orders one seat right away.
        assertEquals("seatCount=1", stand.server.requests("api/order/t_clinic_chain_order_api/create_order").get(0).query);

        // Each change of the seat count creates a new order, so a second create_order goes out
        // with seatCount=2 and the price shown becomes 2 × 500 = 1000.
        tap(buy.findViewById(R.id.tv_add));
        StandInServer.await(() -> stand.server.requests("api/order/t_clinic_chain_order_api/create_order").size() == 2
                && text(buy, R.id.tv_discounts_price).equals("(￥500.0x2家)"));
        assertEquals("seatCount=2", stand.server.requests("api/order/t_clinic_chain_order_api/create_order").get(1).query);
        assertEquals("￥1000.0", text(buy, R.id.tv_price));

        tap(buy.findViewById(R.id.btn_pay));
        StandInServer.await(() -> stand.server.requests("api/order/t_clinic_chain_order_api/create_order_pay").size() == 1);
        String query = stand.server.requests("api/order/t_clinic_chain_order_api/create_order_pay").get(0).query;
        // Paying sends the WeChat channel and the id of the latest order.
        assertTrue(query, query.contains("channel=WECHAT") && query.contains("orderId=31"));
        // Gives the payment result time to arrive; no payment is made here, so no success toast
        // may appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // unpaid: no seat was bought, so adding a clinic still asks to buy first
        assertFalse(ShadowToast.showedToast("购买成功！可继续添加诊所"));
        // The branch data is fetched only once: an unpaid order does not refresh the list.
        assertEquals(1, stand.server.requests("api/base/t_clinic_chain_api/queryParentByOrgId").size());
        // Drains earlier starts so the assertion below is about the second tap alone.
        while (shadowOf(shops).getNextStartedActivity() != null) {
        }
        tap(list.getView().findViewById(R.id.ll_add_pro_service));
        // The seat count is still 0, so the tap starts no activity and only the buy prompt comes
        // back.
        assertNull(shadowOf(shops).getNextStartedActivity());
    }

    /** 收银列表待收款的处方订单"编辑"，处方页加载好 */
    private static PrescriptionEditActivity editPrescriptionBill() {
        ReceptionAcitivity cashier = cashier();
        ReceptionFragment due = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        while (shadowOf(cashier).getNextStartedActivity() != null) {
        }
        // Row 1 is the prescription order; its tv_tuikuan opens the prescription editor.
        tap(row(due.mRecyclerView, 1).findViewById(R.id.tv_tuikuan));
        PrescriptionEditActivity edit = StandInServer.next(cashier);
        // The editor fills in its current fragment after loading, and the extra second lets the
        // prescription's medicines arrive.
        StandInServer.await(() -> edit.currentFragment instanceof FragmentPrescription);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return edit;
    }

    /** 处方页的"查看"打开药箱，返回药箱里已开药品的列表页 */
    private static OpenMedicineBoxFragment medicineBox(PrescriptionEditActivity edit) {
        FragmentPrescription prescription = (FragmentPrescription) edit.currentFragment;
        // The 查看 button opens the medicine box as a bottom dialog kept in the prescription
        // fragment's child manager.
        tap(prescription.tv_check);
        MedicalBoxDialog box = (MedicalBoxDialog) prescription.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog");
        // The dialog's own child fragments are attached only after the looper runs, so this idle
        // must come before getFragments().
        ShadowLooper.idleMainLooper();
        // The first child fragment of the box is the list of opened medicines.
        return (OpenMedicineBoxFragment) box.getChildFragmentManager().getFragments().get(0);
    }

    // 收银列表的处方订单"编辑"：药箱里拆零的成药从包装单位（盒）改为小单位（粒）开药
    @Test
    public void medicineBoxSwitchesAPatentMedicineToItsSmallUnit() {
        PrescriptionEditActivity edit = editPrescriptionBill();
        OpenMedicineBoxFragment medicines = medicineBox(edit);
        assertEquals(1, medicines.medicines.size());
        View medicine = row(medicines.recyclerView, 0);
        // The patent medicine starts in its package unit 盒.
        assertEquals("盒", text(medicine, R.id.tv_unit));

        medicine.findViewById(R.id.tv_unit).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the unit opens a UnitSelectDialog, which the medicines page keeps in
        // typeDialog.
        UnitSelectDialog units = medicines.typeDialog;
        assertEquals("请选择开药单位", ((TextView) units.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, units.types.size());
        // Row 1 of the two units is the small unit.
        row((RecyclerView) units.findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_item_root).performClick();
        ShadowLooper.idleMainLooper();
        // The choice is written to the shared OpenPerscriptionBean singleton, keyed by medicine
        // type and medicine id, and the test expects it to store 0 for this medicine.
        assertEquals(0, OpenPerscriptionBean.getInstance().getOpenMedicine("成药", "m5").getIsShowOpenUnit());
        // The row is bound again after the choice, so it is looked up afresh instead of reusing
        // the old view.
        assertEquals("粒", text(row(medicines.recyclerView, 0), R.id.tv_unit));
    }

    // 药箱里的开药单位对话框开着时设备转屏：重建的页面带着对话框和它的两个单位回来
    @Test
    public void unitDialogComesBackWithItsUnitsAfterARotation() {
        PrescriptionEditActivity edit = editPrescriptionBill();
        OpenMedicineBoxFragment medicines = medicineBox(edit);
        row(medicines.recyclerView, 0).findViewById(R.id.tv_unit).performClick();
        ShadowLooper.idleMainLooper();
        // recreate stands in for a rotation: the old activity is destroyed while the dialog is
        // open.
        edit.recreate();
        ShadowLooper.idleMainLooper();
        // The rebuilt activity is a new instance, so it is found among the resumed activities
        // rather than through the old reference.
        PrescriptionEditActivity turned = (PrescriptionEditActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).stream().filter(a -> a instanceof PrescriptionEditActivity).findFirst().get();
        FragmentPrescription prescription = (FragmentPrescription) turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentPrescription).findFirst().get();
        // The dialog comes back through the fragment manager under its tag, not through the field
        // of the old page.
        UnitSelectDialog units = (UnitSelectDialog) prescription.getChildFragmentManager().findFragmentByTag("SelectTypeBottomDialog");
        assertEquals(2, units.types.size());
        // Checks the adapter as well as the list, so a restored dialog that keeps its units but
        // shows no rows still fails.
        assertEquals(2, ((RecyclerView) units.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    // 收银列表的处方订单"编辑"：只有成药的处方从药箱"下一步"到确认页，完成后照原数量再保存
    @Test
    public void editedOneTypePrescriptionSavesWithItsCounts() {
        PrescriptionEditActivity edit = editPrescriptionBill();
        // Opens the medicine box without going through medicineBox, since only the box's 下一步
        // button is needed here.
        tap(((FragmentPrescription) edit.currentFragment).tv_check);
        clickDialogButton("下一步");
        ComfirmPerscriptionInfoAcitivity confirm = StandInServer.next(edit);
        tap(confirm.findViewById(R.id.btn_Compelete));
        // The prescription has patent medicine only, so completing it must not ask for medicines
        // of another type.
        assertFalse(ShadowToast.showedToast("请添加袋装处方相关药品"));
        String save = "api/medicine/t_institution_patient_api/save_prescription";
        StandInServer.await(() -> stand.server.requests(save).size() == 1);
        JSONArray saved = stand.server.requests(save).get(0).fields().getJSONArray("tinstitutionPrescriptionList");
        // Only the type that has medicines is saved.
        assertEquals(1, saved.size());
        assertEquals("成药", saved.getJSONObject(0).getString("medicineType"));
        JSONObject medicine = saved.getJSONObject(0).getJSONArray("commodityParamList").getJSONObject(0);
        assertEquals("m5", medicine.getString("medicineId"));
        // The medicine is saved with the count it already had on the order.
        assertEquals(2, medicine.getIntValue("saleTotal"));
    }

    // 药箱的药品全删掉后"下一步"：确认页的完成提示添加药品，不回启动页，也不保存
    @Test
    public void emptiedMedicineBoxIsRefusedAtTheConfirmation() {
        PrescriptionEditActivity edit = editPrescriptionBill();
        OpenMedicineBoxFragment medicines = medicineBox(edit);
        // Deleting the only medicine leaves the box empty, and the list behind it shrinks to 0.
        tap(row(medicines.recyclerView, 0).findViewById(R.id.iv_del));
        assertEquals(0, medicines.medicines.size());
        clickDialogButton("下一步");
        ComfirmPerscriptionInfoAcitivity confirm = StandInServer.next(edit);
        // Opening the confirmation on an empty box starts no other activity.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        tap(confirm.findViewById(R.id.btn_Compelete));
        // With no medicines the complete button shows a prompt, and the page stays open.
        assertEquals("请添加成药处方相关药品", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        // After a second no save request has gone out either.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(stand.server.requests("api/medicine/t_institution_patient_api/save_prescription").isEmpty());
    }

    // 疗程管理（工作台）：进行中的理疗列表；"开理疗"页先要患者与项目，再选一个套餐两次，同名项目合并次数
    @Test
    public void packageAddsItsCoursesToANewCourse() {
        HomeActivity home = StandInServer.home();
        CourseManagementActivity course = openFromWorkbench(home, "疗程管理");
        // The in-progress course list holds one course once loaded.
        StandInServer.await(() -> course.allList.size() == 1);
        String records = "api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list";
        // The list request asks for status 2 on first load; the status filter test below sends 1
        // for 已完成.
        assertEquals(2, stand.server.requests(records).get(0).fields().getIntValue("status"));
        // The row shows the course's count with the 次 suffix.
        assertEquals("7次", text(row(course.mRecyclerView, 0), R.id.tv_jine));

        ((ViewGroup) course.liveSlidingTab.getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AddCourseFragment add = course.addCourseFragment;
        assertNotNull(add);
        // Checking an empty form stops at the patient first; once the name and age are filled in,
        // it stops at the missing services.
        tap(add.tv_check);
        assertEquals(course.getString(R.string.string69), ShadowToast.getTextOfLatestToast());
        add.et_name.setText("Zhao Liu");
        add.tv_age.setText("30-岁");
        tap(add.tv_check);
        assertEquals("请添加疗程服务！", ShadowToast.getTextOfLatestToast());
        // Neither failed check sends a save.
        assertTrue(stand.server.requests("api/medicine/t_institution_patient_api/save_course_prescription").isEmpty());

        // Picks the same package twice to show that items with the same name are merged instead of
        // added as new rows.
        for (int i = 0; i < 2; i++) {
            tap(add.getView().findViewById(R.id.ll_add_pro_combo));
            // the package page covers the course screen, which pauses as on a device
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(course);
            ContainerActivity page = StandInServer.next(course);
            CourseProPackageFragment packages = fragment(page, CourseProPackageFragment.class);
            StandInServer.await(() -> packages.datas.size() == 1);
            assertEquals("腰痛套餐", text(row(packages.mRecyclerView, 0), R.id.tv_name));
            row(packages.mRecyclerView, 0).findViewById(R.id.tv_function).performClick();
            // Choosing a package closes the package page by itself; the test waits for that before
            // resuming the course screen.
            StandInServer.await(page::isFinishing);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(course);
            ShadowLooper.idleMainLooper();
        }
        // The package's details are loaded by package id 3, the same id the edit test below sends
        // when it saves.
        assertEquals(3, stand.server.requests("api/base/t_course_package_detail_api/load_all_by_entity")
                .get(0).fields().getIntValue("packageId"));
        assertEquals(2, add.prescription.tcoursePriceList.size());
        // After merging, the two picks leave two items with counts of 10 and 4.
        assertEquals(10, add.prescription.tcoursePriceList.get(0).getCourseCount());
        assertEquals(4, add.prescription.tcoursePriceList.get(1).getCourseCount());
        // The total is twice the listed package price of 320.
        assertEquals("￥640.0", add.tv_price.getText().toString());
    }

    // 新开疗程·添加项目：数量填了超过十位的数字也不闪退，总计仍按上一次的数量
    @Test
    public void overlongItemCountKeepsTheLastTotal() {
        CourseManagementActivity course = openFromWorkbench(StandInServer.home(), "疗程管理");
        ((ViewGroup) course.liveSlidingTab.getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        tap(course.addCourseFragment.getView().findViewById(R.id.ll_add_pro));
        pause(course);
        AddProFragment pro = fragment(StandInServer.next(course), AddProFragment.class);
        // On a new course nothing is excluded, so both service types are offered.
        StandInServer.await(() -> pro.typePicker.getTypes().size() == 2);
        tap(pro.tv_name);
        row((RecyclerView) pro.typePicker.findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_item_root).performClick();
        assertEquals("80.0", pro.tv_price_all.getText().toString());
        // 12345678901 is larger than Integer.MAX_VALUE (2,147,483,647); the page must not crash
        // and the total keeps the value from the last count it could use.
        pro.tv_num.setText("12345678901");
        assertEquals("80.0", pro.tv_price_all.getText().toString());
    }

    /**
     * Pauses a covered screen by hand, since Robolectric does not pause it when another activity
     * starts over it.
     */
    private static void pause(android.app.Activity activity) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
    }

    private static void resume(android.app.Activity activity) {
        // Idles afterwards so that work posted during onResume, such as list reloads, runs before
        // the test checks anything.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ShadowLooper.idleMainLooper();
    }

    // 套餐设置：新增套餐（名称、项目、价格）与编辑套餐（改价、加次数、删项目），保存后套餐列表重新加载
    @Test
    public void packagesAreAddedAndEdited() throws Exception {
        HomeActivity home = StandInServer.home();
        CourseManagementActivity course = openFromWorkbench(home, "疗程管理");
        ((ViewGroup) course.liveSlidingTab.getChildAt(0)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        CourseProPackageFragment packages = course.courseProPackageFragment;
        StandInServer.await(() -> packages.datas.size() == 1);
        // the pull-to-refresh settles before it can load again
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Earlier tests leave course package screens subscribed to the bus; removing them keeps
        // their reloads out of the request counts used below.
        onlyThisScreen(packages);
        assertEquals("￥320.0", text(row(packages.mRecyclerView, 0), R.id.tv_func));
        String list = "api/base/t_course_package_api/load_by_entity";
        String save = "api/base/t_course_package_api/save_or_update";
        // Drains earlier starts so StandInServer.next sees the package page.
        while (shadowOf(course).getNextStartedActivity() != null) {
        }

        tap(packages.getView().findViewById(R.id.ll_add_pro_combo));
        // the package page covers the course screen, which pauses as on a device
        pause(course);
        ContainerActivity page = StandInServer.next(course);
        AddProPackageFragment add = fragment(page, AddProPackageFragment.class);
        assertEquals("新增套餐", add.tv_title.getText().toString());
        // Both services have to load before the service popup can offer row 1.
        StandInServer.await(() -> add.services.size() == 2);
        add.et_name.setText("肩颈套餐");
        add.et_price.setText("150");
        tap(add.getView().findViewById(R.id.tv_confirm));
        // A package with a name and price but no item is refused before any save.
        assertEquals("请添加理疗项目！", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            // Adding the same service twice merges into one row with a count of 2.
            tap(add.getView().findViewById(R.id.tv_add_course));
            row((RecyclerView) add.servicePopup.findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_item_root).performClick();
        }
        assertEquals("2次", text(row(add.mRecyclerView, 0), R.id.tv_count));
        // Counts the list loads before saving, so the wait after resume can check for exactly one
        // reload.
        int loads = stand.server.requests(list).size();
        tap(add.getView().findViewById(R.id.tv_confirm));
        StandInServer.await(page::isFinishing);
        JSONObject sent = stand.server.requests(save).get(0).fields();
        // A new package is saved without an id, which is how the server tells a create from an
        // update.
        assertNull(sent.get("id"));
        assertEquals("肩颈套餐", sent.getString("packageName"));
        assertEquals(150.0, sent.getDoubleValue("price"), 0.001);
        JSONArray items = sent.getJSONArray("tcoursePackageDetailList");
        assertEquals(1, items.size());
        assertEquals(6, items.getJSONObject(0).getIntValue("coursePriceId"));
        assertEquals(2, items.getJSONObject(0).getIntValue("courseCount"));
        resume(course);
        // Resuming the course screen reloads the package list once; the list still has one
        // package, as the test expects.
        StandInServer.await(() -> stand.server.requests(list).size() == loads + 1 && packages.datas.size() == 1);
        // Lets the pull-to-refresh settle again before the edit begins.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        int reloads = stand.server.requests(list).size();
        tap(row(packages.mRecyclerView, 0).findViewById(R.id.tv_edit));
        pause(course);
        ContainerActivity editPage = StandInServer.next(course);
        AddProPackageFragment edit = fragment(editPage, AddProPackageFragment.class);
        assertEquals("编辑套餐", edit.tv_title.getText().toString());
        assertEquals("腰痛套餐", edit.et_name.getText().toString());
        // The edit page loads the package's two items and the services on its own, so it waits for
        // both.
        StandInServer.await(() -> edit.details.size() == 2 && edit.services.size() == 2);
        // Deleting row 0 leaves one item, which is 推拿.
        row(edit.mRecyclerView, 0).findViewById(R.id.tv_del).performClick();
        StandInServer.forgetLastClick();
        tap(edit.getView().findViewById(R.id.tv_add_course));
        // Adding the service from popup row 1 merges into the remaining 推拿 row, so one item is
        // sent with a count of 3.
        row((RecyclerView) edit.servicePopup.findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_item_root).performClick();
        edit.et_price.setText("300");
        tap(edit.getView().findViewById(R.id.tv_confirm));
        StandInServer.await(editPage::isFinishing);
        sent = stand.server.requests(save).get(1).fields();
        // An edit sends the package's id of 3, so the save updates that package.
        assertEquals(3, sent.getIntValue("id"));
        assertEquals("腰痛套餐", sent.getString("packageName"));
        assertEquals(300.0, sent.getDoubleValue("price"), 0.001);
        items = sent.getJSONArray("tcoursePackageDetailList");
        assertEquals(1, items.size());
        assertEquals("推拿", items.getJSONObject(0).getString("courseName"));
        assertEquals(3, items.getJSONObject(0).getIntValue("courseCount"));
        resume(course);
        // Saving an edit reloads the list once more after resume.
        StandInServer.await(() -> stand.server.requests(list).size() == reloads + 1 && packages.datas.size() == 1);
    }

    /** Screens of earlier tests are never destroyed here and stay on the bus: only this one of its kind takes the events. */
    private static void onlyThisScreen(Object screen) throws Exception {
        // The check compares exact classes, so subclasses are kept, and it compares identity, so
        // the given screen itself stays subscribed.
        StandInServer.offTheBus(subscriber -> subscriber.getClass() == screen.getClass() && subscriber != screen);
    }

    /** Chooses the first verification way of the wheel for the first course. */
    private static void verifyFirst(CourseManagementActivity course) {
        // tv_detil on the first row opens the verification wheel verPop, and its confirm takes the
        // way that is selected first.
        tap(row(course.mRecyclerView, 0).findViewById(R.id.tv_detil));
        tap(course.verPop.findViewById(R.id.tv_confirm));
    }

    /** Sets the clinic's verification ways on the course screen: the rows of the setting popup to switch. */
    private static void setVerifyTypes(CourseManagementActivity course, int... rows) {
        // Clears earlier toasts so the wait below can only match the toast of this setting change.
        ShadowToast.reset();
        // The confirm view of the course screen opens the popup for setting the verification ways.
        tap(course.findViewById(R.id.confirm));
        RecyclerView types = (RecyclerView) course.popup.findViewById(R.id.recyclerView);
        for (int r : rows) {
            // Each clicked row toggles that way, so the rows given are the ones to switch relative
            // to the current setting.
            row(types, r).findViewById(R.id.ll_item_root).performClick();
        }
        // the rows are bound again on the next frame, as on a device
        row(types, 0);
        tap(course.popup.findViewById(R.id.tv_confirm));
        // The setting is saved through the server, and the success toast marks when it has taken
        // effect.
        StandInServer.await(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    // 疗程核销：微信核销（核销码）、直接核销、验证码核销（发短信、填验证码），每次把所选疗程记录核销一次
    @Test
    public void courseUseIsVerifiedByWechatDirectAndSmsCode() throws Exception {
        HomeActivity home = StandInServer.home();
        CourseManagementActivity course = openFromWorkbench(home, "疗程管理");
        StandInServer.await(() -> course.allList.size() == 1);
        // Only this course screen should react to bus events, so each verification finishes once.
        onlyThisScreen(course);
        while (shadowOf(course).getNextStartedActivity() != null) {
        }

        // no way set by the clinic: WeChat only
        verifyFirst(course);
        pause(course);
        CourseCheckActivity wechat = StandInServer.next(course);
        wechat.et_code.setText("A100");
        tap(wechat.findViewById(R.id.tv_confirm));
        StandInServer.await(wechat::isFinishing);
        String valid = "api/medicine/t_course_record_api/valid_code";
        String query = stand.server.requests(valid).get(0).query;
        // WeChat codes are checked with type=1 and the course record's detail id.
        assertTrue(query, query.contains("code=A100") && query.contains("type=1") && query.contains("detailId=cr1"));
        resume(course);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a successful check the course screen shows its confirm popup with the course's
        // remaining count.
        assertEquals("4次", text(course.courseCheckPopup, R.id.tv_course_now_count));
        tap(course.courseCheckPopup.findViewById(R.id.tv_pop_ok));
        StandInServer.await(() -> "核销成功！".equals(ShadowToast.getTextOfLatestToast()));
        query = stand.server.requests("api/medicine/t_course_record_api/weixin_complete_course").get(0).query;
        // Completing the use sends both the detail id and the code that was checked.
        assertTrue(query, query.contains("detailId=cr1") && query.contains("activeCode=A100"));

        // direct only: the confirm popup at once
        setVerifyTypes(course, 0, 1);
        // The test expects the verification setting to be sent as "3".
        assertEquals("3", stand.server.requests("api/base/t_org_api/update_setting").get(0).fields().getString("verificationType"));
        verifyFirst(course);
        // Direct verification opens no page: the confirm popup appears straight away.
        assertTrue(course.courseCheckPopup.isShowing());
        // Resets toasts again so the wait below is not met by the earlier 核销成功 toast.
        ShadowToast.reset();
        tap(course.courseCheckPopup.findViewById(R.id.tv_pop_ok));
        StandInServer.await(() -> "核销成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("detailId=cr1", stand.server.requests("api/medicine/t_course_record_api/complete_course").get(0).query);

        // SMS code only
        setVerifyTypes(course, 1, 2);
        verifyFirst(course);
        pause(course);
        CourseCheckPhoneCodeActivity sms = StandInServer.next(course);
        // The SMS page fills in the phone number of the course's patient.
        assertEquals("13600000009", sms.et_phone.getText().toString());
        tap(sms.tv_get_code);
        // The toast text ends with a space, and the comparison has to include it to match.
        StandInServer.await(() -> "发送验证码成功，请注意查收！ ".equals(ShadowToast.getTextOfLatestToast()));
        query = stand.server.requests("api/base/sms_api/send_complete_course_code").get(0).query;
        // The code is sent to that phone for this course record.
        assertTrue(query, query.contains("phone=13600000009") && query.contains("prescriptionId=cr1"));
        sms.et_code.setText("123");
        tap(sms.findViewById(R.id.tv_confirm));
        // A three-digit code is refused on the page with no request, which is why the four-digit
        // code below is the second valid_code request.
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        sms.et_code.setText("1234");
        tap(sms.findViewById(R.id.tv_confirm));
        StandInServer.await(sms::isFinishing);
        query = stand.server.requests(valid).get(1).query;
        // SMS codes are checked with type=2.
        assertTrue(query, query.contains("code=1234") && query.contains("type=2"));
        resume(course);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(course.courseCheckPopup.findViewById(R.id.tv_pop_ok));
        StandInServer.await(() -> stand.server.requests("api/medicine/t_course_record_api/sms_complete_course").size() == 1);
        query = stand.server.requests("api/medicine/t_course_record_api/sms_complete_course").get(0).query;
        // Completing an SMS verification sends the detail id, the phone and the code together.
        assertTrue(query, query.contains("detailId=cr1") && query.contains("phone=13600000009") && query.contains("code=1234"));
    }

    // 疗程记录：点疗程打开核销记录，列出每次核销的时间与操作人
    @Test
    public void courseRecordsListTheUses() {
        HomeActivity home = StandInServer.home();
        CourseManagementActivity course = openFromWorkbench(home, "疗程管理");
        StandInServer.await(() -> course.allList.size() == 1);
        while (shadowOf(course).getNextStartedActivity() != null) {
        }
        // Tapping a course row opens its record page.
        tap(row(course.mRecyclerView, 0).findViewById(R.id.ll_item_root));
        CourseRecordDetailActivity records = StandInServer.next(course);
        // The record page loads the course's two uses by prescription id.
        StandInServer.await(() -> records.records.size() == 2);
        assertEquals("prescriptionId=cr1",
                stand.server.requests("api/medicine/t_course_record_api/load_all_by_prescription_id").get(0).query);
        View first = row(records.mRecyclerView, 0);
        // Row 0 shows the time and the operator of a use.
        assertEquals("2026-12-02 10:00:00", text(first, R.id.tv_date));
        assertEquals("Stand-in doctor", text(first, R.id.tv_operator));
    }

    // 疗程管理的状态筛选：点开列出三种状态，选"已完成"后按状态 1 重新查询
    @Test
    public void courseStatusFilterAsksForTheChosenState() {
        CourseManagementActivity course = openFromWorkbench(StandInServer.home(), "疗程管理");
        StandInServer.await(() -> course.allList.size() == 1);
        String records = "api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list";
        int before = stand.server.requests(records).size();
        tap(course.findViewById(R.id.tv_shaixuan));
        // The filter popup offers three states.
        assertEquals(3, course.filterPopup.getOptions().size());
        // Row 1 is 已完成; picking it updates the label and reloads the list.
        tap(row(course.filterPopup.findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_item_root));
        assertEquals("已完成", course.tv_shaixuan.getText().toString());
        StandInServer.await(() -> stand.server.requests(records).size() > before);
        // get(before) is the first list request sent after the pick, and it asks for status 1.
        assertEquals(1, stand.server.requests(records).get(before).fields().getIntValue("status"));
    }

    // 收货入库：到货明细没有 isMutual（可为空）时照样入库，请求里不带该字段
    @Test
    public void deliveryWithoutIsMutualGoesIntoStock() {
        // The purchase management screen is opened by the helper in PurchaseTest.
        PurchaseRequestManagementAcitivity screen = PurchaseTest.openManagement();
        // Page 2 of the pager is the receiving list, and the adapter gives back the same page for
        // that index.
        screen.liveViewpager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        PurchaseRequestHistoryFragment receiving = (PurchaseRequestHistoryFragment) screen.adapter.getItem(2);
        StandInServer.await(() -> receiving.receivingList.size() == 1);
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        // Opening the delivery shows its detail, whose medicines load asynchronously.
        tap(row(receiving.mRecyclerView, 0).findViewById(R.id.ll_root));
        PurchaseDetilAcitivity detail = StandInServer.next(screen);
        StandInServer.await(() -> detail.medicineList.size() == 1);
        tap(detail.findViewById(R.id.tv_check));
        // Warehousing goes ahead only after the confirm dialog has been accepted.
        clickDialogButton(detail.getString(R.string.confirm));
        StandInServer.await(() -> stand.server.requests("api/medicine/medicine_clinic_api/warehousing").size() == 1);
        JSONObject line = stand.server.requests("api/medicine/medicine_clinic_api/warehousing").get(0).fields()
                .getJSONArray("commodityParamList").getJSONObject(0);
        // The test requires that a missing isMutual leaves the key out of the body altogether,
        // rather than sending it as null.
        assertFalse(line.containsKey("isMutual"));
        assertEquals(50, line.getIntValue("medicineOrgId"));
        assertEquals(4, line.getIntValue("count"));
        // The detail page closes after the warehousing request.
        StandInServer.await(detail::isFinishing);
    }
}
