/*
 * Bottom popup where a courier is picked from a three-column grid and an express number is typed,
 * then a delivery request is sent. Both the tv_fahuo and tv_confirm buttons go through
 * deliverSelected into requestDeliver, which reads the adapter's selected position and looks up
 * that courier in types. The request goes to one of two ApiClient endpoints: the prescription
 * endpoint with orderId when order is null, otherwise the goods endpoint with order's id. Call
 * setTypes and then setOrder or setOrderId before the user confirms. Only a "true" response
 * notifies the listener, closes the popup and clears the inputs.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDeliverGoods;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 底部弹窗:发货配置
 */
public class DeliverGoodsPopup extends BasePopupWindow {
    private TextView tvTitle, tvConfirm, tvCancel;
    private RecyclerView recyclerView;
    private EditText etExpressNum;
    /**
     * requestDeliver casts this to Activity for the HTTP callback, so it must be an Activity
     * context; toasts also use it.
     */
    public Context context;
    public AdapterKeshi adapter;
    /**
     * When non-null, this takes precedence over orderId and routes delivery to the goods endpoint
     * with its id.
     */
    public SharmacyOrderListResultBean.ListBean order;
    /**
     * 处方订单号，未 setOrder 时按它发货
     */
    public String orderId;
    /**
     * setTypes clears and refills this same list rather than replacing it; adapter positions index
     * into it.
     */
    public List<TypeInfo> types = new ArrayList<>();
    /**
     * Optional; every call site checks it for null.
     */
    public DeliverListener listener;

    public DeliverGoodsPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    /**
     * Looks up the views, wires both delivery buttons to the same path, and builds the courier
     * grid.
     */
    private void initViews() {
        etExpressNum = findViewById(R.id.et_express_num);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        //确定发货
        findViewById(R.id.tv_fahuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                deliverSelected();
            }
        });
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                deliverSelected();
            }
        });

        // Three columns, filled row by row; each cell is one TypeInfo from types.
        recyclerView = findViewById(R.id.recyclerView);
        //布局管理器:网格布局
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //适配
        adapter = new AdapterKeshi(R.layout.item_textview_select, types);
        // Tapping a cell's root stores that position in the adapter; the popup keeps no selection
        // of its own.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        DeliverGoodsPopup.this.adapter.setSelectedPosition(position);
                        break;
                    default:
                        break;
                }
            }
        });
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 发货
     */
    private void deliverSelected() {
        // A position of -1 means nothing is selected, which requestDeliver turns into a toast.
        requestDeliver(adapter.getSelectedPosition());
    }

    /**
     * Fills the request body from the typed number and the courier at selectedPosition, then picks
     * the endpoint. Example: position 2 copies types.get(2)'s option name and code into the body;
     * a negative position shows "请选择快递公司" and returns before any request. An empty express number
     * is not rejected; it is sent as "".
     */
    private void requestDeliver(int selectedPosition) {
        String expressNumber = etExpressNum.getText().toString().trim();
        ReqBodyDeliverGoods body = new ReqBodyDeliverGoods();
        body.expressNo = expressNumber;
        if (selectedPosition >= 0) {
            TypeInfo typeInfo = types.get(selectedPosition);
            body.expressName = typeInfo.getOptionName();
            body.expressCode = typeInfo.getOptionCode();
        } else {
            ToastUtils.showShortTextToast(context, "请选择快递公司");
            return;
        }
        // Only the exact string "true" counts as success; any other response leaves the popup open
        // and its inputs as they were.
        HttpCallback<String> callback = new HttpCallback<String>((Activity) context) {

            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ToastUtils.showShortTextToast(DeliverGoodsPopup.this.context, "发货成功");
                    if (listener != null) {
                        // Gets the courier position; the TypeInfo argument is always null from
                        // this popup.
                        listener.onDeliverSuccess(selectedPosition, null);
                    }
                    // After closing, the express text and the selection are cleared so the next
                    // show starts empty.
                    DeliverGoodsPopup.this.dismiss();
                    etExpressNum.setText("");
                    adapter.setSelectedPosition(-1);
                }
            }
        };
        // The prescription endpoint takes the courier name, code and number as separate arguments
        // instead of the body.
        if (order == null) {
            // 处方订单：按 setOrderId 给的订单号发货
            ApiClient.getInstance().deliverPrescriptionOrder(orderId, body.expressName, body.expressCode, body.expressNo, callback);
            return;
        }
        // 云仓订单：setOrder 给的订单
        body.id = order.getId();
        ApiClient.getInstance().deliverGoods(body, callback);
    }

    public List<TypeInfo> getTypes() {
        return types;
    }

    /**
     * Resets the selection because an old position may point past the end of, or to a different
     * courier in, the new list. Example: position 4 kept after loading a list of 3 would fail in
     * types.get.
     */
    public void setTypes(List<TypeInfo> list) {
        this.types.clear();
        this.types.addAll(list);
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves orderId as it is; a non-null order wins in requestDeliver anyway.
     */
    public void setOrder(SharmacyOrderListResultBean.ListBean order) {
        this.order = order;
    }

    /**
     * Clearing order here is what sends the next delivery down the prescription path.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
        this.order = null;
    }

    public void setListener(DeliverListener listener) {
        this.listener = listener;
    }

    /**
     * Marks a courier by position and clears the adapter's selected name.
     */
    public void selectCompany(int positon) {
        adapter.setSelectedPosition(positon);
        adapter.setSelectedName("");
    }

    /**
     * The reverse of selectCompany: sets the name and clears the position, so confirming now shows
     * the courier toast until a cell is tapped.
     */
    public void setSearchText(String companyName) {
        adapter.setSelectedName(companyName);
        adapter.setSelectedPosition(-1);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_express);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Show runs the vertical translation from 1 to 0 and dismiss from 0 to 1, both with 500 as
        // duration.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    /**
     * position is the chosen index in types at the time of the request.
     */
    public interface DeliverListener {
        void onDeliverSuccess(int position, TypeInfo typeInfo);
    }
}
