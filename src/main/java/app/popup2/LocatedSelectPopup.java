/*
 * Provides a screen-wide drop-down popup for choosing one string from a list. It slides down on
 * open and back up on close. The adapter draws each row and highlights the row whose text equals
 * selectedValue with the main color and a check icon. Tapping a row stores its value and redraws
 * the list. The value then goes to the listener if one is set, or is posted as an event with code
 * 717 if not, and the popup closes. setItems and setSelectedValue update the same shared state and
 * redraw the list.
 */
package app.popup2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;
import app.util3.DensityUtils;
import razerdp.basepopup.BasePopupWindow;
import widget.ColorDividerDecoration;

public class LocatedSelectPopup extends BasePopupWindow {


    /**
     * The adapter holds this same list object, so the list is changed in place and never
     * reassigned; a new list would not be shown.
     */
    public List<String> items = new ArrayList<>();
    public BaseAdapter adapter;
    private RecyclerView recyclerView;
    public Context context;
    /**
     * Compared against each row's displayed text to decide which row is highlighted; null matches
     * no row.
     */
    private String selectedValue;
    /**
     * When null, a selection is broadcast as an event instead of being delivered directly.
     */
    public OnLocatedSelectListener listener;
    public LocatedSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        // Uses the full screen width whatever the anchor's width.
        setWidth(getScreenWidth());
        // context must be set before initView, which uses it for the layout manager and the
        // divider color.
        this.context = context;
        initView();
    }


    private void initView() {
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select, items) {
            @Override
            public void convert(BaseViewHolder helper, String name) {
                // Empty or null names are shown as 未知. The highlight check below compares this
                // displayed text, not the raw item.
                if (TextUtils.isEmpty(name)) {
                    name = "未知";
                }
                TextView mTvName = helper.getView(R.id.tv_num);

                mTvName.setText(name);
                //根据选中状态判断文本颜色 和 添加勾选图标
                if (name.equals(selectedValue)) {
                    // The selected row gets the main color and a visible check icon; the others
                    // get the normal text color and an INVISIBLE icon, which keeps its space so
                    // text stays aligned.
                    mTvName.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    mTvName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);

                }
                helper.addOnClickListener(R.id.ll_item_root);

            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row root is registered as a click target, and the id check keeps other
                // child views from acting as a selection.
                if (view.getId() == R.id.ll_item_root) {
                    // The raw item is stored, which may differ from the displayed text when the
                    // item is empty.
                    selectedValue = (String) adapter.getItem(position);
                    adapter.notifyDataSetChanged();
                    // Direct delivery and the event are alternatives; only one of them happens for
                    // each tap.
                    if (listener != null) {
                        listener.onLocatedSelected(selectedValue);
                    } else {
                        CommonUtils.postEvent(new EventCenter<>(717, selectedValue));
                    }
                    dismiss();
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        // Sets up what the list shows when there are no items.
        CommonUtils.setEmptyHotelView(context, adapter);
        LinearLayoutManager llManager = new LinearLayoutManager(context);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        // A null argument empties the list rather than being ignored, so the popup then shows its
        // empty state.
        if (items == null) {
            this.items.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Contents are copied in, so later changes to the caller's list do not reach the popup.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnLocatedSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Lets a caller preselect a value before showing; the list is redrawn so the highlight follows
     * it.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located_select_manutacturer);
    }

    /**
     * Slides the content 350dp upward over 450ms using an OvershootInterpolator with tension -4.
     */
    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                0, -DensityUtils.dp2px(getContext(), 350));
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(-4f));
        return translateAnimation;
    }

    /**
     * Slides in from 350dp above its place over 450ms, with a slight overshoot at tension 1.
     */
    @Override
    public Animation onCreateShowAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                -DensityUtils.dp2px(getContext(), 350), 0);
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(1f));
        return translateAnimation;
    }


    /**
     * Receives the raw chosen string after the list has been redrawn and before the popup is
     * dismissed.
     */
    public interface OnLocatedSelectListener {
        void onLocatedSelected(String item);
    }
}
