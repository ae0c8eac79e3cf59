/*
 * Presents TypeInfo entries in a grid inside a bottom popup with a title, a cancel and a confirm
 * button. The grid has three columns unless another count is given. The types list is the
 * adapter's own data, so setTypes refills it in place. getTypes hands out that same list for
 * callers to read or edit before calling refreshList. Confirm proceeds only when the adapter
 * reports a checked entry; it then calls the confirm listener before dismissing, so the listener
 * can still read the selection. Outside touches dismiss.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.adapter.SelectMultiTypeAdapter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TypeSelectPopup extends BasePopupWindow {

    public SelectMultiTypeAdapter adapter;
    private TextView titleView;
    private TextView confirmButton;
    private TextView cancelButton;
    private RecyclerView recyclerView;
    public List<TypeInfo> types = new ArrayList<>();
    public Context context;
    public int spanCount = 3;

    public TypeSelectPopup(Context context) {
        // Defaults to three columns.
        this(context, 3);
    }

    public TypeSelectPopup(Context context, int spanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        this.spanCount = spanCount;
        initViews();
    }

    private void initViews() {
        confirmButton = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);

        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                confirmSelection();
            }

        });

        recyclerView = findViewById(R.id.recyclerView);
        // Assigned to a LinearLayoutManager variable, so FullyGridLayoutManager is a subclass of
        // it. spanCount fixes the column count, e.g. 3 entries per row.
        LinearLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(context, spanCount);
        fullyGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(fullyGridLayoutManager);

        adapter = new SelectMultiTypeAdapter(types);
        recyclerView.setAdapter(adapter);
    }

    private void confirmSelection() {
        // With nothing checked, the popup stays open and shows a short toast.
        if (adapter.hasChecked()) {
            dismissWithCallback();
        } else {
            ToastUtils.showShortTextToast(context, "请选择");
        }
    }

    /**
     * Calls the listener first, then dismisses even when no listener is set.
     */
    private void dismissWithCallback() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }

        dismiss();
    }

    /**
     * Returns the live list, not a copy; changes to it show after refreshList.
     */
    public List<TypeInfo> getTypes() {
        return types;
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void setTypes(List<TypeInfo> types) {
        this.types.clear();
        this.types.addAll(types);
        adapter.notifyDataSetChanged();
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

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Null by default, in which case confirm only dismisses.
     */
    public ConfirmListener confirmListener;

    /**
     * 确认回调
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
