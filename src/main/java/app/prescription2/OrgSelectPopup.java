/*
 * Centered popup that asks which parts of a past RecordInfo to load, with one checkable row per
 * part. The selection map holds the check state for each row label, 1 for checked and 0 for
 * unchecked, and the adapter draws each row from it. setRecord builds the rows from the record's
 * non-empty fields plus 处方 and checks them all. Tapping a row toggles its entry and redraws that
 * row. The complete button passes the selection map to the listener and dismisses; cancel only
 * dismisses.
 */
package app.prescription2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;

import java.util.ArrayList;
import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import app.util3.DateFormatter;
import app.util3.DateUtils;

/**
 * 选择要载入的上次就诊信息
 */
public class OrgSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private Button btn_complete;
    private RecyclerView rv_live;
    /**
     * Row labels; the adapter is built on this same list, so appending to it and notifying the
     * adapter updates the rows.
     */
    public ArrayList<String> items = new ArrayList<>();
    public BaseAdapter adapter;
    private TextView tv_cancel;
    private TextView tv_title;
    public RecordInfo recordInfo;

    /**
     * Every label in items needs an entry here, because convert and the click handler unbox the
     * value, and a missing key would throw NullPointerException.
     */
    public HashMap<String, Integer> selection = new HashMap<>();

    public OrgSelectPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        btn_complete = findViewById(R.id.btn_Compelete);
        rv_live = findViewById(R.id.rv_live);
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);


        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_org_welrira, items) {
            @Override
            public void convert(BaseViewHolder holder, String label) {
                holder.getView(R.id.iv_function).setVisibility(View.GONE);
                Integer checked = selection.get(label);
                ImageView checkIcon = holder.getView(R.id.checkBox);
                // A checked row gets the ticked icon and the darker text_color_333, an unchecked
                // one the empty icon and text_color_666.
                if (checked == 1) {
                    checkIcon.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                } else {
                    checkIcon.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }
                holder.setText(R.id.tv_name, label);
                TextView tvName = holder.getView(R.id.tv_name);
                if (checked == 1) {
                    tvName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                } else {
                    tvName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_666));
                }
                // Registers the row root for child clicks, which is what makes onItemChildClick
                // below fire.
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String category = OrgSelectPopup.this.items.get(position);
                // Toggles the state: 1 becomes 0, and any other value becomes 1.
                if (selection.get(category) == 1) {
                    selection.put(category, 0);
                } else {
                    selection.put(category, 1);
                }
                // Redraws only the tapped row.
                OrgSelectPopup.this.adapter.notifyItemChanged(position);
            }
        });
        // Supplies the view shown while items is still empty, before setRecord runs.
        CommonUtils.setEmptyHotelView(getContext(), adapter);
        rv_live.setLayoutManager(new LinearLayoutManager(context));
        rv_live.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        bindClicks();
    }

    private void bindClicks() {
        btn_complete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    public interface OnOrgsChangedListener {
        void onOrgsChanged(HashMap<String, Integer> selection);
    }

    public OnOrgsChangedListener listener;

    public void setListener(OnOrgsChangedListener listener) {
        this.listener = listener;
    }

    /**
     * recordInfo must be non-null. Rows are appended, not replaced, so a second call repeats
     * labels in items while the map keeps one key each. Example: a record with only an illness
     * date and a result gives [发病日期, 诊断信息, 处方], all checked.
     */
    public void setRecord(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
        tv_cancel.setVisibility(View.VISIBLE);
        if (null != tv_title) {
            tv_title.setText("是否载入上次就诊信息");
            // When a create time is present, it is parsed with the "yyyy-MM-dd HH:mm:ss" pattern
            // and put into the title; otherwise the plain title stays.
            if (!TextUtils.isEmpty(recordInfo.getCreateTime())) {
                String dateStr = DateFormatter.format(DateUtils.formatDate(recordInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                tv_title.setText("是否载入上次(" + dateStr + ")就诊信息");
            }
        }

        if (!TextUtils.isEmpty(recordInfo.getIllnessDate())) {
            items.add("发病日期");
        }
        if (!TextUtils.isEmpty(recordInfo.getKeshi())) {
            items.add("科室");
        }
        if (!TextUtils.isEmpty(recordInfo.getIllnessReason())) {
            items.add("主诉");
        }
        if (!TextUtils.isEmpty(recordInfo.getIllnessResult())) {
            items.add("诊断信息");
        }
        // 处方 is added for every record, whatever its fields hold.
        items.add("处方");
        for (String item : items) {
            selection.put(item, 1);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.btn_Compelete:
                if (null != listener) {
                    // The listener gets the popup's own selection map, with the current 1 and 0
                    // states.
                    listener.onOrgsChanged(selection);
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_welrira);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
