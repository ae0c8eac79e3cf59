/*
 * Shows a list of strings in a popup and reports the row the user taps. The selection is kept in
 * two fields, a text and a position. Whichever one a setter fills, the row binder copies the
 * matching row into the other. A tap clears both once the popup closes. The items list is the same
 * object the adapter draws from, so callers refill it through setItems rather than replacing it.
 */
package app.popup;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import widget.ColorDividerDecoration;

public class CircleStatePopup extends BasePopupWindow {


    /**
     * Text of the selected row: null until a setter or a tap fills it, and reset to empty after
     * each tap-driven dismiss.
     */
    private String selectedText;
    public List<String> items = new ArrayList<>();
    /**
     * Index of the selected row, -1 for none; it is set together with selectedText whenever a row
     * matching either one is bound.
     */
    private int selectedPosition = -1;
    private View anchorView;
    private RecyclerView list;
    public BaseAdapter adapter;
    public Context context;
    private OnStateSelectListener stateListener;


    public CircleStatePopup(Context context) {
        super(context);
        // initViews runs inside the constructor, so the list and adapter exist before any setter
        // can be called.
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The adapter is built over the items field itself, so in-place changes to that list are
        // what it shows.
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_center, items) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView textview = helper.getView(R.id.tv_num);
                textview.setText(item);

                // A row counts as selected if its text equals selectedText or its position equals
                // selectedPosition. When it matches, both fields are pointed at this row, so
                // setSelectedPosition(2) leaves selectedText holding row 2's text once row 2 is
                // bound.
                if (item.equals(selectedText) || helper.getLayoutPosition() == selectedPosition) {
                    selectedPosition = helper.getLayoutPosition();
                    selectedText = item;
                    textview.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                } else {
                    textview.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Only the text is stored here. The redraw highlights rows by it, and the
                        // listener gets the tapped position and text before the popup closes.
                        selectedText = (String) adapter.getItem(position);
                        adapter.notifyDataSetChanged();
                        if (stateListener != null) {
                            stateListener.onStateSelected(position, selectedText);
                        }
                        // The Handler is built on the click's thread and posts the close 300 ms
                        // later, so the highlight stays visible briefly. Clearing both markers
                        // afterwards means the next show highlights nothing unless a setter is
                        // called again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                selectedText = "";
                                selectedPosition = -1;
                                CircleStatePopup.this.adapter.notifyDataSetChanged();
                            }
                        }, 300);
                        break;
                    default:
                        break;
                }
            }
        });
        list = findViewById(R.id.recyclerView);
        CommonUtils.setEmptyHotelView(context, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears and refills the shared list instead of assigning a new one, which would leave the
     * adapter drawing the old list.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the text so that only the index decides the highlight; setSelectedText does the
     * reverse.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        selectedText = "";
        adapter.notifyDataSetChanged();
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    public interface OnStateSelectListener {
        void onStateSelected(int position, String newName);
    }

    public void setStateListener(OnStateSelectListener stateListener) {
        this.stateListener = stateListener;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_change_circle_state);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Vertical translate from 1 to 0 over 500 ms; the dismiss animation runs the same path
        // from 0 to 1.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }


}
