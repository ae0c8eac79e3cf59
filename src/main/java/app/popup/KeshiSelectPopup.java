/*
 * Shows a full-width popup with a four-column grid of TypeInfo options. The grid is backed by the
 * items list that the adapter was built with. setItems refills that same list in place and then
 * refreshes. Tapping an item's root view marks it selected, then either hands it to pickListener
 * or posts it as event 528, and closes. The popup slides down 350 dp with an overshoot when shown
 * and slides back up when dismissed.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import app.util3.DensityUtils;

/**
 * 科室选择弹窗
 */
public class KeshiSelectPopup extends BasePopupWindow {
    public Context context;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so it must be changed in place. Reassigning the
     * field would leave the adapter showing the old list.
     */
    public List<TypeInfo> items = new ArrayList<>();
    public AdapterKeshi adapter;
    public PickListener pickListener;


    public KeshiSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Span count 4 places four items per row, and the vertical orientation stacks the rows
        // downward.
        LinearLayoutManager layoutManager = new FullyGridLayoutManager(context, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterKeshi(R.layout.item_textview_select, items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    KeshiSelectPopup.this.adapter.setSelectedPosition(position);
                    if (pickListener != null) {
                        // A listener, when set, takes the pick in place of the event, so only one
                        // of the two is delivered.
                        pickListener.onPick(items.get(position));
                    } else {
                        CommonUtils.postEvent(new EventCenter<>(528, items.get(position)));
                    }
                    dismiss();
                }
            }
        });
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    public List<TypeInfo> getItems() {
        return items;
    }

    public void setItems(List<TypeInfo> list) {
        // Clearing and then adding keeps the adapter's list reference. Passing items itself would
        // be cleared first and end up empty.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void selectPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts 350 dp above its resting place and slides into it over 450 ms, overshooting a
        // little before it settles.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, -DensityUtils.dp2px(getContext(), 350), 0);
        showAnim.setDuration(450);
        showAnim.setInterpolator(new OvershootInterpolator(1f));
        return showAnim;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Mirrors the show animation, moving from rest to 350 dp above over the same 450 ms.
        TranslateAnimation hideAnim = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(getContext(), 350));
        hideAnim.setDuration(450);
        hideAnim.setInterpolator(new OvershootInterpolator(-4f));
        return hideAnim;
    }

    public interface PickListener {
        void onPick(TypeInfo info);
    }

}
