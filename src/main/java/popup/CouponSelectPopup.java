/*
 * Bottom sheet that lists activity coupons in a grid, lets the user pick one usable coupon, and
 * reports the choice on confirm. The selection lives in selectedId and selectedCoupon. setCoupons
 * and setSelectedId set the id, a tap on a usable row sets both, and each row bind picks up the
 * coupon object whose id matches. Rows are re-colored on every notifyDataSetChanged, so each
 * change to the selection ends with a refresh. Confirm passes the current id and coupon to the
 * listener and dismisses, while the close icon dismisses without notifying.
 */
package popup;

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
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import util.ToastUtils;
import widget.ColorDividerDecoration;

public class CouponSelectPopup extends BasePopupWindow {

    private RecyclerView recyclerView;

    private TextView confirmView;
    private TextView titleView;
    private ImageView closeView;

    /**
     * This list is the adapter's data list; setCoupons refills this same object instead of
     * replacing it.
     */
    public List<MedGoodsActivityInfo> coupons = new ArrayList<>();

    public BaseAdapter adapter;

    public OnCouponSelectedListener listener;

    public MedGoodsActivityInfo selectedCoupon = null;
    /**
     * Holds -1 until a selection is made; every bound row is compared with it.
     */
    public long selectedId = -1;

    public int spanCount = 4;

    public Context context;

    /**
     * Defaults to a single column.
     */
    public CouponSelectPopup(Context context) {
        this(context, 1);
    }

    public CouponSelectPopup(Context context, int spanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        this.spanCount = spanCount;
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_coupon);
    }

    private void initViews() {
        confirmView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        closeView = findViewById(R.id.iv_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                confirm();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new FullyGridLayoutManager(context, spanCount);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setLayoutManager(layoutManager);

        (adapter = new BaseAdapter<MedGoodsActivityInfo, BaseViewHolder>(R.layout.item_select_common, coupons) {
            @Override
            public void convert(BaseViewHolder holder, MedGoodsActivityInfo item) {
                ImageView checkImageView = holder.getView(R.id.checkBox);
                TextView textView = holder.getView(R.id.tv_name);

                // The matching row stores itself in selectedCoupon, checks its box and takes the
                // main color. If several rows share the id, the last row bound wins.
                if (selectedId == item.getId()) {
                    selectedCoupon = item;
                    checkImageView.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    textView.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                } else {
                    // unusable coupons are shown greyed out
                    if (item.isAppCanUsable()) {
                        textView.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    } else {
                        textView.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_999));
                    }
                    checkImageView.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }
                textView.setText(item.getAppShowActiviyName());
                holder.getView(R.id.iv_function).setVisibility(View.GONE);
                holder.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Unusable coupons cannot be picked: the selection is left as it was and only
                    // a toast is shown.
                    if (coupons.get(position).isAppCanUsable()) {
                        selectedCoupon = coupons.get(position);
                        selectedId = coupons.get(position).getId();
                        // Rebinds every row so the old check mark clears and the new one appears.
                        CouponSelectPopup.this.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showLongTextToast(context,"该店铺商品没有满足活动条件");
                    }
                }
            }

        });

        CommonUtils.setEmptyHotelView(context, adapter);

        recyclerView.setAdapter(adapter);
    }

    public List<MedGoodsActivityInfo> getCoupons() {
        return coupons;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the given list into the adapter's list, then takes the first coupon flagged as
     * selected. For example, flags false, true, true select the second coupon. When none is
     * flagged, selectedId keeps its earlier value.
     */
    public void setCoupons(List<MedGoodsActivityInfo> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);

        for (MedGoodsActivityInfo coupon : this.coupons) {
            if (coupon.isAppSelected()) {
                selectedId = coupon.getId();
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Clears selectedCoupon so that it is filled again from whichever row matches the new id when
     * the refreshed rows bind.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        selectedCoupon = null;
        refresh();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Confirm does not check that anything is selected, so the listener can get the starting -1
     * and a null coupon.
     */
    private void confirm() {
        notifyListenerAndDismiss();
    }

    private void notifyListenerAndDismiss() {
        if (listener != null) {
            // selectedCoupon is null when the id came from setSelectedId and that row has not been
            // bound; after setCoupons it can still be a stale object.
            listener.onCouponSelected(selectedId, selectedCoupon);
        }
        dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides up from below over 500 ms; the dismiss animation runs the same path back down.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    /**
     * Receives the id and the coupon object, which may be null as described in
     * notifyListenerAndDismiss.
     */
    public interface OnCouponSelectedListener {
        void onCouponSelected(long selectedId, MedGoodsActivityInfo selectedCoupon);
    }

}
