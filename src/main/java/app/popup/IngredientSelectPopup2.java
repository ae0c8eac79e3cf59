/*
 * Lets the user choose, for up to three prescription medicine sections (d, p and y), a processing
 * mode and the ingredients that go with it, and shows the running total price. Each section pairs
 * a radio group with a list that a ProcessAdapter renders. A mode change either restores the
 * records already stored for that section in the OpenPerscriptionBean map or opens a shared
 * IngredientSelectPopup to pick them. Picks are written back to that map and to the section's
 * local list, and every change recomputes the total. Confirm checks each visible section against
 * the map before it dismisses and calls the callback.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import widget.ColorDividerDecoration;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

/**
 * Bottom popup that must be built with the section flags; each instance registers on the EventBus
 * and leaves it on dismiss.
 */
public class IngredientSelectPopup2 extends BasePopupWindow {

    /**
     * Child picker created on first use and then reused by all three sections; its listener is
     * replaced on every open.
     */
    public IngredientSelectPopup ingredientSelectPopup;


    public Context context;
    private TextView ingredientTotalPriceTv;

    private LinearLayout dMedicineLl;
    private LinearLayout dProcessLl;
    private RadioGroup dProcessRg;
    private RadioButton dNoRb;
    private RadioButton dGRb;
    private RadioButton dWRb;
    private RecyclerView dRecyclerView;

    private LinearLayout pMedicineLl;
    private LinearLayout pProcessLl;
    private RadioGroup pProcessRg;
    private RadioButton pNoRb;
    private RadioButton pGRb;
    private RadioButton pWRb;
    private RecyclerView pRecyclerView;

    private LinearLayout yMedicineLl;
    private LinearLayout yProcessLl;
    private RadioGroup yProcessRg;
    private RadioButton yNoRb;
    private RadioButton yGRb;
    private RadioButton yWRb;
    private RecyclerView yRecyclerView;

    private Button cancelTv;
    private Button completeTv;

    /**
     * Section flags, read only once in applySectionVisibility during construction; changing them
     * later does not re-hide or show sections.
     */
    public boolean dShow = false;
    public boolean pShow = false;
    public boolean yShow = false;

    public ProcessAdapter dIngredientAdapter;
    public ProcessAdapter pIngredientAdapter;
    public ProcessAdapter yIngredientAdapter;



    /**
     * Local lists that each adapter was built over; they are cleared and refilled in place and are
     * the only source totalAllPrice sums.
     */
    public List<ProcessRecordBean> recordListD = new ArrayList<>();
    public List<ProcessRecordBean> recordListP = new ArrayList<>();
    public List<ProcessRecordBean> recordListY = new ArrayList<>();

    /**
     * Optional; while it is null, confirm still validates but neither dismisses nor reports, and
     * cancel only dismisses.
     */
    public SelectCallback callback;

    public IngredientSelectPopup2(Context context, boolean dShow, boolean pShow,
                                  boolean yShow) {
        super(context);
        // A tap outside the popup does not close it, so it only closes through the cancel or
        // confirm buttons.
        setAllowDismissWhenTouchOutside(false);
        this.context = context;
        // The popup is registered with the event bus so that event 723 can trigger a total
        // recompute. Each opening builds a new popup, so it leaves the bus once dismissed.
        EventBus.getDefault().register(this);
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().unregister(IngredientSelectPopup2.this);
            }
        });
        this.dShow = dShow;
        this.pShow = pShow;
        this.yShow = yShow;
        // Views must be looked up before initEvent attaches listeners to the radio groups and
        // buttons.
        initView();
        initEvent();
    }

    private void initView() {
        ingredientTotalPriceTv = findViewById(R.id.tv_all_price_ingredients);

        dMedicineLl = findViewById(R.id.ll_med_d);
        dProcessLl = findViewById(R.id.ll_process_d);
        dProcessRg = findViewById(R.id.rg_process_d);
        dNoRb = findViewById(R.id.rb_process_no_d);
        dGRb = findViewById(R.id.rb_process_g_d);
        dWRb = findViewById(R.id.rb_process_w_d);
        dRecyclerView = findViewById(R.id.rv_process_d);

        pMedicineLl = findViewById(R.id.ll_med_p);
        pProcessLl = findViewById(R.id.ll_process_p);
        pProcessRg = findViewById(R.id.rg_process_p);
        pNoRb = findViewById(R.id.rb_process_no_p);
        pGRb = findViewById(R.id.rb_process_g_p);
        pWRb = findViewById(R.id.rb_process_w_p);
        pRecyclerView = findViewById(R.id.rv_process_p);

        yMedicineLl = findViewById(R.id.ll_med_y);
        yProcessLl = findViewById(R.id.ll_process_y);
        yProcessRg = findViewById(R.id.rg_process_y);
        yNoRb = findViewById(R.id.rb_process_no_y);
        yGRb = findViewById(R.id.rb_process_g_y);
        yWRb = findViewById(R.id.rb_process_w_y);
        yRecyclerView = findViewById(R.id.rv_process_y);

        cancelTv = findViewById(R.id.btn_cancel);
        completeTv = findViewById(R.id.btn_compelete);

        // Adapters are attached before sections are hidden, so hidden sections still have bound,
        // empty lists.
        initAdapter();
        applySectionVisibility();
    }

    private void initEvent() {

        dProcessRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Tracker.onCheckedChanged(radioGroup, i);
                // The three cases are no processing, g (stored type 1) and w (stored type 2); any
                // other id falls through with no effect.
                switch (i) {
                    case R.id.rb_process_no_d:
                        dRecyclerView.setVisibility(View.GONE);
                        // Choosing no processing replaces the stored map entry with an empty list,
                        // so an earlier g or w choice is dropped for confirm checks and for
                        // preselection on the next open.
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", new ArrayList<>());
                        recordListD.clear();
                        dIngredientAdapter.notifyDataSetChanged();
                        totalAllPrice();
                        break;
                    case R.id.rb_process_g_d:
                        dRecyclerView.setVisibility(View.VISIBLE);
                        // The list is cleared and the total recomputed before the lookup, so
                        // records of the other mode never stay on screen or in the price.
                        recordListD.clear();
                        dIngredientAdapter.notifyDataSetChanged();
                        totalAllPrice();
                        List<ProcessRecordBean> dItemsG = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                        // Stored records are reused only when the first one has type 1; for
                        // example, a stored w list (type 2) fails this test and the picker opens
                        // instead.
                        if (dItemsG != null && !dItemsG.isEmpty() && dItemsG.get(0).getProcessType() == 1) {
                            recordListD.clear();
                            recordListD.addAll(dItemsG);
                            dIngredientAdapter.notifyDataSetChanged();
                            totalAllPrice();
                        } else {
                            // The expression is true here because g is the checked button, so the
                            // picker loads the g ingredient list.
                            openIngredientDialog("中药颗粒袋装", dProcessRg.getCheckedRadioButtonId() == R.id.rb_process_g_d);
                        }
                        break;
                    case R.id.rb_process_w_d:
                        dRecyclerView.setVisibility(View.VISIBLE);
                        recordListD.clear();
                        dIngredientAdapter.notifyDataSetChanged();
                        totalAllPrice();
                        List<ProcessRecordBean> dItemsW = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                        if (dItemsW != null && !dItemsW.isEmpty() && dItemsW.get(0).getProcessType() == 2) {
                            recordListD.clear();
                            recordListD.addAll(dItemsW);
                            dIngredientAdapter.notifyDataSetChanged();
                            totalAllPrice();
                        } else {
                            // With w checked this expression is false, so the picker loads the w
                            // ingredient list and preselects only type 2 records.
                            openIngredientDialog("中药颗粒袋装", dProcessRg.getCheckedRadioButtonId() == R.id.rb_process_g_d);
                        }
                        break;
                }
            }
        });
        // Same flow as the d group, applied to the p list, adapter and map key.
        pProcessRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Tracker.onCheckedChanged(radioGroup, i);
                switch (i) {
                    case R.id.rb_process_no_p:
                        pRecyclerView.setVisibility(View.GONE);
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", new ArrayList<>());
                        recordListP.clear();
                        pIngredientAdapter.notifyDataSetChanged();
                        totalAllPrice();
                        break;
                    case R.id.rb_process_g_p:
                        pRecyclerView.setVisibility(View.VISIBLE);
                        recordListP.clear();
                        pIngredientAdapter.notifyDataSetChanged();
                        totalAllPrice();
                        List<ProcessRecordBean> pItemsG = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                        if (pItemsG != null && !pItemsG.isEmpty() && pItemsG.get(0).getProcessType() == 1) {
                            recordListP.clear();
                            recordListP.addAll(pItemsG);
                            pIngredientAdapter.notifyDataSetChanged();
                            totalAllPrice();
                        } else {
                            openIngredientDialog("中药颗粒瓶装", pProcessRg.getCheckedRadioButtonId() == R.id.rb_process_g_p);
                        }
                        break;
                    case R.id.rb_process_w_p:
                        pRecyclerView.setVisibility(View.VISIBLE);
                        recordListP.clear();
                        pIngredientAdapter.notifyDataSetChanged();
                        totalAllPrice();
                        List<ProcessRecordBean> pItemsW = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                        if (pItemsW != null && !pItemsW.isEmpty() && pItemsW.get(0).getProcessType() == 2) {
                            recordListP.clear();
                            recordListP.addAll(pItemsW);
                            pIngredientAdapter.notifyDataSetChanged();
                            totalAllPrice();
                        } else {
                            openIngredientDialog("中药颗粒瓶装", pProcessRg.getCheckedRadioButtonId() == R.id.rb_process_g_p);
                        }
                        break;
                }
            }
        });

        // Same flow as the d group, applied to the y list, adapter and map key; the y key is also
        // the fallback branch in openIngredientDialog.
        yProcessRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Tracker.onCheckedChanged(radioGroup, i);
                switch (i) {
                    case R.id.rb_process_no_y:
                        yRecyclerView.setVisibility(View.GONE);
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", new ArrayList<>());
                        recordListY.clear();
                        yIngredientAdapter.notifyDataSetChanged();
                        totalAllPrice();
                        break;
                    case R.id.rb_process_g_y:
                        yRecyclerView.setVisibility(View.VISIBLE);
                        recordListY.clear();
                        yIngredientAdapter.notifyDataSetChanged();
                        totalAllPrice();
                        List<ProcessRecordBean> yItemsG = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                        if (yItemsG != null && !yItemsG.isEmpty() && yItemsG.get(0).getProcessType() == 1) {
                            recordListY.clear();
                            recordListY.addAll(yItemsG);
                            yIngredientAdapter.notifyDataSetChanged();
                            totalAllPrice();
                        } else {
                            openIngredientDialog("中药饮片", yProcessRg.getCheckedRadioButtonId() == R.id.rb_process_g_y);
                        }
                        break;
                    case R.id.rb_process_w_y:
                        yRecyclerView.setVisibility(View.VISIBLE);
                        recordListY.clear();
                        yIngredientAdapter.notifyDataSetChanged();
                        totalAllPrice();
                        List<ProcessRecordBean> yItemsW = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                        if (yItemsW != null && !yItemsW.isEmpty() && yItemsW.get(0).getProcessType() == 2) {
                            recordListY.clear();
                            recordListY.addAll(yItemsW);
                            yIngredientAdapter.notifyDataSetChanged();
                            totalAllPrice();
                        } else {
                            openIngredientDialog("中药饮片", yProcessRg.getCheckedRadioButtonId() == R.id.rb_process_g_y);
                        }
                        break;
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Dismisses first, so the popup closes whether or not a callback is set.
                dismiss();
                if (callback != null) {
                    dismiss();
                    callback.onCancel();
                }
            }
        });

        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // 校验选择
                if (dMedicineLl.getVisibility() == View.VISIBLE) {
                    // -1 is the RadioGroup value for no checked button, so the user must make an
                    // explicit choice, even if that choice is no processing.
                    if (dProcessRg.getCheckedRadioButtonId() == -1) {
                        ToastUtils.showShortTextToast(context, "请选择袋装药品的加工方式！");
                        return;
                    }

                    List<ProcessRecordBean> bagProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    // Any mode other than "no processing" needs a non-empty stored list of that
                    // mode's type for this key. A selected mode with no ingredients blocks confirm.
                    if (dMedicineLl.getVisibility() == View.VISIBLE && dProcessRg.getCheckedRadioButtonId() != R.id.rb_process_no_d && (bagProcessList == null || bagProcessList.isEmpty() || bagProcessList.get(0).getProcessType() != (dProcessRg.getCheckedRadioButtonId() == R.id.rb_process_g_d ? 1 : 2))) {
                        ToastUtils.showShortTextToast(context, "请选择袋装药品的加工辅料！");
                        return;
                    }
                }
                if (pMedicineLl.getVisibility() == View.VISIBLE) {
                    if (pProcessRg.getCheckedRadioButtonId() == -1) {
                        ToastUtils.showShortTextToast(context, "请选择瓶装药品的加工方式！");
                        return;
                    }
                    List<ProcessRecordBean> bottleProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    // Same rule for the p section: the first stored record's type must be 1 for g
                    // or 2 for w.
                    if (pMedicineLl.getVisibility() == View.VISIBLE && pProcessRg.getCheckedRadioButtonId() != R.id.rb_process_no_p && (bottleProcessList == null || bottleProcessList.isEmpty() || bottleProcessList.get(0).getProcessType() != (pProcessRg.getCheckedRadioButtonId() == R.id.rb_process_g_p ? 1 : 2))) {
                        ToastUtils.showShortTextToast(context, "请选择瓶装药品的加工辅料！");
                        return;
                    }
                }
                if (yMedicineLl.getVisibility() == View.VISIBLE) {
                    if (yProcessRg.getCheckedRadioButtonId() == -1) {
                        ToastUtils.showShortTextToast(context, "请选择饮片药品的加工方式！");
                        return;
                    }
                    List<ProcessRecordBean> pieceProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    // Same rule for the y section; for example, w checked with a stored list whose
                    // first type is 1 shows the toast and stops.
                    if (yMedicineLl.getVisibility() == View.VISIBLE && yProcessRg.getCheckedRadioButtonId() != R.id.rb_process_no_y && (pieceProcessList == null || pieceProcessList.isEmpty() || pieceProcessList.get(0).getProcessType() != (yProcessRg.getCheckedRadioButtonId() == R.id.rb_process_g_y ? 1 : 2))) {
                        ToastUtils.showShortTextToast(context, "请选择饮片药品的加工辅料！");
                        return;
                    }
                }
                // Reached only after every visible section has passed its checks; the popup is
                // dismissed before onConfirm runs.
                if (callback != null) {
                    dismiss();
                    callback.onConfirm();
                }

            }
        });


    }

    /**
     * Builds one adapter per section over that section's list field; row taps reopen the picker
     * for the same map key.
     */
    private void initAdapter() {
        dIngredientAdapter = new ProcessAdapter(recordListD);
        dIngredientAdapter.setListener(new ProcessAdapter.ProcessSelectListener() {
            @Override
            public void onSelected(boolean g) {
                openIngredientDialog("中药颗粒袋装", g);
            }
        });
        // Nested scrolling is turned off so the lists do not scroll inside the popup's own scroll
        // container.
        dRecyclerView.setNestedScrollingEnabled(false);
        dRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds a 1-pixel divider between rows in the gray background color.
        dRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        dRecyclerView.setAdapter(dIngredientAdapter);
        pIngredientAdapter = new ProcessAdapter(recordListP);
        pIngredientAdapter.setListener(new ProcessAdapter.ProcessSelectListener() {
            @Override
            public void onSelected(boolean g) {
                openIngredientDialog("中药颗粒瓶装", g);
            }
        });
        pRecyclerView.setNestedScrollingEnabled(false);
        pRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        pRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        pRecyclerView.setAdapter(pIngredientAdapter);
        yIngredientAdapter = new ProcessAdapter(recordListY);
        yIngredientAdapter.setListener(new ProcessAdapter.ProcessSelectListener() {
            @Override
            public void onSelected(boolean g) {
                openIngredientDialog("中药饮片", g);
            }
        });
        yRecyclerView.setNestedScrollingEnabled(false);
        yRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        yRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        yRecyclerView.setAdapter(yIngredientAdapter);
    }

    /**
     * Hides each section whose flag is false, both its medicine row and its processing row;
     * refreshRg first hides mode buttons that have no ingredients.
     */
    private void applySectionVisibility() {
        refreshRg();
        if (!dShow) {
            dMedicineLl.setVisibility(View.GONE);
            dProcessLl.setVisibility(View.GONE);
        }
        if (!pShow) {
            pMedicineLl.setVisibility(View.GONE);
            pProcessLl.setVisibility(View.GONE);
        }
        if (!yShow) {
            yMedicineLl.setVisibility(View.GONE);
            yProcessLl.setVisibility(View.GONE);
        }
    }

    //计算所有已选加工辅料的总价
    private void totalAllPrice() {
        // Sums price times quantity over all three local lists and skips records whose type is 0
        // or below.
        double totalPrice = 0;
        for (ProcessRecordBean record : recordListD) {
            if (record.getProcessType() > 0) {
                // Example: price 2.5 with quantity 3 adds 7.5; a second record of 1.2 with
                // quantity 1 makes the total 8.7.
                totalPrice += record.getPrice() * record.getAppAddNum();
            }
        }
        for (ProcessRecordBean record : recordListP) {
            if (record.getProcessType() > 0) {
                totalPrice += record.getPrice() * record.getAppAddNum();
            }
        }
        for (ProcessRecordBean record : recordListY) {
            if (record.getProcessType() > 0) {
                totalPrice += record.getPrice() * record.getAppAddNum();
            }
        }
        // Rounds half up to two decimals before formatting, so 8.705 shows as 8.71, prefixed with
        // the yuan sign.
        ingredientTotalPriceTv.setText(String.format("￥%s", MoneyFormatter.format(CommonUtils.roundHalfUp(totalPrice, 2))));

    }


    private void refreshRg() {
        // An empty g or w ingredient list hides that mode's button in all three groups, so the
        // user cannot pick a mode with nothing to choose.
        if (OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()) {
            dGRb.setVisibility(View.GONE);
            pGRb.setVisibility(View.GONE);
            yGRb.setVisibility(View.GONE);
        } else {
            dGRb.setVisibility(View.VISIBLE);
            pGRb.setVisibility(View.VISIBLE);
            yGRb.setVisibility(View.VISIBLE);
        }
        if (OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
            dWRb.setVisibility(View.GONE);
            pWRb.setVisibility(View.GONE);
            yWRb.setVisibility(View.GONE);
        } else {
            dWRb.setVisibility(View.VISIBLE);
            pWRb.setVisibility(View.VISIBLE);
            yWRb.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the shared picker for one section key; G picks the g list and type 1, otherwise the w
     * list and type 2.
     */
    private void openIngredientDialog(String title, boolean G) {
        if (ingredientSelectPopup == null) {
            ingredientSelectPopup = new IngredientSelectPopup(context);
        }
        // The listener is set again on every open so that it captures the current title; otherwise
        // picks would go to the section that opened the picker first.
        ingredientSelectPopup.setListener(new IngredientSelectPopup.IngredientSelectListener() {
            @Override
            public void onSelected(Set<String> selectedNames) {
                List<ProcessRecordBean> processRecordBeanList = new ArrayList<>();
                // Walks the picker's full item list and keeps only items whose name is in the
                // returned set, so the result follows the picker's item order and not the order in
                // which names were picked.
                for (ProcessRecordBean record : ingredientSelectPopup.getItems()) {
                    if (selectedNames.contains(record.getMedicineName())) {
                        // Each chosen record is copied, so other sections keep their own, then
                        // tagged with the section title and its quantity reset to 1. Re-picking
                        // therefore discards any quantity edited in the adapter.
                        ProcessRecordBean picked = new ProcessRecordBean();
                        picked.setMedicineName(record.getMedicineName());
                        picked.setOrgId(record.getOrgId());
                        picked.setPrice(record.getPrice());
                        picked.setProcessType(record.getProcessType());
                        picked.setTypeName(title);
                        picked.setAppAddNum(1);
                        processRecordBeanList.add(picked);
                    }
                    // The shared map entry for this title is pointed at the new list, which is the
                    // data that confirm validation and later preselection read.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(title, processRecordBeanList);
                }
                // Routes by exact key match; any title other than the two granule keys updates the
                // y list.
                if ("中药颗粒袋装".equals(title)) {
                    replaceRecord(recordListD, processRecordBeanList, dIngredientAdapter);
                } else if ("中药颗粒瓶装".equals(title)) {
                    replaceRecord(recordListP, processRecordBeanList, pIngredientAdapter);
                } else {
                    replaceRecord(recordListY, processRecordBeanList, yIngredientAdapter);
                }
            }
        });
        // A TreeSet holds each name once, sorted, which is the set the picker shows as already
        // checked.
        Set<String> set = new TreeSet<>();
        List<ProcessRecordBean> recordBeans = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(title);
        if (G) {
            ingredientSelectPopup.setItems(OpenPerscriptionBean.getInstance().getgProcessList());
            // Names are preselected only when the stored list matches the requested mode, so
            // opening w after g starts with nothing checked.
            if (recordBeans != null && !recordBeans.isEmpty() && recordBeans.get(0).getProcessType() == 1) {
                for (ProcessRecordBean record : recordBeans) {
                    set.add(record.getMedicineName());
                }
            }
        } else {
            ingredientSelectPopup.setItems(OpenPerscriptionBean.getInstance().getwProcessList());
            if (recordBeans != null && !recordBeans.isEmpty() && recordBeans.get(0).getProcessType() == 2) {
                for (ProcessRecordBean record : recordBeans) {
                    set.add(record.getMedicineName());
                }
            }
        }
        // The selection is set after setItems so that it applies to the list now shown.
        ingredientSelectPopup.setSelectedNames(set);
        ingredientSelectPopup.showPopupWindow();

    }

    @Override
    public View onCreateContentView() {
        // Inflates the bottom-sheet layout that the view lookups in initView rely on.
        return createPopupById(R.layout.view_popup_bottom_select_ingredients_p);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the popup in vertically from its own height to its resting place over 500 ms;
        // dismissal runs the reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    /**
     * Receives the final outcome: onConfirm only after validation passes, and onCancel from the
     * cancel button.
     */
    public interface SelectCallback {
        void onConfirm();  // 点击确认时回调

        void onCancel();   // 点击取消时回调
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Lets other screens ask for a total recompute, for example after a quantity changes in an
     * adapter row.
     */
    @Subscribe()
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        // Only code 723 is handled; null events and all other codes are ignored.
        switch (event.getEventCode()) {
            // 723：重新计算总价
            case 723:
                totalAllPrice();
                break;
        }
    }


    /**
     * Refills the list in place because the adapter was built over this same list object;
     * reassigning the field would leave the adapter showing the old list.
     */
    private void replaceRecord(List<ProcessRecordBean> recordList, List<ProcessRecordBean> processRecordBeanList,BaseAdapter adapter){
        recordList.clear();
        recordList.addAll(processRecordBeanList);
        adapter.notifyDataSetChanged();
        totalAllPrice();
    }
}
