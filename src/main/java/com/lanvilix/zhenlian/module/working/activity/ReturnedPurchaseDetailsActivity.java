/*
 * Shows one purchase refund and its returned medicines, read-only. The refund comes from the
 * Parcelable intent extra and fills the header. init() closes the screen when that extra is
 * missing. The medicine lines are then fetched once by the refund's id and order id into
 * medicines, which PurchaseRefundDetailsAdapter shows directly.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.util3.MoneyFormatter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseRefundDetailsAdapter;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名称: ReturnedPurchaseDetailsActivity
 * @类描述: 采购退款详情：退款单信息与退货药品（只读）
 */
public class ReturnedPurchaseDetailsActivity extends BaseActivity {
    public TextView tv_order_num;
    public TextView tv_order_state;
    public TextView tv_supplier;
    public TextView tv_refund_time;
    public TextView tv_refund_money;
    public TextView tv_reason;
    public RecyclerView mRecyclerView;
    public PurchaseRefundDetailsAdapter adapter;
    /**
     * Set from the intent extra and never changed later; loadMedicines reads its id and order id.
     */
    public RefundOrderResultBean.ListBean refundOrder;
    public List<RecordMedicineInfo> medicines = new ArrayList<>();

    @Override
    public void init() {
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_order_state = findViewById(R.id.tv_order_state);
        tv_supplier = findViewById(R.id.tv_supplier);
        tv_refund_time = findViewById(R.id.tv_refund_time);
        tv_refund_money = findViewById(R.id.tv_refund_money);
        tv_reason = findViewById(R.id.tv_reason);
        mRecyclerView = findViewById(R.id.rv_live);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the refund the screen has nothing to show, so it finishes before filling views
        // or making a request.
        refundOrder = getIntent().getParcelableExtra("RefundOrderResultBean");
        if (refundOrder == null) {
            finish();
            return;
        }
        tv_order_num.setText(refundOrder.getOrderId());
        tv_order_state.setText(refundOrder.getAppShowState());
        tv_supplier.setText(refundOrder.getReceiveOrgName());
        tv_refund_time.setText(refundOrder.getCreateTime());
        // Puts the yuan sign before the total price as formatted by MoneyFormatter.
        tv_refund_money.setText("￥" + MoneyFormatter.format(refundOrder.getTotalPrice()));
        tv_reason.setText(refundOrder.getReason());
        // The adapter holds medicines itself, so the callback only has to change the list and
        // notify.
        adapter = new PurchaseRefundDetailsAdapter(medicines);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        loadMedicines();
    }

    private void loadMedicines() {
        // Both the refund record's id and the order id it belongs to are sent in the request.
        ApiClient.getInstance().listRefundDetailMedicines(refundOrder.getId(), refundOrder.getOrderId(), new HttpCallback<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> list) {
                // Replaces the list rather than appending, and a null response leaves it empty.
                medicines.clear();
                if (list != null) {
                    medicines.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_returned_purchase_details;
    }
}
