/*
 * Dialog fragment for picking a prescribing unit from TypeInfo entries shown in a grid, two
 * columns by default, with the same selection flow as TypeSelectPopup2. The constructor copies the
 * list and the preselected name into the arguments, so initDialog can restore them when the
 * framework rebuilds the dialog with the no-argument constructor. initDialog builds the views and
 * the adapter, and setSelectedPosition, setSelectedName and notifyDataChanged work only after
 * that. A choice goes to the listener if one is set, otherwise out as an EventCenter with code
 * 528, and the dialog then dismisses.
 */
package app.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.prescription2.BaseDialogFragment;
import app.util3.CommonUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UnitSelectDialog extends BaseDialogFragment {

    public Context context;
    /**
     * Filled by the list constructor or, after a rebuild, from the arguments; the adapter holds
     * this same list.
     */
    public List<TypeInfo> types;
    /**
     * Not stored in the arguments, so after a rebuild it is null and selections go out as events
     * until setListener is called again.
     */
    public UnitSelectDialog.UnitSelectListener listener;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_title;
    private RecyclerView recyclerView;
    public AdapterKeshi adapter;
    public String selectedName;
    /**
     * Read only in initViews, so a change must come before the dialog's views are built.
     */
    public int spanCount = 2;

    /**
     * The framework builds the dialog again with this one after a rotation or a restore; the list
     * and the name are then taken back from the arguments in initDialog.
     */
    public UnitSelectDialog() {
        super();
    }

    public UnitSelectDialog(List<TypeInfo> types, String selectedName) {
        super();
        // The caller's list is copied, so adding or removing items there later does not change the
        // dialog's entries; a second copy goes into the arguments.
        this.types = new ArrayList<>();
        this.types.clear();
        this.types.addAll(types);
        this.selectedName = selectedName;
        Bundle args = new Bundle();
        // putParcelableArrayList requires TypeInfo to be Parcelable; this lets the entries survive
        // a rebuild of the fragment.
        args.putParcelableArrayList("types", new ArrayList<>(this.types));
        args.putString("selectedName", selectedName);
        setArguments(args);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setListener(UnitSelectDialog.UnitSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        adapter.setSelectedPosition(selectedPosition);
    }

    public void setSelectedName(String selectedName) {
        adapter.setSelectedName(selectedName);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_popup_bottom_select, container);
    }

    @Override
    public void initDialog() {
        context = getContext();
        // types is null only when the no-argument constructor was used, and then the arguments
        // must exist.
        if (types == null) {
            types = getArguments().getParcelableArrayList("types");
            selectedName = getArguments().getString("selectedName");
        }
        initViews();
    }

    private void initViews() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                UnitSelectDialog.onConfirmClick(UnitSelectDialog.this);
            }
        });

        tv_title.setText("请选择开药单位");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Rows get wrap-content default layout params whatever the entry count is.
        GridLayoutManager mColumnLayoutManage = new GridLayoutManager(context, spanCount) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        recyclerView.setLayoutManager(mColumnLayoutManage);
        adapter = new AdapterKeshi(R.layout.item_textview_select_big, types);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    UnitSelectDialog.this.adapter.setSelectedPosition(position);
                    // The position is recorded and read back from the adapter, so tapping a row
                    // closes the dialog without the confirm button.
                    finishWithIndex(UnitSelectDialog.this, UnitSelectDialog.this.adapter.getSelectedPosition());
                }
            }
        });
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setAdapter(adapter);
        // Must follow the adapter's creation; the name given to the adapter here is what
        // confirmSelection resolves to an index when no row was tapped.
        setSelectedName(selectedName);
    }

    public static void onConfirmClick(UnitSelectDialog popup) {
        popup.confirmSelection();
    }

    public static void finishWithIndex(UnitSelectDialog popup, int index) {
        popup.dispatchSelection(index);
    }

    private void confirmSelection() {
        // A selected name alone is turned into the index of the entry carrying it; a name that no
        // entry carries leaves the position negative.
        int position = adapter.getSelectedPosition();
        // A negative position means no row was tapped, so the preselected name is looked up among
        // the entries instead.
        if (position < 0) {
            position = TypeInfo.indexOfName(types, adapter.getSelectedName());
        }
        if (position >= 0) {
            dispatchSelection(position);
        } else {
            // When nothing resolves, a "请选择" toast is shown and the dialog stays open.
            ToastUtils.showShortTextToast(context, "请选择");
        }
    }

    /**
     * position must index into types. The listener takes priority over the event, and the dialog
     * is dismissed in either case.
     */
    private void dispatchSelection(int position) {
        if (listener != null) {
            listener.onSelect(position, types.get(position));
        } else {
            // Posts the same event code 528 that TypeSelectPopup2 uses.
            CommonUtils.postEvent(new EventCenter<>(528, types.get(position)));
        }
        dismiss();
    }

    public interface UnitSelectListener {
        void onSelect(int position, TypeInfo typeInfo);
    }
}
