/*
 * Drops down a full-width filter panel for supplier orders. It reuses the prescription filter
 * layout with relabeled headers and offers a purchase-date range picked in a bottom-sheet wheel, a
 * status grid from resources, and a supplier grid that the caller fills through setSuppliers.
 * Selections stay in the two adapters and the two date texts until confirm packs them into a
 * ReqBodyHistoryPrescriptionState for the listener. Clean resets everything and sends null, and
 * without a listener both confirm and clean only dismiss.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.working.adapter.SupplierSelectAdapter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import app.util3.DensityUtils;

public class SupplierFilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.OnTimeSelectListener {

    private RecyclerView supplierRecycler, statusRecycler;
    private TextView startDateText, endDateText, statusText, confirmButton, purchaseDateText, supplierText;
    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog dialog;
    public SupplierSelectAdapter supplierAdapter;
    public StringSelectAdapter statusAdapter;
    public OnSupplierFilterListener listener;
    public Context context;
    /**
     * Backs supplierAdapter; setSuppliers edits this list in place so the adapter keeps the same
     * reference.
     */
    public List<SupplierBean> suppliers = new ArrayList<>();
    /**
     * Replaced in initStatusList by a fixed-size list over the resource array, so items cannot be
     * added to or removed from it.
     */
    public List<String> statuses = new ArrayList<>();
    /**
     * Set by the date taps so onSubmit knows which date text receives the chosen time.
     */
    private boolean pickingStart = false;

    public SupplierFilterPopup(Context context) {
        // Starts with wrap-content size; the width is widened to the screen width below.
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        bindViews();
        // Both adapters must exist before reset sets their selections.
        initStatusList();
        initSupplierList();
        reset();
    }

    private void bindViews() {
        supplierRecycler = findViewById(R.id.recyclerView);
        statusRecycler = findViewById(R.id.recyclerView1);
        purchaseDateText = findViewById(R.id.tv_select_0);
        // The header texts are overwritten here because the layout is shared with the prescription
        // filter.
        purchaseDateText.setText("采购日期");
        statusText = findViewById(R.id.tv_select_1);
        statusText.setText("状态");
        supplierText = findViewById(R.id.tv_select_2);
        supplierText.setText("供应商");
        confirmButton = findViewById(R.id.tv_confirm);
        startDateText = findViewById(R.id.tv_start_date);
        endDateText = findViewById(R.id.tv_end_date);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initSupplierList() {
        // Two-column grid over the suppliers list; the adapter holds the single selected position,
        // with -1 meaning none.
        supplierAdapter = new SupplierSelectAdapter(R.layout.item_textview_select, suppliers);
        supplierAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    supplierAdapter.setSelectedPosition(position);
                }
            }
        });
        // Gives the supplier grid an empty-state view until setSuppliers supplies data.
        CommonUtils.setEmptyHotelView(context, supplierAdapter);
        GridLayoutManager hotelLayoutManager = new GridLayoutManager(context, 2);
        hotelLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        supplierRecycler.setLayoutManager(hotelLayoutManager);
        supplierRecycler.setAdapter(supplierAdapter);
        supplierAdapter.notifyDataSetChanged();
    }

    private void initStatusList() {
        String[] statusArray = context.getResources().getStringArray(R.array.state_arr);
        statuses = Arrays.asList(statusArray);
        statusAdapter = new StringSelectAdapter(R.layout.item_textview_select, statuses);
        statusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    statusAdapter.setSelectedPosition(position);
                }
            }
        });
        // Three-column grid of status names with a single selection held by the adapter.
        GridLayoutManager hotelLayoutManager = new GridLayoutManager(context, 3);
        hotelLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        statusRecycler.setLayoutManager(hotelLayoutManager);
        statusRecycler.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    @Override
    public Animation onCreateShowAnimation() {
        TranslateAnimation showAnimation = new TranslateAnimation(
                0, 0,
                -DensityUtils.dp2px(getContext(), 350), 0);
        showAnimation.setDuration(450);
        showAnimation.setInterpolator(new OvershootInterpolator(1f));
        return showAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation dismissAnimation = new TranslateAnimation(
                0, 0,
                0, -DensityUtils.dp2px(getContext(), 350));
        dismissAnimation.setDuration(450);
        dismissAnimation.setInterpolator(new OvershootInterpolator(-4f));
        return dismissAnimation;
    }

    /**
     * A type of 1 titles the wheel for the start time, and any other value titles it for the end
     * time. The first call builds the dialog and a wheel ranging from 2010-01-01 00:00 to the time
     * of creation; later calls refresh the existing wheel.
     */
    private void showTimePicker(int type, long time) {
        if (dialog == null) {
            dialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String today = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            wheelPicker.initWithTime("2010-01-01 00:00", today, today, 0);
            dialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", time));
        dialog.show();

    }

    /**
     * Puts the date texts back to their placeholders and clears both selections to -1, so nothing
     * is preselected. No data is fetched here.
     */
    public void reset() {
        startDateText.setText("开始时间");
        endDateText.setText("结束时间");
        statusAdapter.setSelectedPosition(-1);
        supplierAdapter.setSelectedPosition(-1);
    }

    /**
     * Clears and refills the existing list rather than replacing it, then redraws the grid.
     */
    public void setSuppliers(List<SupplierBean> suppliers) {
        this.suppliers.clear();
        this.suppliers.addAll(suppliers);
        supplierAdapter.notifyDataSetChanged();
    }

    public void setListener(OnSupplierFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        // The dialog is created by showTimePicker before the picker can call this.
        dialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        // Uses the flag set by the last date tap; the millisecond time is turned into a string
        // before formatting.
        if (pickingStart) {
            startDateText.setText(CommonUtils.formatDateFromString(time + ""));
        } else {
            endDateText.setText(CommonUtils.formatDateFromString(time + ""));
        }
        dialog.dismiss();
    }

    @Override
    public void showPopupWindow(View view) {
        super.showPopupWindow(view);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.tv_clean:
                reset();
                if (listener != null) {
                    // The listener receives null as the signal to drop all filters.
                    listener.onConfirm(null);
                }
                dismiss();
                break;
            case R.id.tv_start_date:
                pickingStart = true;
                showTimePicker(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                pickingStart = false;
                showTimePicker(2, System.currentTimeMillis());
                break;
            case R.id.tv_confirm:
                String startDate = startDateText.getText().toString();
                String endDate = endDateText.getText().toString();
                // Stays null when no supplier is selected; otherwise it takes the selected
                // supplier's organization id.
                Integer supplierId = null;
                if (supplierAdapter.getSelectedPosition() >= 0) {
                    supplierId = (supplierAdapter.getItem(supplierAdapter.getSelectedPosition()).getSupplierOrgId());
                }
                ReqBodyHistoryPrescriptionState newState = new ReqBodyHistoryPrescriptionState();
                newState.orderSource = supplierId;
                // The status position is sent unchanged, so -1 means no status was chosen and the
                // third entry sends 2.
                newState.status = statusAdapter.getSelectedPosition();
                // Untouched dates still show their placeholder and are sent as null.
                newState.startTime = "开始时间".equals(startDate) ? null : startDate;
                newState.endTime = "结束时间".equals(endDate) ? null : endDate;
                // Without a listener, the built state is discarded and the popup only dismisses.
                if (listener != null) {
                    listener.onConfirm(newState);
                }
                dismiss();
                break;
        }
    }

    public interface OnSupplierFilterListener {
        void onConfirm(ReqBodyHistoryPrescriptionState state);
    }
}
