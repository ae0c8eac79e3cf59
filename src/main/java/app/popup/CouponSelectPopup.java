/*
 * Bottom popup that lists coupons in a grid, lets one be selected and reports the choice to a
 * listener when confirmed. The selection lives in selectedId: the adapter's bind step highlights
 * the row with that id and records it as selectedCoupon, and tapping a row sets both fields and
 * redraws the list. Callers fill the list with setCouponList and may preselect with setSelectedId.
 * The close icon dismisses without notifying the listener.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import widget.ColorDividerDecoration;

import app.util3.CommonUtils;

/**
 * 描述: 优惠券选择弹窗
 */
public class CouponSelectPopup extends BasePopupWindow {

    private RecyclerView rvCoupons;
    /**
     * The adapter holds this same list. setCouponList refills it in place so that reference stays
     * valid.
     */
    public List<CouponBean> couponList = new ArrayList<>();

    private TextView tvConfirm;
    private TextView tvTitle;
    public BaseAdapter adapter;
    public int spanCount = 4;
    public OnCouponSelectListener listener;
    public Context context;
    private ImageView ivClose;

    public CouponBean selectedCoupon = null;
    /**
     * Starts at -1 with selectedCoupon null. Confirming without a tap reports those values unless
     * a row has id -1.
     */
    public int selectedId = -1;

    public CouponSelectPopup(Context context) {
        this(context, 1);
    }


    public CouponSelectPopup(Context context, int spanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        this.spanCount = spanCount;
        // initViews reads context and spanCount, so both must be assigned before this call.
        initViews();
    }


    /**
     * 初始化 View
     */
    private void initViews() {
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        //添加关闭点击事件
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(view -> {
            Tracker.onClick(view);
            confirmAndClose();
        });
        rvCoupons = (RecyclerView) findViewById(R.id.recyclerView);
        // Rows are laid out spanCount per line. The one-argument constructor passes 1, which gives
        // a single column.
        LinearLayoutManager manager = new FullyGridLayoutManager(context, spanCount);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvCoupons.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        rvCoupons.setLayoutManager(manager);

        adapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_select_common, couponList) {
            @Override
            public void convert(final BaseViewHolder holder, final CouponBean item) {
                ImageView radioButton = (ImageView) holder.getView(R.id.checkBox);
                TextView otherName = (TextView) holder.getView(R.id.tv_name);
                // Each bind of the matching row also refreshes selectedCoupon. This is how
                // setSelectedId restores the coupon object after clearing it.
                if (selectedId == item.getId()) {
                    selectedCoupon = item;
                    radioButton.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    otherName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));//修改字体颜色
                } else {
                    radioButton.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                    otherName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_666));//修改字体颜色
                }
                // The label is the name plus "  [use type]". For the row with id 0 the buffer is
                // emptied, so only the name shows.
                StringBuffer sb=new StringBuffer("  [");
                sb.append(item.getTcoupon().getAppShowUseType());
                sb.append("]");
                if(item.getId()==0){
                    sb.delete(0,sb.length());
                }

                otherName.setText(item.getTcoupon().getName()+sb);
                holder.getView(R.id.iv_function).setVisibility(View.GONE);

                // Registers the row root as a child click target, so the child-click listener
                // below receives taps.
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Stores both the coupon and its id, then redraws every row so the old tick is
                    // cleared.
                    selectedCoupon = couponList.get(position);
                    selectedId = couponList.get(position).getId();
                    CouponSelectPopup.this.adapter.notifyDataSetChanged();
                }
            }
        });

        // The empty view is set on the adapter before the adapter is attached to the list.
        CommonUtils.setEmptyHotelView(context, adapter);
        rvCoupons.setAdapter(adapter);
    }

    private void confirmAndClose() {
        notifyListenerAndDismiss();
    }

    private void notifyListenerAndDismiss() {
        // The listener is optional. Without one, confirming only dismisses.
        if (null != listener) {
            listener.onCouponSelected(selectedId, selectedCoupon);
        }
        dismiss();
    }

    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the items rather than keeping the caller's list, so later changes to that list do not
     * reach the adapter.
     */
    public void setCouponList(List<CouponBean> couponList) {
        this.couponList.clear();
        this.couponList.addAll(couponList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置选中回调
     */
    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the cached coupon. The next bind pass fills it from the row whose id matches, and it
     * stays null if no row matches.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        selectedCoupon = null;
        refreshAdapter();
    }

    public void setTitle(String Title) {
        tvTitle.setText(Title);
    }

    /**
     * 选中回调
     */
    public interface OnCouponSelectListener {
        void onCouponSelected(int id, CouponBean coupon);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_coupon);
    }


    @Override
    public Animation onCreateShowAnimation() {
        // Slides vertically from offset 1 to 0 over 500 ms, and the dismiss animation reverses it.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }


    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }
}
