/*
 * Bottom popup that shows TypeInfo entries in a grid and reports the one the user picks. The
 * constructor builds the views, the adapter and a first layout manager over the shared types list.
 * setData later refills that list and swaps the layout manager according to the entry count and
 * the column count. Tapping an item row dispatches at once. The confirm button uses the adapter's
 * selected position or, failing that, the selected name. Both routes end in dispatchSelection,
 * which calls the listener if one is set and otherwise posts an EventCenter with code 528, then
 * dismisses the popup.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import util.ToastUtils;

public class TypeSelectPopup2 extends BasePopupWindow {


    /**
     * When null, selections go out as an event instead of a callback.
     */
    public TypeSelectListener listener;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_title;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter; setData clears and refills this instance, so the adapter's
     * reference stays valid.
     */
    public List<TypeInfo> types = new ArrayList<>();
    public Context context;
    public AdapterKeshi adapter;
    /**
     * Read only when a layout manager is built, in initViews and setData; changing it alone does
     * not re-lay out the list.
     */
    public int spanCount = 4;

    public TypeSelectPopup2(Context context) {
        this(context, 4);
    }

    public TypeSelectPopup2(Context context, int spanCount) {
        super(context);
        // A touch outside dismisses the popup without any selection being reported.
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        // Assigned before initViews so the first layout manager uses the requested column count.
        this.spanCount = spanCount;
        initViews();
    }

    private void initViews() {
        // These lookups rely on the content view from onCreateContentView, which the superclass
        // constructor has already set up by this point.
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
                TypeSelectPopup2.onConfirmClick(TypeSelectPopup2.this);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Provisional manager; every non-null setData call replaces it.
        LinearLayoutManager mColumnLayoutManage = new FullyGridLayoutManager(context, spanCount);
        mColumnLayoutManage.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mColumnLayoutManage);
        adapter = new AdapterKeshi(R.layout.item_textview_select_big, types);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // The position is recorded first and then read back from the adapter, so the
                    // dispatched index is the adapter's own value; an item tap closes the popup
                    // without the confirm button.
                    TypeSelectPopup2.this.adapter.setSelectedPosition(position);
                    TypeSelectPopup2.finishWithIndex(TypeSelectPopup2.this, TypeSelectPopup2.this.adapter.getSelectedPosition());
                }
            }
        });
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Static entry points that forward to the private confirm and dispatch logic of the given
     * popup.
     */
    public static void onConfirmClick(TypeSelectPopup2 popup) {
        popup.confirmSelection();
    }

    public static void finishWithIndex(TypeSelectPopup2 popup, int index) {
        popup.dispatchSelection(index);
    }

    private void confirmSelection() {
        // A selected name alone is turned into the index of the entry carrying it; a name that no
        // entry carries leaves the position negative.
        int position = adapter.getSelectedPosition();
        // A negative position means no row was tapped, so the name set through setSelectedName is
        // looked up among the entries instead.
        if (position < 0) {
            position = TypeInfo.indexOfName(types, adapter.getSelectedName());
        }
        if (position >= 0) {
            dispatchSelection(position);
        } else {
            // When neither a position nor a matching name resolves, a short "请选择" toast appears
            // and the popup stays open.
            ToastUtils.showShortTextToast(context, "请选择");
        }
    }

    /**
     * position must index into types. The listener takes priority; the event with code 528
     * carrying the chosen TypeInfo is posted only when no listener is set, and dismissal follows
     * either way.
     */
    private void dispatchSelection(int position) {
        if (listener != null) {
            listener.onSelect(position, types.get(position));
        } else {
            CommonUtils.postEvent(new EventCenter<>(528, types.get(position)));
        }
        dismiss();
    }

    public List<TypeInfo> getTypes() {
        return this.types;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }


    public void setData(List<TypeInfo> data) {
        // A null list is ignored, and the previous entries and layout stay.
        if (data == null) return;
        types.clear();
        types.addAll(data);

        // More than 20 entries make the manager's default row layout params 200 pixels high
        // instead of wrap content; e.g. 25 entries with spanCount 4 fill 7 rows.
        if (types.size() > 20) {
            LinearLayoutManager manager;
            // A spanCount of 1 or less gets a plain vertical list instead of a grid.
            if (spanCount > 1) {
                manager = new GridLayoutManager(context, spanCount) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200);
                    }
                };
            } else {
                manager = new LinearLayoutManager(context) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200);
                    }
                };
            }
            recyclerView.setLayoutManager(manager);
        } else {
            if (types.size() != 0) {
                LinearLayoutManager manager;
                if (spanCount > 1) {
                    manager = new GridLayoutManager(context, spanCount) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                } else {
                    manager = new LinearLayoutManager(context) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                }
                recyclerView.setLayoutManager(manager);
            } else {
                // An empty list always gets a single-column list, whatever spanCount is.
                LinearLayoutManager manager = new LinearLayoutManager(context) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
                recyclerView.setLayoutManager(manager);
            }
        }
        // Redraws the rows against the refilled list under the new manager.
        adapter.notifyDataSetChanged();
    }

    public void setSpanAndData(List<TypeInfo> data, int spanCount) {
        // Set before setData so the rebuilt layout manager uses the new column count.
        this.spanCount = spanCount;
        setData(data);
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Preselection by position or by name; confirmSelection prefers the position and falls back to
     * the name only when the position is negative.
     */
    public void setSelectedPosition(int selectedPosition) {
        adapter.setSelectedPosition(selectedPosition);
    }

    public void setSelectedName(String selectedName) {
        adapter.setSelectedName(selectedName);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The show and dismiss animations mirror each other, running vertically from 1 to 0 and
        // from 0 to 1, both with the argument 500.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public interface TypeSelectListener {
        void onSelect(int position, TypeInfo typeInfo);
    }
}
