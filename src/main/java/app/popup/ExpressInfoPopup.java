/*
 * Centered popup that collects a courier company and a tracking number for returning goods, and
 * shows the receiver's name, phone and address supplied by the caller. The constructor wires the
 * views and then starts an asynchronous load of the courier list into typeList. Tapping the
 * company label opens a reused wheel picker over that list, and the picker writes the confirmed
 * text to the label. On the complete button, onClick reads the label and the trimmed number, stops
 * with a toast if either is empty, and otherwise passes both to the OnExpressConfirmListener.
 * Either showRefundAddress or showOrgAddress fills the address block.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;

import app.util3.AreaLoader;
import util.JsonUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 快递信息弹窗Popup
 * 从屏幕中央弹出，包含快递公司选择和快递单号输入
 * 
 * 功能：
 * - 选择快递公司（从字典加载）
 * - 输入快递单号
 * - 动态显示退货寄往的地址
 * - 完成回调
 */
public class ExpressInfoPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvExpressCompany; // 快递公司选择
    private EditText etExpressNo; // 快递单号输入
    private Button btnComplete; // 完成按钮
    
    private OnExpressConfirmListener callback;
    private List<TypeInfo> typeList = new ArrayList<>(); // 快递公司列表
    private TypeInfo selectedType;
    public WheelSelectPopup typePopup; // 快递公司选择弹窗

    public ExpressInfoPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Turns off the popup library's adjustment for the soft keyboard, so the window keeps its
        // centered position while the number field is edited.
        setAdjustInputMethod(false);
        // These lookups rely on the layout from onCreateContentView already being in place once
        // super(context) returns.
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvExpressCompany = findViewById(R.id.tv_express_company);
        etExpressNo = findViewById(R.id.et_express_no);
        btnComplete = findViewById(R.id.btn_Compelete);
        bindClick();
        // Started from the constructor, so the courier list is requested once per popup instance,
        // not once per show.
        loadTypeData();
    }

    private void bindClick() {
        tvExpressCompany.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
    }

    /**
     * 加载快递公司类型数据
     */
    private void loadTypeData() {
        // The context is cast to Activity, so the popup must be built with an Activity.
        AreaLoader.loadByTypeCode("express", (Activity) getContext(), new AreaLoader.StringCallback() {
            @Override
            public void onResult(String type) {
                List<TypeInfo> result = JsonUtils.parseList(type, TypeInfo.class);
                // The parsed dictionary replaces typeList as a whole. Until this callback runs,
                // typeList is the empty list from its initializer, so a picker opened earlier gets
                // no options.
                typeList = result;
            }
        });
    }

    /**
     * 显示快递公司选择器
     * @param title 标题
     * @param options 选项列表
     */
    private void showTypePicker(final String title, final List<TypeInfo> options) {
        // One picker is created lazily and reused. Its confirm listener, title and options are
        // reset on every call, so it reflects the current typeList.
        if (typePopup == null) {
            typePopup = new WheelSelectPopup(getContext());
        }
        typePopup.setConfirmListener(new WheelSelectPopup.ConfirmListener() {
            @Override
            public void onConfirm(String optionStr, int position) {
                // Only the option text is kept; onClick later reads this label as the chosen
                // company.
                tvExpressCompany.setText(optionStr);
            }
        });
        typePopup.setTitle(title);
        typePopup.setOptions(options);
        typePopup.showPopupWindow();
    }

    /**
     * 设置完成回调
     */
    public void setCallback(OnExpressConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * 显示退单地址（动态更新）
     */
    public void showRefundAddress(RefundOrderResultBean.ListBean data) {
        // Drops the literal country prefix from the region name and appends the street address.
        // For example, region "中国,浙江省,杭州市" with address "A区1号" shows as "浙江省,杭州市 A区1号". A null
        // data or region name makes this throw.
        String addressStr = data.getRegionName().replace("中国,", "") + " " + data.getReceiveAddress();
        tvAddress.setText(addressStr);
        tvName.setText(data.getReceiver());
        tvPhone.setText(data.getReceiverPhone());
    }

    /**
     * 显示机构地址（动态更新）
     */
    public void showOrgAddress(OrgInfo data) {
        // Formats the address the same way as showRefundAddress, but the contact is the
        // organisation's user name and phone.
        String addressStr = data.getRegionName().replace("中国,", "") + " " + data.getOrgAddress();
        tvAddress.setText(addressStr);
        tvName.setText(data.getUserName());
        tvPhone.setText(data.getPhone());
    }

    /**
     * 快递信息确认回调接口
     */
    public interface OnExpressConfirmListener {
        /**
         * 完成回调
         * @param expressCompany 快递公司名称
         * @param expressNo 快递单号
         */
        void onConfirm(String expressCompany, String expressNo);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_purchase_refund_info);
    }
    
    @Override
    public void onClick(View v) {
        // Each click is reported to the applog tracker before the id is dispatched.
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_Compelete) {
            //完成
            String expressCompany = tvExpressCompany.getText().toString();
            // In this class the label is set only by the picker's confirm listener, so empty text
            // means no company has been chosen yet.
            if (TextUtils.isEmpty(expressCompany)) {
                ToastUtils.showLongTextToast(getContext(), "请选择快递公司");
                return;
            }
            
            // Surrounding whitespace is trimmed, so a number made only of spaces counts as empty.
            String expressNo = etExpressNo.getText().toString().trim();
            if (TextUtils.isEmpty(expressNo)) {
                ToastUtils.showShortTextToast(getContext(), "请输入快递单号");
                return;
            }
            
            // The popup is not dismissed here; closing it after a valid entry is left to the
            // listener.
            if (callback != null) {
                callback.onConfirm(expressCompany, expressNo);
            }

        } else if (id == R.id.tv_express_company) {
            // 点击快递公司选择
            showTypePicker("选择快递公司", typeList);

        }
    }
}
