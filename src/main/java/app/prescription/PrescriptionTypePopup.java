/*
 * Bottom sheet for choosing the pharmacy before prescribing. Two tabs, each with an underline
 * view, switch the option grid between two data sets in the adapter. The open button records the
 * choice in the OpenPerscriptionBean singleton and calls OpenListener. Every tab change in this
 * class goes through selectTab, which keeps selectedRoom, the tab highlight, the adapter data and
 * the bean's room flag in step, then posts event 644.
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
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import user.UserManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class PrescriptionTypePopup extends BasePopupWindow {

    private View rootView;
    private LinearLayout tabLayout;
    private TextView tab0Text, tab1Text;
    private View tab0Indicator, tab1Indicator;
    private RecyclerView recyclerView;
    public TitlePerscriptionTextAdapter adapter;
    public List<String> items = new ArrayList<>();
    public Context context;
    private OpenListener listener;
    /**
     * True while tab0 is the active tab. selectTab compares it with the requested tab to decide
     * whether switching needs confirmation.
     */
    public boolean selectedRoom = false;

    public PrescriptionTypePopup(Context context) {
        super(context);
        this.context = context;
        initViews();
        initListeners();
    }


    private void initListeners() {
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns, scrolling vertically, with nested scrolling turned off so the grid does
        // not take part in a parent's nested scroll.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.tv_kaiyao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The bean's room flag is true exactly when tab1 is selected, which matches the
                // !room value that selectTab stores.
                OpenPerscriptionBean.getInstance().setSelectRoomClinic(tab1Text.isSelected());
                if (listener != null) {
                    listener.onOpen();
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
            // medicine center the tab strip is hidden and tab1 is forced, with the bean flag set
            // to false.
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
        // Setting selectedRoom first makes selectTab see no change, so the confirmation is skipped
        // and the else branch applies the tab directly.
        selectedRoom = value;
        selectTab(value);
    }

    public void setAdapter(TitlePerscriptionTextAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
    }

    public void setOpenListener(OpenListener listener) {
        this.listener = listener;
    }

    public void selectTab(boolean room) {
        // switching pharmacy with medicines already chosen clears them, so ask first
        if (selectedRoom != room && !OpenPerscriptionBean.getInstance().getOpenMedicineMap().isEmpty()) {
            // Only a positive answer acts: the bean is reset, open type is set to 1, and updateTab
            // flips selectedRoom, which at this point differs from the requested tab. Any other
            // answer leaves the tabs and the chosen medicines untouched.
            CommonUtils.buildTitledDialog(context, "注意", "切换药房药品将被清空，你确定要切换嘛？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                    if (action.equals(DialogAction.POSITIVE)) {
                        OpenPerscriptionBean.getInstance().init();
                        OpenPerscriptionBean.getInstance().setOpenType(1);
                        updateTab(!selectedRoom);
                    }
                }
            }).show();

        } else {
            selectedRoom = room;
            if (room) {
                // Re-selecting the active tab only refreshes the grid and returns. It skips the
                // data switch, the bean update and the event, though selectedRoom has already been
                // set.
                if (tab0Text.isSelected()) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // The active tab gets the main-colour underline and the other one a white
                // underline.
                tab0Text.setSelected(true);
                tab0Indicator.setBackgroundResource(R.color.main_color);
                tab1Text.setSelected(false);
                tab1Indicator.setBackgroundResource(R.color.white);
            } else {
                if (tab1Text.isSelected()) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                tab1Text.setSelected(true);
                tab1Indicator.setBackgroundResource(R.color.main_color);
                tab0Text.setSelected(false);
                tab0Indicator.setBackgroundResource(R.color.white);
            }
            if (adapter != null) {
                adapter.switchDataSet(room);
            }
            // The bean stores the inverse of room, e.g. room true (tab0) records false.
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(!room);
            // Event 644 is posted on every real tab change, including one confirmed through the
            // dialog, after the bean flag is updated.
            CommonUtils.postEvent(new EventCenter<>(644));

        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_per_type);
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
