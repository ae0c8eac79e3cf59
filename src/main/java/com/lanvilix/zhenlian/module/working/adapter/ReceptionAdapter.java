/*
 * Binds reception order rows with the customer name, totals, discounts, creator and time, plus
 * action controls whose visibility is settled by a chain of checks. The chain first resets every
 * control to visible. It then applies the current mode (0 to 3), the admin and review-doctor
 * roles, the order type, the shared-pharmacy and consultation flags, and finally the
 * multi-organization view. Later checks override earlier ones, so moving a block changes which
 * rule wins. Callers set the mode through setMode, and it is read on every bind.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import user.UserManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

public class ReceptionAdapter extends BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder> {
    /**
     * Starts at -1. convert gives special layouts only to modes 0 to 3, and any other value hides
     * both the function and refund buttons in the first mode branch.
     */
    private int mode = -1;
    private int type = 0;

    public ReceptionAdapter(int layoutResId, @NonNull List<ReceptionRootBean.ListBean> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(final BaseViewHolder helper, ReceptionRootBean.ListBean item) {
        // A missing user name shows 佚名 (anonymous).
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "佚名" : item.getUserName());
        helper.setText(R.id.tv_func, MoneyFormatter.format(item.getTotalMoney()) + "元");
        helper.setText(R.id.tv_jianmianjine, MoneyFormatter.format(item.getDerateMoney()) + "元");
        helper.setText(R.id.tv_yifu, MoneyFormatter.format(item.getPayMoney()) + "元");
        helper.setText(R.id.tv_vip_reduced_price, MoneyFormatter.format(item.getZlCardDiscountMoney()) + "元");
        helper.setText(R.id.tv_caozuoren, item.getCreateUserName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Only a positive card discount shows the VIP rows. Otherwise the VIP label goes
        // INVISIBLE, keeping its space, while the other two views go GONE.
        if (item.getZlCardDiscountMoney() > 0) {
            helper.getView(R.id.tv_vip_card).setVisibility(View.VISIBLE);
            helper.getView(R.id.vip).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_vip_reduced_price).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_vip_card).setVisibility(View.GONE);
            helper.getView(R.id.vip).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_vip_reduced_price).setVisibility(View.GONE);
        }
        // Rows are recycled, so every control is made visible again before the checks below hide
        // whatever the current item and mode do not allow.
        helper.getView(R.id.tv_detil).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_tuikuan).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_function).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);

        TextView textViewFunc = helper.getView(R.id.tv_function);
        TextView textViewTuikuan = helper.getView(R.id.tv_tuikuan);
        // The label is reset because mode 0 renames this button to 编辑 (edit), and a recycled row
        // would otherwise keep that text.
        textViewTuikuan.setText("退款");
        ImageView imageViewDel = helper.getView(R.id.iv_del);

        if (mode == 0) {
            textViewTuikuan.setText("编辑");
        } else if (mode == 1) {
            textViewTuikuan.setVisibility(View.VISIBLE);
            textViewFunc.setVisibility(View.GONE);
            // Within mode 1, items with identification 0 get no refund button.
            if (item.getIdentification() == 0) {
                textViewTuikuan.setVisibility(View.GONE);
            }
        } else {
            textViewFunc.setVisibility(View.GONE);
            textViewTuikuan.setVisibility(View.GONE);
        }

        // Cost and profit stay hidden unless the mode 1 admin branch below shows them.
        helper.getView(R.id.chengben).setVisibility(View.GONE);
        helper.getView(R.id.tv_chengben).setVisibility(View.GONE);
        helper.getView(R.id.lirun).setVisibility(View.GONE);
        helper.getView(R.id.tv_lirun).setVisibility(View.GONE);

        if (mode == 1 && UserManager.getInstance().isAdmin()) {
            //利润显示
            helper.getView(R.id.chengben).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_chengben).setVisibility(View.VISIBLE);
            helper.getView(R.id.lirun).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_lirun).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_chengben, item.getCost() + "元");
            // Profit is pay money minus cost, passed to roundHalfUp with scale 2; a pay of 50 and
            // a cost of 32.5 show 17.5元.
            helper.setText(R.id.tv_lirun, CommonUtils.roundHalfUp(item.getPayMoney() - item.getCost(), 2) + "元");
        }

        if (mode == 0) {
            textViewFunc.setVisibility(View.VISIBLE);
            // Review doctors in mode 0 keep the function button but lose the edit button.
            if (UserManager.getInstance().isReviewDoctor()){
                textViewTuikuan.setVisibility(View.GONE);
            }
        }

        if (mode == 1) {
            // INVISIBLE rather than GONE keeps the delete icon's space in mode 1 rows.
            imageViewDel.setVisibility(View.INVISIBLE);
        }

        if (mode == 2) {
            textViewFunc.setVisibility(View.VISIBLE);
            textViewTuikuan.setVisibility(View.VISIBLE);
        }

        if (mode == 3) {
            textViewTuikuan.setVisibility(View.VISIBLE);
            // In mode 3 the function button appears only when isPay is 2; otherwise it stays
            // hidden from the first mode branch.
            if (item.getIsPay() == 2) {
                textViewFunc.setVisibility(View.VISIBLE);
            }
        }

        // This comes after all mode checks, so type 5 orders and rows with a non-zero shared
        // organization never show a refund button in any mode.
        if ("5".equals(item.getOrderType()) || item.getSharedOrgId() != 0) {
            textViewTuikuan.setVisibility(View.GONE);
        }

        TextView textType = (TextView) helper.getView(R.id.tv_type);
        // Each later check overwrites the label: a 疗程 (course) medicine type beats the order type,
        // a shared organization beats that, and a consultation beats all. For example, order type
        // 2 with sharedOrgId 7 ends up as 共享药房订单.
        if ("1".equals(item.getOrderType())) {
            textType.setText("开处方订单");
        } else if ("2".equals(item.getOrderType())) {
            textType.setText("售药订单");
        } else if ("5".equals(item.getOrderType())) {
            textType.setText("共享药房采购订单");
        }
        if ("疗程".equals(item.getMedicineType())) {
            textType.setText("疗程订单");
        }
        if (item.getSharedOrgId() != 0) {
            textType.setText("共享药房订单");
        }
        //问诊订单
        if (item.getIsConsultation() == 1) {
            textType.setText("问诊订单");
            // Consultation orders lose both action buttons, whatever the mode set earlier.
            textViewFunc.setVisibility(View.GONE);
            textViewTuikuan.setVisibility(View.GONE);
        }

        if (mode == 0 && item.getIdentification() == 0) {
            // In mode 0, items with identification 0 lose the detail and delete controls unless
            // the user is an admin or a review doctor.
            if (!UserManager.getInstance().isAdmin() && !UserManager.getInstance().isReviewDoctor()) {
                helper.getView(R.id.tv_detil).setVisibility(View.GONE);
                helper.getView(R.id.iv_del).setVisibility(View.GONE);
            }
        }

        // This runs last, so in the multi-organization view no row shows the function, refund or
        // delete controls, whatever the mode or role.
        if (UserManager.getInstance().isMultiOrgView()){
            textViewFunc.setVisibility(View.GONE);
            textViewTuikuan.setVisibility(View.GONE);
            imageViewDel.setVisibility(View.GONE);
            // The organization name is written only in this branch.
            helper.setText(R.id.tv_org_name, "机构：" + item.getOrgName());
        }

        // Listeners are added to every control even when it is hidden; a GONE or INVISIBLE view
        // receives no taps.
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.tv_function);
        helper.addOnClickListener(R.id.tv_tuikuan);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public void removeItem(int position) {
        remove(position);
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }

    public void setMode(int mode) {
        // This only stores the value, so rows already on screen keep their old layout until the
        // caller refreshes the adapter.
        this.mode = mode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
