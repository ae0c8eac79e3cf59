/*
 * Shows a wrap-content list of text options near its anchor and turns a tap on a row into an event
 * with code 504 carrying that row's text, then closes. The adapter starts on an empty list and
 * stays empty until setItems hands it the real options.
 */
package app.prescription2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.adapter.LocatedTypeAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import widget.ColorDividerDecoration;

public class LocatedTypeSelectPopup extends BasePopupWindow {
    public Context context;
    public List<String> items = new ArrayList<>();
    public LocatedTypeAdapter adapter;
    private RecyclerView recyclerView;
    public LocatedTypeSelectPopup(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the popup pick its side of the anchor by available space, with background alignment
        // turned off.
        setAutoLocatePopup(true).setAlignBackground(false);
        this.context = context;
        initViews();
    }

    private void initViews() {
        adapter = new LocatedTypeAdapter(R.layout.item_popup_located, items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // The row is read from the adapter at tap time, so it comes from the list last
                    // passed to setItems.
                    String item = (String) adapter.getItem(position);
                    CommonUtils.postEvent(new EventCenter<>(504, item));
                    dismiss();
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        // The empty view shows while no options have been set.
        CommonUtils.setEmptyHotelView(context, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Divider lines in the default line color separate the rows.
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.default_line_color)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    public void setItems(List<String> itemsLeft){
        // No list is cleared, so the caller's data is kept; afterwards the field refers to the
        // caller's list, not a copy.
        this.items = itemsLeft;
        // Rebinding is required because the adapter still points at the old list.
        adapter.setNewData(items);
        adapter.notifyDataSetChanged();
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Fades in; passing false to the same helper gives the fade-out on dismissal.
        return getDefaultAlphaAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }
}
