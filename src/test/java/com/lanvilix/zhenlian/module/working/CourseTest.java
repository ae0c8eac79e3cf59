package com.lanvilix.zhenlian.module.working;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionEditActivity;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.CourseManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.AddCourseFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProFragment;
import com.lanvilix.zhenlian.module.working.widget.CourseProPackageFragment;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.module.working.widget.RetailShopListFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    @Rule
    public StandInServer stand = new StandInServer("course");

    /** Clicks and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        StandInServer.forgetLastClick();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(razerdp.basepopup.BasePopupWindow popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    /** The first tab of the cashier list, once its orders have arrived. */
    private static ReceptionAcitivity cashier() {
        StandInServer.home();
        // The cashier list opens after a sale in SellDrugsAcitivity: built as that screen starts it.
        ReceptionAcitivity cashier = Robolectric.buildActivity(ReceptionAcitivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ReceptionFragment due = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        StandInServer.await(() -> due.adapter.getData().size() == 2);
        return cashier;
    }

    // 4.8 / 12.6 收银列表的疗程订单"编辑"：开理疗页带出患者与疗程，新增一个项目，现金收费后保存疗程
    @Test
    public void courseOrderGetsAnItemAndIsChargedInCash() {
        ReceptionAcitivity cashier = cashier();
        ReceptionFragment due = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        View order = row(due.mRecyclerView, 0);
        assertEquals("疗程订单", text(order, R.id.tv_type));
        while (shadowOf(cashier).getNextStartedActivity() != null) {
        }
        tap(order.findViewById(R.id.tv_tuikuan));
        CourseManagementActivity course = StandInServer.next(cashier);
        AddCourseFragment add = course.addCourseFragment;
        StandInServer.await(() -> add.prescription.tcoursePriceList.size() == 1);
        assertEquals("o9", stand.server.requests("api/order/t_prescription_order_details_api/load_group_by_entity")
                .get(0).fields().getString("id"));
        assertEquals("Wang Wu", add.et_name.getText().toString());
        assertEquals("40-岁", add.tv_age.getText().toString());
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
        assertEquals("80.0", pro.et_price_sale.getText().toString());
        pro.tv_num.setText("2");
        assertEquals("160.0", pro.tv_price_all.getText().toString());
        tap(pro.getView().findViewById(R.id.save));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(course);
        ShadowLooper.idleMainLooper();
        assertEquals(2, add.prescription.tcoursePriceList.size());
        assertEquals("￥260.0", add.tv_price.getText().toString());

        tap(add.tv_check);
        PaymentInputPopup pay = add.paymentPopup;
        StandInServer.await(() -> pay.payFunctions.size() == 2);
        assertEquals("￥260.0", text(pay, R.id.tv_yingshoujine));
        row((RecyclerView) pay.findViewById(R.id.rv_live), 0).findViewById(R.id.ll_item_root).performClick();
        tap(pay.findViewById(R.id.btn_Compelete));
        clickDialogButton("确认");
        StandInServer.await(() -> "开疗程成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = stand.server.requests("api/medicine/t_institution_patient_api/save_course_prescription").get(0).fields();
        assertEquals("p9", sent.getString("id"));
        assertEquals("Wang Wu", sent.getString("patientUserName"));
        assertEquals("男", sent.getString("patientSex"));
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 40) + "-01-01 01:01:01", sent.getString("patientBirthday"));
        assertEquals(260.0, sent.getDoubleValue("totalPrice"), 0.001);
        assertEquals(260.0, sent.getDoubleValue("payPrice"), 0.001);
        assertEquals(4, sent.getIntValue("payMent"));
        JSONArray items = sent.getJSONArray("tcoursePriceList");
        assertEquals(2, items.size());
        assertEquals("推拿", items.getJSONObject(1).getString("courseName"));
        assertEquals(6, items.getJSONObject(1).getIntValue("coursePriceId"));
        assertEquals(2, items.getJSONObject(1).getIntValue("courseCount"));
        assertNull(items.getJSONObject(0).get("id"));
        assertTrue(course.isFinishing());
    }

    // 12.8 门店管理：分店数为 0 时添加诊所要先购买分店；购买弹窗按数量下单，微信支付（替身不付款）后仍不能添加
    @Test
    public void branchSeatsAreOrderedAndStayUnpaid() {
        HomeActivity home = StandInServer.home();
        RetailShopManagementAcitivity shops = openFromWorkbench(home, "门店管理");
        RetailShopListFragment list = fragment(shops, RetailShopListFragment.class);
        StandInServer.await(() -> list.surplusSeatCount != null);
        assertEquals(0, list.surplusSeatCount.intValue());
        tap(list.getView().findViewById(R.id.ll_add_pro_service));
        clickDialogButton("去购买");
        StandInServer.await(() -> list.subBranchPayPopup != null && list.subBranchPayPopup.order != null);
        SubBranchPayPopup buy = list.subBranchPayPopup;
        assertEquals("￥500.0", text(buy, R.id.tv_branch_price));
        assertEquals("seatCount=1", stand.server.requests("api/order/t_clinic_chain_order_api/create_order").get(0).query);

        tap(buy.findViewById(R.id.tv_add));
        StandInServer.await(() -> stand.server.requests("api/order/t_clinic_chain_order_api/create_order").size() == 2
                && text(buy, R.id.tv_discounts_price).equals("(￥500.0x2家)"));
        assertEquals("seatCount=2", stand.server.requests("api/order/t_clinic_chain_order_api/create_order").get(1).query);
        assertEquals("￥1000.0", text(buy, R.id.tv_price));

        tap(buy.findViewById(R.id.btn_pay));
        StandInServer.await(() -> stand.server.requests("api/order/t_clinic_chain_order_api/create_order_pay").size() == 1);
        String query = stand.server.requests("api/order/t_clinic_chain_order_api/create_order_pay").get(0).query;
        assertTrue(query, query.contains("channel=WECHAT") && query.contains("orderId=31"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // unpaid: no seat was bought, so adding a clinic still asks to buy first
        assertFalse(ShadowToast.showedToast("购买成功！可继续添加诊所"));
        assertEquals(1, stand.server.requests("api/base/t_clinic_chain_api/queryParentByOrgId").size());
        while (shadowOf(shops).getNextStartedActivity() != null) {
        }
        tap(list.getView().findViewById(R.id.ll_add_pro_service));
        assertNull(shadowOf(shops).getNextStartedActivity());
    }

    // 12.5 收银列表的处方订单"编辑"：药箱里拆零的成药从包装单位（盒）改为小单位（粒）开药
    @Test
    public void medicineBoxSwitchesAPatentMedicineToItsSmallUnit() {
        ReceptionAcitivity cashier = cashier();
        ReceptionFragment due = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        while (shadowOf(cashier).getNextStartedActivity() != null) {
        }
        tap(row(due.mRecyclerView, 1).findViewById(R.id.tv_tuikuan));
        PrescriptionEditActivity edit = StandInServer.next(cashier);
        StandInServer.await(() -> edit.currentFragment instanceof FragmentPrescription);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FragmentPrescription prescription = (FragmentPrescription) edit.currentFragment;
        tap(prescription.tv_check);
        MedicalBoxDialog box = (MedicalBoxDialog) prescription.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog");
        ShadowLooper.idleMainLooper();
        OpenMedicineBoxFragment medicines = (OpenMedicineBoxFragment) box.getChildFragmentManager().getFragments().get(0);
        assertEquals(1, medicines.medicines.size());
        View medicine = row(medicines.recyclerView, 0);
        assertEquals("盒", text(medicine, R.id.tv_unit));

        medicine.findViewById(R.id.tv_unit).performClick();
        ShadowLooper.idleMainLooper();
        UnitSelectDialog units = medicines.typeDialog;
        assertEquals("请选择开药单位", ((TextView) units.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, units.types.size());
        row((RecyclerView) units.findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_item_root).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, OpenPerscriptionBean.getInstance().getOpenMedicine("成药", "m5").getIsShowOpenUnit());
        assertEquals("粒", text(row(medicines.recyclerView, 0), R.id.tv_unit));
    }

    // 4.8 疗程管理（工作台）：进行中的理疗列表；"开理疗"页先要患者与项目，再选一个套餐两次，同名项目合并次数
    @Test
    public void packageAddsItsCoursesToANewCourse() {
        HomeActivity home = StandInServer.home();
        CourseManagementActivity course = openFromWorkbench(home, "疗程管理");
        StandInServer.await(() -> course.allList.size() == 1);
        String records = "api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list";
        assertEquals(2, stand.server.requests(records).get(0).fields().getIntValue("status"));
        assertEquals("7次", text(row(course.mRecyclerView, 0), R.id.tv_jine));

        ((ViewGroup) course.liveSlidingTab.getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AddCourseFragment add = course.addCourseFragment;
        assertNotNull(add);
        tap(add.tv_check);
        assertEquals(course.getString(R.string.string69), ShadowToast.getTextOfLatestToast());
        add.et_name.setText("Zhao Liu");
        add.tv_age.setText("30-岁");
        tap(add.tv_check);
        assertEquals("请添加疗程服务！", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("api/medicine/t_institution_patient_api/save_course_prescription").isEmpty());

        for (int i = 0; i < 2; i++) {
            tap(add.getView().findViewById(R.id.ll_add_pro_combo));
            // the package page covers the course screen, which pauses as on a device
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(course);
            ContainerActivity page = StandInServer.next(course);
            CourseProPackageFragment packages = fragment(page, CourseProPackageFragment.class);
            StandInServer.await(() -> packages.datas.size() == 1);
            assertEquals("腰痛套餐", text(row(packages.mRecyclerView, 0), R.id.tv_name));
            row(packages.mRecyclerView, 0).findViewById(R.id.tv_function).performClick();
            StandInServer.await(page::isFinishing);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(course);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, stand.server.requests("api/base/t_course_package_detail_api/load_all_by_entity")
                .get(0).fields().getIntValue("packageId"));
        assertEquals(2, add.prescription.tcoursePriceList.size());
        assertEquals(10, add.prescription.tcoursePriceList.get(0).getCourseCount());
        assertEquals(4, add.prescription.tcoursePriceList.get(1).getCourseCount());
        assertEquals("￥640.0", add.tv_price.getText().toString());
    }

    // 4.5 / 3.8 收货入库：到货明细没有 isMutual（可为空）时照样入库，请求里不带该字段
    @Test
    public void deliveryWithoutIsMutualGoesIntoStock() {
        StandInServer.home();
        // No screen of the tree hosts the purchase home (PurchaseHomeFragment): built as its manufacturer row starts it.
        PurchaseHomeBean manufacturer = new PurchaseHomeBean();
        manufacturer.setSupplierOrgId(50);
        manufacturer.setManufacturer("康源药业");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PurchaseRequestManagementAcitivity.class);
        intent.putExtra("type", "item");
        intent.putExtra("purchaseHome", manufacturer);
        PurchaseRequestManagementAcitivity screen = Robolectric.buildActivity(PurchaseRequestManagementAcitivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.liveViewpager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        PurchaseRequestHistoryFragment receiving = (PurchaseRequestHistoryFragment) screen.adapter.getItem(2);
        StandInServer.await(() -> receiving.receivingList.size() == 1);
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        tap(row(receiving.mRecyclerView, 0).findViewById(R.id.ll_root));
        PurchaseDetilAcitivity detail = StandInServer.next(screen);
        StandInServer.await(() -> detail.medicineList.size() == 1);
        tap(detail.findViewById(R.id.tv_check));
        clickDialogButton(detail.getString(R.string.confirm));
        StandInServer.await(() -> stand.server.requests("api/medicine/medicine_clinic_api/warehousing").size() == 1);
        JSONObject line = stand.server.requests("api/medicine/medicine_clinic_api/warehousing").get(0).fields()
                .getJSONArray("commodityParamList").getJSONObject(0);
        assertFalse(line.containsKey("isMutual"));
        assertEquals(50, line.getIntValue("medicineOrgId"));
        assertEquals(4, line.getIntValue("count"));
        StandInServer.await(detail::isFinishing);
    }
}
