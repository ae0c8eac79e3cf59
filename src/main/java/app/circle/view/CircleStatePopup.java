/*
 * Shows a bottom popup with a single-column list of choices. The list is filled from a resource
 * array or a fixed pair, depending on the type passed in, and setItems can replace it later. A row
 * is highlighted when it matches either a selected text or a selected position. selectByText and
 * selectPosition each set one of these and clear the other. Tapping a row reports its position and
 * text to the listener, clears both selection fields and closes the popup.
 */
package app.circle.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util3.CommonUtils;
import razerdp.basepopup.BasePopupWindow;
import widget.ColorDividerDecoration;

public class CircleStatePopup extends BasePopupWindow {
    /**
     * The selection is stored as text, as a position, or both. convert syncs the two once a row
     * matches either one.
     */
    private String selectedText;
    private int selectedPosition;
    private RecyclerView recyclerView;
    public BaseAdapter adapter;
    public List<String> items = new ArrayList<>();
    public Context context;
    private OnStateSelectListener listener;
    private View anchorView;

    public interface OnStateSelectListener {
        void onSelected(int position, String text);
    }

    /**
     * type selects the item source: 0 and 2 add entries from resources, 1 adds two
     * entries to the growable list, any other value leaves the list empty.
     */
    public CircleStatePopup(Context context, int type) {
        super(context);
        this.context = context;
        if (type == 0) { // 讨论圈状态
            String[] array = context.getResources().getStringArray(R.array.circle_state_string);
            // Entries are copied into the growable list so setItems (clear/addAll) can replace them.
            this.items.addAll(Arrays.asList(array));
        } else if (type == 1) { // 性别选择: 男, 女
            List<String> strings = new ArrayList<>();
            strings.add("男");
            strings.add("女");
            this.items.addAll(strings);
        } else if (type == 2) {// 医馆或机构
            String[] types = context.getResources().getStringArray(R.array.arr_clinic_type);
            this.items.addAll(Arrays.asList(types));
        }
        this.setupViews();
    }

    private void setupViews() {
        // The adapter holds the same list object as items, so changing items in place changes what
        // is shown.
        this.adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select, this.items) {

            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView textView = helper.getView(R.id.tv_num);
                textView.setText(item);

                // Example: with items [A, B, C] and selectByText("B"), the row at position 1
                // matches on text. Its binding then sets selectedPosition to 1. If two rows have
                // equal text, both are highlighted.
                if (item.equals(CircleStatePopup.this.selectedText) || helper.getLayoutPosition() == CircleStatePopup.this.selectedPosition) {
                    CircleStatePopup.this.selectedText = item;
                    CircleStatePopup.this.selectedPosition = helper.getLayoutPosition();
                    textView.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    View tick = helper.getView(R.id.iv_chose);
                    tick.setVisibility(View.INVISIBLE);
                }
                // Registering the row root as a child click target is what sends row taps to the
                // child click listener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };

        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        String selectedString = (String) adapter.getItem(position);
                        // The text is stored before notifying so the rebind highlights the tapped
                        // row. The listener then receives this text.
                        CircleStatePopup.this.selectedText = selectedString;
                        adapter.notifyDataSetChanged();
                        if (CircleStatePopup.this.listener != null) {
                            CircleStatePopup.this.listener.onSelected(position, CircleStatePopup.this.selectedText);
                        }
                        // The reset happens only after the listener has run. Because of this
                        // order, the next time the popup opens nothing is highlighted unless a
                        // selection is set again.
                        CircleStatePopup.this.selectedText = "";
                        CircleStatePopup.this.selectedPosition = -1;
                        CircleStatePopup.this.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });

        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        // This gives the adapter an empty-state view, which shows when the list has no items, as
        // with a type other than 0, 1 or 2.
        CommonUtils.setEmptyHotelView(this.context, this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context,
                R.color.gray_bg_t)));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The list is refilled in place instead of being replaced, so the adapter keeps the same list
     * reference.
     */
    public void setItems(List<String> childrenList) {
        this.items.clear();
        this.items.addAll(childrenList);
        this.adapter.notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        // The text is cleared so that only the position can match.
        this.selectedPosition = position;
        this.selectedText = "";
        this.adapter.notifyDataSetChanged();
    }

    public void selectByText(String text) {
        this.selectedText = text;
        // -1 never equals a layout position, so only the text can match.
        this.selectedPosition = -1;
        this.adapter.notifyDataSetChanged();
    }

    public void setListener(OnStateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The popup moves vertically from 1 to 0 over 500 ms. The dismiss animation runs the same
        // move in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_change_circle_state);
    }
}
