/*
 * Bottom popup listing doctors by name for choosing a prescriber. The choice is held as a name
 * (selectedName) plus an index (selectedIndex); binding a row whose name matches selectedName
 * highlights it and writes its position into the index. Tapping a row selects it, tells the
 * listener and closes the popup in one step; the confirm button instead uses whatever index is
 * currently held. setDoctors and setSelectedName reset the index and redraw so binding can find
 * the match again.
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
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import util.ToastUtils;
import widget.ColorDividerDecoration;

/**
 * 底部弹窗:开方人选择
 */
public class DoctorSelectPopup extends BasePopupWindow {
    private TextView tvTitle, tvConfirm, tvCancel;
    private RecyclerView recyclerView;
    /**
     * Cleared and refilled in place by setDoctors; rows and adapter positions come from it.
     */
    public List<DoctorInfo> doctors = new ArrayList<>();
    public Context context;
    public BaseAdapter adapter;
    /**
     * Rows whose user name equals this string are highlighted; the empty default matches only
     * empty names.
     */
    public String selectedName = "";
    /**
     * -1 means no choice; otherwise a position in doctors set by a tap or by binding.
     */
    public int selectedIndex = -1;
    /**
     * Row taps check it for null; confirmSelection calls it directly, so set it before a selection
     * can be confirmed.
     */
    public DoctorSelectListener listener;

    public DoctorSelectPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    /**
     * Sets the default title, wires cancel and confirm, and builds the single-column list with
     * dividers.
     */
    private void initViews() {
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        setTitle("开方人");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                confirmSelection();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //适配
        (adapter = new BaseAdapter<DoctorInfo, BaseViewHolder>(R.layout.item_select, doctors) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, DoctorInfo item) {
                String name = item.getUserName();
                TextView tvNum = baseViewHolder.getView(R.id.tv_num);
                tvNum.setText(name);
                // Example: selectedName "Li" and row 3 named "Li" gives selectedIndex 3, the main
                // color and a visible check; other rows get the grey color and an INVISIBLE check
                // that still keeps its space.
                if (name.equals(selectedName)) {
                    selectedIndex = baseViewHolder.getAdapterPosition();
                    tvNum.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    baseViewHolder.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    tvNum.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    baseViewHolder.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                // Registers the row root so taps reach the child click listener below.
                baseViewHolder.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Index and name are both updated before the redraw so the check mark
                        // moves to this row.
                        selectedIndex = position;
                        DoctorInfo doctorInfo = (DoctorInfo) adapter.getItem(position);
                        selectedName = doctorInfo.getUserName();
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onDoctorSelected(doctorInfo);
                        }
                        // A tap both notifies and closes, so the confirm button only matters when
                        // a selection came from setSelectedName.
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1,
                CommonUtils.getColorById(context, R.color.gray_bg_t)));
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the index from a tap or from binding; with -1 it shows "请选择" and keeps the popup open.
     */
    private void confirmSelection() {
        if (selectedIndex >= 0) {
            DoctorInfo doctorInfo = (DoctorInfo) adapter.getItem(selectedIndex);
            listener.onDoctorSelected(doctorInfo);
            dismiss();
        } else {
            ToastUtils.showShortTextToast(context, "请选择");
        }
    }

    public List<DoctorInfo> getDoctors() {
        return doctors;
    }

    /**
     * Keeps selectedName, so rebinding the new list can set the index again for a matching doctor.
     */
    public void setDoctors(List<DoctorInfo> list) {
        doctors.clear();
        doctors.addAll(list);
        selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }

    public void setListener(DoctorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * selectedIndex is reset here. It is set again only when a row whose name matches is bound.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }

    /****
     * 设置弹窗标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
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

    public interface DoctorSelectListener {
        void onDoctorSelected(DoctorInfo doctorInfo);
    }
}
