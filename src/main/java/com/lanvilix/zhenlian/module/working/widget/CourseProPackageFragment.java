/*
 * Shows a paged, searchable list of course packages in one of two modes chosen by the "function"
 * argument. In mode 1, cards offer edit and delete. In any other mode, a card's action fetches
 * that package's details, posts them as an event and closes the activity. initView builds the
 * adapter that setupRecyclerView later attaches and first refreshes. Every load goes through
 * loadPage, which fills the shared datas list both adapters render; pageNum, the keyword and
 * itemBean are state shared between the request and click handlers.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import app.api.ApiClient;

import app.util3.CommonUtils;
import util.ToastUtils;

import base.BaseFragment;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述： 添加项目组合的列表页，根据function参数来决定用卡片显示还是列表显示
 */
public class CourseProPackageFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.cb_agreement)
    public CheckBox cb_agreement;
    /**
     * Search keyword put in the request body; null means no keyword. It is set by search and
     * afterTextChanged and cleared by resetSearch.
     */
    public String keywordByPatientNameOrCaseNumber = null;


    /**
     * Read from the arguments in initView; only 1 selects the show-and-edit cards, and every other
     * value gets the select cards.
     */
    public int function = 0;//0=选择质量 1仅仅显示


    public BaseAdapter adapter;

    /**
     * Reassigned on every child click from the tapped row, then read by openEditPage,
     * deleteComboFrom and loadPackageDetails, so those act on the last row tapped.
     */
    public CoursePackageResultBean.ListBean itemBean; //长按时，选中的项目组合对象
    /**
     * Last page loaded successfully; load more asks for pageNum + 1 but only increments on
     * success, so a failed request retries the same page.
     */
    public int pageNum = 1;
    /**
     * Backing list handed to whichever adapter is built; it is mutated in place and never
     * reassigned, so the adapter keeps seeing the same list.
     */
    public List<CoursePackageResultBean.ListBean> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_pro_combo_select;
    }

    @Override
    public void initView() {

        // Arguments are read without a null check, so the fragment must be created with a Bundle,
        // as newInstance does.
        function = getArguments().getInt("function", 0);
        if (function == 1) {
            //显示列表页,隐藏title
            rootView.findViewById(R.id.rl_title).setVisibility(View.GONE);
            setupShowAdapter();//显示卡片
        } else {
            // Although hidden, loadPage still reads this box's checked state to pick the status
            // filter.
            cb_agreement.setVisibility(View.GONE);//选择状态，不显示”显示无效”
            rootView.findViewById(R.id.ll_add_pro_combo).setVisibility(View.GONE);//添加项目组合按钮隐藏

            setupSelectAdapter();//只有查看和选择功能的状态卡片
        }
        setupSearchListeners();
    }

    /**
     * 选择模式
     */
    public void setupSelectAdapter() {
        adapter = new BaseAdapter<CoursePackageResultBean.ListBean, BaseViewHolder>(R.layout.item_course_combo_select, datas) {
            @Override
            public void convert(BaseViewHolder helper, CoursePackageResultBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getPackageName());
                helper.setText(R.id.tv_content, item.getCourses());
                helper.setText(R.id.tv_state, "￥" + item.getPrice());
                // Registering tv_function routes taps on it to the child click listener set below.
                helper.addOnClickListener(R.id.tv_function);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastClick()) return;
                // The position indexes datas directly because the adapter was built on that same
                // list.
                itemBean = datas.get(position);

                switch (view.getId()) {

                    case R.id.tv_function:
                        //查看套餐详情,然后把套餐传回添加项目页
                        loadPackageDetails();
                        break;
                }


            }
        });
    }


    /**
     * 查看模式，显示时间和减免金额
     */
    public void setupShowAdapter() {
        adapter = new BaseAdapter<CoursePackageResultBean.ListBean, BaseViewHolder>(R.layout.item_course_combo_show, datas) {
            @Override
            public void convert(BaseViewHolder helper, CoursePackageResultBean.ListBean item) {
              // The view holder is recycled, so tv_state visibility is set on every bind.
              if (item.getStatus() == 1) {
                  helper.getView(R.id.tv_state).setVisibility(View.GONE);
              } else {
                  helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
              }
                helper.setText(R.id.tv_name, item.getPackageName());
                helper.setText(R.id.tv_time, item.getDescs());
                helper.setText(R.id.tv_func, "￥" + item.getPrice());
                // The effective day value is appended to "" so a String is passed to setText.
                helper.setText(R.id.tv_jianmianjine, item.getEffectiveDay() + "");
                helper.setText(R.id.tv_yifu, item.getCourses());

                helper.addOnClickListener(R.id.tv_del);
                helper.addOnClickListener(R.id.tv_edit);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastClick()) return;
                itemBean = datas.get(position);

                switch (view.getId()) {
                    case R.id.tv_edit:
                        openEditPage();
                        break;

                    case R.id.tv_del:
                        // Deletion runs only when the dialog reports the positive action; any
                        // other button does nothing.
                        CommonUtils.buildTitledDialog(activity, "删除", "确认删除这个疗程嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if(action.equals(DialogAction.POSITIVE)) {
                                    deleteComboFrom(position);
                                }
                            }
                        }).show();
                        break;
                }

            }
        });
    }

    @Override
    public void initData() {
        setupRecyclerView();
        CommonUtils.reportDevice("201403100", activity);// 项目添加套餐
    }

    /**
     * Opens AddProPackageFragment with function 1 and the tapped row as a Parcelable, so it starts
     * from that package.
     */
    private void openEditPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 1);
        bundle.putParcelable("itemBean", itemBean);
        ContainerActivity.startFragment(activity, AddProPackageFragment.class.getCanonicalName(), bundle);
    }

    public void setupRecyclerView() {
        // The empty view is set on the adapter before it is attached to the list.
        CommonUtils.setEmptyHotelView(context, adapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);

        adapter.notifyDataSetChanged();

        // setupSearchListeners already set an identical key listener; a View keeps one
        // OnKeyListener, so this call replaces it with the same behaviour.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    CourseProPackageFragment.this.search();
                }
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPage(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPage(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // autoRefresh fires onRefresh, so this is what runs the first loadPage(true) once the
        // fragment's data is initialised.
        refresh.autoRefresh();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            int code = eventCenter.getEventCode();
            // Event code 682 asks for the list to be reloaded. isVisibleToUser guards against touching
            // refresh before the views are bound.
            if (code == 682) { //  刷新项目组合清单
                if(isVisibleToUser) {
                    refresh.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLazyLoad() {

    }

    private void resetSearch() {
        // setText fires afterTextChanged, which loads only if the field has focus; the autoRefresh
        // below covers the unfocused case.
        et_search.setText("");
        keywordByPatientNameOrCaseNumber = null;
        refresh.autoRefresh();
    }

    public void search() {
        CommonUtils.hideKeyboardFromWindow(activity);
        // The text is taken untrimmed, unlike afterTextChanged; an empty field gives an empty
        // string rather than null.
        keywordByPatientNameOrCaseNumber = et_search.getText().toString();
        refresh.autoRefresh();
    }


    public void loadPage(boolean refresh) {
        // Checked sends a null status, which the body carries as no status filter; unchecked
        // limits results to status 1, the rows whose tv_state the show adapter hides.
        Integer status = cb_agreement.isChecked() ? null : 1;
        BodyParameterCourseManagement bodyParameter = new BodyParameterCourseManagement(keywordByPatientNameOrCaseNumber, status);
        // 刷新时请求第一页，加载更多时请求下一页，页码在成功后才重置或递增
        ApiClient.getInstance().listCoursePackages(!refresh ? (pageNum + 1) : 1, bodyParameter, new HttpCallback<CoursePackageResultBean>(activity) {
            @Override
            public void onEndNetwork() {
                // resetRefresh runs after every request, successful or not, so the refresh and
                // load-more spinners always stop.
                super.onEndNetwork();
                resetRefresh();
            }

            @Override
            public void onHandleSuccess(CoursePackageResultBean coursePackageResultBean) {
                if (refresh) {
                    pageNum = 1;
                    datas.clear();
                    // Clears the no-more-data flag so load more works again after an earlier load
                    // reached the end.
                    CourseProPackageFragment.this.refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                // A null response or an empty or missing list adds no rows but still reaches the
                // end check below.
                if (coursePackageResultBean != null && coursePackageResultBean.getList() != null && coursePackageResultBean.getList().size() > 0) {
                    datas.addAll(coursePackageResultBean.getList());
                }
                // Loading stops when nothing is shown or the total is reached; for example, with a
                // total of 25 and pages of 10, 10 and 5 rows, datas reaches 25 on the third load
                // and load more is switched off.
                if (datas.size() == 0 || datas.size() >= coursePackageResultBean.getTotal()) {
                    // the end
                    adapter.loadMoreEnd();
                    CourseProPackageFragment.this.refresh.setNoMoreData(true);
                    CourseProPackageFragment.this.refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void resetRefresh() {
        // After unbind the view fields are null, so callbacks finishing after the view is gone
        // return here.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 删除项目组合
     */
    private void deleteComboFrom(int position) {
        ApiClient.getInstance().deletePackage(itemBean.getId(), new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                // Only a response body of exactly "true" removes the row and shows the toast; any
                // other string leaves the list as it is.
                if ("true".equals(s)) {
                    // The removal is applied to the adapter's own list, which is datas, so no
                    // separate datas update is made.
                    adapter.remove(position);
                    ToastUtils.showLongTextToast(activity, "删除成功！");
                }
            }
        });
    }

    /**
     * 从添加项目套餐跳转过来，显示是卡片还是列表cardV OR List
     *
     * @param function 1 卡片显示；0 列表选择
     */
    public static CourseProPackageFragment newInstance(int function) {
        CourseProPackageFragment fragment = new CourseProPackageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void loadPackageDetails() {
        // The loading dialog is dismissed in onEndNetwork, whether the request succeeds or fails.
        MaterialDialog dialog = CommonUtils.buildLoadingDialogWithMessage(context, "", "加载中...");
        dialog.show();
        ApiClient.getInstance().listCoursePackageDetails(new BodyParameterCourseManagement(Integer.valueOf(itemBean.getId())), new HttpCallback<List<CoursePackageDetailBean>>(activity) {
            @Override
            public void onHandleSuccess(List<CoursePackageDetailBean> packageDetails) {
                if(packageDetails != null && !packageDetails.isEmpty()) {
                    /**
                     * 把数据传回到上一层的添加项目页面
                     */
                    CommonUtils.postEvent(new EventCenter<>(684, packageDetails));
                    // The activity closes only when the package has at least one detail; with an
                    // empty or null result the user stays on this list.
                    activity.finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.tv_search, R.id.ll_add_pro_combo, R.id.back, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.ll_add_pro_combo:
                // Opens AddProPackageFragment with no arguments, unlike openEditPage, which passes
                // function 1 and the row.
                ContainerActivity.startFragment(activity, AddProPackageFragment.class.getCanonicalName());
                break;
            case R.id.back:
                activity.finish();
                break;
        }
    }

    /**
     * 非null键盘监听到search,直接搜索加载数据
     */
    private void setupSearchListeners(){
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    CourseProPackageFragment.this.search();
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus trigger a load, so changes made by
                // code, such as resetSearch on an unfocused field, are ignored here.
                if(!et_search.hasFocus()){
                    return;
                }
                // Unlike search, the text is trimmed, so input of only spaces counts as empty.
                keywordByPatientNameOrCaseNumber = et_search.getText().toString().trim();
                // An empty keyword empties the list at once; loadPage(true) below still runs, with
                // the empty keyword, and refills it.
                if(TextUtils.isEmpty(keywordByPatientNameOrCaseNumber)){
                    //清空列表
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }
                // Each focused edit starts a fresh first-page request.
                loadPage(true);
            }
        });
    }
}
