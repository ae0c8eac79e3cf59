/*
 * A full-width popup that drops down from above and shows strings in a four-column grid, with one
 * marked as selected. The constructor configures the window, looks up the grid and the close
 * button, builds the adapter over items and then calls the onPrepared hook. A tap on a row records
 * selectedIndex, redraws, reports the index to the listener and dismisses the popup. The close
 * button only dismisses it.
 */
package share;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import app.util3.DensityUtils;

public class StringSelectPopup extends BasePopupWindow implements View.OnClickListener {
    public Context context;
    private RecyclerView recyclerView;
    private TextView titleView;
    public BaseAdapter adapter;
    public List<String> items = new ArrayList<>();
    /**
     * -1 means nothing is highlighted, since no adapter position equals it.
     */
    public int selectedIndex = -1;
    public OnStringSelectedListener listener;

    public StringSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        initViews();
        initAdapter();
        // Called last, after initViews and initAdapter, so an override can use recyclerView and
        // adapter. Because it runs inside this constructor, a subclass override runs before that
        // subclass's own field initializers.
        onPrepared();
    }

    public void onPrepared() {

    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView1);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initAdapter() {
        // items is passed to the adapter here. setItems later clears and refills this same list.
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_brimedex_deal_type, items) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView tvNum = helper.getView(R.id.tv_num);
                ImageView ivSelect = helper.getView(R.id.iv_select);
                tvNum.setText(item);
                // Compares selectedIndex with the adapter position on each bind. After
                // notifyDataSetChanged, only the row at selectedIndex is drawn red with the check
                // icon.
                if (selectedIndex == helper.getAdapterPosition()) {
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.red));
                    tvNum.setBackgroundResource(R.drawable.bg_shape_red_selected_t);
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tvNum.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    ivSelect.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isRapidRepeat(500)) {
                    return; // 不处理快速重复点击
                }
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        selectedIndex = position;
                        // The highlight is redrawn before the listener runs, and dismiss follows
                        // it, so the popup is still showing when onSelected is called.
                        StringSelectPopup.this.adapter.notifyDataSetChanged();
                        // setListener must have been called before the first tap, or this
                        // throws NullPointerException.
                        listener.onSelected(position);
                        dismiss();
                        break;
                }
            }
        });
        // A GridLayoutManager with 4 spans, held through its LinearLayoutManager superclass.
        // Vertical is also its default orientation.
        LinearLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(RecyclerView.VERTICAL); //设置 recyclerview 布局方式为纵向布局
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setItems(List<String> strs){
        // Keeps the List instance the adapter was built with. A null strs throws after the list
        // has already been cleared.
        items.clear();
        items.addAll(strs);
        adapter.notifyDataSetChanged();
    }

    public void setSelected(int position) {
        // Only moves the highlight and does not call the listener.
        this.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnStringSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_brimedex_type);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // On dismiss the content slides up 350 dp over 450 ms. A tension of -4 makes it first dip
        // about 5 percent of that distance, roughly 18 dp, downward before it moves off.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, -DensityUtils.dp2px(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4));
        return animation;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The show animation is the reverse, moving from 350 dp above into place. A tension of 1
        // carries it past its final position before it settles.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, -DensityUtils.dp2px(getContext(), 350),
                TranslateAnimation.ABSOLUTE, 0f);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1));
        return animation;
    }

    @Override
    public void showPopupWindow(View parent) {
        super.showPopupWindow(parent);
    }

    public interface OnStringSelectedListener {
        void onSelected(int pos);
    }
}
