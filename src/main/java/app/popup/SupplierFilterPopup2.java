/*
 * Drops a full-width filter panel down from an anchor view, with sections labelled status,
 * supplier and stock-in date. Confirming hands the chosen status, supplier and start and end time
 * to a SupplierFilterListener as a ReqBodyHistoryPrescriptionState. Type 2 hides the status and
 * supplier sections, so only the dates remain. Suppliers are not fetched here: callers push them
 * in through setSuppliers, which refills the list the adapter was built on. Dates come from a
 * bottom-sheet wheel picker shared by both labels and built on first use, and pickingStart tells
 * onSubmit which label to fill.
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
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import app.util3.DensityUtils;

public class SupplierFilterPopup2 extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.OnTimeSelectListener {

    private RecyclerView supplierRecycler;
    private RecyclerView statusRecycler;

    private TextView statusLabel;
    private TextView supplierLabel;
    private TextView stockDateLabel;

    private TextView confirmButton;
    private TextView startDateView;
    private TextView endDateView;
    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog pickerDialog;
    /**
     * Set by the start or end label click before the picker opens, so onSubmit knows which label
     * receives the picked time.
     */
    private boolean pickingStart = false;
    public Context context;
    public SupplierSelectAdapter supplierAdapter;
    public StringSelectAdapter statusAdapter;
    public List<SupplierBean> suppliers = new ArrayList<>();
    public List<String> statuses = new ArrayList<>();
    /**
     * The one-argument constructor passes 1. Only the value 2 changes the layout, and bindViews
     * reads it.
     */
    public int type = 1;
    public SupplierFilterListener listener;

    public SupplierFilterPopup2(Context context) {
        this(context, 1);
    }

    public SupplierFilterPopup2(Context context, int type) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        // type must be stored before bindViews, which uses it to hide sections. Both adapters must
        // exist before resetFilters writes to them.
        this.type = type;
        bindViews();
        setupStatuses();
        setupSuppliers();
        resetFilters();
    }

    private void bindViews() {
        supplierRecycler = findViewById(R.id.recyclerView);
        statusRecycler = findViewById(R.id.recyclerView1);

        statusLabel = findViewById(R.id.tv_select_1);
        statusLabel.setText("状态");
        supplierLabel = findViewById(R.id.tv_select_2);
        supplierLabel.setText("供应商");
        stockDateLabel = findViewById(R.id.tv_select_0);
        stockDateLabel.setText("入库日期");
        confirmButton = findViewById(R.id.tv_confirm);
        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        startDateView.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        endDateView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // In type 2 both lists, their labels and the divider are hidden. The date section stays.
        if (type == 2) {
            supplierRecycler.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.GONE);
            supplierLabel.setVisibility(View.GONE);
            statusLabel.setVisibility(View.GONE);
            findViewById(R.id.v_line).setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is built on the suppliers field. setSuppliers changes that same list in place
     * and only notifies the adapter, so this list must stay the adapter's data.
     */
    private void setupSuppliers() {
        supplierAdapter = new SupplierSelectAdapter(R.layout.item_textview_select, suppliers);
        supplierAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    supplierAdapter.setSelectedPosition(position);
                }
            }
        });
        // Shows an empty-state view until callers supply suppliers.
        CommonUtils.setEmptyHotelView(context, supplierAdapter);
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        supplierRecycler.setLayoutManager(layoutManager);
        supplierRecycler.setAdapter(supplierAdapter);
        supplierAdapter.notifyDataSetChanged();
    }

    /**
     * The order of these three labels fixes the status code sent on confirm: 0 未入库, 1 已入库, 2 已撤销.
     */
    private void setupStatuses() {
        statuses.add("未入库");
        statuses.add("已入库");
        statuses.add("已撤销");

        statusAdapter = new StringSelectAdapter(R.layout.item_textview_select, statuses);
        statusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    statusAdapter.setSelectedPosition(position);
                }
            }
        });
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        statusRecycler.setLayoutManager(layoutManager);
        statusRecycler.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * Built once with a range from 2010-01-01 00:00 to the minute of first use. Later calls only
     * refresh the existing picker. Mode 1 gets the start-time title and any other mode gets the
     * end-time title. The wheels are preset to currentTime.
     */
    private void showTimePicker(int mode, long currentTime) {
        if (pickerDialog == null) {
            pickerDialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String now = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            wheelPicker.initWithTime("2010-01-01 00:00", now, now, 0);
            pickerDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        }
        else {
            wheelPicker.refresh();
        }
        wheelPicker.setTitle(mode == 1 ? "请选择开始时间" : "请选择结束时间");
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", currentTime));
        pickerDialog.show();
    }

    /**
     * Restores the placeholder labels, which onClick maps back to null, and sets both selections
     * to -1. The supplier list itself is kept.
     */
    public void resetFilters() {
        startDateView.setText("开始时间");
        endDateView.setText("结束时间");
        statusAdapter.setSelectedPosition(-1);
        supplierAdapter.setSelectedPosition(-1);
    }

    /**
     * Clears and refills the list the adapter was built on, then redraws the grid. The current
     * selection position is left unchanged.
     */
    public void setSuppliers(List<SupplierBean> data) {
        suppliers.clear();
        suppliers.addAll(data);
        supplierAdapter.notifyDataSetChanged();
    }

    /**
     * Only stores the value. Section visibility was already applied by bindViews in the
     * constructor, so a later call does not show or hide anything.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setListener(SupplierFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public Animation onCreateShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                -DensityUtils.dp2px(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1));
        return animation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                -DensityUtils.dp2px(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4));
        return animation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_clean:
                resetFilters();
                if (listener != null) {
                    listener.onConfirm(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String startDate = startDateView.getText().toString();
                String endDate = endDateView.getText().toString();
                // The supplier goes out as its supplierOrgId in orderSource, or null when none is
                // chosen. The status is sent as the raw position, with -1 for none. For example,
                // picking 已入库 gives status 1.
                Integer selectedSupplier = null;
                if (supplierAdapter.getSelectedPosition() >= 0) {
                    selectedSupplier = supplierAdapter.getItem(supplierAdapter.getSelectedPosition()).getSupplierOrgId();
                }
                int statusIdx = statusAdapter.getSelectedPosition();
                ReqBodyHistoryPrescriptionState body = new ReqBodyHistoryPrescriptionState();
                body.orderSource = selectedSupplier;
                body.status = statusIdx;
                // A label still showing its placeholder means no date was picked, so that bound is
                // sent as null.
                body.startTime = "开始时间".equals(startDate) ? null : startDate;
                body.endTime = "结束时间".equals(endDate) ? null : endDate;
                if (listener != null) {
                    listener.onConfirm(body);
                }
                dismiss();
                break;
            case R.id.tv_start_date:
                pickingStart = true;
                // The picker always opens at the current time rather than at the date already
                // shown.
                showTimePicker(1,System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                pickingStart = false;
                showTimePicker(2,System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel() {
        // The picker only exists, and can only call back, after showTimePicker has created
        // pickerDialog.
        pickerDialog.dismiss();
    }

    @Override
    public void onSubmit(Long selectTime) {
        if (pickingStart) {
            // The picked time is turned into a string and formatted by formatDateFromString. The
            // label keeps that text, and confirm sends it as it is.
            startDateView.setText(CommonUtils.formatDateFromString("" + selectTime));
        }
        else {
            endDateView.setText(CommonUtils.formatDateFromString("" + selectTime));
        }
        pickerDialog.dismiss();
    }

    @Override
    public void showPopupWindow(View dependencyView) {
        super.showPopupWindow(dependencyView);
    }

    /**
     * Receives the filter body on confirm, or null when the user clears the filters.
     */
    public interface SupplierFilterListener {
        void onConfirm(ReqBodyHistoryPrescriptionState state);
    }
}
