/*
 * Shows a full-width popup that slides down with a vertical list of suppliers, labelling each by
 * organization name or a placeholder when the name is empty. The row whose label equals
 * selectedName gets the highlight colour and check mark. Callers load the list with
 * replaceSuppliers and may preset the selection with setSelectedName. A tap stores the supplier's
 * name and hands the bean to the listener; with no listener, it posts the bean as an event with
 * code 503. The popup then dismisses.
 */
package app.popup2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;
import app.util3.DensityUtils;
import widget.ColorDividerDecoration;
import razerdp.basepopup.BasePopupWindow;

public class SupplierSelectPopup extends BasePopupWindow {
    public Context context;

    /**
     * Matched against the displayed label, so duplicate names highlight every row carrying them.
     */
    private String selectedName;

    private RecyclerView recyclerView;
    public BaseAdapter adapter;
    /**
     * Same list instance the adapter renders; replaceSuppliers refills it instead of reassigning
     * it.
     */
    public List<SupplierBean> suppliers=new ArrayList<>();

    public SupplierSelectListener listener;
    public interface SupplierSelectListener {
        public void onSupplierSelected(SupplierBean bean);
    }

    public SupplierSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        // Set before initViews, which needs context for the layout manager, the divider colour and
        // the empty view.
        this.context=context;
        initViews();
    }
    private void initViews(){
        adapter=new BaseAdapter<SupplierBean, BaseViewHolder>(R.layout.item_select,this.suppliers) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final SupplierBean item) {
                // Empty or null names fall back to the placeholder "未知" for both display and
                // matching.
                String nameStr = TextUtils.isEmpty(item.getSupplierOrgName())?"未知":item.getSupplierOrgName();
                TextView supplierTv = helper.getView(R.id.tv_num);
                supplierTv.setText(nameStr);
                if (nameStr.equals(selectedName)) {
                    supplierTv.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    supplierTv.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()== R.id.ll_item_root) {
                    // Stores the raw name rather than the displayed label, so after tapping a
                    // supplier whose name is null or empty, no row matches and none is
                    // highlighted.
                    selectedName = ((SupplierBean) adapter.getItem(position)).getSupplierOrgName();
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSupplierSelected((SupplierBean) adapter.getItem(position));
                    }else{
                        // With no listener, the tapped bean itself travels in the event with code
                        // 503.
                        CommonUtils.postEvent(new EventCenter<>(503,(SupplierBean) adapter.getItem(position)));
                    }
                    dismiss();
                }
            }
        });

        recyclerView=findViewById(R.id.recyclerView);
        CommonUtils.setEmptyHotelView(context,adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public List<SupplierBean> getSuppliers() {
        return suppliers;
    }

    /**
     * Clears and then copies, so passing getSuppliers() itself leaves the list empty.
     */
    public void replaceSuppliers(List<SupplierBean> suppliers) {
        this.suppliers.clear();
        this.suppliers.addAll(suppliers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes without a null check, relying on the adapter built in the constructor.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        adapter.notifyDataSetChanged();
    }

    public void setOnSupplierSelectListener(SupplierSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Same slide-down motion as the show animation of the option popup: from 350dp above, over
        // 450ms, with a slight overshoot.
        TranslateAnimation ta = new TranslateAnimation(0, 0, -DensityUtils.dp2px(getContext(), 350), 0);
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(1f));
        return ta;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(getContext(), 350));
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(-4));
        return ta;
    }

}
