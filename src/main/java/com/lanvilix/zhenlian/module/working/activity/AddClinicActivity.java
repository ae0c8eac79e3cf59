/*
 * Screen for adding a clinic, with two tabs: one finds an existing clinic account by phone number
 * and binds it, the other creates a temporary account from an entered name. init shows the bind
 * tab, sets up the org result list and the history list, registers the four click targets and
 * starts loading previously created accounts. searchOrg fills orgList with at most one org and
 * sets selectedOrg and selectedOrgId, which bindOrgAccount and then unbindOrg read.
 * surplusSeatCount, read from the launch extras, gates both actions, and a successful creation
 * lowers it by one and reloads the history. The two action buttons switch between a gray and a
 * pressable background depending on whether a selection or a name is present.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.api.ApiClient;
import app.config.AppConfig;
import app.util.PhoneDialer;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterRetailShopList;
import com.lanvilix.zhenlian.module.working.bean.ClinicTempResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import app.popup.AccountCreatedPopup;
import app.popup.AuthSuccessPopup;
import app.popup.DosagePickerDialog;

import widget.ColorDividerDecoration;

/**
 * Its view fields are filled by the companion binding class and nulled again by its unbind, so the
 * views are usable only between those two points.
 */
public class AddClinicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_history)
    public RecyclerView rv_history;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout ctl_title;
    @BindView(R.id.ll_bind_account)
    public LinearLayout ll_bind_account;
    @BindView(R.id.ll_creat_account)
    public LinearLayout ll_creat_account;
    @BindView(R.id.ll_send_bind)
    public LinearLayout ll_send_bind;
    @BindView(R.id.tv_create_account)
    public TextView tv_create_account;
    @BindView(R.id.tv_history)
    public TextView tv_history;

    /**
     * Last history page merged into historyList; a refreshing loadHistory resets it to 1.
     */
    public int pageIndex = 1;
    public BaseAdapter orgAdapter;
    public List<OrgInfo> orgList = new ArrayList<>();
    public String searchKeyword = "";
    /**
     * Together with selectedOrgId, holds the search result; resetSelection puts both back to null
     * and -1, and binding proceeds only when the id is above 0.
     */
    public OrgInfo selectedOrg = null;
    public Long selectedOrgId = -1L;
    public BaseAdapter historyAdapter;
    /**
     * Remaining seats from the "surplusSeatCount" extra; 0 blocks both bind and create, and each
     * successful creation subtracts one locally.
     */
    public int surplusSeatCount = 0;
    /**
     * Backing list handed to historyAdapter; loadHistory changes it in place and then calls
     * notifyDataSetChanged so the adapter sees the changes.
     */
    public List<RetailShopResultBean.ListBean> historyList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initTabs();
        // Starts on the bind panel with both action buttons gray, matching the empty search box
        // and the empty name field.
        ll_bind_account.setVisibility(View.VISIBLE);
        ll_creat_account.setVisibility(View.GONE);
        ll_send_bind.setBackgroundResource(R.color.gray_dark);
        tv_create_account.setBackgroundResource(R.color.gray_dark);
        initOrgList();//初始化组织列表
        initHistoryList();
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.ll_send_bind).setOnClickListener(this);
        findViewById(R.id.tv_create_account).setOnClickListener(this);
        loadHistory(true);
        // The seat count is read after the history request has been sent; it is only consulted
        // later, when a bind or create button is tapped.
        Bundle bundle = getIntent().getExtras();
        surplusSeatCount = bundle.getInt("surplusSeatCount", 0);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics tracker before dispatching on the view id.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_reset:
                resetForm();
                break;
            case R.id.tv_search:
                onSearch();
                break;
            case R.id.ll_send_bind:
                bindOrgAccount();
                break;
            case R.id.tv_create_account:
                createTempAccount();
                break;
        }
    }

    /**
     * Unlike resetSelection, this also empties the search box and the stored keyword.
     */
    private void resetForm() {
        et_search.setText("");
        searchKeyword = "";
        resetSelection();
    }

    /**
     * Empties the result list, puts the selection back to the null and -1 sentinels, grays the
     * bind button and redraws; every search response starts from this state.
     */
    private void resetSelection() {
        ll_send_bind.setBackgroundResource(R.color.gray_dark);
        orgList.clear();
        selectedOrgId = -1L;
        selectedOrg = null;
        orgAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索框
     */
    public void onSearch() {
        CommonUtils.hideKeyboardFromWindow(mActivity);
        // The keyword is captured only here, so a pull-to-refresh repeats the last submitted
        // number rather than the text currently typed.
        searchKeyword = et_search.getText().toString();
        searchOrg(true);
    }

    @Override
    public int getView() {
        return R.layout.activity_add_clinic;
    }

    /**
     * Sets the title and builds two tabs: position 0 shows the bind panel, and any other position
     * shows the create panel.
     */
    private void initTabs() {
        mTvTitle.setText("添加诊所");
        tabTitles.add("账号绑定");
        tabTitles.add("生成账号");
        ArrayList<CustomTabEntity> tabItemArrayList = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabItemArrayList.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        ctl_title.setTabData(tabItemArrayList);
        ctl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    ll_bind_account.setVisibility(View.VISIBLE);
                    ll_creat_account.setVisibility(View.GONE);
                } else {
                    ll_bind_account.setVisibility(View.GONE);
                    ll_creat_account.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Selects tab 0 so the tab bar matches the visibility set in init.
        ctl_title.setCurrentTab(0);
    }

    /**
     * 绑定诊所账号
     */
    private void bindOrgAccount() {
        // Confirming the prompt posts event code 702 and closes the screen; the bind request is
        // never sent while the count is 0.
        if (surplusSeatCount == 0) {//空位为零时就显示提示弹窗
            CommonUtils.showDialog(mContext, "温馨提示", "当前分店数为0\n需要购买才能添加诊所", "去购买", "取消", new DosagePickerDialog.DosageListener() {
                @Override
                public void onDosageSelected(String result) {
                    CommonUtils.postEventCode(702);
                    mActivity.finish();
                }
            });
            return;
        }
        // Only a successful search sets an id above 0, so tapping bind before a search gives the
        // toast in the else branch.
        if (selectedOrgId > 0) {
            showLoadingDialog();
            // Two-step flow: the first call's result string decides the next step. "true" ends
            // with a toast, and any other value chains into unbindOrg, which dismisses the loading
            // dialog opened here.
            ApiClient.getInstance().bindOrg(selectedOrg.getId(), new HttpCallback<String>(mActivity) {
                @Override
                public void onHandleError(BaseErrorBean baseError) {
                    // On error the dialog is dismissed here; on success it is dismissed only for
                    // "true", otherwise by unbindOrg's onEndNetwork.
                    super.onHandleError(baseError);
                    dismissLoadingDialog();
                }

                @Override
                public void onHandleSuccess(String resultData) {
                    if ("true".equals(resultData)) {
                        //绑定
                        dismissLoadingDialog();
                        ToastUtils.showShortTextToast(mContext, "当前账号已绑定！");
                    } else {
                        unbindOrg();
                    }
                }
            });
        } else {
            ToastUtils.showShortTextToast(mActivity, "请搜索需要添加的诊所账号！");
        }

    }

    /**
     * Second step of binding, sent for the org picked by the search. On success it clears the
     * search box and the selection, then shows a popup whose next-step action finishes the
     * activity.
     */
    private void unbindOrg() {
        ApiClient.getInstance().unbindOrgAccount(selectedOrg.getId(), new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Dismissing here rather than in the success handler closes the dialog that
                // bindOrgAccount opened, on this callback's end hook.
                dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String resultData) {
                et_search.setText("");
                resetSelection();
                orgList.clear();
                orgAdapter.notifyDataSetChanged();
                AuthSuccessPopup authSuccessPopup = new AuthSuccessPopup(mContext);
                authSuccessPopup.setListener(new AuthSuccessPopup.OnNextStepListener() {
                    @Override
                    public void onNextStep() {
                        mActivity.finish();
                    }
                });
                authSuccessPopup.showPopupWindow();
            }
        });
    }

    /**
     * 生成临时账号
     */
    private void createTempAccount() {
        // Same seat gate as binding: with no seats left, confirming the prompt posts event code
        // 702 and finishes the activity.
        if (surplusSeatCount == 0) {//空位为零时就显示提示弹窗
            CommonUtils.showDialog(mContext, "温馨提示", "当前分店数为0\n需要购买才能添加诊所", "去购买", "取消", new DosagePickerDialog.DosageListener() {
                @Override
                public void onDosageSelected(String result) {
                    CommonUtils.postEventCode(702);
                    mActivity.finish();
                }
            });
            return;
        }
        // The name is sent as the new clinic's remark; an empty name stops here with a toast,
        // whatever the button's background shows.
        String remark = et_name.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showShortTextToast(mActivity, "请输入真实姓名！");
            return;
        }
        showLoadingDialog();
        ApiClient.getInstance().createNewClinic(remark, new HttpCallback<ClinicTempResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(ClinicTempResultBean clinicTempResultBean) {
                // A null body changes nothing. Otherwise the local seat count drops by one so the
                // zero check applies without a reload: for example, 1 seat becomes 0 and the next
                // tap shows the purchase prompt.
                if (clinicTempResultBean != null) {
                    et_name.setText("");
                    surplusSeatCount = surplusSeatCount - 1;
                    // 申请成功
                    AccountCreatedPopup authSuccessPopup = new AccountCreatedPopup(mActivity, clinicTempResultBean);
                    authSuccessPopup.showPopupWindow();
                    // Reloads from page 1 so the new temporary account appears in the history
                    // list.
                    loadHistory(true);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Looks up one org by the phone number stored in searchKeyword. A number that fails the format
     * check gives a toast and returns before any request is sent.
     */
    public void searchOrg(boolean showLoad) {
        if (!CommonUtils.isValidPhoneNumber(searchKeyword)) {
            ToastUtils.showShortTextToast(mContext, R.string.string9);
            return;
        }
        ApiClient.getInstance().searchOrgByPhone(searchKeyword, new HttpCallback<OrgInfo>(mActivity) {
            @Override
            public void onHandleSuccess(OrgInfo orgInfo) {
                // Clearing first means the list never holds more than one org. A non-null result
                // becomes the selection and gives the bind button its pressable background.
                resetSelection();
                if(orgInfo!=null){
                    selectedOrg = orgInfo;
                    selectedOrgId = orgInfo.getId();
                    orgList.add(orgInfo);
                    ll_send_bind.setBackgroundResource(R.drawable.selector_check_when_press);
                }else{
                    ToastUtils.showShortTextToast(mContext, "未查到相关诊所，请输入正确的诊所手机号！");
                }
                orgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onHandleError(BaseErrorBean baseError) {
                // A failed lookup only shows a toast; the list and selection are left as they
                // were.
                ToastUtils.showShortTextToast(mContext, "查找失败！");
            }

            @Override
            public void onEndNetwork() {
                // Stops the pull-to-refresh indicator that the refresh listener may have started.
                finishRefresh();
            }
        });
    }

    /**
     * Shows the search bar and builds the single-row result list that searchOrg fills.
     */
    private void initOrgList() {
        ll_search.setVisibility(View.VISIBLE);
        orgAdapter = new BaseAdapter<OrgInfo, BaseViewHolder>(R.layout.item_user_select, orgList) {
            @Override
            public void convert(BaseViewHolder helper, final OrgInfo orgInfo) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                // An org with no facade path gets a plain gray placeholder instead of an image
                // load.
                if (TextUtils.isEmpty(orgInfo.getFacadePath())){
                    iv_thumb.setImageResource(R.color.gray_bg_t);
                }else {
                    ImageLoader.load(iv_thumb, orgInfo.getFacadePath());
                }
                ImageView checkBox = helper.getView(R.id.checkBox);
                TextView tv_name = helper.getView(R.id.tv_name);
                // The row whose id matches selectedOrgId gets the checked icon and darker text,
                // and also reassigns selectedOrg to that row's object so the object and the id
                // stay in step.
                if (selectedOrgId.longValue() == orgInfo.getId()) {
                    selectedOrg = orgInfo;
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    tv_name.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                } else {
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                    tv_name.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_666));
                }
                tv_name.setText(orgInfo.getOrgName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        LinearLayoutManager linearManager = new LinearLayoutManager(mContext);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearManager);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(orgAdapter);
        orgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root:
                        orgAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        orgAdapter.notifyDataSetChanged();
        // Pull-down reruns the phone search. Load-more is switched off below because a search
        // returns a single org.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                searchOrg(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                searchOrg(false);
            }
        });
        refresh.setEnableLoadMore(false);
    }

    /**
     * History views start hidden; loadHistory shows them once it has at least one row.
     */
    private void initHistoryList() {
        tv_history.setVisibility(View.GONE);
        rv_history.setVisibility(View.GONE);
        historyAdapter = new BaseAdapter<RetailShopResultBean.ListBean, BaseViewHolder>(R.layout.item_user_search_history, historyList) {
            @Override
            public void convert(BaseViewHolder helper, final RetailShopResultBean.ListBean history) {
                TextView textView = helper.getView(R.id.tv_name);
                // Each row shows the user name followed by the temporary login name and password.
                textView.setText(history.getUserName() + " - " + history.getTempUserName() + "/" + history.getTempUserPassword());
                helper.addOnClickListener(R.id.tv_copy);
            }
        };
        LinearLayoutManager linearManager = new LinearLayoutManager(mContext);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_history.setLayoutManager(linearManager);
        rv_history.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_copy:
                        // Builds the app name plus the tapped row's temporary login and password,
                        // and copies the text to the clipboard. position indexes historyList
                        // directly because that list is the adapter's data.
                        String str = AppConfig.getAppName() + " 临时账号密码：" + historyList.get(position).getTempUserName() + "/" + historyList.get(position).getTempUserPassword();
                        PhoneDialer.copyText(mContext, str);
                        break;
                    default:
                        break;
                }
            }
        });
        historyAdapter.notifyDataSetChanged();

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes the look: any text gives the create button its pressable
                // background, and an empty field grays it.
                if (s.toString().equals("")) {
                    tv_create_account.setBackgroundResource(R.color.gray_dark);
                } else {
                    tv_create_account.setBackgroundResource(R.drawable.selector_check_when_press);
                }
            }
        });
    }


    /**
     * The null check covers calls that arrive after unbind, which nulls refresh; finishRefresh and
     * finishLoadMore each get a 1 ms delay.
     */
    private void finishRefresh() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public void loadHistory(boolean isRefresh) {
        BodyParameterRetailShopList bodyParameterRetailShopList = new BodyParameterRetailShopList();
        bodyParameterRetailShopList.status = 1;
        // Page size is 99 and only status 1 shops are asked for. A refresh requests page 1.
        // Otherwise the next page is asked for, and pageIndex is incremented only once it arrives.
        ApiClient.getInstance().searchRetailShops(isRefresh ? 1 : pageIndex + 1, 99, bodyParameterRetailShopList, new HttpCallback<RetailShopResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopResultBean retailShopResultBean) {
                if (retailShopResultBean != null && retailShopResultBean.getList() != null && retailShopResultBean.getList().size() > 0) {
                    if (isRefresh) {
                        pageIndex = 1;
                        historyList.clear();
                        historyList.addAll(retailShopResultBean.getList());
                    } else if (historyList.size() >= retailShopResultBean.getTotal()) {
                        historyAdapter.loadMoreEnd();
                    } else {
                        pageIndex++;
                        historyList.addAll(retailShopResultBean.getList());
                    }
                    historyAdapter.notifyDataSetChanged();
                } else {
                    // A null, empty or missing list clears historyList for both refresh and
                    // non-refresh calls, which hides the header and the list below.
                    historyList.clear();
                    historyAdapter.notifyDataSetChanged();
                }
                // Visibility follows emptiness, so the header and the list always appear or hide
                // together.
                if (historyList.isEmpty()) {
                    tv_history.setVisibility(View.GONE);
                    rv_history.setVisibility(View.GONE);
                } else {
                    tv_history.setVisibility(View.VISIBLE);
                    rv_history.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Also stops any running refresh or load-more animation on the shared refresh
                // layout.
                finishRefresh();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page record under the class's canonical name; onResume starts it
        // under the same key, so the two calls stay paired.
        AnalyticsHelper.pageEndAndPause(mContext, AddClinicActivity.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, AddClinicActivity.class.getCanonicalName());
    }
}
