/*
 * Builds a course prescription for a patient during an online consultation and sends it. Courses
 * enter the shared list prescriptionBody.tcoursePriceList by three paths: ids returned from the
 * select screen through onActivityResult and loadCourseByIds, EventBus code 684 carrying a list,
 * and code 685 carrying one added or edited item. Every change to that list is followed by
 * notifyDataSetChanged and updateTotals, so the rows and the summary bar stay in step. Submitting
 * copies patient, doctor and intent values into the body and saves it through ApiClient. On
 * success it posts event 705 with the item count, service times and money, clears the body and
 * finishes.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.module.working.widget.AddProFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import app.api.ApiClient;
import app.util3.MoneyFormatter;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.afollestad.materialdialogs.DialogAction;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 问诊中为患者开疗程并发送疗程单
 */
public class CourseProPackageSendActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backView;
    public TextView rightText;
    public TextView titleText;
    public TextView selectText;

    public TextView allMoneyText;
    public TextView allCountText;
    public TextView allPriceText;
    public LinearLayout discountsLayout;
    public TextView discountsText;


    public RecyclerView liveRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter<CoursePackageDetailBean, BaseViewHolder> adapter;
    public Set<Integer> selectedIds = new TreeSet<>();
    /**
     * Last page loaded successfully. It is written only in the success callback of loadCourseList,
     * so a failed load-more retries the same next page.
     */
    public int pageIndex = 1;

    public CoursePackageDetailBean selectedBean;//选择的疗程
    /**
     * -1 means no row is chosen. Any row child click sets it, and the edit branch of event 685
     * uses it and then resets it to -1.
     */
    public int selectedPosition = -1;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;
    /**
     * Owns the course list the adapter is built over. Code changes this list directly and then
     * notifies the adapter instead of handing it new data.
     */
    public BodyParameterCoursePrescriptionSave prescriptionBody = new BodyParameterCoursePrescriptionSave();

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus(){
        // Returning true opts into EventBus delivery, which onEventMainThread needs in order to
        // receive codes 684 and 685.
        return true;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backView.setOnClickListener(this);
        rightText.setOnClickListener(this);
        selectText.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_course_send;
    }

    @Override
    public boolean onImmersionBar() {
        // White status bar with dark icons; keyboardEnable lets the layout adjust while the soft
        // keyboard is open.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).keyboardEnable(true).init();
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on bindUI having already found refreshLayout, because loadPatientAndRefresh calls
        // autoRefresh on it.
        loadPatientAndRefresh();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = findViewById(R.id.back);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        liveRecyclerView = findViewById(R.id.rv_live);
        selectText = findViewById(R.id.tv_select);
        allCountText = findViewById(R.id.tv_all_count);
        allMoneyText = findViewById(R.id.tv_all_money);
        allPriceText = findViewById(R.id.tv_all_price);
        discountsLayout = findViewById(R.id.ll_discounts);
        discountsText = findViewById(R.id.tv_discounts);
        refreshLayout = findViewById(R.id.refresh);
        // Builds the adapter and refresh listeners as soon as the views exist, so the RecyclerView
        // has an adapter before any data arrives.
        initListeners();
    }

    public void loadPatientAndRefresh() {
        // The key must match the one start writes. submitPrescription later reads birthday, phone,
        // sex, name and id from this object.
        patientUser = getIntent().getParcelableExtra("OnlineResultBean.ListBean.TpatientUserBean");
        initListeners();
        // Starts a refresh in code, which goes through the refresh listener to
        // loadCourseList(true).
        refreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with pageStartAndResume in onResume, so each visible period of the page is timed
        // once.
        AnalyticsHelper.pageEndAndPause(context, CourseProPackageSendActivity.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, CourseProPackageSendActivity.class.getCanonicalName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the select screen that ended with RESULT_OK are handled. The extra is
        // an Object array whose string forms must parse as ints, or parseInt throws. Each id gets
        // its own request, so items merge in the order the responses arrive.
        if (requestCode == CourseProPackageSelectActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                Object[] selectSet = (Object[]) data.getSerializableExtra("selectSet");
                if (selectSet != null) {
                    for (Object o : selectSet) {
                        int id = Integer.parseInt(o.toString());
                        loadCourseByIds(id);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click for analytics before the switch dispatches it.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_select: {
                // Hides the keyboard first so the summary bar and any toast stay visible during
                // submit.
                CommonUtils.hideKeyboardFromWindow(activity);
                submitPrescription();
            }
            break;
            case R.id.tv_right: {
                // Its result comes back through onActivityResult under
                // CourseProPackageSelectActivity.REQUEST_CODE.
                CourseProPackageSelectActivity.start(activity);
            }
            break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // Code 684 merges a list by course name. A name already present gets its courseCount
            // raised by the incoming count. A new name is appended with today's date and with zero
            // counts raised to 1. For example, existing A with count 2 plus incoming A with count
            // 3 gives 5, and incoming B with count 0 is added with count 1. Two entries with the
            // same name inside one incoming list also merge, because the first is already in the
            // list when the second is checked.
            if (event.getEventCode() == 684) {
                //疗程包列表
                List<CoursePackageDetailBean> list = (List<CoursePackageDetailBean>) event.getData();
                for (CoursePackageDetailBean item : list) {
                    boolean added = false;
                    for (CoursePackageDetailBean selected : prescriptionBody.tcoursePriceList) {
                        if (item.getCourseName().equals(selected.getCourseName())) {
                            selected.setCourseCount(selected.getCourseCount() + item.getCourseCount());
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        // Date only here, while loadCourseByIds stores date and time. The row
                        // shows substring(0,10), so both display as the same date.
                        item.setStartTime(CommonUtils.getCurrentTime("yyyy-MM-dd"));
                        item.setTotalCount(item.getTotalCount() == 0 ? 1 : item.getTotalCount());
                        item.setCourseCount(item.getCourseCount() == 0 ? 1 : item.getCourseCount());
                        prescriptionBody.tcoursePriceList.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
                updateTotals();
            } else if (event.getEventCode() == 685) {
                //添加/编辑疗程
                CoursePackageDetailBean item = (CoursePackageDetailBean) event.getData();
                // Event position 0 appends the item without the name merge. Any other position
                // replaces the row at selectedPosition, which a tv_edit or rl_content click set
                // earlier.
                if (event.getEventPosition() == 0) {
                    //添加
                    prescriptionBody.tcoursePriceList.add(item);
                } else {
                    //修改
                    adapter.setData(selectedPosition, item);
                    selectedPosition = -1;
                }
                adapter.notifyDataSetChanged();
                updateTotals();
            }
        }
    }

    private void setupAdapter() {
        // Renders each bean and registers child clicks. Expanded state lives on the bean, so it
        // survives rebinding and scrolling.
        adapter = new BaseAdapter<CoursePackageDetailBean, BaseViewHolder>(R.layout.item_online_course, prescriptionBody.tcoursePriceList) {
            @Override
            public void convert(BaseViewHolder helper, CoursePackageDetailBean bean) {
                ImageView iv_head = helper.getView(R.id.iv_head);
                View rl_content = helper.getView(R.id.rl_content);

                if (bean.isAppExpend()) {
                    iv_head.setImageResource(R.drawable.ic_arrows_expend_active);
                    rl_content.setVisibility(View.VISIBLE);
                } else {
                    iv_head.setImageResource(R.drawable.ic_arrows_expend_normal);
                    rl_content.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_name, bean.getCourseName());
                helper.setText(R.id.tv_time, bean.getDescs());
                helper.setText(R.id.tv_func, bean.getTotalCount() + "");
                helper.setText(R.id.tv_jianmianjine, bean.getCourseCount() + "");
                helper.setText(R.id.tv_state, "￥" + bean.getOriginalPrice());
                helper.setText(R.id.tv_yifu, "￥" + bean.getPrice());
                // Row total is unit price times courseCount, rounded to two decimals; for example
                // 99.9 × 3 gives 299.7.
                helper.setText(R.id.tv_jjine, String.format("总价格：%s元", CommonUtils.roundToScale(bean.getPrice() * bean.getCourseCount(), 2)));
                helper.setText(R.id.tv_chengben, bean.getNursingCycle() + "");
                helper.setText(R.id.tv_start_time, bean.getStartTime()!=null?bean.getStartTime().substring(0,10):"");

                // Child views must be registered here, or setOnItemChildClickListener never fires
                // for them.
                helper.addOnClickListener(R.id.tv_del);
                helper.addOnClickListener(R.id.tv_edit);
                helper.addOnClickListener(R.id.rl_content);
                helper.addOnClickListener(R.id.ll_name);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Rapid repeat taps are dropped. Position and bean are stored before the switch so
                // openAddProPage and the later 685 edit can use them.
                if (CommonUtils.isFastClick()) return;
                selectedPosition = position;
                selectedBean = prescriptionBody.tcoursePriceList.get(position);
                switch (view.getId()) {
                    case R.id.tv_edit: //编辑
                    case R.id.rl_content:
                        openAddProPage();
                        break;
                    case R.id.ll_name: //收起展开
                        selectedBean.setAppExpend(!selectedBean.isAppExpend());
                        CourseProPackageSendActivity.this.adapter.notifyItemChanged(selectedPosition);
                        break;
                    case R.id.tv_del: //删除
                        final MaterialDialog deleteDialog = CommonUtils.buildTitledDialog(activity, "删除", "确认删除这个疗程嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    // Removes the position captured when the delete was tapped,
                                    // then recomputes totals from the shortened list.
                                    CourseProPackageSendActivity.this.adapter.remove(position);
                                    updateTotals();
                                }
                            }
                        });
                        deleteDialog.show();
                        break;
                }

            }
        });
        // Shows an empty-state view while the list has no courses.
        CommonUtils.setEmptyHotelView(context, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        liveRecyclerView.setLayoutManager(manager);
        liveRecyclerView.setAdapter(adapter);
        liveRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        adapter.notifyDataSetChanged();
    }

    private void openAddProPage() {
        Bundle bundle = new Bundle();
        // Passes function 1, the chosen bean and the whole list to AddProFragment inside
        // ContainerActivity. The cast requires tcoursePriceList to be an ArrayList at runtime, or
        // it throws ClassCastException.
        bundle.putInt("function", 1);
        bundle.putParcelable("itemBean", selectedBean);
        bundle.putParcelableArrayList("mCourseList", (ArrayList<? extends Parcelable>) prescriptionBody.tcoursePriceList);
        ContainerActivity.startFragment(activity, AddProFragment.class.getCanonicalName(), bundle);
    }

    public void initListeners() {
        setupAdapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCourseList(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCourseList(false);
            }
        });
        // Pull-to-refresh and load-more gestures are both disabled, so loading starts only from
        // code such as autoRefresh.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    private void stopRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        // Ends both states after 1 ms, so whichever one is active stops without the caller knowing
        // which.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);

    }

    public void loadCourseList(final boolean refresh) {
        BodyParameterCourseManagement bodyParameterCourseManagement = new BodyParameterCourseManagement(null, null);
        // 刷新时固定请求第一页，加载更多时请求下一页，成功后才更新页码
        final int page = refresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listCoursePackages(page, bodyParameterCourseManagement, new HttpCallback<CoursePackageResultBean>(activity) {

            @Override
            public void onHandleSuccess(CoursePackageResultBean resultBean) {
                // Advances the page only after the server answered, which is what lets the next
                // load-more request page + 1 correctly.
                pageIndex = page;
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Spinners stop here rather than in onHandleSuccess, so the layout also stops when
                // the request does not succeed.
                stopRefreshing();
            }
        });
    }

    private void loadCoursePackages() {
        // Requests details with id 0. A non-empty result is posted as event 684 and this activity
        // finishes; an empty or null result leaves the screen open. The dialog is dismissed in
        // onEndNetwork in both cases.
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "", "加载中...");
        loadingDialog.show();
        ApiClient.getInstance().listCoursePackageDetails(new BodyParameterCourseManagement(0), new HttpCallback<List<CoursePackageDetailBean>>(activity) {
            @Override
            public void onHandleSuccess(List<CoursePackageDetailBean> coursePackageDetailBeans) {
                if (coursePackageDetailBeans != null && !coursePackageDetailBeans.isEmpty()) {
                    CommonUtils.postEvent(new EventCenter<>(684, coursePackageDetailBeans));
                    CourseProPackageSendActivity.this.activity.finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void loadCourseByIds(final Integer id) {
        // Fetches the details for one selected id and merges them with the same name rule as event
        // 684, but stamps the start time with the time of day. A null or empty response changes
        // nothing.
        ApiClient.getInstance().listCoursePackageDetails(new BodyParameterCourseManagement(id), new HttpCallback<List<CoursePackageDetailBean>>(activity) {
            @Override
            public void onHandleSuccess(List<CoursePackageDetailBean> coursePackageDetailBeans) {
                if (coursePackageDetailBeans != null && !coursePackageDetailBeans.isEmpty()) {
                    for (CoursePackageDetailBean item : coursePackageDetailBeans) {
                        boolean added = false;
                        for (CoursePackageDetailBean selected : prescriptionBody.tcoursePriceList) {
                            if (item.getCourseName().equals(selected.getCourseName())) {
                                selected.setCourseCount(selected.getCourseCount() + item.getCourseCount());
                                added = true;
                                break;
                            }
                        }
                        if (!added) {
                            item.setStartTime(CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                            item.setTotalCount(item.getTotalCount() == 0 ? 1 : item.getTotalCount());
                            item.setCourseCount(item.getCourseCount() == 0 ? 1 : item.getCourseCount());
                            prescriptionBody.tcoursePriceList.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateTotals();
                }
            }
        });
    }

    /**
     * The three extras are read back by loadPatientAndRefresh and submitPrescription. The screen
     * is opened with startActivity, not for a result.
     */
    public static void start(Activity activity, OnlineResultBean.ListBean.TpatientUserBean patientUser,
                             int inquiryId, int consultationUserId) {
        Intent intent = new Intent(activity, CourseProPackageSendActivity.class);
        intent.putExtra("OnlineResultBean.ListBean.TpatientUserBean", patientUser);
        intent.putExtra("inquiryId", inquiryId);
        intent.putExtra("consultationUserId", consultationUserId);
        activity.startActivity(intent);
    }

    private void submitPrescription() {
        // Refuses to submit an empty prescription and shows a toast instead.
        if (prescriptionBody.tcoursePriceList.isEmpty()) {
            ToastUtils.showShortTextToast(context, "请添加疗程服务！");
            return;
        }
        prescriptionBody.createUserId = UserManager.getInstance().getUserInfo().getId();
        prescriptionBody.createUserName = UserManager.getInstance().getUserInfo().getUserName();
        prescriptionBody.patientBirthday = patientUser.getBirthday();
        prescriptionBody.patientPhone = patientUser.getPhone();
        prescriptionBody.patientSex = patientUser.getSex();
        prescriptionBody.patientUserName = patientUser.getUserName();
        prescriptionBody.patientUserId = patientUser.getId();

        // Both ids default to 0 when the launching intent did not carry them.
        prescriptionBody.inquiryId = getIntent().getIntExtra("inquiryId", 0);
        prescriptionBody.consultationUserId = getIntent().getIntExtra("consultationUserId", 0);
        double money = 0.0;
        int count = 0;
        int time = 0;
        for (CoursePackageDetailBean item : prescriptionBody.tcoursePriceList) {
            // Clears each item id before the save. This changes the beans in the shared list
            // itself, not copies of them.
            item.setId(null);
            count++;
            // time sums courseCount × totalCount, and money sums price × courseCount, rounded at
            // each step. For (price 50, courseCount 2, totalCount 5) and (price 30, courseCount 1,
            // totalCount 10), count is 2, time is 20 and money is 130.0.
            time += item.getCourseCount() * item.getTotalCount();
            money = CommonUtils.roundToScale(money + item.getPrice() * item.getCourseCount(), 2);
        }

        prescriptionBody.totalPrice = money;
        // Nothing is paid or waived at creation, and isConsultation is set to 1 for every
        // prescription saved from this screen.
        prescriptionBody.payPrice = 0.0;
        prescriptionBody.deratePrice = 0.0;
        prescriptionBody.isConsultation = 1;
        // Totals are passed as arguments because the body is cleaned after a successful save.
        createPrescription(count, time, money);
    }

    private void createPrescription(final int count, final int time, final double money) {
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "", "加载中...");
        loadingDialog.show();
        ApiClient.getInstance().saveCoursePrescription(prescriptionBody, new HttpCallback<CourseResultBean>(activity) {
            @Override
            public void onHandleSuccess(final CourseResultBean courseResultBean) {
                ToastUtils.showShortTextToast(CourseProPackageSendActivity.this.context, "开疗程成功！");
                // The message uses the passed totals and the server's order number and patient id.
                // Then the body is cleared, the empty list is redrawn and the screen closes.
                sendCourseMessage(count, time, money, courseResultBean.getOrderNo(),courseResultBean.getPatientId());
                prescriptionBody.clean();
                adapter.notifyDataSetChanged();
                updateTotals();
                CourseProPackageSendActivity.this.activity.finish();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts event 705 with the fixed display text and content, carrying the summary numbers for
     * the chat side to send.
     */
    private void sendCourseMessage(int count, int time, double money, String orderNo, String patientId) {
        JsonCourseServicesMessage courseServicesMessage = new JsonCourseServicesMessage();
        courseServicesMessage.setDisplaytext("理疗单");
        courseServicesMessage.setContent("理疗单");
        courseServicesMessage.setCount(count);
        courseServicesMessage.setTime(time);
        courseServicesMessage.setMoney(money);
        courseServicesMessage.setOrderNo(orderNo);
        courseServicesMessage.setPatientId(patientId);
        CommonUtils.postEvent(new EventCenter<>(705, courseServicesMessage));
    }

    /**
     * Recomputes the summary bar from the list. The sale total uses price, and the list total uses
     * originalPrice, both times courseCount and rounded to two decimals.
     */
    private void updateTotals() {
        int count = 0;
        int time = 0;
        double money = 0.0;
        double allPrice = 0.0;
        for (CoursePackageDetailBean item : prescriptionBody.tcoursePriceList) {
            count++;
            time += item.getCourseCount() * item.getTotalCount();
            money = CommonUtils.roundToScale(money + item.getPrice() * item.getCourseCount(), 2);
            allPrice = CommonUtils.roundToScale(allPrice + item.getOriginalPrice() * item.getCourseCount(), 2);
        }
        allMoneyText.setText(String.format("订单总价：%s元", money));
        allCountText.setText(String.format("%s个项目，%s次服务", count, time));
        double discountMoney = CommonUtils.roundToScale(allPrice - money, 2);
        // The discount row is hidden when the sale total is not below the list total. For example,
        // list 100 and sale 80 shows 80 with 20 off.
        if (discountMoney <= 0) {
            discountsLayout.setVisibility(View.GONE);
            allPriceText.setText(String.format("%s元", money));
        } else {
            discountsLayout.setVisibility(View.VISIBLE);
            allPriceText.setText(String.format("%s元，已优惠%s元", money, discountMoney));
        }
        //原价为0时按1计算，避免除零
        double discount = CommonUtils.roundToScale((money / (allPrice == 0 ? 1 : allPrice) * 10), 4);
        // The ratio times 10 is shown as a 折 value; for example 80 out of 100 gives 8.0. A sale
        // total of 0 gives 0, which clears the text.
        if (discount <= 0) {
            discountsText.setText("");
        } else {
            discountsText.setText(MoneyFormatter.format(discount) + "折");
        }
    }
}
