/*
 * More Robolectric workbench tests that reuse fragment, openFromWorkbench and row from
 * WorkbenchFragmentsTest. Each drives a screen through its views and checks the shown text and the
 * requests recorded by the StandInServer rule. sent waits for the first request to a path and
 * returns it, and text reads a TextView's text by id. editTheRole is shared by both role tests and
 * opens the permission screen of the only role.
 */
package com.lanvilix.zhenlian.module.working;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.AddClinicActivity;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineActivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.RetailShopListFragment;
import com.lanvilix.zhenlian.module.working.activity.AddPermissionsActivity;
import com.lanvilix.zhenlian.module.working.activity.AddPrescripAcitivity;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.activity.MedicineStandLibActivity;
import com.lanvilix.zhenlian.module.working.activity.PrescripDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseTest;
import com.lanvilix.zhenlian.module.working.activity.ReturnedPurchaseDetailsActivity;
import com.lanvilix.zhenlian.module.working.activity.UserManagementActivity;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreFragment;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreTabFragment;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.module.working.widget.RoleFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import stand.server.ServerStandIn;

import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.fragment;
import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.openFromWorkbench;
import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchMoreTest {
    @Rule
    public StandInServer stand = new StandInServer("wbmore");

    /**
     * The first request recorded for the path is returned once at least one exists; later requests
     * to the same path are ignored.
     */
    private ServerStandIn.Recorded sent(String path) {
        StandInServer.await(() -> stand.server.requests(path).size() > 0);
        return stand.server.requests(path).get(0);
    }

    private static String text(android.app.Activity screen, int id) {
        // The cast fails if the view with that id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // 协定处方：点一条处方打开详情，显示处方信息与明细药品
    @Test
    public void agreedPrescriptionDetailShowsItsMedicines() {
        HomeActivity home = StandInServer.home();
        CipherPrescriptionActivity list = openFromWorkbench(home, "协定处方");
        StandInServer.await(() -> list.prescriptions.size() == 1);
        // Tapping the row's root opens the detail screen of prescription p9.
        row(list.mRecyclerView, 0).findViewById(R.id.ll_item_root).performClick();
        PrescripDetilAcitivity detail = StandInServer.next(list);
        assertEquals("四物汤", text(detail, R.id.tv_pname));
        assertEquals("妇科", text(detail, R.id.tv_keshi));
        assertEquals("康源药业", text(detail, R.id.tv_create_user));
        StandInServer.await(() -> detail.medicines.size() == 2);
        // The detail lines are loaded by prescription id and organization, with pid=p9 and
        // orgId=50 in the query string.
        String query = sent("api/medicine/t_medicinal_recipe_detail_api/load_all_by_prescription_id").query;
        assertTrue(query, query.contains("pid=p9") && query.contains("orgId=50"));
        // The first medicine row shows the amount with its unit, 10g.
        assertEquals("10g", ((TextView) row(detail.mRecyclerView, 0).findViewById(R.id.tv_num)).getText().toString());
    }

    // 协定处方·我的创建：编辑一张成药处方并直接保存，保存请求带上它的剂型
    @Test
    public void editedAgreedPrescriptionIsSavedWithItsDosageForm() {
        HomeActivity home = StandInServer.home();
        CipherPrescriptionActivity list = openFromWorkbench(home, "协定处方");
        StandInServer.await(() -> list.prescriptions.size() == 1);
        String recipes = "api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list";
        // Counting the recipe-list requests before switching tabs lets the wait below tell the new
        // tab's list from the old one, which also holds one prescription.
        int before = stand.server.requests(recipes).size();
        StandInServer.forgetLastClick();
        // tv_tab opens tabPopup, and the popup's row 0 is the tab chosen here.
        list.findViewById(R.id.tv_tab).performClick();
        ShadowLooper.idleMainLooper();
        row(list.tabPopup.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_item_root).performClick();
        StandInServer.await(() -> stand.server.requests(recipes).size() > before && list.prescriptions.size() == 1);
        row(list.mRecyclerView, 0).findViewById(R.id.tv_function).performClick();
        AddPrescripAcitivity edit = StandInServer.next(list);
        // Waiting for the detail request makes sure the edit screen has loaded its lines before
        // saving.
        sent("api/medicine/t_medicinal_recipe_detail_api/load_all_by_prescription_id");
        ShadowLooper.idleMainLooper();
        // tv_title_left triggers the save; the request's tmedicinalRecipe carries a medicineType
        // equal to the string77 resource.
        edit.findViewById(R.id.tv_title_left).performClick();
        JSONObject recipe = sent("api/medicine/t_medicinal_recipe_api/save_or_update").fields().getJSONObject("tmedicinalRecipe");
        assertEquals(edit.getString(R.string.string77), recipe.getString("medicineType"));
        // The screen finishes after saving, so the test waits for that.
        StandInServer.await(edit::isFinishing);
    }

    // 采购管理·退货管理：点一张退货单打开详情，显示退款信息与退货药品
    @Test
    public void returnedPurchaseDetailShowsRefundAndItems() {
        PurchaseRequestManagementAcitivity screen = PurchaseTest.openManagement();
        // Page 3 of the purchase management pager is the returns list used here.
        screen.liveViewpager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        PurchaseRequestHistoryFragment refunds = (PurchaseRequestHistoryFragment) screen.adapter.getItem(3);
        StandInServer.await(() -> refunds.refundList.size() == 1);
        // ll_root opens ReturnedPurchaseDetailsActivity from the fragment's activity, so the
        // detail screen is taken from there.
        row(refunds.mRecyclerView, 0).findViewById(R.id.ll_root).performClick();
        ReturnedPurchaseDetailsActivity detail = StandInServer.next(refunds.getActivity());
        assertEquals("o5", text(detail, R.id.tv_order_num));
        assertEquals("康源药业", text(detail, R.id.tv_supplier));
        assertEquals("￥36.5", text(detail, R.id.tv_refund_money));
        assertEquals("包装破损", text(detail, R.id.tv_reason));
        StandInServer.await(() -> detail.medicines.size() == 1);
        // The returned items are loaded with both refund id rf1 and order id o5 in the query.
        String query = sent("api/order/t_supplier_refund_order_api/getByRefundId").query;
        assertTrue(query, query.contains("refundOrderId=rf1") && query.contains("orderId=o5"));
    }

    // 药库：标准库按药品类型列出平台药品，点一味药以其条码和名称新增药品
    @Test
    public void standardLibraryListsAndAddsAMedicine() {
        HomeActivity home = StandInServer.home();
        ContainerActivity container = openFromWorkbench(home, "药库");
        DrugStoreTabFragment tabs = fragment(container, DrugStoreTabFragment.class);
        DrugStoreFragment first = (DrugStoreFragment) tabs.adapter.getItem(0);
        // tv_standard_library opens MedicineStandLibActivity without waiting for the warehouse
        // list.
        first.getView().findViewById(R.id.tv_standard_library).performClick();
        MedicineStandLibActivity library = StandInServer.next(container);
        StandInServer.await(() -> library.medicines.size() == 1);
        JSONObject body = sent("api/medicine/medicine_clinic_api/get_platform_medicine").fields();
        // the type of the warehouse's filter (its first option)
        assertEquals("全部", body.getString("typeName"));
        View medicine = row(library.mRecyclerView, 0);
        assertEquals("Danggui", ((TextView) medicine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未知厂商", ((TextView) medicine.findViewById(R.id.tv_manufacturer)).getText().toString());
        // Clicking the row starts AddMedicineActivity with scanCode and fullName extras; the
        // intent is read directly, so the add screen is never built.
        medicine.performClick();
        Intent add = shadowOf(library).getNextStartedActivity();
        assertEquals(AddMedicineActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("6900001", add.getStringExtra("scanCode"));
        assertEquals("Danggui", add.getStringExtra("fullName"));
    }

    // 员工信息设置·角色：查看一个角色的权限，改为编辑，加选一项并保存
    @Test
    public void rolePermissionsEditedAndSaved() {
        AddPermissionsActivity edit = editTheRole();
        // The screen opens for viewing, titled 查看角色权限, with the first module already checked
        // (isChecked 1).
        assertEquals("查看角色权限", text(edit, R.id.tv_title));
        assertEquals(1, edit.permissionsList.get(0).getIsChecked());

        // confirm switches the screen to editing: the title changes and tv_confirm becomes
        // visible.
        edit.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("修改角色权限", text(edit, R.id.tv_title));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_confirm).getVisibility());
        // the list's first row is the role name header
        CheckBox purchase = row(edit.findViewById(R.id.rv_permissions), 2).findViewById(R.id.cb_check);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        purchase.setChecked(true);
        edit.findViewById(R.id.tv_confirm).performClick();
        // The saved role keeps its id 3 and roleId R3, and the body lists drug_store, which was
        // already held, along with the newly checked purchase.
        JSONObject body = sent("api/base/t_role_api/save_or_update").fields();
        assertEquals(3, body.getIntValue("id"));
        assertEquals("R3", body.getString("roleId"));
        String roleList = body.toJSONString();
        assertTrue(roleList, roleList.contains("drug_store") && roleList.contains("purchase"));
        StandInServer.await(edit::isFinishing);
    }

    // 员工信息设置·角色：打开唯一一个角色的权限
    private static AddPermissionsActivity editTheRole() {
        HomeActivity home = StandInServer.home();
        UserManagementActivity users = openFromWorkbench(home, "员工信息设置");
        // Page 1 of the user management pager is the role list.
        users.liveViewpager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RoleFragment roles = (RoleFragment) users.pagerAdapter.getItem(1);
        StandInServer.await(() -> roles.roles.size() == 1);
        // tv_bianji opens AddPermissionsActivity for the role; its permission list loads after the
        // screen starts, so both entries are awaited.
        row(roles.mRecyclerView, 0).findViewById(R.id.tv_bianji).performClick();
        AddPermissionsActivity edit = StandInServer.next(users);
        StandInServer.await(() -> edit.permissionsList.size() == 2);
        return edit;
    }

    // 员工信息设置·角色：只有角色里的子权限算已选（同前缀的不算）；取消一个模块时它的子权限随之去掉
    @Test
    public void roleLosesAModuleWithItsSubPermissions() {
        AddPermissionsActivity edit = editTheRole();
        // the role holds "stock_in"; "stock" is only its prefix
        assertEquals(0, edit.permissionsList.get(0).getChildlist().get(0).getIsChecked());
        // The second child is the one the role holds, so only it counts as checked.
        assertEquals(1, edit.permissionsList.get(0).getChildlist().get(1).getIsChecked());

        edit.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        ((CheckBox) row(edit.findViewById(R.id.rv_permissions), 1).findViewById(R.id.cb_check)).setChecked(false);
        ((CheckBox) row(edit.findViewById(R.id.rv_permissions), 2).findViewById(R.id.cb_check)).setChecked(true);
        // Row 1 is unchecked and row 2 checked before saving; the sent roleListJson keeps purchase
        // and has neither drug_store nor anything with stock in it.
        edit.findViewById(R.id.tv_confirm).performClick();
        String roleList = sent("api/base/t_role_api/save_or_update").fields().getString("roleListJson");
        assertTrue(roleList, roleList.contains("purchase") && !roleList.contains("drug_store") && !roleList.contains("stock"));
        StandInServer.await(edit::isFinishing);
    }

    // 门店管理：有空余分店数时打开添加诊所，按手机号查到诊所后绑定（已绑定的诊所由服务器答复）
    @Test
    public void addClinicSearchesByPhoneAndBinds() {
        HomeActivity home = StandInServer.home();
        RetailShopManagementAcitivity shops = openFromWorkbench(home, "门店管理");
        RetailShopListFragment list = fragment(shops, RetailShopListFragment.class);
        // Both the list and surplusSeatCount must be loaded, because the add screen receives the
        // free seat count, 1 here.
        StandInServer.await(() -> list.list.size() == 1 && list.surplusSeatCount != null);
        list.getView().findViewById(R.id.ll_add_pro_service).performClick();
        AddClinicActivity add = StandInServer.next(shops);
        assertEquals(1, add.surplusSeatCount);
        // Binding before any search only shows a toast.
        add.findViewById(R.id.ll_send_bind).performClick();
        assertEquals("请搜索需要添加的诊所账号！", ShadowToast.getTextOfLatestToast());

        // Searching queries loadByPhoneForClinic with the typed phone number.
        add.et_search.setText("13700000031");
        add.findViewById(R.id.tv_search).performClick();
        StandInServer.await(() -> add.orgList.size() == 1);
        assertTrue(sent("api/base/t_org_api/loadByPhoneForClinic").query.contains("phone=13700000031"));
        // Binding the found clinic first calls queryIsBind with orgId 31; the reply says the
        // clinic is already bound, so a toast is shown.
        add.findViewById(R.id.ll_send_bind).performClick();
        StandInServer.await(() -> "当前账号已绑定！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("api/base/t_clinic_chain_api/queryIsBind").query.contains("orgId=31"));
    }
}
