/*
 * Shows a full-width, three-column grid of discussion-circle states in a popup that slides down
 * from above. The user picks a state and then taps confirm or clean. Picking a cell only records
 * it in the adapter. Each button reports the adapter's selected position to the registered
 * listener and then closes the popup. Clean first resets the selection, so the listener receives
 * -1.
 */
package app.circle.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util3.DensityUtils;
import razerdp.basepopup.BasePopupWindow;

public class CircleFilterPopup extends BasePopupWindow implements View.OnClickListener {
    public Context context;
    public List<String> items = new ArrayList<>();
    public StringSelectAdapter adapter;
    private RecyclerView recyclerView;
    public OnFilterConfirmListener listener;
    private TextView confirmButton;

    public CircleFilterPopup(Context context) {
        super(context);
        // Popup setup happens before the views are bound. The width is set to the full screen
        // width.
        this.setAlignBackground(true);
        this.setClipToScreen(true);
        this.setAllowDismissWhenTouchOutside(true);
        this.setWidth(this.getScreenWidth());
        this.context = context;
        // bindViews must run before setupRecycler, because setupRecycler attaches the adapter to
        // the recyclerView that bindViews looks up.
        this.bindViews();
        this.setupRecycler();
        // This runs last because it needs the adapter that setupRecycler creates. It starts the
        // popup with nothing selected.
        clearSelection();
    }

    private void bindViews() {
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView1);
        this.confirmButton = (TextView) this.findViewById(R.id.tv_confirm);
        this.findViewById(R.id.tv_clean).setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    private void setupRecycler() {
        String[] array = this.context.getResources().getStringArray(R.array.circle_state_string); //讨论圈状态选项
        // Arrays.asList returns a fixed-size view of the array, so this list cannot grow or
        // shrink.
        this.items = Arrays.asList(array);
        this.adapter = new StringSelectAdapter(R.layout.item_textview_select, this.items);
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // The pick is only stored in the adapter here. Nothing reaches the
                        // listener until a button is tapped.
                        CircleFilterPopup.this.adapter.setSelectedPosition(position);
                        break;

                    default:
                        break;
                }
            }
        });

        // GridLayoutManager extends LinearLayoutManager, so the vertical orientation set next
        // applies to the three-column grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(this.context, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        // -1 is the adapter position that means no state is chosen.
        this.adapter.setSelectedPosition(-1);
    }

    public void setListener(OnFilterConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The listener is called without a null check, so setListener must be called
                // before either button can be tapped.
                this.listener.onConfirm(this.adapter.getSelectedPosition());
                this.dismiss();
                break;

            case R.id.tv_clean:
                // The selection is reset before it is read. The listener therefore gets -1, which
                // means no filter.
                clearSelection();
                this.listener.onConfirm(this.adapter.getSelectedPosition());
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return this.createPopupById(R.layout.view_popup_circle_state);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The popup starts 350 dp above its resting place and moves down over 450 ms, overshooting
        // slightly before it settles.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -(DensityUtils.dp2px(this.getContext(), 350.0f)), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1));
        return animation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // This mirrors the show animation. The popup moves up 350 dp over the same 450 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -(DensityUtils.dp2px(this.getContext(), 350.0f)));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4));
        return animation;
    }

    @Override
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
    }

    public interface OnFilterConfirmListener {
        void onConfirm(int position);
    }

}
