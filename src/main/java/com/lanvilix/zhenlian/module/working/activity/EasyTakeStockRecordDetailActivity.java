/*
 * Shows one stock-take record passed in through the intent. A header shows how the count was
 * taken, its number, time, operator and medicine-type count, and three summary rows are coloured
 * and labelled 盈, 亏 or 平衡. Below it is a list of the counted medicines. init reads the record,
 * fills the header in initView and builds the adapter over medicineList. Every onResume then calls
 * loadMedicines, which asks ApiClient for the record's lines by id and replaces the list contents
 * in place; refresh and load-more are off, so this is the only path that reloads the list.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordMedicineBean;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetInventoryRecordList;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;
import http.HttpCallback;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class EasyTakeStockRecordDetailActivity extends BaseActivity {
    /**
     * Assigned from these ids by EasyTakeStockRecordDetailActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tv_way)
    public TextView tv_way;
    @BindView(R.id.tv_code)
    public TextView tv_code;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_user)
    public TextView tv_user;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.tv_pal_count)
    public TextView tv_pal_count;
    @BindView(R.id.tv_pal_count_state)
    public TextView tv_pal_count_state;
    @BindView(R.id.tv_pal_cost)
    public TextView tv_pal_cost;
    @BindView(R.id.tv_pal_cost_state)
    public TextView tv_pal_cost_state;
    @BindView(R.id.tv_pal_price)
    public TextView tv_pal_price;
    @BindView(R.id.tv_pal_price_state)
    public TextView tv_pal_price_state;

    public int page=1;//分页1

    public BaseAdapter adapter;

    /**
     * The record being shown, read from the intent in init; initView and loadMedicines both
     * dereference it, so the launching intent must carry it under that key.
     */
    public InventoryRecordResultBean.ListBean inventoryRecord;
    /**
     * The adapter holds this same list instance, so loads must clear and refill it rather than
     * assign a new list, or the adapter would keep showing the old rows.
     */
    public List<InventoryRecordMedicineBean> medicineList =new ArrayList<>();
    @Override
    public int getView() {
        return R.layout.activity_easy_take_stock_record_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Tracker.onClick reports the click to the app log tracker before the screen closes.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                finish();
            }
        });
        inventoryRecord = getIntent().getParcelableExtra("InventoryRecordResultBean.ListBean");
        initView();
        setupAdapter();
    }

    private void initView() {
        // Inventory types 1, 2 and 3 map to APP count, PC import and PC count; any other value
        // leaves the label empty.
        String stockTypeStr = "";
        if (inventoryRecord.getInventoryType() == 1){
            stockTypeStr = "APP盘存";
        }else if (inventoryRecord.getInventoryType() == 2){
            stockTypeStr = "pc导入";
        }else if (inventoryRecord.getInventoryType() == 3){
            stockTypeStr = "pc盘存";
        }
        tv_way.setText(stockTypeStr);
        tv_code.setText(inventoryRecord.getInventoryNo());
        tv_time.setText(inventoryRecord.getCreateTime());
        tv_user.setText(inventoryRecord.getOperateName());
        tv_count.setText(String.format("共%s种药品",inventoryRecord.getTypeCount()));
        tv_pal_price.setText(String.valueOf(inventoryRecord.getMedicinePrice()));
        tv_pal_cost.setText(String.valueOf(inventoryRecord.getMedicineCost()));
        tv_pal_count.setText(String.valueOf(inventoryRecord.getMedicineCount()));
        // All three summary rows take their colour and label from the sign of getMedicineCount
        // alone. A positive count gives 盈 in yellow_deep_t, a negative one gives 亏 in red_deep_t,
        // and zero gives 平衡 in main_color.
        if (inventoryRecord.getMedicineCount()>0){
            tv_pal_price.setTextColor(CommonUtils.getColorById(mContext,R.color.yellow_deep_t));
            tv_pal_price_state.setTextColor(CommonUtils.getColorById(mContext,R.color.yellow_deep_t));
            tv_pal_price_state.setText("盈");
            tv_pal_cost.setTextColor(CommonUtils.getColorById(mContext,R.color.yellow_deep_t));
            tv_pal_cost_state.setTextColor(CommonUtils.getColorById(mContext,R.color.yellow_deep_t));
            tv_pal_cost_state.setText("盈");
            tv_pal_count.setTextColor(CommonUtils.getColorById(mContext,R.color.yellow_deep_t));
            tv_pal_count_state.setTextColor(CommonUtils.getColorById(mContext,R.color.yellow_deep_t));
            tv_pal_count_state.setText("盈");
        }else if(inventoryRecord.getMedicineCount()<0){
            tv_pal_price.setTextColor(CommonUtils.getColorById(mContext,R.color.red_deep_t));
            tv_pal_price_state.setTextColor(CommonUtils.getColorById(mContext,R.color.red_deep_t));
            tv_pal_price_state.setText("亏");
            tv_pal_cost.setTextColor(CommonUtils.getColorById(mContext,R.color.red_deep_t));
            tv_pal_cost_state.setTextColor(CommonUtils.getColorById(mContext,R.color.red_deep_t));
            tv_pal_cost_state.setText("亏");
            tv_pal_count.setTextColor(CommonUtils.getColorById(mContext,R.color.red_deep_t));
            tv_pal_count_state.setTextColor(CommonUtils.getColorById(mContext,R.color.red_deep_t));
            tv_pal_count_state.setText("亏");
        }else if(inventoryRecord.getMedicineCount()==0){
            tv_pal_price.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tv_pal_price_state.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tv_pal_price_state.setText("平衡");
            tv_pal_cost.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tv_pal_cost_state.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tv_pal_cost_state.setText("平衡");
            tv_pal_count.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tv_pal_count_state.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tv_pal_count_state.setText("平衡");
        }
    }
    public void setupAdapter(){
        // Both gestures are off, so the list only changes through loadMedicines.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        //设置适配器
        adapter = new BaseAdapter<InventoryRecordMedicineBean, BaseViewHolder>(R.layout.item_take_stock_record_detail,medicineList){
            @Override
            public void convert(BaseViewHolder helper , InventoryRecordMedicineBean item) {
                helper.setText(R.id.tv_name,item.getMedicineName());
                helper.setText(R.id.tv_price,String.valueOf(item.getUnitPrice()));//单价
                // For these two type names, stock is counted in smallest units and shown as whole
                // packs plus a remainder. getUnitNo is the number of smallest units per pack and
                // must be nonzero here, or the division throws. Example: afterStock 25, unitNo 10,
                // packUnit 盒 and unit 片 split into 2 and 5, shown as 2盒5片.
                if("中西成药".equals(item.getTypeName())||"输液".equals(item.getTypeName())){//中成药、输液显示时除包装单位所得的余数后最小单位
                    int actualStock = item.getAfterStock() / item.getUnitNo();//实盘
                    String actualStockDuJiaBZStr="";
                    if (actualStock!=0){//实盘
                        actualStockDuJiaBZStr = actualStock+item.getPackUnit();
                    }
                    int actualStockDuYu = item.getAfterStock() % item.getUnitNo();
                    if (actualStockDuYu!=0){//实盘
                        actualStockDuJiaBZStr+= actualStockDuYu + item.getUnit();
                    }
                    // When both parts are zero the built string would be empty, so 0 with the pack
                    // unit is shown instead, e.g. 0盒. A stock of 10 gives 1盒 and a stock of 7
                    // gives 7片.
                    if (actualStockDuYu==0 && actualStock==0){
                        helper.setText(R.id.tv_actual_quotation,actualStock + item.getPackUnit());//实盘
                    }else {
                        helper.setText(R.id.tv_actual_quotation,actualStockDuJiaBZStr);//实盘
                    }
                    // The same split applied to the stock recorded before counting, written to
                    // tv_stock.
                    int stock = item.getBeforeStock() / item.getUnitNo();//库存
                    String stockDuJiaBZStr="";
                    if (stock!=0){//库存
                        stockDuJiaBZStr =stock+item.getPackUnit();
                    }
                    int stockDuYu = item.getBeforeStock() % item.getUnitNo();//库存
                    if (stockDuYu!=0){//库存
                        stockDuJiaBZStr+=stockDuYu +item.getUnit();
                    }
                    if (stockDuYu==0 && stock==0){
                        helper.setText(R.id.tv_stock,stock + item.getPackUnit());//库存
                    }else {
                        helper.setText(R.id.tv_stock,stockDuJiaBZStr);//库存
                    }
                }else {
                    // Other types show the raw count in the smallest unit with no pack conversion.
                    helper.setText(R.id.tv_actual_quotation,item.getAfterStock()+ item.getUnit());//实盘
                    helper.setText(R.id.tv_stock,item.getBeforeStock()+ item.getUnit());//库存
                }

                helper.setText(R.id.tv_spec,String.valueOf(item.getAPPShowSpec()));//规格

                helper.setText(R.id.tv_profit_and_loss_price,String.valueOf(item.getCountTotalRetailPrice()));//盈亏金额
                // Counted stock minus recorded stock; its sign colours the counted value, the
                // difference and the amount. The number keeps its sign, so before 12 and after 9
                // shows 亏-3, while after 15 shows 盈3.
                int profitAndLoss = item.getAfterStock()-item.getBeforeStock();
                if(profitAndLoss>0){//盈亏
                    helper.setTextColor(R.id.tv_actual_quotation,CommonUtils.getColorById(mContext,R.color.yellow_deep_t));
                    helper.setTextColor(R.id.tv_profit_and_loss,CommonUtils.getColorById(mContext,R.color.yellow_deep_t));
                    helper.setTextColor(R.id.tv_profit_and_loss_price,CommonUtils.getColorById(mContext,R.color.yellow_deep_t));
                    helper.setText(R.id.tv_profit_and_loss,"盈"+ profitAndLoss);//差额-盈亏
                }else if(profitAndLoss<0){
                    helper.setTextColor(R.id.tv_actual_quotation,CommonUtils.getColorById(mContext,R.color.red_deep_t));
                    helper.setTextColor(R.id.tv_profit_and_loss,CommonUtils.getColorById(mContext,R.color.red_deep_t));
                    helper.setTextColor(R.id.tv_profit_and_loss_price,CommonUtils.getColorById(mContext,R.color.red_deep_t));
                    helper.setText(R.id.tv_profit_and_loss,"亏"+ profitAndLoss);//差额-亏损
                }else if(profitAndLoss==0){
                    helper.setTextColor(R.id.tv_actual_quotation,CommonUtils.getColorById(mContext,R.color.main_color));
                    helper.setTextColor(R.id.tv_profit_and_loss,CommonUtils.getColorById(mContext,R.color.main_color));
                    helper.setTextColor(R.id.tv_profit_and_loss_price,CommonUtils.getColorById(mContext,R.color.main_color));
                    helper.setText(R.id.tv_profit_and_loss,"平衡");//差额-持平
                }

                // Registers cl_content as a child view whose clicks the adapter reports to its
                // child click callback.
                helper.addOnClickListener(R.id.cl_content);//item点击事件
            }
        };
        CommonUtils.setEmptyHotelView(mContext,adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ColorDividerDecoration divider = new ColorDividerDecoration(1,1,CommonUtils.getColorById(mContext,R.color.gray_bg_t));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(adapter);
        // The layout manager and adapter are set before any data arrives; loadMedicines later
        // notifies this same adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the record's id as recordId and, on success, replaces medicineList's contents and
     * refreshes the adapter. It relies on the adapter already existing from setupAdapter.
     */
    public void loadMedicines(boolean isShowDialog) {
        ReqBodyGetInventoryRecordList body = new ReqBodyGetInventoryRecordList();
        body.recordId = inventoryRecord.getId();
        ApiClient.getInstance().listInventoryRecordDetails(body, new HttpCallback<List<InventoryRecordMedicineBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<InventoryRecordMedicineBean> list) {
                // A null or empty result also clears the list, so rows from an earlier load do not
                // linger, and a toast tells the user nothing was found.
                if (list != null && !list.isEmpty()){
                    page =1;
                    medicineList.clear();
                    medicineList.addAll(list);
                    adapter.notifyDataSetChanged();
                }else{
                    medicineList.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.showLongTextToast(mContext,"没有查询到相关信息！");
                }
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, using the same page name so the two calls
        // pair up.
        AnalyticsHelper.pageEndAndPause(mContext, "EasyTakeStockRecordDetailActivity");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches the record's lines from the
        // server again.
        AnalyticsHelper.pageStartAndResume(mContext, "EasyTakeStockRecordDetailActivity");
        //加载Recycler
        loadMedicines(true);
    }
}
