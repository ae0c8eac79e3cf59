/*
 * A popup that slides up from the bottom, lists TypeInfo options in a grid and reports the one the
 * user taps. The constructor wires the cancel button and builds an adapter over the shared items
 * list. setItems and setSelected change that state and redraw the grid. A tap stores the position,
 * redraws, and passes the choice to the registered OnItemSelectedListener. If no listener is set,
 * it posts an EventCenter event with code 528 instead, and in both cases the popup is then
 * dismissed.
 */
package share;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import util.ToastUtils;

public class DealTypePopup extends BasePopupWindow {
    public Context context;
    /**
     * The grid span count. It is read only in initViews, so changing it after construction has no
     * effect.
     */
    public int columns = 3;
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView cancelView;
    public BaseAdapter adapter;
    public List<TypeInfo> items = new ArrayList<>();
    /**
     * Starts at 0, so the first item is highlighted before the user picks anything. confirm treats
     * a negative value as no selection.
     */
    public int selectedPosition = 0;
    public OnItemSelectedListener listener;

    public DealTypePopup(Context context) {
        this(context, 3);
    }

    public DealTypePopup(Context context, int columns) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        // columns is assigned before initViews because the grid layout manager reads it there.
        this.columns = columns;
        initViews();
    }


    @Override
    public Animation onCreateShowAnimation() {
        // Slides vertically from 1 to 0 over 500 ms, and the dismiss animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_deal_type_select);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, columns);
        manager.setOrientation(RecyclerView.VERTICAL); //设置 recyclerview 布局方式为纵向布局
        recyclerView.setLayoutManager(manager);
        // items is handed to the adapter here. setItems clears and refills this same list rather
        // than assigning a new one.
        adapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_brimedex_deal_type, items) {
            @Override
            public void convert(BaseViewHolder helper, TypeInfo item) {
                TextView tvNum = helper.getView(R.id.tv_num);
                ImageView ivSelect = helper.getView(R.id.iv_select);
                tvNum.setText(item.getOptionName());
                // The highlight is decided on every bind by comparing selectedPosition with the
                // row's layout position. A full notifyDataSetChanged therefore redraws both the
                // old and the new selection.
                if (selectedPosition == helper.getLayoutPosition()) {
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.red));
                    tvNum.setBackgroundResource(R.drawable.bg_shape_red_selected_t);
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tvNum.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    ivSelect.setVisibility(View.GONE);
                }
                // Only views registered here trigger onItemChildClick below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // The grid is redrawn so the highlight moves before confirm delivers the
                        // choice and dismisses the popup.
                        selectedPosition = position;
                        DealTypePopup.this.adapter.notifyDataSetChanged();
                        confirm();
                        break;
                }
            }
        });
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    private void confirm() {
        // Positions from a tap are never negative, so this branch only guards a negative value
        // stored through setSelected or the public field.
        if (selectedPosition < 0) {
            ToastUtils.showShortTextToast(context, "请选择");
        } else {
            notifySelection(selectedPosition);
        }
    }

    private void notifySelection(final int position) {
        if (listener != null) {
            // The listener takes priority over the event. The event fallback carries only the
            // TypeInfo, not its position.
            listener.onItemSelected(position, items.get(position));
        } else {
            CommonUtils.postEvent(new EventCenter<TypeInfo>(528, items.get(position)));
        }
        // Runs in both branches, after the selection has been delivered.
        dismiss();
    }

    /**
     * @return The {@link #items}
     * @desc: 获取所有的items
     */
    public List<TypeInfo> getItems() {
        // Returns the live list the adapter displays. Direct edits to it need refresh before they
        // show.
        return items;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setItems(List<TypeInfo> strs){
        // The same List object is kept and refilled in order. A null strs throws after the list
        // has already been emptied.
        items.clear();
        items.addAll(strs);
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelected(int position) {
        // Only moves the highlight. No listener is called and no event is posted until the user
        // taps.
        this.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    public void setTitle(String strTitle) {
        titleView.setText(strTitle);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int pos, TypeInfo item);
    }
}
