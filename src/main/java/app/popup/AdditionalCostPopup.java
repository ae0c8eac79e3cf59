/*
 * Shows a bottom popup listing additional costs in a RecyclerView backed by AddCostAdapter, and
 * hands the costs the user ticked to an OnCostSelectListener when the confirm view is tapped. The
 * costs list is created once and shared with the adapter, so setCosts refills it in place and
 * resets the adapter's checked state before redrawing. The cancel view and a touch outside both
 * close the popup without calling the listener. Confirm collects the selections, reports them,
 * then dismisses.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import widget.ColorDividerDecoration;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;
import com.lanvilix.zhenlian.module.patients.widget.AddCostAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 附加费用弹窗
 */
public class AdditionalCostPopup extends BasePopupWindow {
    private TextView confirmView, titleView, cancelView;
    private RecyclerView costList;
    public Context context;
    /**
     * Same list instance the adapter is built on in initViews; replacing the reference instead of
     * mutating it would leave the adapter showing the old data.
     */
    public List<AdditionalCostInfo> costs = new ArrayList<>();

    public AddCostAdapter costAdapter;
    /**
     * initViews runs after super has inflated the layout from onCreateContentView, since
     * findViewById only finds views once that content exists.
     */
    public AdditionalCostPopup(@NonNull Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    private void initViews() {
        confirmView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        cancelView = findViewById(R.id.tv_cancel);
        setTitle("附加费用");
        cancelView.setOnClickListener(new View.OnClickListener() {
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
                submit();
            }
        });
        costList = findViewById(R.id.recyclerView);
        costList.setLayoutManager(new LinearLayoutManager(context));
        // Passes the shared costs list, so later in-place changes from setCosts reach the adapter
        // without building a new adapter.
        costAdapter = new AddCostAdapter(R.layout.item_add_cost, costs);
        CommonUtils.setEmptyHotelView(context, costAdapter);
        costList.addItemDecoration(
                new ColorDividerDecoration(
                        1, 1,
                        CommonUtils.getColorById(context, R.color.gray_bg_t)));
        costList.setAdapter(costAdapter);
    }

    private void submit() {
        // collectCheckedCosts must run before getSelectedCosts so the returned list reflects the
        // current check marks.
        costAdapter.collectCheckedCosts();
        List<AdditionalCostInfo> selectCosts = costAdapter.getSelectedCosts();
        // Precondition: setListener has been called before the confirm view is tapped, because
        // listener is used here without a null check.
        listener.onSelected(selectCosts);
        dismiss();
    }

    public List<AdditionalCostInfo> getCosts() {
        return costs;
    }

    public void setCosts(List<AdditionalCostInfo> costs) {
        // Copies into the existing list rather than storing the caller's list; initCheckedMap then
        // rebuilds the checked state for the new rows before notifyDataSetChanged redraws them.
        this.costs.clear();
        this.costs.addAll(costs);
        costAdapter.initCheckedMap();
        costAdapter.notifyDataSetChanged();
    }

    public OnCostSelectListener listener;

    public void setListener(OnCostSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    public interface OnCostSelectListener {
        void onSelected(List<AdditionalCostInfo> selected);
    }


}
