/*
 * Edits the online consultation settings: the fee, which doctors it applies to, and a list of
 * quick replies. initData asks the presenter to load the settings and the replies; bindSetting and
 * refreshReplies take the loaded data and fill the screen. An admin who is not a doctor sees the
 * doctor and reply sections and edits the general inquiry cost, while other users see only the
 * fee, prefilled with their own image-text price. selectedReplyId and selectedPosition hold the
 * tapped reply and drive its highlight and the change and delete buttons. Adding or changing a
 * reply opens CommentEditActivity, doctors are picked in DoctorSelectActivity under request code
 * 1234, and onActivityResult sends the returned text or list on to the presenter or the label.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.ConsultingSetPresenter;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.activity.CommentEditActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 类描述：线上咨询设置界面
 *
 */
public class ConsultingSetActivity extends XActivity<ConsultingSetPresenter> implements View.OnClickListener {
    public LinearLayout backLayout;         //返回控件
    public TextView titleView;              //标题控件
    public TextView titleLeftView;         //保存按钮
    public TextView doctorsLabel;          //已选医生标签
    public TextView feeLabel;          //咨询费用标题
    public EditText priceInput;             //输入价格输入框
    public ConstraintLayout doctorLayout;   //设置适用于医生控件
    public ConstraintLayout fastReplyLayout;//设置快捷回复控件
    public RecyclerView replyRecycler;      //快捷回复列表图形布局控件

    public BaseAdapter replyAdapter;        //快捷回复adapter

    /**
     * Null until bindSetting runs; the doctor picker refuses to open while it is null.
     */
    public ConsultingSetBean setting;       //当前设置
    public List<OnlineReplyResultBean.ListBean> replies = new ArrayList<>();        //快捷回复消息列表
    /**
     * -1 means no reply is selected; it and selectedPosition are set together on a tap and reset
     * together.
     */
    public int selectedReplyId = -1;        //选中待操作的快捷回复ID
    public int selectedPosition = -1;       //选中待操作的快捷回复position
    public int editMode = 0;                //编辑类型（0 新增，1 修改）

    /**
     * Replaced by bindSetting and by the picker result, and can become null if that result lacks
     * the extra; updateDoctorLabel checks for null.
     */
    public ArrayList<OnlineUserBean> selectedDoctors = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_set_consult;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both loads are started together, with no order between them.
        getPresenter().loadConsultingSet();
        getPresenter().loadReplyList();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleLeftView = (TextView) findViewById(R.id.tv_title_left);
        doctorsLabel = (TextView) findViewById(R.id.tv_doctors);
        feeLabel = (TextView) findViewById(R.id.xianshangzixunfeiyong);
        priceInput = (EditText) findViewById(R.id.et_price);
        doctorLayout = (ConstraintLayout) findViewById(R.id.cl_set_doctor);
        fastReplyLayout = (ConstraintLayout) findViewById(R.id.cl_set_fast_reply);
        replyRecycler = (RecyclerView) findViewById(R.id.rv_content);

        titleView.setText("咨询设置");
        titleLeftView.setText("保存");
        // The same role check in bindSetting decides which price fills the input.
        if (UserManager.getInstance().isAdmin() && !UserManager.getInstance().isDoctor()) {
            doctorLayout.setVisibility(View.VISIBLE);
            fastReplyLayout.setVisibility(View.VISIBLE);
        } else {
            doctorLayout.setVisibility(View.GONE);
            fastReplyLayout.setVisibility(View.GONE);
            feeLabel.setText("线上咨询费用设置");
        }
        initReplyAdapter();
    }

    /**
     * 删除选中的快捷回复
     */
    public void deleteSelectedReply() {
        // The adapter was built on replies, so this removes from that list too; clearing the
        // selection makes change and delete ask for a new tap.
        this.replyAdapter.remove(this.selectedPosition);
        this.selectedPosition = -1;
        this.selectedReplyId = -1;
    }

    /***
     * 加载咨询设置
     */
    public void bindSetting(ConsultingSetBean setting) {

        this.setting = setting;
        // The doctor list from the loaded settings becomes the working selection that save and the
        // picker use.
        this.selectedDoctors = (ArrayList) setting.getTonlineUserList();
        if (UserManager.getInstance().isAdmin() && !UserManager.getInstance().isDoctor()) {
            // Admin view shows the general cost as text, so 20 appears as "20.0".
            priceInput.setText("" + setting.getInquiryCost());
        } else {
            //取当前用户自己的图文咨询价格
            double consultingPrice = 0;
            // The first doctor whose user id equals the current user's id gives the price; with no
            // match the input shows "0.0".
            for (OnlineUserBean item : this.selectedDoctors) {
                if (item.getUserId() == UserManager.getInstance().getUserInfo().getId()) {
                    consultingPrice = item.getImageTextPrice();
                    break;
                }
            }
            priceInput.setText("" + consultingPrice);
        }
        this.updateDoctorLabel();
    }

    /**
     * 刷新快捷回复列表
     */
    public void refreshReplies(List<OnlineReplyResultBean.ListBean> replyResultBeans) {
        // Selection is cleared because old positions and ids may not match the new list.
        this.selectedReplyId = -1;
        this.selectedPosition = -1;
        // clear then addAll keeps the same list object the adapter holds, so notifyDataSetChanged
        // shows the new rows.
        replies.clear();
        replies.addAll(replyResultBeans);
        this.replyAdapter.notifyDataSetChanged();
    }

    /***
     * 初始化回复列表adapter
     */
    public void initReplyAdapter() {
        (this.replyAdapter = new BaseAdapter<OnlineReplyResultBean.ListBean, BaseViewHolder>(R.layout.item_textview_reply, replies) {
            @Override
            public void convert(BaseViewHolder helper, OnlineReplyResultBean.ListBean item) {
                helper.setText(R.id.tv_num, item.getAutoReply());
                TextView tv = helper.getView(R.id.tv_num);
                // Only the row whose id equals selectedReplyId is drawn in the main colour; with
                // -1 no row is.
                if (selectedReplyId == item.getId()) {
                    tv.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                } else {
                    tv.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_666));
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped row and redraws every row so the highlight moves to it.
                selectedPosition = position;
                selectedReplyId = replies.get(position).getId();
                replyAdapter.notifyDataSetChanged();
            }
        });

        // Sets the view shown while the list has no rows.
        CommonUtils.setEmptyHotelView(context, this.replyAdapter);
        replyRecycler.setLayoutManager(new LinearLayoutManager(context));
        replyRecycler.setAdapter(this.replyAdapter);
        this.replyAdapter.notifyDataSetChanged();
    }

    @Override
    public ConsultingSetPresenter createPresenter() {
        return new ConsultingSetPresenter();
    }

    /**
     * Lists only doctors with status 1: A (1), B (0), C (1) gives "已选择：A,C," with a comma after
     * each name; a null list, an empty list or none with status 1 gives "未选择医生".
     */
    public void updateDoctorLabel() {
        ArrayList<OnlineUserBean> checkedDoctors = new ArrayList<>();
        if (this.selectedDoctors != null && !selectedDoctors.isEmpty()) {
            for (OnlineUserBean item : this.selectedDoctors) {
                if (item.getStatus() == 1) {
                    checkedDoctors.add(item);
                }
            }
        }

        StringBuffer stringBuffer = new StringBuffer();
        if (!checkedDoctors.isEmpty()) {
            stringBuffer.append("已选择：");
            for (OnlineUserBean item : checkedDoctors) {
                stringBuffer.append(item.getUserName());
                stringBuffer.append(",");
            }
        } else {
            stringBuffer.append("未选择医生");
        }
        this.doctorsLabel.setText(stringBuffer);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is read below only with RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CommentEditActivity.REQUEST_CODE:
                String newText = data.getStringExtra("content");
                // A positive selected id saves the text as an edit of that reply; -1 or 0 passes
                // null, which goes to the presenter as a new reply.
                Integer replyId = this.selectedReplyId > 0 ? this.selectedReplyId : null;
                getPresenter().saveAutoReply(replyId, newText);
                break;

            case 1234:
                // Takes the picker's list under the same key it was sent with and refreshes the
                // label.
                this.selectedDoctors = data.getParcelableArrayListExtra("TonlineUserList");
                this.updateDoctorLabel();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.ll_doctors:
                // The picker opens only once settings are loaded and the doctor list has entries;
                // the break inside the branch skips the toast.
                if (this.setting != null && this.selectedDoctors != null && !this.selectedDoctors.isEmpty()) {
                    Intent intent = new Intent(this, DoctorSelectActivity.class);
                    intent.putParcelableArrayListExtra("TonlineUserList", this.selectedDoctors);
                    startActivityForResult(intent, 1234);
                    break;
                }
                ToastUtils.showLongTextToast(context, "暂时没有认证医生！");
                break;

            case R.id.tv_add:
                editMode = 0;
                // Clearing the selection makes the result be saved with a null id, that is, as a
                // new reply.
                this.selectedReplyId = -1;
                this.replyAdapter.notifyDataSetChanged();
                CommentEditActivity.start(activity, "新增快捷回复", "", "请输入快捷回复", "确定");
                break;

            case R.id.tv_change:
                // Needs a tapped reply; selectedPosition then picks the current text to prefill
                // the editor.
                if (this.selectedReplyId < 0) {
                    ToastUtils.showLongTextToast(context, "请选择要修改的快捷回复！");
                    break;
                }
                editMode = 1;
                CommentEditActivity.start(activity, "修改快捷回复", replies.get(this.selectedPosition).getAutoReply(), "请输入快捷回复", "确定");
                break;

            case R.id.tv_delete:
                if (this.selectedReplyId < 0) {
                    ToastUtils.showLongTextToast(context, "请选择要删除的快捷回复！");
                    break;
                }
                // Deletion is sent to the presenter with the selected reply's id.
                getPresenter().updateConsultingState(this.selectedReplyId);
                break;

            case R.id.tv_title_left:
                // The typed fee is sent with the current selectedDoctors list.
                String priceText = this.priceInput.getText().toString();
                if (!TextUtils.isEmpty(priceText)) {
                    // Double.parseDouble throws on text that is not a number. That case gets the
                    // same prompt as an empty field.
                    double price;
                    try {
                        price = Double.parseDouble(priceText);
                    } catch (NumberFormatException e) {
                        ToastUtils.showLongTextToast(context, "请输入线上咨询费用！");
                        break;
                    }
                    this.getPresenter().saveConsultingSet(price, this.selectedDoctors);
                } else {
                    ToastUtils.showLongTextToast(context, "请输入线上咨询费用！");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume under the same name.
        AnalyticsHelper.pageEndAndPause(context, "ConsultingSetActivity");
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper.pageStartAndResume(context, "ConsultingSetActivity");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // All six controls share this activity as listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.ll_doctors).setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.titleLeftView.setOnClickListener(this);
    }
}
