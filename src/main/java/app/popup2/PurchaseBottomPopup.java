/*
 * Shows a bottom sheet that lists the medicines held in the shared FragmentMedicine.buyData store,
 * lets the user change counts, units, prices and deletions, and shows a running count and total.
 * Counts live in buyData's count map, keyed by medicinal id in modes 0 and 3 and by medicine id in
 * other modes. The popup writes some counts itself and announces other changes as EventBus codes
 * (506, 507, 508, 510, 511, 527, 538, 718) for other listeners to apply. The constructor registers
 * the popup on EventBus, and the popup rebuilds its list when it receives codes 509 and 540.
 * setMode must run before the list, the select-all box or refreshList are used, because setMode
 * creates buyerAdapter.
 */
package app.popup2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.adapter.BuyerAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.popup.TypeSelectPopup2;
import app.util3.CommonUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PurchaseBottomPopup extends BasePopupWindow implements View.OnClickListener {

    public Context context;
    private TextView allNumText;
    /**
     * Count shown in allNumText. It is stored under typeKey in saleTotalList, and updateTotals
     * multiplies the summed price by the stored value. setType resets it to 1.
     */
    private int quantity;
    private ImageView addImage;
    private ImageView minusImage;
    private RecyclerView recyclerView;
    private TextView titleText;
    private CheckBox recordCodeBox;
    private View contentView;
    private FrameLayout numLayout;
    private FrameLayout priceLayout;
    private TextView changeNumText;
    private TextView checkText;
    private TextView saveDraftText;
    private TextView numText;
    private TextView totalLabel;
    private TextView priceText;
    private LinearLayout countLayout;
    public ChangePriceDialog priceEditPopup;
    public TypeSelectPopup2 unitPopup;
    /**
     * Rebuilt on each unit click in mode 3, with the pack unit (id 1) first and the small unit (id
     * 0) second.
     */
    private List<TypeInfo> unitList = new ArrayList<>();//入库单位选项
    /**
     * Key into buyData's sale-total map. setMode sets it from a string resource and setType
     * overwrites it; the count controls and updateTotals read the count stored under it.
     */
    private String typeKey;
    public BuyerAdapter buyerAdapter;
    /**
     * remark, orderNote and typeKey are passed unchanged to OrderInfo2Activity on submit in mode
     * 0. orderNote defaults to an empty string.
     */
    private String remark;
    public  List<MedicineInfo> medicineList;
    private String orderNote = "";
    /**
     * mode == 0 采购药品
     * mode == 1 直接售药
     * mode == 2 添加药品
     * mode == 3 入库
     * mode == 2 或 4 时合计显示药品数量
     * */
    public int mode = 0;
    /**
     * Set by a row's quantity click so that the next 509 event updates only that medicine, then
     * cleared. While it is null, a 509 event applies to every checked row.
     */
    public MedicineInfo pendingMedicine;//待操作的药品

    /**
     * Views are bound before the unit popup is built, and the constructor registers on EventBus,
     * so events can reach this popup from the moment it exists.
     */
    public PurchaseBottomPopup(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        this.context = context;
        medicineList = new ArrayList<>();
        bindViews();
        bindCountViews();

        unitPopup = new  TypeSelectPopup2 (context, 2);
        unitPopup.setListener(new TypeSelectPopup2.TypeSelectListener() {
            @Override
            public void onSelect(int position, TypeInfo name) {
                // Looks up the medicine by the id recorded at the last row click, which the
                // tv_unit branch sets before it opens this popup. The chosen option's id (1 for
                // pack unit, 0 for small unit) becomes the shown unit, and both shown prices are
                // reset to 0.0 before the list refreshes and 510 is posted.
                MedicineInfo medicineInfo =  FragmentMedicine.buyData.buyMedicineList.get(selectedMedicineId);
                if (medicineInfo!=null){
                    medicineInfo.setIsShowPackUnit(name.getId());
                    medicineInfo.setAppShowPurchasePrice(0.0);
                    medicineInfo.setAppShowRetailPrice(0.0);
                }
                refreshList();
                CommonUtils.postEvent(new EventCenter<>(510));
            }
        });
    }

    /**
     * Finds the views in the inflated content and routes clicks of the five buttons to onClick.
     * The list view is only located here; its adapter comes later from setMode.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        recordCodeBox = (CheckBox) findViewById(R.id.recordcode);
        numLayout = (FrameLayout) findViewById(R.id.fl_num);
        priceLayout = (FrameLayout) findViewById(R.id.fl_price);
        changeNumText = (TextView) findViewById(R.id.tv_change_num);
        checkText = (TextView) findViewById(R.id.tv_check);
        checkText.setText("提交");
        saveDraftText = (TextView) findViewById(R.id.tv_save_draft);
        numText = (TextView) findViewById(R.id.tv_num);
        totalLabel = (TextView) findViewById(R.id.heji);
        priceText = (TextView) findViewById(R.id.tv_price);
        numLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        saveDraftText.setOnClickListener(this);
        checkText.setOnClickListener(this);
        changeNumText.setOnClickListener(this);

        // Both branches forward the checked state to buyerAdapter.selectAll, so toggling the box
        // selects or clears every row. refreshList and the batch-change path uncheck the box,
        // which clears all row selections as well.
        recordCodeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buyerAdapter.selectAll(isChecked);
                } else {
                    buyerAdapter.selectAll(isChecked);
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from one full height below over 500 ms; the dismiss animation runs the same
        // path in reverse.
        return getTranslateVerticalAnimation(1.0F, 0.0F, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0F, 1.0F, 500);
    }

    /**
     * Unchecking the box fires its listener, so this also clears every row's selection. Nothing
     * happens if the box is already unchecked.
     */
    public void uncheckAll() {
        if (recordCodeBox.isChecked()) {
            recordCodeBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the count area or the price area only closes the sheet.
            case R.id.fl_num:
                dismiss();
                break;
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_save_draft:
                // Both submit paths need at least one stored count; otherwise they show a toast.
                // Saving a draft posts 511 with an empty request body in mode 0 and 527 with "1"
                // in mode 3. Other modes do nothing here.
                if (FragmentMedicine.buyData.getBuyNumList().size() > 0) {
                    if (mode == 0) {
                        ReqBodyBuyList reqBodyBuyList = new ReqBodyBuyList();
                        CommonUtils.postEvent(new EventCenter<>(511, reqBodyBuyList));
                    }  else if (mode == 3) {//入库
                        CommonUtils.postEvent(new EventCenter<>(527, "1"));
                    }
                } else {
                    ToastUtils.showShortTextToast(context, "请选择药品！");
                }
                break;
            case R.id.tv_check:
                if (FragmentMedicine.buyData.getBuyNumList().size() > 0) {
                    if (mode == 0) {
                        // The limit checks buyMedicineList size: 201 medicines shows a toast and
                        // stops, while 200 proceeds. The total text on screen is passed as the
                        // price.
                        if (FragmentMedicine.buyData.getBuyMedicineList().size() > 200) {
                            ToastUtils.showShortTextToast(context, "目前最大支持采购200味药，请分批次购买！");
                            return;
                        }
                        OrderInfo2Activity.start(context, orderNote, priceText.getText().toString(), remark, typeKey);
                    } else {
                        // Every mode except 0 posts 527 without a payload, unlike the draft path,
                        // which adds "1".
                        CommonUtils.postEvent(new EventCenter<>(527));
                    }
                } else {
                    ToastUtils.showShortTextToast(context, "请选择药品！");
                }
                break;
            case R.id.tv_change_num:
                // The dialog edits the checked rows. Its value comes back as event 509 and is
                // handled by the batch branch of onEventMainThread when pendingMedicine is null.
                if (hasCheckedItem()) {
                    ChangeNumDialog changeNumPopup = new ChangeNumDialog(context);
                    changeNumPopup.setMode(mode);
                    changeNumPopup.show();
                } else {
                    ToastUtils.showShortTextToast(context, "请选择需要修改的药品！");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 当前点击的药品id
     * */
    public String selectedMedicineId;
    public int clickedPosition;
    /**
     * Builds a new adapter over medicineList, using the in-stock row layout in mode 3 and the
     * default row layout otherwise. It wires row child clicks and attaches the adapter with a
     * vertical layout manager and a divider in the default line color.
     */
    private void setupAdapter() {
        buyerAdapter = new BuyerAdapter( mode == 3 ? R.layout.item_popup_bottom_in_stock : R.layout.item_popup_bottom, medicineList);
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // tv_scph -录入批次 tv_nun 修改数量  iv_del 删除该药品
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click first records the row's id with the same key rule as buyData
                // (medicinal id in modes 0 and 3, medicine id otherwise). Later events and the
                // unit popup refer to the row through this id.
                MedicineInfo medicineInfo = buyerAdapter.getItem(position);
                if (mode == 0 || mode==3){
                    selectedMedicineId = medicineInfo.getMedicinalId();
                }else {
                    selectedMedicineId = medicineInfo.getMedicineId();
                }
                clickedPosition =position;
                switch (view.getId()) {
                    case R.id.tv_nun:
                        // Remembering this row sends the dialog's 509 result to this medicine
                        // only.
                        pendingMedicine = medicineInfo;
                        //更新当前修改的数量
                        ChangeNumDialog changeNumPopup = new ChangeNumDialog(context);
                        // The count is looked up by the same key as buyData for this mode. If
                        // there is no entry, the dialog starts at 0.
                        Integer num = FragmentMedicine.buyData.getBuyNumList().get(selectedMedicineId);//记录修改数量
                        changeNumPopup.setNumber(num != null ? num : 0);
                        changeNumPopup.show();
                        break;
                    case R.id.tv_scph://录入批次
                    case R.id.ll_time://选择效期
                        // Batch entry and expiry selection are both handed off as event 538,
                        // carrying the row's medicine.
                        CommonUtils.postEvent(new EventCenter<>(538, medicineInfo));
                        break;
                    case R.id.ll_price://修改单价
                        medicineInfo = buyerAdapter.getItem(position);
                        showPriceEdit(medicineInfo);
                        break;
                    case R.id.iv_del://删除该药品
                        // Removes the row from the adapter and posts 508 with its id. buyData is
                        // not touched here, so the totals computed below read buyData as it
                        // stands.
                        buyerAdapter.removeItem(position);
                        CommonUtils.postEvent(new EventCenter<>(508, selectedMedicineId));

                        break;
                    case R.id.minus://减
                        // Minus and plus do not change counts here; they only post 507 or 506 with
                        // the id.
                        CommonUtils.postEvent(new EventCenter<>(507, selectedMedicineId));
                        break;
                    case R.id.add://加
                        CommonUtils.postEvent(new EventCenter<>(506, selectedMedicineId));

                        break;
                    case R.id.tv_unit:
                        // Unit switching works only in mode 3. The early return also skips the row
                        // refresh and totals at the end of this handler.
                        if (mode!=3){
                            return;
                        }
                        // A medicine whose type name equals the string32 resource and whose split
                        // status is 0 cannot switch to the small unit.
                        if (context.getString(R.string.string32).equals(medicineInfo.getTypeName())&&medicineInfo.getSplitStatus()==0){//不拆零成药不可以
                            ToastUtils.showShortTextToast(context,"不拆零成药不可切换小单位入库");
                            return;
                        }
                        unitList.clear();
                        // The options carry id 1 for the pack unit and id 0 for the small unit.
                        // The chosen id is later stored through setIsShowPackUnit.
                        unitList.add(new TypeInfo(medicineInfo.getPackUnit(),1));
                        unitList.add(new TypeInfo(medicineInfo.getUnit(),0));
                        unitPopup.setData(unitList);
                        unitPopup.setTitle("请选择入库单位");
                        unitPopup.setSelectedName(medicineInfo.getAppShowStockUnit());
                        unitPopup.showPopupWindow();
                        break;
                }
                // Runs after every branch that does not return, redrawing the clicked row and the
                // totals.
                buyerAdapter.notifyItemChanged(position);
                updateTotals();
            }
        });
        CommonUtils.setEmptyHotelView(context,buyerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new widget.ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.default_line_color)));
        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true as soon as any value in the adapter's selection map is TRUE. An empty map, or
     * one holding only false or null values, gives false.
     */
    private boolean hasCheckedItem() {
        for (Map.Entry<Integer, Boolean> entry : buyerAdapter.selectMap.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles 509 (a new count, carried in the event's position field) and 540 (refresh only).
     * Both end by rebuilding the list and posting 510.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 509) {//修改采购数量
                // A 509 that arrives while the sheet is hidden is ignored, and pendingMedicine is
                // left as it is.
                if (!isShowing()) {
                    return;
                }
                int number =  eventCenter.getEventPosition();
                if (pendingMedicine!=null){//指定药品修改
                    saveBuyNum((mode==0||mode==3) ? pendingMedicine.getMedicinalId() : pendingMedicine.getMedicineId(),number);
                    pendingMedicine = null;
                }else {//批量修改
                    // The selection map keys are adapter positions, so each checked position is
                    // turned back into its item and the same key rule applies. For example, rows 0
                    // and 2 checked with number 5 store 5 under both ids. Unchecking the box
                    // afterwards clears all selections.
                    for (Map.Entry<Integer, Boolean> entry : buyerAdapter.selectMap.entrySet()) {
                        if (entry != null && entry.getValue() != null && entry.getValue()) {
                            String medicineId= (mode==0||mode==3) ? buyerAdapter.getItem(entry.getKey()).getMedicinalId() : buyerAdapter.getItem(entry.getKey()).getMedicineId();
                            saveBuyNum(medicineId, number);
                        }
                    }
                    recordCodeBox.setChecked(false);
                }
                refreshList();
                CommonUtils.postEvent(new EventCenter<>(510));
            }else if(eventCenter.getEventCode()==540){
                refreshList();
                CommonUtils.postEvent(new EventCenter<>(510));
            }
        }
    }
    //按药品记录采购数量
    private void saveBuyNum(String key, int number) {
        if (mode == 0) {
            MedicineInfo medicineInfo = FragmentMedicine.buyData.getBuyMedicineList().get(key);
            // In mode 0, bagged granules with a positive pack size and sale type 1 are rounded up
            // to a whole multiple of the pack size. For example, number 7 with unitNo 3 gives 7/3
            // = 2, the remainder 1 lifts it to 3, and 9 is stored with a toast. Other sale types
            // or other medicine types store the number as given.
            if ("中药颗粒袋装".equals(medicineInfo.getTypeName())&&medicineInfo.getUnitNo()>0){//中药向上取整
                if (medicineInfo.getSaleType() == 1) {//厂商不允许拆零
                    int num = number/medicineInfo.getUnitNo();
                    if (number % medicineInfo.getUnitNo() >0){
                        num ++;
                    }
                    FragmentMedicine.buyData.getBuyNumList().put(key, medicineInfo.getUnitNo()* num);
                    ToastUtils.showShortTextToast(context, "厂商设置不能拆零购买！");
                } else {
                    FragmentMedicine.buyData.getBuyNumList().put(key, number);
                }
            }else {
                FragmentMedicine.buyData.getBuyNumList().put(key, number);
            }

        } else {
            // Modes other than 0 also copy the count onto the medicine object.
            FragmentMedicine.buyData.getBuyNumList().put(key, number);
            FragmentMedicine.buyData.getBuyMedicineList().get(key).setAppPurchaseNum(number);
        }
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Shows the count row only in mode 1 and only for types other than the named one, using mode
     * as it stands at the call. The count then resets to 1 under the new key, and setText also
     * fires the watcher in bindCountViews, which stores the count again, updates totals and posts
     * 718.
     */
    public void setType(String type) {
        this.typeKey = type;
        if (mode == 1 && !"中西成药".equals(type)) {
            countLayout.setVisibility(View.VISIBLE);
        } else {
            countLayout.setVisibility(View.GONE);
        }
        quantity = 1;
        allNumText.setText("" + quantity);
        FragmentMedicine.buyData.getSaleTotalList().put(typeKey, quantity);
    }

    /**
     * Resets typeKey to a string resource, builds a fresh adapter for the mode, and sets the title
     * and submit label. Modes 1 and 2 hide the draft button, mode 3 relabels it to save and labels
     * the submit button direct stock-in, and other values keep the purchase defaults.
     */
    public void setMode(int mode) {
        typeKey = context.getString(R.string.string19);
        this.mode = mode;
        setupAdapter();
        buyerAdapter.setType(mode);
        String title = "采购信息";
        String button = "确认";
        switch (this.mode) {
            case 1:
                title = "直接售药";
                saveDraftText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                title = "添加药品";
                saveDraftText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                title = "入库药品";
                saveDraftText.setText(" 保 存 ");
                button = "直接入库";
                break;
        }
        titleText.setText(title);
        checkText.setText(button);
    }


    /**
     * All three count controls follow the same order: parse the typed count into quantity, store
     * it under typeKey in saleTotalList, recompute totals, then post 718.
     */
    private void bindCountViews() {
        countLayout = (LinearLayout) findViewById(R.id.ll_jishu);
        allNumText = (TextView) findViewById(R.id.tv_all_num);
        addImage = (ImageView) findViewById(R.id.iv_add);
        allNumText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the text is empty or not a number, readQuantityInput leaves quantity as it
                // was, so the previous value is stored again.
                readQuantityInput();
                FragmentMedicine.buyData.getSaleTotalList().put(typeKey, quantity);
                updateTotals();
                CommonUtils.postEvent(new EventCenter<>(718));
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing first keeps a hand-typed value: typing 4 and then pressing plus gives 5.
                // The setText below also fires the watcher, so storing, totals and 718 each run
                // twice per tap.
                readQuantityInput();
                quantity++;
                allNumText.setText("" + quantity);
                FragmentMedicine.buyData.getSaleTotalList().put(typeKey, quantity);
                updateTotals();
                CommonUtils.postEvent(new EventCenter<>(718));
            }
        });
        minusImage = (ImageView) findViewById(R.id.iv_jianshao);
        minusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readQuantityInput();
                quantity = quantity - 1;
                // Stepping down from 1 gives 0, which is turned back into 1, so the button alone
                // cannot go below 1.
                if (quantity == 0) {
                    quantity = 1;
                }
                allNumText.setText("" + quantity);
                FragmentMedicine.buyData.getSaleTotalList().put(typeKey, quantity);
                updateTotals();
                CommonUtils.postEvent(new EventCenter<>(718));
            }
        });
    }

    /**
     * numText always shows how many medicines buyData holds. In modes 2 and 4 the total field
     * shows that same count; in other modes it shows the price sum.
     */
    private void updateTotals() {
        numText.setText("" + FragmentMedicine.buyData.getBuyMedicineList().size());
        if (mode==2||mode==4){//合计药品数量
            totalLabel.setText("合计: ");
            priceText.setText(""+  FragmentMedicine.buyData.getBuyMedicineList().size());
        }else {
            if (FragmentMedicine.buyData.getBuyNumList().size() > 0) {
                double price = 0;
                // Adds unit price times count for each stored count whose medicine is still in
                // buyMedicineList. Entries with a null count or no matching medicine are skipped.
                // Mode 3 uses the shown purchase price, and other modes use the retail price.
                Iterator<Map.Entry<String, Integer>> iterator = FragmentMedicine.buyData.getBuyNumList().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> next = iterator.next();
                    if (next != null && next.getValue() != null) {
                        if (FragmentMedicine.buyData.getBuyMedicineList().get(next.getKey()) != null) {
                            MedicineInfo info = FragmentMedicine.buyData.getBuyMedicineList().get(next.getKey());
                            double buyPrice;
                            if (mode==3){//入库采购价
                                buyPrice =  info.getAppShowPurchasePrice();
                            }else {
                                buyPrice =  info.getRetailPrice();
                                // In mode 0, an infusion with split status 1 is priced per whole
                                // pack: retail 2.0 with unitNo 10 and count 3 adds 60.
                                if (mode==0&&"输液".equals(info.getTypeName()) && info.getSplitStatus() == 1) {//输液拆零时按整袋计价
                                    buyPrice = info.getRetailPrice()* info.getUnitNo() ;
                                }
                            }
                            double singlePrice = buyPrice * next.getValue();
                            price = price + singlePrice;
                        }

                    }
                }
                // The sum is multiplied by the count stored under typeKey, which setType or the
                // count controls must have put there. For example, a sum of 12.0 with count 3
                // gives 36.0 before formatting.
                Integer count = FragmentMedicine.buyData.getSaleTotalList().get(typeKey);
                price = price * count;
                priceText.setText("" + CommonUtils.formatNumber(price));
            } else {
                // With no stored counts, the total shows 0.00 and the multiplier is not read.
                priceText.setText("0.00");
            }
        }
    }

    /**
     * On empty or non-numeric text, shows a toast and leaves quantity unchanged. Otherwise
     * quantity takes the parsed value, which may be 0 or negative.
     */
    private void readQuantityInput() {
        String countText = allNumText.getText().toString().trim();
        if ("".equals(countText)) {
            ToastUtils.showLongTextToast(context, "请输入要修改的数量！");
            return;
        }
        try {
            quantity = Integer.parseInt(countText);
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(context, "请输入合法的数量！");
            return;
        }
    }

    /**
     * 更新数据源
     */
    public void refreshList() {
        // Updates totals from buyData first, then rebuilds the rows from buyMedicineList's values
        // with the newest add time first.
        updateTotals();
        ArrayList<MedicineInfo> all = new ArrayList<MedicineInfo>(FragmentMedicine.buyData.buyMedicineList.values());

        // 按添加时间倒序
        Collections.sort(all, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo o1, MedicineInfo o2) {
                // Subtracts o1's add time from o2's and casts the result to int, so a larger add
                // time sorts earlier.
                return (int) (o2.getAddtime()-o1.getAddtime());
            }
        });
        // Unchecking the box clears the row selections, whose positions would not match the
        // rebuilt list.
        recordCodeBox.setChecked(false);
        // The old list object, still held by the adapter, is emptied before medicineList points at
        // the new sorted list given to setNewData.
        medicineList.clear();
        medicineList = all;
        buyerAdapter.setNewData(medicineList);
    }

    /**
     * Reuses one price dialog, created on first use, and points it at the given medicine before
     * showing it.
     */
    public void showPriceEdit(MedicineInfo medicineInfo) {
        if (priceEditPopup == null) {
            priceEditPopup = new ChangePriceDialog(context);
        }
        priceEditPopup.setMedicine(medicineInfo);
        priceEditPopup.show();
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }
}
