/*
 * Drives an earnings screen: on resume it fetches one server result, splits its task list into
 * open and other entries, shows income, withdrawable and withdrawn totals in ticker views, and
 * lists the tasks in a recycler whose rows change labels and visibility by task type and status.
 * Completed cash rewards whose popup is still pending are held back from the totals, then added
 * back one at a time after the popup callback runs. Withdrawal log entries rotate through a notice
 * line on a handler timer. A fixed four-item grid and each task row's button lead to login checks,
 * sign-in requests, share pages or other screens.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.valrenia.activity.MedicineKnowHomeActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.my.activity.MyBillActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineActivity;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.zhenlian.module.working.widget.lprogressview.LineCentreProView;
import com.lanvilix.zhenlian.module.working.widget.ticker.TickerView;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import base.BaseFragment;
import http.HttpCallback;

import app.api.ApiClient;
import app.config.AppConfig;
import app.util3.MoneyFormatter;
import helper.KnowledgeSession;
import app.popup.AuthStatusPopup2;
import app.popup.MakeMoneyPopup;
import app.popup.SignInDialog;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.TextToSpeechHelper;
import user.UserManager;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * initView builds both adapters before onResume can call loadData, which matters because
 * bindResult notifies taskAdapter and would fail if it were still null.
 */
public class MakeMoneyFragment extends BaseFragment {


    @BindView(R.id.tv_total_income)
    public TickerView tv_total_income;
    @BindView(R.id.tv_ketixian)
    public TickerView tv_ketixian;
    @BindView(R.id.rv_function)
    public RecyclerView rv_module;
    @BindView(R.id.rv_no_finished)
    public RecyclerView rv_no_finished;
    @BindView(R.id.tv_frist_notfice)
    public AutoTextView tv_frist_notfice;
    @BindView(R.id.tv_yitixian)
    public TickerView tv_yitixian;
    @BindView(R.id.tv_task_money)
    public TextView tv_task_money;

    /**
     * Grid items are built by pairing functionNames and functionIcons by index, so the two arrays
     * must stay the same length and in the same order.
     */
    public ArrayList<FunctionBean> functions = new ArrayList<>();
    public FuncitonAdapter functionAdapter;
    public String[] functionNames = {
            "分享赚钱", "视频教程", "会议", "直播"
    };
    public int[] functionIcons = {
            R.drawable.ic_brimedex_home_get_money, R.drawable.ic_brimedex_home_video, R.drawable.ic_brimedex_home_meeting,
            R.drawable.ic_brimedex_home_live
    };
    /**
     * Runs the rotating withdrawal notice; removing all of its callbacks stops the rotation.
     */
    public Handler handler = new Handler();
    public List<String> notices = new ArrayList<>();


    /**
     * Last server response; showPendingReward iterates it, so that method runs only after
     * bindResult has stored a result.
     */
    public MakeMoneyResultBean result;
    /**
     * Backing list given to taskAdapter. bindResult clears and refills it in place rather than
     * replacing it, so the adapter keeps pointing at the same list.
     */
    private List<MakeMoneyResultBean.TaskMoneyBean> taskList = new ArrayList<>();
    /**
     * Displayed total income. bindResult lowers it by each cash reward whose popup is still
     * pending, and the popup callback raises it back; cashMoney follows the same rule for the
     * withdrawable amount.
     */
    public double incomeMoney;
    public double cashMoney;
    public BaseAdapter taskAdapter;
    /**
     * Created on first use and reused for every later reward, so its callback is registered only
     * once.
     */
    public MakeMoneyPopup rewardPopup;
    /**
     * Filled from each response and read by noticeRunnable; the rotation is only started when this
     * list is non-empty.
     */
    private List<MakeMoneyResultBean.WithdrawalLogBean> withdrawalLogs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_money;
    }

    @Override
    public void initData() {
        notices.add("29.09");
        notices.add("229");
        notices.add("7229.5");
    }

    @Override
    public void initListener() {
        // Obtains the speech helper singleton up front; later reward announcements reuse that same
        // instance.
        TextToSpeechHelper.getInstance();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onPageStart() {
        AnalyticsHelper.pageStartAndResume(activity, "MakeMoneyFragment");
    }

    @Override
    public void onPageEnd() {
        AnalyticsHelper.pageEndAndPause(activity, "MakeMoneyFragment");
    }

    @Override
    public void initView() {
        // Both lists are set up once here; their contents arrive later through loadData.
        initFunctionGrid();
        initTaskList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the view exists and the page is user-visible, and skips the refresh
        // while a reward popup is on screen so a rebind does not lower the totals again and reopen
        // the popup.
        if (getView() != null && (getUserVisibleHint())) {
            if (rewardPopup == null || !rewardPopup.isShowing()) {
                loadData();
            }
        }
    }

    @OnClick({R.id.back, R.id.ll_yitixian, R.id.ll_ketixian, R.id.ll_all_money, R.id.ll_yitixian2, R.id.ll_ketixian2, R.id.ll_tips})
    public void onViewClicked(View view) {
        // Drops repeated taps that arrive within the fast-click window.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                activity.finish();
                break;
            // Withdrawn, total and tips areas open the bill screen; both withdrawable areas open
            // the wallet.
            case R.id.ll_yitixian:
                openActivity(MyBillActivity.class);
                break;
            case R.id.ll_ketixian:
                openActivity(MyWalletActivity.class);
                break;
            case R.id.ll_all_money:
                openActivity(MyBillActivity.class);
                break;
            case R.id.ll_yitixian2:
                openActivity(MyBillActivity.class);
                break;
            case R.id.ll_ketixian2:
                openActivity(MyWalletActivity.class);
                break;
            case R.id.ll_tips:
                openActivity(MyBillActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Gate for task actions: returns true only for a logged-in user who is authenticated or has
     * approval status 1.
     */
    public boolean checkLogin() {
        // 是否登录
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(activity, Login.class));
            // Without a login, the login screen opens and the host activity is closed as well, so
            // the caller must not touch the activity afterwards.
            activity.finish();
            return false;
        }
        // 是否认证
        if (!UserManager.getInstance().isAuthenticated() && UserManager.getInstance().getUserInfo().getApprovalStatus() != 1) {
            // Logged in but neither authenticated nor approved: shows the auth status popup and
            // blocks the action.
            new AuthStatusPopup2(context).showPopupWindow();
            return false;
        }
        return true;
    }

    public void loadData() {
        // Results arrive through HttpCallback; only the success path rebinds the screen, so a
        // failed request leaves the previous values shown.
        ApiClient.getInstance().loadMakeMoney(new HttpCallback<MakeMoneyResultBean>(activity) {
            @Override
            public void onHandleSuccess(MakeMoneyResultBean result) {
                bindResult(result);
            }
        });
    }

    /**
     * Rebuilds every piece of state derived from the response: totals, the task list order, the
     * notice rotation and the pending reward popup.
     */
    private void bindResult(MakeMoneyResultBean result) {
        this.result = result;
        this.incomeMoney = result.getIncomeMoney();
        this.cashMoney = this.result.getMoney();
        // Cleared before the split so that a repeated load does not duplicate rows.
        taskList.clear();

        List<MakeMoneyResultBean.TaskMoneyBean> openTasks = new ArrayList<>();
        List<MakeMoneyResultBean.TaskMoneyBean> otherTasks = new ArrayList<>();

        double taskIncome = 0;
        // Status 0 and 2 tasks are still open and count toward the possible task income; every
        // other status goes to the back of the list.
        for (MakeMoneyResultBean.TaskMoneyBean bean : this.result.getTaskMoney()) {
            if (bean.getStatus() == 0 || bean.getStatus() == 2) {
                boolean finished = bean.getStatus() == 3;
                if ("false".equals(finished)) {
                    otherTasks.add(bean);
                } else {
                    openTasks.add(bean);
                }

                // Remaining places: limit 10 and completed 4 gives 6.
                int count = bean.getLimitCount() - bean.getCompletedCount();
                // A cash task (make type 1) adds its amount to the task income when places remain
                // or when it has no limit (limit 0 or less). With limit 10 and completed 10 it
                // adds nothing.
                if ((bean.getMakeType() == 1 && count > 0) || bean.getMakeType() == 1 && bean.getLimitCount() <= 0) {
                    taskIncome += bean.getCashAmount();
                }

            } else {
                // A completed cash task whose popup has not been shown is held back from both
                // totals. Example: income 100 with a pending 5 displays 95 until the popup
                // callback adds the 5 back.
                if (bean.getMakeType() == 1 && bean.getStatus() == 1) {
                    if (bean.getIsWindow() == 0) {
                        this.incomeMoney -= bean.getCashAmount();
                        this.cashMoney -= bean.getCashAmount();
                    }
                }
                otherTasks.add(bean);
            }
        }
        // Income and withdrawable use the adjusted local values; the withdrawn total comes
        // straight from the response.
        tv_total_income.setText(MoneyFormatter.format(CommonUtils.roundHalfUp(this.incomeMoney, 2)), false);
        tv_yitixian.setText(MoneyFormatter.format(CommonUtils.roundHalfUp(this.result.getCashTotalMoney(), 2)), false);
        tv_ketixian.setText(MoneyFormatter.format(CommonUtils.roundHalfUp(this.cashMoney, 2)), false);
        tv_task_money.setText("￥" + MoneyFormatter.format(CommonUtils.roundHalfUp(taskIncome, 2)));

        // Open tasks are listed before all other tasks.
        taskList.addAll(openTasks);
        taskList.addAll(otherTasks);
        taskAdapter.notifyDataSetChanged();

        withdrawalLogs.clear();
        withdrawalLogs.addAll(this.result.getWithdrawalLog());

        // With no logs the timer is cancelled, so the rotation cannot run against an empty list.
        if (!withdrawalLogs.isEmpty()) {
            startNoticeScroll();
        } else {
            handler.removeCallbacksAndMessages(null);
        }

        // Runs last so the popup opens over totals that already have pending rewards subtracted.
        showPendingReward();
    }

    private void openMedicineKnowHome() {
        // Copies the current user's id, name, role and phone into the knowledge session before the
        // screen that reads them opens.
        KnowledgeSession.getInstance().setUserId(UserManager.getInstance().getUserInfo().getId());
        KnowledgeSession.getInstance().setUserName(UserManager.getInstance().getUserInfo().getUserName());
        KnowledgeSession.getInstance().setRoleName(UserManager.getInstance().getUserInfo().getRoleName());
        KnowledgeSession.getInstance().setPhone(UserManager.getInstance().getUserInfo().getPhone());
        openActivity(MedicineKnowHomeActivity.class);
    }

    private void initFunctionGrid() {
        // Every grid item is marked as top before the adapter is built.
        for (int i = 0; i < functionNames.length; i++) {
            FunctionBean item = new FunctionBean(functionNames[i], functionIcons[i]);
            item.setTop(true);
            functions.add(item);
        }

        functionAdapter = new FuncitonAdapter(R.layout.item_makemoney_function, functions);
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastClick()){
                    return;
                }
                // Dispatches by display name, so each grid label must stay equal to its entry in
                // functionNames. The first entry opens the share page with type 1; the others open
                // the study screen with 0, 1 or 2.
                String funName = functionAdapter.getItem(position).getName();
                if (funName.equals(functionNames[0])) {
                    openShareWeb(1);
                } else if (funName.equals(functionNames[1])) {
                    StudyAcitivity.startStudyActivity(activity, 0);
                } else if (funName.equals(functionNames[2])) {
                    StudyAcitivity.startStudyActivity(activity, 1);
                } else if (funName.equals(functionNames[3])) {
                    StudyAcitivity.startStudyActivity(activity, 2);
                }
            }
        });
        // Four columns, matching the four grid items.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        rv_module.setLayoutManager(manager);
        rv_module.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
    }

    private void initTaskList() {
        // Rows are recycled, so convert sets the visibility of every view it changes on each bind;
        // otherwise a row would keep the state of the task it showed before.
        taskAdapter = new BaseAdapter<MakeMoneyResultBean.TaskMoneyBean, BaseViewHolder>(R.layout.item_makemoney_record, taskList) {
            @Override
            public void convert(BaseViewHolder helper, MakeMoneyResultBean.TaskMoneyBean item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                TextView tv_award = helper.getView(R.id.tv_award);
                TextView tv_waitMonthPermit = helper.getView(R.id.tv_shengyuminge);
                if (item.getMakeType() == 1) {
                    iv_thumb.setImageResource(R.drawable.zhuanqian_jinqian);
                    tv_award.setText("现金 +" + MoneyFormatter.format(item.getCashAmount()) + "元");
                } else {
                    iv_thumb.setImageResource(R.drawable.zhuanqian_youhuiq);
                    tv_award.setText("优惠券 " + MoneyFormatter.format(item.getCouponAmount()) + "元");
                }

                // Stays empty for a task type not listed below, so the type label is blank.
                String typeStr = "";
                // 任务类型 REGISTER_AUTH：注册并认证，MC_STORE_OPEN：开通， WESTERN_MEDICINE：西药信息,
                // SIGN_PRESCRIBING：连续7天签到并开处方， MC_STORE_PLACE_ORDER：下单
                // INVITE_CLINIC_REGISTER：邀请诊所注册，INVITE_SALESMAN：邀请药代
                if ("REGISTER_AUTH".equals(item.getTaskType())) {
                    helper.setText(R.id.tv_function, "去认证 >");
                    typeStr = "注册并认证";
                } else if ("MC_STORE_OPEN".equals(item.getTaskType())) {
                    helper.setText(R.id.tv_function, "去开通 >");
                    typeStr = "上传资质开通药优选";
                } else if ("WESTERN_MEDICINE".equals(item.getTaskType())) {
                    // The medicine count is inserted with %s, so it prints whatever the getter
                    // returns.
                    typeStr = String.format("录入%s件西药信息", item.getWesternMedicineCount());
                    helper.setText(R.id.tv_function, "去录入 >");
                } else if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {
                    helper.setText(R.id.tv_function, "签  到 >");
                    typeStr = "连续7天签到并开处方";
                } else if ("MC_STORE_PLACE_ORDER".equals(item.getTaskType())) {
                    helper.setText(R.id.tv_function, "去下单 >");
                    typeStr = "使用任务奖励优惠券";
                } else if ("INVITE_CLINIC_REGISTER".equals(item.getTaskType())) {
                    helper.setText(R.id.tv_function, "去邀请 >");
                    typeStr = "邀请诊所注册";
                } else if ("INVITE_SALESMAN".equals(item.getTaskType())) {
                    helper.setText(R.id.tv_function, "去邀请 >");
                    typeStr = "邀请药代";
                }

                helper.setText(R.id.tv_type, typeStr);

                // Restores the default visible state before the status rules below hide parts of
                // it.
                tv_waitMonthPermit.setVisibility(View.VISIBLE);
                int surplus = item.getLimitCount() - item.getCompletedCount();
                iv_thumb.setVisibility(View.VISIBLE);
                tv_award.setVisibility(View.VISIBLE);
                // A limit of 0 or less means unlimited places; otherwise the remaining count is
                // shown.
                if (item.getLimitCount() <= 0) {
                    tv_waitMonthPermit.setText("不限制名额");
                } else {
                    tv_waitMonthPermit.setText("剩余名额" + surplus);
                    // An unfinished task with no places left hides its reward and place count;
                    // surplus is clamped to 0 for the settlement label check further down.
                    if (item.getStatus() != 1 && surplus <= 0) {
                        iv_thumb.setVisibility(View.GONE);
                        tv_award.setVisibility(View.GONE);
                        tv_waitMonthPermit.setVisibility(View.GONE);
                        surplus = 0;
                    }
                }

                // The action button and the completed and expired labels are reset here; later
                // rules override them.
                TextView tv_go = helper.getView(R.id.tv_function);
                tv_go.setVisibility(View.VISIBLE);
                TextView tv_completed = helper.getView(R.id.tv_completed);
                tv_completed.setVisibility(View.GONE);

                TextView tv_out_of_date = helper.getView(R.id.tv_out_of_date);
                tv_out_of_date.setVisibility(View.GONE);

                LineCentreProView center_pro_view = helper.getView(R.id.center_pro_view);
                if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {
                    // The extend value must be a decimal integer string, because Integer.parseInt
                    // throws on anything else. Zero days gets the gray progress colour, any other
                    // count the orange one.
                    int val = Integer.parseInt(item.getExtendValue3());
                    if (val == 0) {
                        center_pro_view.setProgressColor(CommonUtils.getColorById(context, R.color.gray_white));
                    } else {
                        center_pro_view.setProgressColor(CommonUtils.getColorById(context, R.color.orange_bg_t));
                    }
                    center_pro_view.setText(val + "天");
                    center_pro_view.setProgress(val);
                    center_pro_view.setVisibility(View.VISIBLE);

                    // Result 2 asks for sign-in, 3 for a prescription, and 1 hides the button and
                    // shows the label for today's work being done.
                    if (item.getResult() == 2) {
                        tv_go.setText("签  到 >");
                    } else if (item.getResult() == 3) {
                        tv_go.setText("开处方 >");
                    } else if (item.getResult() == 1) {
                        tv_go.setVisibility(View.GONE);
                        tv_waitMonthPermit.setVisibility(View.GONE);
                        tv_completed.setText("今日已完成");
                        tv_completed.setVisibility(View.VISIBLE);
                    }
                    // When the task is not set to display, the button and progress are replaced by
                    // an in-progress label, whatever the result code was.
                    if (!item.isDisplay()) {
                        tv_go.setVisibility(View.GONE);
                        tv_waitMonthPermit.setVisibility(View.GONE);
                        tv_out_of_date.setText("进行中");
                        tv_out_of_date.setVisibility(View.VISIBLE);
                        center_pro_view.setVisibility(View.GONE);
                    }
                } else {
                    center_pro_view.setVisibility(View.GONE);
                }

                // An order task pending settlement (status 2) relabels its button; when no places
                // remain the label changes again to the text for completion after settlement.
                if ("MC_STORE_PLACE_ORDER".equals(item.getTaskType()) && item.getStatus() == 2) {
                    tv_go.setText("奖励待结算");
                    if (surplus <= 0) {
                        tv_go.setText("结算后完成");
                    }
                }

                // These status rules run last, so completed (1), expired (-1) and status 3
                // override every label set above. A completed task with the quota flag at 1 also
                // hides its reward.
                if (item.getStatus() == 1) {
                    tv_go.setVisibility(View.GONE);
                    tv_waitMonthPermit.setVisibility(View.GONE);
                    tv_completed.setText("已完成");
                    tv_completed.setVisibility(View.VISIBLE);
                    if (item.getIsQuota() == 1) {
                        iv_thumb.setVisibility(View.GONE);
                        tv_award.setVisibility(View.GONE);
                    }

                    if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {
                        center_pro_view.setVisibility(View.GONE);
                    }
                } else if (item.getStatus() == -1) {
                    tv_go.setVisibility(View.GONE);
                    tv_waitMonthPermit.setVisibility(View.GONE);
                    tv_out_of_date.setVisibility(View.VISIBLE);
                    tv_out_of_date.setText("已过期");
                } else if (item.getStatus() == 3) {
                    iv_thumb.setVisibility(View.GONE);
                    tv_award.setVisibility(View.GONE);
                    tv_go.setVisibility(View.GONE);
                    tv_waitMonthPermit.setVisibility(View.GONE);
                    tv_completed.setText("已完成");
                    tv_completed.setVisibility(View.VISIBLE);
                    center_pro_view.setVisibility(View.GONE);
                }


                // 设置按钮点击事件
                helper.addOnClickListener(R.id.tv_function);
            }
        };

        // Positions match taskList because the adapter was built on that same list.
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastClick()) {
                    return;
                }

                MakeMoneyResultBean.TaskMoneyBean item = taskList.get(position);

                // Only open tasks (status 0 or 2) respond; taps on completed, expired or other
                // rows do nothing.
                if (item.getStatus() == 0 || item.getStatus() == 2) {
                    // 去认证
                    if ("REGISTER_AUTH".equals(item.getTaskType())) {
                        // Only runs the login and auth checks, which route the user to login or
                        // the auth popup as needed.
                        checkLogin();
                    } else if ("MC_STORE_OPEN".equals(item.getTaskType())) {
                        // 去开通
                        if (checkLogin()) {
                            AlraRiaMyQualificationActivity.launch(activity, 0, null);
                        }
                    } else if ("WESTERN_MEDICINE".equals(item.getTaskType())) {
                        // 去录入
                        if (checkLogin()) {
                            openActivity(AddMedicineActivity.class);
                        }
                    } else if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {
                        // 签到
                        if (checkLogin()) {
                            signIn(item);
                        }
                    } else if ("MC_STORE_PLACE_ORDER".equals(item.getTaskType())) {
                        // 去下单
                        if (item.getStatus() != 2) {
                            // A task already awaiting settlement (status 2) posts no event; only
                            // status 0 does.
                            CommonUtils.postEvent(new EventCenter<>(693));
                        }
                    } else if ("INVITE_CLINIC_REGISTER".equals(item.getTaskType())) {
                        // 去邀请诊所
                        openShareWeb(1);
                    } else if ("INVITE_SALESMAN".equals(item.getTaskType())) {
                        // Invite-salesman uses share type 0, while clinic invitations and the
                        // first grid item use type 1.
                        openShareWeb(0);
                    }
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        CommonUtils.setEmptyHotelView(context, taskAdapter);
        rv_no_finished.setLayoutManager(manager);
        // One-pixel divider between task rows.
        rv_no_finished.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        rv_no_finished.setAdapter(taskAdapter);

        taskAdapter.notifyDataSetChanged();

    }


    /**
     * Does nothing when the user is not logged in. The page URL appends the token, user id, org id
     * and share type as query parameters to the configured base URL.
     */
    private void openShareWeb(int type) {
        if (UserManager.getInstance().isLoggedIn()) {
            // The token is read from the "user_config" preferences and defaults to an empty string
            // when the key is absent.
            String accessToken = CommonUtils.getSharedPrefs(context, "user_config").getString("access_token", "");
            String url = AppConfig.SHARE_MONEY_URL + "&token=" + accessToken + "&userId=" + UserManager.getInstance().getUserInfo().getId() + "&orgId="
                    + UserManager.getInstance().getUserInfo().getOrgId() + "&type=" + type;
            WebActivity.startWebPage((Activity) context, "分享赚钱", url);
        }
    }

    /**
     * Opens at most one popup per call: the first completed task whose popup is still pending. The
     * cash callback calls this again to move on to the next one.
     */
    private void showPendingReward() {
        for (MakeMoneyResultBean.TaskMoneyBean bean : result.getTaskMoney()) {
            if (bean.getStatus() == 1 && bean.getIsWindow() == 0) {
                showRewardPopup(bean);
                break;
            }
        }
    }

    /**
     * The callback reads the bean back from the popup, so it always acts on the task most recently
     * passed to bindTask.
     */
    private void showRewardPopup(MakeMoneyResultBean.TaskMoneyBean bean) {
        if (rewardPopup == null) {
            rewardPopup = new MakeMoneyPopup(activity);
            rewardPopup.setCallback(() -> {
                // Refreshes the rows so they match the task's current state.
                MakeMoneyResultBean.TaskMoneyBean taskBean = rewardPopup.getTaskBean();
                taskAdapter.notifyDataSetChanged();

                String orgName = CommonUtils.getAppName();
                if (taskBean.getMakeType() == 1) {
                    TextToSpeechHelper.getInstance().speak(orgName + "到账" + MoneyFormatter.format(taskBean.getCashAmount()) + "元");
                    // After 800 ms the held-back cash amount is added back to both totals, and the
                    // next pending reward, if any, is looked up.
                    SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            incomeMoney += taskBean.getCashAmount();
                            cashMoney += taskBean.getCashAmount();
                            tv_total_income.setText(MoneyFormatter.format(CommonUtils.roundHalfUp(incomeMoney, 2)));
                            tv_ketixian.setText(MoneyFormatter.format(CommonUtils.roundHalfUp(cashMoney, 2)));
                            showPendingReward();
                        }
                    }, 800);
                } else {
                    // Coupon rewards are only announced; bindResult subtracts only cash rewards,
                    // so there is no total to restore.
                    TextToSpeechHelper.getInstance().speak(orgName + "到账" + MoneyFormatter.format(taskBean.getCouponAmount()) + "元优惠券一张");
                }
            });
        }
        // Passes the income total as it stands with pending rewards still subtracted.
        rewardPopup.setAmount(incomeMoney);
        rewardPopup.bindTask(bean);
        rewardPopup.showPopupWindow();
    }

    /**
     * Maps visibility changes to the analytics page start and end calls.
     */
    public void onUserVisibleChanged(boolean visible) {
        if (visible) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    /**
     * When the task's result is 3 (sign-in done, prescription next), posts event 653 and closes
     * the host activity without any network call.
     */
    public void signIn(MakeMoneyResultBean.TaskMoneyBean item) {
        if (item.getResult() == 3) {
            // 去开处方
            CommonUtils.postEvent(new EventCenter<>(653));
            ((Activity) context).finish();
            return;
        }

        // A successful response with user info posts code 700, advances the task's counter, marks
        // the task and stores the returned user info.
        ApiClient.getInstance().signIn(new HttpCallback<UserInfo>(activity) {
            @Override
            public void onHandleSuccess(UserInfo ret) {
                if (ret != null) {
                    CommonUtils.postEventCode(700);
                    // Only the success path advances the counter; the already-signed-in error path
                    // below leaves it unchanged.
                    item.setExtendValue1(item.getExtendValue1() + 1);
                    completeTask(item);
                    UserManager.getInstance().setUserInfo(ret);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                // Error code -1002 with the already-signed-in message is handled as a completed
                // sign-in after the default error handling runs.
                if ("-1002".equals(error.getCode()) && "已签到".equals(error.getMessage())) {
                    completeTask(item);
                }
            }
        });
    }

    /**
     * Setting result 3 makes the row's button read as prescribe, and a later tap on it goes
     * through the early-exit branch of signIn.
     */
    private void completeTask(MakeMoneyResultBean.TaskMoneyBean item) {
        item.setResult(3);
        taskAdapter.notifyDataSetChanged();
        showTaskDialog(item);
    }

    private void showTaskDialog(MakeMoneyResultBean.TaskMoneyBean taskMoneyBean) {
        SignInDialog dialog = new SignInDialog(activity);
        dialog.showTaskReward(taskMoneyBean);
        dialog.show();
    }

    /**
     * Cancels any running rotation before restarting, so repeated loads never leave two loops
     * posting at once.
     */
    private void startNoticeScroll() {
        handler.removeCallbacksAndMessages(null);
        page = 1;
        handler.postDelayed(noticeRunnable, 200);
    }

    private boolean scrolling = false;
    /**
     * Rotation cursor; it is reset to 1 on each start and advanced before use.
     */
    private int page = 1;
    /**
     * Each run shows one withdrawal entry and reschedules itself every 4 seconds.
     */
    public Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            scrolling = true;

            // With 3 logs the cursor goes 2, 0, 1, 2…, showing indexes 1, 2, 0, 1… (cursor 0 means
            // the last entry). With 1 log the cursor is always 0, so that single entry repeats.
            page++;
            page = page % withdrawalLogs.size();
            // Once the view is gone the runnable returns before reposting, which ends the loop.
            if (tv_frist_notfice == null) {
                return;
            }
            tv_frist_notfice.useFirstAnimations();

            MakeMoneyResultBean.WithdrawalLogBean item;
            if (page == 0) {
                item = withdrawalLogs.get(withdrawalLogs.size() - 1);
            } else {
                item = withdrawalLogs.get(page - 1);
            }

            StringBuffer buffer = new StringBuffer();
            // Only the first character of the name is kept and "**" follows it, so "Ab" shows as
            // "A**"; a name of one character or less is kept as is.
            if (item.getUserName().length() > 1) {
                buffer.append(item.getUserName().substring(0, 1));
            } else {
                buffer.append(item.getUserName());
            }
            buffer.append("**  刚刚提现了").append(MoneyFormatter.format(item.getMoney())).append("元");

            tv_frist_notfice.setText(buffer.toString());

            // Reposts itself; only startNoticeScroll, the empty-log branch in bindResult or a
            // missing view stops the loop.
            handler.postDelayed(this, 4000);
        }
    };
}
