/*
 * Shows a full-width popup that slides down with a vertical list of arbitrary options, each
 * displayed by its toString text, and highlights the one whose text equals selectedValue. The
 * adapter renders the options list itself, so callers fill it through replaceOptions and can
 * preset the highlight with setSelectedValue. Tapping a row stores its text, reports the position
 * to the listener or, without one, posts an event with code 504, and then dismisses.
 */
package app.popup2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;
import app.util3.DensityUtils;
import widget.ColorDividerDecoration;
import razerdp.basepopup.BasePopupWindow;

public class OptionSelectPopup extends BasePopupWindow {
    public Context context;

    /**
     * Compared by string equality with each item's toString, so two options with the same text are
     * both highlighted; a null value highlights nothing.
     */
    private String selectedValue;

    private RecyclerView recyclerView;
    public BaseAdapter adapter;
    /**
     * Raw list shared with the adapter; it must stay the same instance, which is why
     * replaceOptions copies into it instead of reassigning.
     */
    public List options =new ArrayList<>();

    public OptionSelectListener listener;

    public OptionSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        // Assigned before initViews, which uses context for the layout manager, the divider colour
        // and the empty view.
        this.context=context;
        initViews();
    }
    private void initViews(){
        adapter=new BaseAdapter<Object, BaseViewHolder>(R.layout.item_select,this.options) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final Object item) {
                TextView supplierTv = helper.getView(R.id.tv_num);
                supplierTv.setText(item.toString());
                if (item.toString().equals(selectedValue)) {
                    supplierTv.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    supplierTv.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row root count; the selection is stored before the refresh so
                // convert repaints the new highlight.
                if (view.getId()== R.id.ll_item_root) {
                    selectedValue = options.get(position).toString();
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onOptionSelected(position);
                    }else{
                        // Without a listener the choice is broadcast with its text and position,
                        // e.g. tapping row 2 reading "B" posts (504, "B", 2).
                        CommonUtils.postEvent(new EventCenter<>(504,selectedValue,position));
                    }
                    dismiss();
                }
            }
        });

        // Looks up the list inside the view created by onCreateContentView.
        recyclerView=findViewById(R.id.recyclerView);
        CommonUtils.setEmptyHotelView(context,adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public List getOptions() {
        return options;
    }

    /**
     * Clears and then copies, so passing getOptions() itself would empty the list before the copy
     * and leave it empty.
     */
    public void replaceOptions(List options) {
        this.options.clear();
        this.options.addAll(options);
        adapter.notifyDataSetChanged();
    }

    public void setOnOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedValue(String value) {
        this.selectedValue = value;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts 350dp above its final place and slides down over 450ms, overshooting slightly
        // before settling.
        TranslateAnimation ta = new TranslateAnimation(0, 0, -DensityUtils.dp2px(getContext(), 350), 0);
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(1f));
        return ta;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Reverses the show motion, sliding back up by 350dp over the same 450ms.
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(getContext(), 350));
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(-4));
        return ta;
    }

    /**
     * Receives only the row position; the chosen item can be read back through getOptions.
     */
    public interface OptionSelectListener {
        void onOptionSelected(int position);
    }
}
