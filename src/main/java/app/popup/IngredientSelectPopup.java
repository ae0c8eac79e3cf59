/*
 * Shows a bottom popup listing ProcessRecordBean ingredients with a per-day price. Tapping a row
 * toggles its medicine name in a set of selected names. The adapter is built over the popup's own
 * items list, so setItems refills that list in place and notifies it. Row colours are recomputed
 * from selectedNames on every bind, and each toggle rebinds the whole list. Confirm hands the set
 * to an IngredientSelectListener and closes, or shows a toast when nothing is selected.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import razerdp.basepopup.BasePopupWindow;

import widget.ColorDividerDecoration;

import app.util3.CommonUtils;

import app.util3.MoneyFormatter;

import util.ToastUtils;

/**
 * 辅料多选弹窗
 */
public class IngredientSelectPopup extends BasePopupWindow {
    /**
     * Backing list of the adapter: change its contents with setItems, because assigning a new list
     * to the field would leave the adapter holding the old one.
     */
    public List<ProcessRecordBean> items = new ArrayList<>();
    /**
     * Selection is keyed by medicine name, so items sharing a name select and deselect together;
     * the TreeSet keeps names sorted and without duplicates.
     */
    public Set<String> selectedNames = new TreeSet<>();

    /**
     * Depends on the adapter created in initViews, which the constructor runs before any caller
     * can reach this.
     */
    public void setItems(List<ProcessRecordBean> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    private RecyclerView recyclerView;
    public BaseAdapter adapter;
    private TextView titleText;
    private TextView cancelButton;
    private TextView confirmButton;
    public IngredientSelectListener listener;

    private void initViews() {
        confirmButton = findViewById(R.id.tv_confirm);
        titleText = findViewById(R.id.tv_title);
        cancelButton = findViewById(R.id.tv_cancel);
        setTitle("请选择辅料");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                IngredientSelectPopup.this.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                IngredientSelectPopup.this.confirmSelection();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives items itself, not a copy, which is what lets setItems update it in
        // place.
        adapter = new BaseAdapter<ProcessRecordBean, BaseViewHolder>(R.layout.item_select_ingredients, items) {
            @Override
            public void convert(BaseViewHolder helper, ProcessRecordBean item) {
                String itemName = item.getMedicineName();
                TextView nameText = ((TextView) helper.getView(R.id.tv_name));
                nameText.setText(itemName);
                TextView countText = ((TextView) helper.getView(R.id.tv_num));
                countText.setText("￥" + MoneyFormatter.format(item.getPrice()) + "/天");
                // Both branches set colour and background because recycled row views would
                // otherwise keep the look of a previously bound item.
                if (selectedNames.contains(itemName)) {
                    nameText.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.main_color_transparent_t);
                } else {
                    nameText.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.white);
                }
                // Registers the row root for child clicks, so taps reach the
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        String itemName = ((ProcessRecordBean) adapter.getItem(position)).getMedicineName();
                        if (selectedNames.contains(itemName)) {
                            selectedNames.remove(itemName);
                        } else {
                            selectedNames.add(itemName);
                        }
                        // Rebinds every row so all rows sharing the toggled name change colour
                        // together.
                        adapter.notifyDataSetChanged();
                        break;
                }

            }
        });
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener receives the selectedNames set itself and must be set first; an empty set keeps
     * the popup open with a toast.
     */
    private void confirmSelection() {
        if (selectedNames.size() > 0) {
            listener.onSelected(selectedNames);
            dismiss();
        } else {
            ToastUtils.showShortTextToast(context, "请选择");
        }
    }

    public Context context;

    public IngredientSelectPopup(Context ctx) {
        super(ctx);
        setAllowDismissWhenTouchOutside(true);
        // Assigned before initViews because the layout manager, divider colour and empty view
        // there all read this field.
        this.context = ctx;
        initViews();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Mirror-image start and end values slide the popup in and back out along the same
        // vertical path.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_ingredients);
    }

    public List<ProcessRecordBean> getItems() {
        return items;
    }

    public void setListener(IngredientSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's set by reference, so later toggles edit it; rows are not refreshed here,
     * so call this before the items are shown.
     */
    public void setSelectedNames(Set<String> selectedNames) {
        this.selectedNames = selectedNames;
    }

    public void setTitle(String titleStr) {
        titleText.setText(titleStr);
    }

    public interface IngredientSelectListener {
        void onSelected(Set<String> names);
    }

}
