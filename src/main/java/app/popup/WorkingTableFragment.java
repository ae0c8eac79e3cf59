/*
 * Builds the workbench grid. loadWorkbench filters four index-aligned arrays (names, permission
 * codes, event codes, icons) through hasPermission, adds the message and store tiles, and the
 * adapter shows that shared list. A tap goes from the tile name through openFunction to openModule
 * by event code. EventBus events reach the same openModule, or openAdvert for advert codes,
 * through onEventMainThread. initData refreshes state asynchronously: loadUserRoles stores fresh
 * permissions and rebuilds the grid, and checkDoctorAuth caches the audit result that gates the
 * consultation module.
 */
package app.popup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.activity.MeetingDetailActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.visitsonline.VisitsOnlineActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.working.activity.AddSupplierActivity;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.activity.CourseManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.MedDispensingManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SharePharmacyAcitivity;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SystemMessageListActivity;
import com.lanvilix.zhenlian.module.working.activity.UserManagementActivity;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreTabFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.util3.CommonUtils;
import base.BaseFragment;
import http.HttpCallback;
import app.util.PrefsHelper;
import user.UserManager;
import util.ToastUtils;

/**
 * 首页工作台（默认页）：按角色权限显示各功能模块。
 * 模块的权限码和事件码与 CommonUtils.handleAdvertClick 相同，广告等处发出的事件也从这里打开对应页面。
 */
public class WorkingTableFragment extends BaseFragment {

    // 名称、权限码、事件码、图标按下标对应
    public String[] functionNames = {"处方", "历史处方", "协定处方", "药品销售", "收银", "药房管理", "配药管理",
            "进销存管理", "药库", "供应商维护", "员工信息设置", "共享药房", "问诊", "疗程管理"};
    /**
     * Permission codes checked by hasPermission. Entry i must match functionNames[i],
     * functionEvents[i] and functionIcons[i], because all four arrays are read with the same
     * index.
     */
    public String[] functionCodes = {"prescription", "history_of_prescription", "agreement_on_the_prescription",
            "sell_drugs", "cashier", "pharmacy_management", "the_dispensing_management", "enters_sells_saves",
            "drug_warehouse", "supplier_maintenance", "staff_info_set", "shared_medicine", "interrogation",
            "the_course_of_management"};
    /**
     * Event codes handled by openModule. They run without gaps from 653 to 665; the last tile uses
     * 675.
     */
    public int[] functionEvents = {653, 654, 655, 656, 657, 658, 659, 660, 661, 662, 663, 664, 665, 675};
    /**
     * Must be at least as long as functionNames, because loadWorkbench reads the icon at the same
     * index as each permitted name.
     */
    public int[] functionIcons = {R.drawable.ic_work_prescription, R.drawable.ic_work_history_prescription,
            R.drawable.ic_work_agreement_prescription, R.drawable.ic_work_sell_drugs, R.drawable.ic_work_cashier,
            R.drawable.ic_work_pharmacy, R.drawable.ic_work_dispensing, R.drawable.ic_work_stock,
            R.drawable.ic_work_drug_warehouse, R.drawable.ic_work_supplier, R.drawable.ic_work_staff,
            R.drawable.ic_work_shared_pharmacy, R.drawable.ic_work_interrogation, R.drawable.ic_work_course};
    // 系统消息与门店管理不受角色权限限制，门店管理只对版本 4 的机构显示
    public static final String NAME_MESSAGE = "最新消息";
    public static final String NAME_RETAIL_SHOP = "门店管理";

    public RecyclerView functionList;
    public FuncitonAdapter functionAdapter;
    /**
     * The adapter receives this same list object in initView. loadWorkbench therefore rebuilds it
     * in place and only needs notifyDataSetChanged.
     */
    public ArrayList<FunctionBean> functions = new ArrayList<>();
    /**
     * Stays null until checkDoctorAuth succeeds; openModule treats null as not yet certified.
     */
    public DoctorAutBean doctorAuth;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_working_table;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        functionList = getView().findViewById(R.id.rv_function);
        functionAdapter = new FuncitonAdapter(R.layout.item_working_main_function, functions);
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps, so one page is not opened twice.
                if (CommonUtils.isFastClick()) return;
                // Dispatches by the displayed name, so tile names must stay unique across
                // functionNames and the two fixed tiles.
                openFunction(functionAdapter.getItem(position).getName());
            }
        });
        // Four tiles per row.
        functionList.setLayoutManager(new GridLayoutManager(activity, 4));
        functionList.setAdapter(functionAdapter);
    }

    @Override
    public void initData() {
        loadWorkbench();
        loadUserRoles();
        checkDoctorAuth();
    }

    /**
     * 按当前权限重建功能列表，并标出有未读系统消息
     */
    public void loadWorkbench() {
        // Clears the list first, so repeated calls after a role refresh or event 532 do not add
        // duplicate tiles.
        functions.clear();
        for (int i = 0; i < functionNames.length; i++) {
            if (hasPermission(functionCodes[i])) {
                functions.add(new FunctionBean(functionNames[i], functionIcons[i]));
            }
        }
        // The message tile is added for every user, after the permitted modules.
        functions.add(new FunctionBean(NAME_MESSAGE, R.drawable.ic_work_message));
        if (UserManager.getInstance().getOrgInfo() != null && UserManager.getInstance().getOrgInfo().getVersion() == 4) {
            functions.add(new FunctionBean(NAME_RETAIL_SHOP, R.drawable.ic_work_retail_shop));
        }
        // 首页选中本页时可能还没建视图，列表留给 initView 的适配器
        if (functionAdapter == null) {
            return;
        }
        // Any entry in HomeActivity's system message list marks the message tile; an empty name
        // clears the mark.
        boolean unread = HomeActivity.systemMessages != null && HomeActivity.systemMessages.size() > 0;
        functionAdapter.setSelectedName(unread ? NAME_MESSAGE : "");
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * 管理员拥有全部权限，其他用户看角色权限表里的功能代码
     */
    private boolean hasPermission(String code) {
        // Admins pass every check without reading the permission data.
        return UserManager.getInstance().isAdmin() || UserManager.getInstance().getPermissions().contains(code);
    }

    /**
     * 重新取登录用户的角色权限，保存后刷新工作台
     */
    public void loadUserRoles() {
        // The request runs asynchronously. Until it returns, the grid shows the permissions
        // already held by UserManager.
        ApiClient.getInstance().listUserRoles(new HttpCallback<List<UserRoleBean>>(activity) {
            @Override
            public void onHandleSuccess(List<UserRoleBean> roles) {
                // A null or empty role list keeps the stored permissions unchanged, but the grid
                // is still rebuilt below.
                if (roles != null && roles.size() > 0) {
                    // 一个角色时就是它的权限表，多个角色时合成一个 JSON 数组
                    List<String> roleLists = new ArrayList<>();
                    for (UserRoleBean role : roles) {
                        if (!TextUtils.isEmpty(role.getRoleList())) {
                            roleLists.add(role.getRoleList());
                        }
                    }
                    // Example: role lists A and B become "[A,B]", a single list A stays A, and
                    // roles whose lists are all empty give "[]".
                    String permissions = roleLists.size() == 1 ? roleLists.get(0) : "[" + TextUtils.join(",", roleLists) + "]";
                    // The value is stored in UserManager, which hasPermission reads, and also in
                    // PrefsHelper under the key PermissionsList.
                    UserManager.getInstance().setPermissionsList(permissions);
                    PrefsHelper.getInstance(context).put("PermissionsList", permissions);
                }
                // Runs on every successful response, so the tiles match the current permissions.
                loadWorkbench();
            }

            // Failures are silent; the grid keeps the permissions it was built with.
            @Override
            public void onHandleErrorHint(String message) {
            }
        });
    }

    /**
     * 医师认证状态：0 审核中，1 通过，2 不通过；问诊只对认证通过的医师开放
     */
    public void checkDoctorAuth() {
        // Without a logged-in user no request is made, and doctorAuth keeps its previous value.
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        int userId = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().loadDoctorAuth(userId, 1, new HttpCallback<DoctorAutBean>(activity) {
            @Override
            public void onHandleSuccess(DoctorAutBean aut) {
                // Only caches the result and redraws nothing; the value is read when the
                // consultation module is opened.
                doctorAuth = aut;
            }

            @Override
            public void onHandleErrorHint(String message) {
            }
        });
    }

    private void openFunction(String name) {
        // A module tile resolves to its event code through the shared index. Only names not found
        // there fall through to the two fixed tiles.
        for (int i = 0; i < functionNames.length; i++) {
            if (functionNames[i].equals(name)) {
                openModule(functionEvents[i]);
                return;
            }
        }
        if (NAME_MESSAGE.equals(name)) {
            startActivity(new Intent(activity, SystemMessageListActivity.class));
        } else if (NAME_RETAIL_SHOP.equals(name)) {
            startActivity(new Intent(activity, RetailShopManagementAcitivity.class));
        }
    }

    /**
     * 按模块事件码打开页面
     */
    private void openModule(int eventCode) {
        switch (eventCode) {
            case 653:
                // 新增患者后直接开方；执照锁定或版本到期的机构不能开方（同 PatientsDetail）
                if (UserManager.getInstance().isVersionExpired() || UserManager.getInstance().isLocked()) {
                    return;
                }
                Intent intent = new Intent(activity, AddPatient.class);
                intent.putExtra("function", 0);
                startActivity(intent);
                break;
            case 654:
                startActivity(new Intent(activity, HistoricalPrescriptionActivity.class));
                break;
            case 655:
                startActivity(new Intent(activity, CipherPrescriptionActivity.class));
                break;
            case 656:
                startActivity(new Intent(activity, SellDrugsAcitivity.class));
                break;
            case 657:
                startActivity(new Intent(activity, ReceptionAcitivity.class));
                break;
            case 658:
                // Pharmacy management and the drug warehouse (661) open the same container page
                // and differ only in the position argument.
                openDrugStore(1);
                break;
            case 659:
                startActivity(new Intent(activity, MedDispensingManagementActivity.class));
                break;
            case 660:
                startActivity(new Intent(activity, StockManagementAcitivity.class));
                break;
            case 661:
                openDrugStore(0);
                break;
            case 662:
                startActivity(new Intent(activity, AddSupplierActivity.class));
                break;
            case 663:
                startActivity(new Intent(activity, UserManagementActivity.class));
                break;
            case 664:
                startActivity(new Intent(activity, SharePharmacyAcitivity.class));
                break;
            case 665:
                // Any status other than 1, including a result that has not loaded yet, shows the
                // hint and requests the status again. A later tap can then pass once the new
                // result arrives.
                if (doctorAuth == null || doctorAuth.getAuditStatus() != 1) {
                    ToastUtils.showLongTextToast(context, "请先进行医师资格认证！");
                    checkDoctorAuth();
                    return;
                }
                startActivity(new Intent(activity, VisitsOnlineActivity.class));
                break;
            case 675:
                startActivity(new Intent(activity, CourseManagementActivity.class));
                break;
        }
    }

    /**
     * 药品库：0 中药，1 西药，见 DrugStoreTabFragment.newInstance
     */
    private void openDrugStore(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The position is passed in a Bundle to the fragment that ContainerActivity hosts.
        ContainerActivity.startFragment(activity, DrugStoreTabFragment.class.getCanonicalName(), bundle);
    }

    /**
     * 广告事件打开的页面：670 外部链接，666 商城（ShopActivity）商品详情，693 药店（药优选）商品详情（无 id 时药店首页），672 学习中心，
     * 667/668/669 视频、会议、直播详情（带 id）；671 智能分析没有页面
     */
    private void openAdvert(int eventCode, Object data) {
        // For each of these codes data must be a String, or the cast throws ClassCastException.
        // The numeric ids also throw NumberFormatException when they are not numeric.
        switch (eventCode) {
            case 670:
                WebActivity.startWebPage(activity, null, (String) data);
                break;
            case 666:
                GoodsDetailActivity.start(activity, Integer.parseInt((String) data));
                break;
            case 693:
                // An empty or null id opens the store home page instead of a detail page.
                if (TextUtils.isEmpty((String) data)) {
                    startActivity(new Intent(activity, MedicineStoreActivity.class));
                } else {
                    AlraRiaMedDetailActivity.launch(activity, Long.parseLong((String) data));
                }
                break;
            case 672:
                ((HomeActivity) activity).openStudyTabAt(-1);
                break;
            case 667:
                LiveStudyActivity.startLiveStudyByCourseId(activity, (String) data, false);
                break;
            case 668:
                MeetingDetailActivity.start(activity, Integer.parseInt((String) data));
                break;
            case 669:
                LiveDetailActivity.launch(activity, (String) data);
                break;
        }
    }

    /**
     * 532 系统消息或门店已加载；653-675 打开对应模块（无权限时不打开）；666-672、693 广告页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) return;
        int code = eventCenter.getEventCode();
        // Code 532 only rebuilds the grid, which also refreshes the unread mark, and is not passed
        // on any further.
        if (code == 532) {
            loadWorkbench();
            return;
        }
        // Called for every other code. Codes outside openAdvert's switch, including all module
        // codes, do nothing there.
        openAdvert(code, eventCenter.getData());
        // Module codes then go through the permission check, because events can arrive for modules
        // whose tile the user does not see. Advert codes find no match, and the loop ends without
        // effect.
        for (int i = 0; i < functionEvents.length; i++) {
            if (functionEvents[i] == code) {
                if (hasPermission(functionCodes[i])) {
                    openModule(code);
                } else {
                    ToastUtils.showShortTextToast(context, "暂无权限");
                }
                return;
            }
        }
    }
}
