/*
 * Popup that shows TypeInfo entries in a grid and reports the one that is picked. A row tap and
 * confirm both end in selectItem. selectItem hands the position and entry to the listener, or
 * posts an EventCenter event with code 528 when no listener is set, and then dismisses. A preset
 * choice is stored in the adapter either as a position or as an option name, and each setter
 * clears the other. confirm turns a name into an index only when no position is set. setTypes
 * refills the types list in place, and the adapter reads that same list.
 */
package app.prescription2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterTypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import util.ToastUtils;

public class TypeSelectPopup extends BasePopupWindow {
    public List<TypeInfo> types = new ArrayList<>();
    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;
    public Context context;
    public int spanCount = 4;
    public TypeSelectPopup(Context context, int spanCount) {
        super(context);
        // spanCount has to be set before init, because initViews builds the grid with it.
        this.spanCount = spanCount;
        init(context);
    }

    /**
     * Uses the default grid of 4 columns.
     */
    public TypeSelectPopup(Context context) {
        super(context);
        init(context);
    }

    private void initViews() {
        confirmView = ((TextView) findViewById(R.id.tv_confirm));
        titleView = ((TextView) findViewById(R.id.tv_title));
        cancelView = ((TextView) findViewById(R.id.tv_cancel));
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
                confirm();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new FullyGridLayoutManager(context, spanCount);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built on the types list itself, which is why setTypes refills that list
        // rather than replacing it.
        adapter = new AdapterTypeInfo(R.layout.item_textview_select, types);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Marks the tapped row, then reports it and closes right away, without
                        // waiting for confirm.
                        TypeSelectPopup.this.adapter.setSelectedPosition(position);
                        selectItem(position);
                        break;
                    default:
                        break;
                }
            }
        });

        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    private void init(Context context) {
        // A touch outside dismisses without reporting anything.
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    private void confirm() {
        // A selected name alone is turned into the index of the entry carrying it; a name that no
        // entry carries leaves the position negative.
        int position = adapter.getSelectedPosition();
        // Example: after selectText("x") the position is -1, so the entry named "x" is looked up.
        if (position < 0) {
            position = TypeInfo.indexOfName(types, adapter.getSelectedOptionName());
        }
        if (position >= 0) {
            selectItem(position);
        } else {
            // Shown when neither a position nor a known name is set.
            ToastUtils.showShortTextToast(context, "请选择");
        }
    }

    private void selectItem(int position) {
        if (null != listener) {
            // position must index into types; an index outside the list throws.
            listener.onTypeSelected(position, types.get(position));
        } else {
            CommonUtils.postEvent(new EventCenter(528, types.get(position)));
        }
        dismiss();
    }

    /**
     * Returns the list the adapter shows, not a copy, so edits to it change the rows after the
     * next notify.
     */
    public List<TypeInfo> getTypes() {
        return types;
    }

    public void setTypes(List<TypeInfo> types) {
        // Clearing and refilling keeps the same list object the adapter holds. Passing the list
        // from getTypes() empties it, since clear runs on that same object first.
        this.types.clear();
        this.types.addAll(types);
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Clearing the name makes confirm rely on this position.
        adapter.setSelectedPosition(selectedPosition);
        adapter.setSelectedOptionName("");
    }

    public void selectText(String s) {
        adapter.setSelectedOptionName(s);
        // Position -1 makes confirm look the entry up by this name.
        adapter.setSelectedPosition(-1);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(int position, TypeInfo typeInfo);
    }

    private RecyclerView recyclerView;
    public AdapterTypeInfo adapter;
    public OnTypeSelectListener listener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_type);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

}
