/*
 * Shows a centered popup that lists manufacturer names, lets the user mark one, and hands the
 * chosen name to a registered listener when the confirm button is pressed. The caller supplies
 * names through setManufacturers, which copies them into the popup's own list and gives that list
 * to the adapter. Tapping a child view inside a row stores that row's position in the adapter, and
 * onClick later reads it back. On confirm, a negative selected position only produces a toast;
 * otherwise the adapter item at that position goes to the listener. The tip text says the supplier
 * allows buying from a single manufacturer and asks the user to pick one.
 */
package app.popup2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.adapter.SelectManufacturerAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import util.ToastUtils;

public class ManufacturerSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private final TextView tipText;
    public SelectManufacturerAdapter manufacturerAdapter;
    private Button confirmButton;
    private RecyclerView manufacturerList;
    public List<String> manufacturers = new ArrayList<>();

    public OnManufacturerSelectListener listener;

    public ManufacturerSelectPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);

        // These lookups rely on the layout returned by onCreateContentView; an id missing from
        // popup_manufacturer_select leaves its field null and fails on first use.
        tipText = findViewById(R.id.tv_tip_text);
        confirmButton = findViewById(R.id.btn_Compelete);
        manufacturerList = findViewById(R.id.rv_live);
        manufacturerAdapter = new SelectManufacturerAdapter(R.layout.item_manufacturer_select);
        manufacturerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on child views change the selection; the adapter keeps the position
                // until onClick reads it.
                manufacturerAdapter.setSelectedPosition(position);
            }
        });
        CommonUtils.setEmptyHotelView(getContext(), manufacturerAdapter);
        manufacturerList.setLayoutManager(new LinearLayoutManager(context));
        manufacturerList.setAdapter(manufacturerAdapter);
        manufacturerAdapter.notifyDataSetChanged();

        bindViews();
    }


    private void bindViews() {
        tipText.setText("该供应商已开启\"仅允许诊所从单一厂商采购\"设置,检测到该草稿中包含多个生产商,请从下方选择一个厂商进行采购。");
        confirmButton.setOnClickListener(this);
    }

    public void setOnManufacturerSelectListener(OnManufacturerSelectListener listener) {
        this.listener = listener;
    }

    public void setManufacturers(List<String> manufacturers) {
        // Clearing first makes a repeated call replace the names rather than append them; passing
        // this popup's own manufacturers list would clear it before the copy and leave it empty.
        this.manufacturers.clear();
        this.manufacturers.addAll(manufacturers);
        manufacturerAdapter.setNewData(this.manufacturers);
    }


    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_manufacturer_select);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.btn_Compelete) {
            if (manufacturerAdapter.getSelectedPosition() < 0) {
                ToastUtils.showShortTextToast(getContext(), "请选择登录机构！");
                return;
            }
            if (null != listener) {
                // The popup does not dismiss itself after notifying, and with no listener set a
                // valid confirm does nothing.
                listener.onSelected(manufacturerAdapter.getItem(manufacturerAdapter.getSelectedPosition()));
            }
        }
    }

    public interface OnManufacturerSelectListener {
        void onSelected(String manufacturer);
    }
}
