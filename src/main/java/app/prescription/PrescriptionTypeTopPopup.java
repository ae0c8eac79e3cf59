/*
 * Pharmacy-choice sheet like PrescriptionTypePopup, but it drives TitlePerscriptionTextAdapter2
 * through switchData. Every tab change in this class goes through selectTab, which keeps
 * selectedRoom, the tab highlight, the adapter data and the bean's room flag in step. selectTab
 * also reports each real change to an optional TabListener. Unlike the other sheet, event 644 is
 * posted only when a switch is confirmed in the dialog, before the tab changes. The open button
 * records the room flag in OpenPerscriptionBean and calls OpenListener.
 */
package app.prescription;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import user.UserManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class PrescriptionTypeTopPopup extends BasePopupWindow {

    private View rootView;
    private LinearLayout tabLayout;
    private TextView tab0Text, tab1Text;
    private View tab0Indicator, tab1Indicator;
    private RecyclerView recyclerView;
    public TitlePerscriptionTextAdapter2 adapter;
    public List<String> items = new ArrayList<>();
    public Context context;
    private OpenListener openListener;
    /**
     * True while tab0 is the active tab. It is compared with the requested tab to decide whether
     * the clear-medicines confirmation is needed.
     */
    public boolean selectedRoom = false;
    /**
     * Optional; told of every tab change that actually alters the highlight, with true meaning
     * tab0.
     */
    private TabListener tabListener;

    public TabListener getTabListener() {
        return tabListener;
    }

    public interface TabListener {
        void onTabSelected(boolean selectedRoom);
    }

    public PrescriptionTypeTopPopup(Context context) {
        super(context);
        this.context = context;
        initViews();
        initListeners();
    }


    private void initListeners() {
        recyclerView = findViewById(R.id.recyclerView);
        // Four vertical columns, with nested scrolling turned off so the grid does not take part
        // in a parent's nested scroll.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.tv_kaiyao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Records true exactly when tab1 is selected, matching the !room value that
                // selectTab stores.
                OpenPerscriptionBean.getInstance().setSelectRoomClinic(tab1Text.isSelected());
                if (openListener != null) {
                    openListener.onOpen();
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        tab0Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                selectTab(true);
            }
        });
        tab1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                selectTab(false);
            }
        });
    }


    private void initViews() {
        tabLayout = findViewById(R.id.ll_tab);
        tab0Text = findViewById(R.id.tv_tab0);
        tab0Indicator = findViewById(R.id.v_tab0);
        tab1Text = findViewById(R.id.tv_tab1);
        tab1Indicator = findViewById(R.id.v_tab1);
    }

    private void checkPharmacyState() {
        if (UserManager.getInstance().hasMedicineCenter()) {
            tabLayout.setVisibility(View.VISIBLE);
            // A pharmacy value of 1 opens on tab0 and any other value opens on tab1. Without a
            // medicine center the strip is hidden, tab1 is forced and the bean flag is set to
            // false.
            if (UserManager.getInstance().getUserInfo().getPharmacy() == 1) {
                selectTab(true);
            } else {
                selectTab(false);
            }
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(tab1Text.isSelected());
        } else {
            tabLayout.setVisibility(View.GONE);
            selectTab(false);
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    public void updateTab(boolean value) {
        // Setting selectedRoom before calling selectTab makes the two equal, so no confirmation is
        // shown and the tab is applied directly.
        selectedRoom = value;
        selectTab(value);
    }

    public void setTabListener(TabListener listener) {
        tabListener = listener;
    }

    public void setAdapter(TitlePerscriptionTextAdapter2 adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
    }

    public void setOpenListener(OpenListener listener) {
        this.openListener = listener;
    }

    public void selectTab(boolean room) {
        // switching pharmacy with medicines already chosen clears them, so ask first
        if (selectedRoom != room && !OpenPerscriptionBean.getInstance().getOpenMedicineMap().isEmpty()) {
            // Only a positive answer acts. The bean is reset, open type is set to 1 and event 644
            // is posted, all before updateTab flips selectedRoom to the requested tab. So the
            // event goes out before the highlight, the data and the TabListener change. Any other
            // answer leaves everything as it was.
            CommonUtils.buildTitledDialog(context, "注意", "切换药房药品将被清空，你确定要切换嘛？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                    if (action.equals(DialogAction.POSITIVE)) {
                        OpenPerscriptionBean.getInstance().init();
                        OpenPerscriptionBean.getInstance().setOpenType(1);
                        CommonUtils.postEvent(new EventCenter<>(644));
                        updateTab(!selectedRoom);
                    }
                }
            }).show();

        } else {
            selectedRoom = room;
            if (room) {
                // Re-selecting the active tab only refreshes the grid and returns. The
                // TabListener, switchData and the bean flag are skipped, and no event is posted.
                if (tab0Text.isSelected()) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                tab0Text.setSelected(true);
                tab0Indicator.setBackgroundResource(R.color.main_color);
                tab1Text.setSelected(false);
                tab1Indicator.setBackgroundResource(R.color.white);
                // Fired after the highlight moves and before the adapter switches its data.
                if (tabListener != null) {
                    tabListener.onTabSelected(true);
                }
            } else {
                if (tab1Text.isSelected()) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                tab1Text.setSelected(true);
                tab1Indicator.setBackgroundResource(R.color.main_color);
                tab0Text.setSelected(false);
                tab0Indicator.setBackgroundResource(R.color.white);
                if (tabListener != null) {
                    tabListener.onTabSelected(false);
                }
            }
            if (adapter != null) {
                // switchData runs only once an adapter has been set; room true loads the tab0 data
                // set.
                adapter.switchData(room);
            }
            // The bean keeps the inverse of room, e.g. tab1 (room false) records true.
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(!room);

        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_per_type_top_radius);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Translates vertically from 1 to 0 over 500 ms on show, and from 0 back to 1 on dismiss.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    public interface OpenListener {
        void onOpen();
    }
}
