/*
 * Bottom sheet that lists named options, marks one as current, and reports a tap as a position and
 * a name before closing. The current row is kept two ways: by name in selectedName and by position
 * in selectedPosition. selectByName and selectPosition each set one field and blank the other, and
 * binding a row that matches either field writes both back. A tap reports the tapped option, then
 * clears both fields and dismisses.
 */
package popup;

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
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import widget.ColorDividerDecoration;

public class TypeSelectPopup extends BasePopupWindow {
    private RecyclerView recyclerView;

    /**
     * This list is the adapter's data list; setTypes refills it in place.
     */
    public List<TypeInfo> types = new ArrayList<>();

    public OnTypeSelectedListener listener;

    public BaseAdapter adapter;

    public Context context;

    private View contentView;

    private String selectedName;

    /**
     * Starts at 0, so before any select call the first row is marked.
     */
    private int selectedPosition;

    public TypeSelectPopup(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        (adapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_select, types) {
            @Override
            public void convert(BaseViewHolder holder, TypeInfo item) {
                String data = item.getOptionName();

                TextView textView = holder.getView(R.id.tv_num);
                textView.setText(data);

                // A row matches by name or by position. It then records both, so a name-based
                // selection also learns its position, and the reverse.
                if (data.equals(selectedName)
                        || holder.getLayoutPosition() == selectedPosition) {
                    selectedPosition = holder.getLayoutPosition();
                    selectedName = data;
                    textView.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    holder.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    holder.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // The position passed to the listener is the adapter position of the tapped
                    // row.
                    selectedName = ((TypeInfo) adapter.getItem(position)).getOptionName();

                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onTypeSelected(position, selectedName);
                    }
                    // clear the selection once it has been reported
                    selectedName = "";
                    selectedPosition = -1;
                    dismiss();
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        CommonUtils.setEmptyHotelView(context, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setTypes(List<TypeInfo> types) {
        this.types.clear();
        this.types.addAll(types);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the row at this position. The name is blanked so that only the position decides until
     * a bind fills the name in.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        selectedName = "";
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the row whose option name equals name. The position is set to -1 so it cannot match,
     * until binding the named row stores its position.
     */
    public void selectByName(String name) {
        this.selectedName = name;
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_change_circle_state);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position, String selectedName);
    }
}
