/*
 * Lets the user pick several doctors from a list passed in by intent, then sends the list back.
 * The incoming OnlineUserBean list under "TonlineUserList" fills allDoctors, and entries with
 * status 1 also go into selectedDoctors, so both lists hold the same bean objects. Tapping a row
 * toggles its bean: it sets status 1 or 0 and adds the bean to or removes it from selectedDoctors.
 * A horizontal strip shows the selected avatars, and the confirm button shows the count. Confirm
 * returns all of allDoctors, so the choice travels in each bean's status flag.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserBean;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/***
 * 医生选择界面
 */
public class DoctorSelectActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backView;
    public TextView confirmView;
    public TextView titleView;
    public RecyclerView selectedListView;
    public BaseAdapter selectedAdapter;
    public RecyclerView doctorListView;
    public BaseAdapter doctorAdapter;

    /**
     * Same list object the selected-avatar adapter renders. Change it in place and notify rather
     * than reassign it.
     */
    public List<OnlineUserBean> selectedDoctors = new ArrayList<>();
    /**
     * An ArrayList because it is put back as a parcelable extra. It is also the doctor adapter's
     * data and is filled in place.
     */
    public ArrayList<OnlineUserBean> allDoctors = new ArrayList<>();

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        backView = findViewById(R.id.back);
        confirmView = findViewById(R.id.tv_right);
        titleView = findViewById(R.id.tv_title);
        selectedListView = findViewById(R.id.rv_content);
        doctorListView = findViewById(R.id.rv_content1);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle state) {
        setupContent();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_doctor_select;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "DoctorSelectActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "DoctorSelectActivity");
    }

    public void setupContent() {
        // Both adapters must exist before loadIntentDoctors runs, because it notifies them.
        initSelectedList();
        initDoctorList();
        loadIntentDoctors();
    }

    public void initSelectedList() {
        selectedAdapter = new BaseAdapter<OnlineUserBean, BaseViewHolder>(R.layout.item_doctor_select_show, selectedDoctors) {

            @Override
            public void convert(BaseViewHolder helper, OnlineUserBean item) {
                ImageView imageView = helper.getView(R.id.fiv);
                loadAvatar(imageView, item);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedListView.setLayoutManager(layoutManager);
        selectedListView.setAdapter(selectedAdapter);
        selectedAdapter.notifyDataSetChanged();
    }

    public void initDoctorList() {
        doctorAdapter = new BaseAdapter<OnlineUserBean, BaseViewHolder>(R.layout.item_doctor_select_mult, allDoctors) {

            @Override
            public void convert(BaseViewHolder helper, OnlineUserBean item) {
                ImageView checkIcon = helper.getView(R.id.checkBox);
                // Reset to unchecked first because row views are recycled. The icon is then
                // checked only if a selected bean has the same IM user id.
                checkIcon.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                for (OnlineUserBean user : selectedDoctors) {
                    if (item.getImUserId() == user.getImUserId()) {
                        checkIcon.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                        break;
                    }
                }
                helper.setText(R.id.tv_name, item.getUserName());

                ImageView imageView = helper.getView(R.id.iv_function);
                loadAvatar(imageView, item);

                // 添加item点击
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };

        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looked up by adapter position, which matches allDoctors because that is the list
                // given to doctorAdapter.
                OnlineUserBean onlineUserBean = allDoctors.get(position);
                boolean isDelete = false;
                OnlineUserBean deleteBean = null;
                // Selection is matched by IM user id, not by object identity, and the matched
                // selected entry is the one removed.
                for (OnlineUserBean bean : selectedDoctors) {
                    if (onlineUserBean.getImUserId() == bean.getImUserId()) {
                        deleteBean = bean;
                        isDelete = true;
                        break;
                    }
                }
                if (isDelete) {
                    // Status and membership change together so the returned list reflects the
                    // toggle.
                    onlineUserBean.setStatus(0);
                    selectedDoctors.remove(deleteBean);
                    updateDoctorItem(position);
                } else {
                    onlineUserBean.setStatus(1);
                    selectedDoctors.add(onlineUserBean);
                    updateDoctorItem(position);
                }
            }
        });

        // 设置空布局
        CommonUtils.setEmptyHotelView(context, doctorAdapter);

        doctorListView.setLayoutManager(new LinearLayoutManager(context));
        doctorListView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));

        doctorListView.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                // Confirm with nothing selected only shows a toast and keeps the screen open.
                if (selectedDoctors.isEmpty()) {
                    ToastUtils.showShortTextToast(context, "请选择医生");
                    return;
                }

                Intent intent = new Intent();
                // Returns the whole list, not just the selected beans, under the same key it was
                // read from.
                intent.putParcelableArrayListExtra("TonlineUserList", allDoctors);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void loadIntentDoctors() {
        // Expects the extra to be present.
        List<OnlineUserBean> showData = getIntent().getParcelableArrayListExtra("TonlineUserList");
        for (OnlineUserBean bean : showData) {
            if (bean.getStatus() == 1) {
                selectedDoctors.add(bean);
            }
        }

        // Refilled in place so doctorAdapter keeps the same list object.
        allDoctors.clear();
        allDoctors.addAll(showData);

        doctorAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        // For example, two beans with status 1 give "确定(2)".
        confirmView.setText(String.format("确定(%s)", selectedDoctors.size()));
    }

    /**
     * Only the toggled row is rebound in the full list. The selected strip is redrawn in full,
     * since beans can be added or removed anywhere in it.
     */
    private void updateDoctorItem(int position) {
        doctorAdapter.notifyItemChanged(position);
        selectedAdapter.notifyDataSetChanged();
        confirmView.setText(String.format("确定(%s)", selectedDoctors.size()));
    }

    /**
     * Falls back to the bundled default head image when the bean is null or has no avatar string.
     */
    private void loadAvatar(ImageView imageView, OnlineUserBean user) {
        // 设置头像
        if (null == user || TextUtils.isEmpty(user.getAvatar())) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
            imageView.setImageBitmap(bm);
        } else {
            ImageLoader.load(imageView, user.getAvatar());
        }
    }
}
