/*
 * Shows a bottom sheet of medicines selected for purchase and lets the user delete them, nudge
 * each item's sell price up or down, and submit. The list and summary are rebuilt from
 * FragmentMedicine.buyData whenever event 509 arrives on the EventBus, so other screens drive this
 * popup by editing that shared selection and posting the event. Deletions post event 508 with the
 * medicine id so whoever handles it can update buyData. Submit either opens BuyDeliveryPopup or
 * posts event 527, depending on mode. Every item change re-runs the summary so the count and price
 * text follow the shared data.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.popup2.BuyDeliveryPopup;
import app.popup2.ChangeNumDialog;
import app.util3.CommonUtils;
import util.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.AMBPWAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import widget.ColorDividerDecoration;

/**
 * Bottom sheet listing the medicines picked for purchase, with a count and a price total that come
 * from the shared FragmentMedicine.buyData selection rather than from this adapter's list.
 */
public class BuyMedicinePopup extends BasePopupWindow implements View.OnClickListener {

    private View rootView;
    /**
     * Built on the medicines list in initViews; reloadMedicines later swaps its data with
     * setNewData.
     */
    public AMBPWAdapter medicineAdapter;
    private RecyclerView medicineList;
    public Context context;
    private TextView numText, priceText;
    public List<MedicineInfo> medicines;
    private TextView checkView, titleView, changeNumView;
    /**
     * With 0, submit opens BuyDeliveryPopup; any other value makes submit post event 527 instead,
     * and 2 or 3 also make the price slot show a count rather than money.
     */
    public int mode = 0;
    private CheckBox recordCheck;


    public BuyMedicinePopup(Context context) {
        super(context);
        // Registered on the event bus until its screen is destroyed, so event 509 reloads the list
        // even while the popup is hidden.
        EventBus.getDefault().register(this);
        // Only a LifecycleOwner context gets the ON_DESTROY hook that unregisters this popup; the
        // register call above runs for every context.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        EventBus.getDefault().unregister(BuyMedicinePopup.this);
                    }
                }
            });
        }
        this.context = context;
        medicines = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        recordCheck = findViewById(R.id.recordcode);
        numLayout = findViewById(R.id.fl_num);
        priceLayout = findViewById(R.id.fl_price);
        changeNumView = findViewById(R.id.tv_change_num);
        checkView = findViewById(R.id.tv_check);
        numText = findViewById(R.id.tv_num);
        priceText = findViewById(R.id.tv_price);
        // Default label for mode 0; setMode overwrites it with the confirm label.
        checkView.setText("提交");
        numLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        checkView.setOnClickListener(this);
        changeNumView.setOnClickListener(this);
        medicineAdapter = new AMBPWAdapter(R.layout.item_popup_bottom_add_mendicine, medicines);
        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item before the switch because a delete removes it from the adapter,
                // and its id is still needed for event 508.
                MedicineInfo medicine = medicineAdapter.getItem(position);
                String current = medicine.getMedicineId();
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Removes the row locally; event 508 carries the id so buyData, which
                        // drives the summary, can be updated by its subscriber.
                        medicineAdapter.removeItem(position);
                        CommonUtils.postEvent(new EventCenter<>(508, current));
                        break;
                    case R.id.tv_add:
                        medicine.setSellPrice(medicine.getSellPrice() + 1);
                        break;
                    case R.id.tv_sub:
                        // Keeps the sell price from going negative: at 0.5 the check 0.5 - 1 >= 0
                        // fails and the price stays 0.5, while at 3 it becomes 2.
                        if (medicine.getSellPrice() - 1 >= 0) {
                            medicine.setSellPrice(medicine.getSellPrice() - 1);
                        }
                        break;
                }
                medicineAdapter.notifyItemChanged(position);
                // Refreshes the summary after every child click; the totals are read from buyData,
                // so they change only as far as that shared data changed.
                refreshSummary(BuyMedicinePopup.this);
            }
        });
        medicineList = findViewById(R.id.recyclerView);
        CommonUtils.setEmptyHotelView(context, medicineAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        medicineList.setLayoutManager(linearLayoutManager);
        medicineList.addItemDecoration(
                new ColorDividerDecoration(
                        1, 1,
                        CommonUtils.getColorById(context, R.color.default_line_color)));
        medicineList.setAdapter(medicineAdapter);
        medicineAdapter.notifyDataSetChanged();
    }


    /**
     * The count text is the number of entries in buyMedicineList, and in modes 2 and 3 the price
     * text shows that same count. Otherwise the total sums, over buyNumList, each medicine's sell
     * price times its quantity, skipping null entries, null quantities and ids missing from
     * buyMedicineList, then rounds half-up to two places. For example, quantities 2 and 3 at
     * prices 1.5 and 4.0 give 3.0 + 12.0 = 15.0. An empty buyNumList shows "0.00".
     */
    private void updateSummary() {
        numText.setText(FragmentMedicine.buyData.getBuyMedicineList().size() + "");
        if (this.mode == 2 || this.mode == 3) {
            priceText.setText(FragmentMedicine.buyData.getBuyMedicineList().size() + "");
        } else {
            if (FragmentMedicine.buyData.getBuyNumList().size() > 0) {
                double money = 0;
                for (Map.Entry<String, Integer> entry : FragmentMedicine.buyData.getBuyNumList().entrySet()) {
                    if (entry != null) {
                        if (entry.getValue() != null) {
                            if (FragmentMedicine.buyData.getBuyMedicineList().get(entry.getKey()) != null) {
                                money += (FragmentMedicine.buyData.getBuyMedicineList().get(entry.getKey()).getSellPrice() * entry.getValue());
                            }
                        }
                    }
                }
                priceText.setText(CommonUtils.roundHalfUp(money, 2) + "");
            } else {
                priceText.setText("0.00");
            }
        }
    }

    /**
     * Static entry point used by the adapter's click listener, which holds only the popup
     * reference.
     */
    public static void refreshSummary(BuyMedicinePopup popup) {
        popup.updateSummary();
    }


    /**
     * Updates the summary first, then rebuilds the list from the buyMedicineList values sorted by
     * addtime descending, so the most recently added medicine comes first.
     */
    public void reloadMedicines() {
        updateSummary();
        //商品列表
        List<MedicineInfo> mList = new ArrayList(FragmentMedicine.buyData.buyMedicineList.values());
        Collections.sort(mList, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo o1, MedicineInfo o2) {
                return (int) (o2.getAddtime() - o1.getAddtime());
            }
        });
        // Empties the list the field held before, then points the field at the new sorted list
        // that the adapter also receives.
        medicines.clear();
        medicines = mList;
        medicineAdapter.setNewData(mList);
    }

    /**
     * Must be called after construction, since it writes to checkView, which initViews sets up.
     */
    public void setMode(int mode) {
        this.mode = mode;
        checkView.setText("确认");
    }

    private FrameLayout numLayout;
    private FrameLayout priceLayout;

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.fl_num:
            case R.id.fl_price:
                // Tapping the count or price area closes the sheet.
                dismiss();
                break;
            case R.id.tv_change_num: {
                if (canChangeNum()) {
                    new ChangeNumDialog(context).show();
                } else {
                    ToastUtils.showShortTextToast(context, "请选择需要修改的药品！");
                }
                break;
            }
            case R.id.tv_check: {
                // Submit needs at least one quantity entry in buyNumList; otherwise it only shows
                // a toast.
                if (FragmentMedicine.buyData.getBuyNumList().size() > 0) {
                    if (this.mode == 0) {
                        new BuyDeliveryPopup(context).show();
                    } else {
                        CommonUtils.postEvent(new EventCenter<>(527));
                    }
                } else {
                    ToastUtils.showShortTextToast(context, "请选择药品！");
                }
                break;
            }
            case R.id.tv_save_draft:
                ReqBodyBuyList body = new ReqBodyBuyList();
                CommonUtils.postEvent(new EventCenter<>(511, body));
                break;
        }
    }

    private boolean canChangeNum() {
        return false;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_add_medicine);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }


    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            switch (event.getEventCode()) {
                case 509: {
                    // Event 509 resets the record checkbox, reloads the list and summary from
                    // buyData, and only then posts 510.
                    recordCheck.setChecked(false);
                    reloadMedicines();
                    CommonUtils.postEvent(new EventCenter<>(510));
                    break;
                }
                default:
                    break;
            }
        }
    }
}
