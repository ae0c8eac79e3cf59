/*
 * Shows a bottom popup of course types in a grid, where the user can pick an item, delete items,
 * or type a new name. Confirm gives the typed name priority over the grid selection, reports the
 * chosen type to the listener and dismisses the popup. When the list was changed, it then sends
 * the whole remaining list, plus any new name not already present, to the server. A non-empty
 * server reply clears the input and posts an event. setTypes loads a list and resets the change
 * flag.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.AdapterCourseType;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseType;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import app.api.ApiClient;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import util.ToastUtils;

public class CourseTypePopup extends BasePopupWindow {

    /**
     * Also cast to Activity for the save request, so saving expects an Activity here.
     */
    public Context context;
    private RecyclerView recyclerView;

    private TextView confirmView;
    private TextView titleView;
    private TextView cancelView;
    private EditText nameInput;

    public AdapterCourseType adapter;
    /**
     * Handed to the adapter at construction; setTypes clears and refills this same list object
     * instead of assigning a new one.
     */
    public List<TypeInfo> typeList = new ArrayList<>();
    public OnTypeSelectedListener listener;
    public int spanCount = 4;
    /**
     * Set by a delete or by confirming a typed name; saveTypes does nothing while it is false.
     */
    public boolean hasNewType = false;//是否有新增或删除的个人课程 默认false

    public CourseTypePopup(Context context) {
        // Delegates with three grid columns.
        this(context, 3);
    }

    public CourseTypePopup(Context context, int spanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        this.spanCount = spanCount;
        // Runs after spanCount is assigned, because the grid layout manager reads it.
        initViews();
    }

    private void initViews() {
        confirmView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        cancelView = findViewById(R.id.tv_cancel);
        nameInput = findViewById(R.id.et_name);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                confirm();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new AdapterCourseType(R.layout.item_textview_select_and_del, typeList);
        // A root click selects the item. A delete click removes it, marks the list as changed and
        // clears the selection with -1, since positions after the removed item shift.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root: // 选中
                        CourseTypePopup.this.adapter.setSelectedPosition(position);
                        break;
                    case R.id.iv_del:
                        hasNewType = true;//删除 即 有修改
                        CourseTypePopup.this.adapter.remove(position);
                        CourseTypePopup.this.adapter.setSelectedPosition(-1); // 重置选中项
                        break;
                }
            }
        });
        CommonUtils.setEmptyHotelView(context,adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 调用接口 保存 个人课程 设置
     */
    private void saveTypes() {

        if (!hasNewType) { // 没有新增或删除
            return;
        }

        // The typed text is read at save time; confirm has already passed it to the listener.
        String newCourseType = nameInput.getText().toString(); // 可能要添加的新的个人课程

        List<BodyParameterCourseType> param = new ArrayList<>();
        List<TypeInfo> typeList = adapter.getData();
        // Every remaining adapter item is sent in display order. A typed name equal to an existing
        // one is blanked so it is not sent twice. For example, with [A, B], typing "B" sends [A,
        // B] and typing "C" sends [A, B, C].
        for (TypeInfo typeInfo : typeList) {
            param.add(new BodyParameterCourseType(typeInfo.getOptionName()));
            if (newCourseType.equals(typeInfo.getOptionName())) { // 包含已有相同的
                newCourseType = "";
            }
        }

        if (!"".equals(newCourseType)) {
            param.add(new BodyParameterCourseType(newCourseType));
        }

        // Only a non-empty response clears the input and posts the event; other outcomes are left
        // to HttpCallback.
        ApiClient.getInstance().saveCourseTypes(param, new HttpCallback<String>((Activity) context) {
            @Override
            public void onHandleSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    nameInput.setText(""); // 清空输入框
                    CommonUtils.postEvent(new EventCenter<>(680));
                }
            }
        });
    }

    private void confirm() {
        String selectedName = nameInput.getText().toString();
        // A typed name wins over any grid selection and becomes a new TypeInfo with 0 as its
        // second value.
        if (!"".equals(selectedName)) {//保存新增名字
            hasNewType = true; // 新增
            TypeInfo typeInfo = new TypeInfo(selectedName, 0);
            notifySelected(typeInfo);
            saveTypes();
        } else {
            // With no selected position, the item is looked up by the selected name instead.
            if (adapter.getSelectedPosition() >= 0 || !TextUtils.isEmpty(adapter.getSelectedName())) {
                // A selected position takes priority over the selected name. When no item matches
                // the name, findTypeByName returns null and the listener receives null.
                notifySelected(adapter.getSelectedPosition() >= 0
                        ? adapter.getItem(adapter.getSelectedPosition())
                        : findTypeByName(adapter.getSelectedName()));
                saveTypes();
            } else {
                ToastUtils.showShortTextToast(context, "请选择");
            }
        }
    }

    /**
     * Returns the first item whose option name matches, using null-safe comparison.
     */
    private TypeInfo findTypeByName(CharSequence name) {
        for (TypeInfo typeInfo : adapter.getData()) {
            if (TextUtils.equals(name, typeInfo.getOptionName())) {
                return typeInfo;
            }
        }
        return null;
    }

    /**
     * Dismisses even when no listener is set, so confirm always closes the popup once a type is
     * chosen.
     */
    private void notifySelected(TypeInfo typeInfo) {
        if (listener != null) {
            listener.onTypeSelected(typeInfo);
        }
        dismiss();
    }

    public List<TypeInfo> getTypeList() {
        return typeList;
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the content vertically from offset 1 to 0 over 500 ms, and the dismiss animation
        // reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_course_type);
    }

    public void setTypes(List<TypeInfo> typeList) {
        // Resets the flag so only edits made after loading count as changes.
        hasNewType = false; // 默认
        // 设置集合内容
        this.typeList.clear();
        this.typeList.addAll(typeList);
        adapter.notifyDataSetChanged();
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener onTypeSelectedListener) {
        this.listener = onTypeSelectedListener;
    }

    public void selectPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    public void filterTypes(String courseFilter) {
        // Stores the name on the adapter; confirm falls back to it when no position is selected.
        adapter.setSelectedName(courseFilter);
    }

    public void setPopupTitle(String title) {
        titleView.setText(title);
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(TypeInfo typeInfo);
    }

}
