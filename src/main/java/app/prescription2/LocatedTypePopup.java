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

/**
 * 地点类型弹窗
 * 用于显示地点选项列表
 */
public class LocatedTypePopup extends BasePopupWindow {
    public Context context;
    public List<String> items = new ArrayList<>(); // 地点项列表
    public LocatedTypeAdapter adapter;           // 地点类型适配器
    private RecyclerView recyclerView;

    /**
     * 构造函数
     * @param context 上下文
     */
    public LocatedTypePopup(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup positions itself automatically and does not align to the background view.
        setAutoLocatePopup(true).setAlignBackground(false);
        this.context = context;
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        adapter = new LocatedTypeAdapter(R.layout.item_popup_located, items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    String item = (String) adapter.getItem(position);
                    // 发送地点选择事件
                    CommonUtils.postEvent(new EventCenter<>(504, item));
                    dismiss();
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        CommonUtils.setEmptyHotelView(context, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.default_line_color)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置地点选项列表
     * @param items 地点列表
     */
    public void setItems(List<String> items) {
        // Swaps in the caller's list without clearing any list, so the caller's data is kept.
        // The field then refers to the caller's list, so later changes to it show up here.
        this.items = items;
        // setNewData rebinds the adapter to the new list so it no longer reads the old one.
        adapter.setNewData(this.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }
}
