/*
 * Builds a delivery-information dialog whose name, phone and address fields start out filled from
 * the current user's profile, with an empty notes field. On OK, the four edited values are copied
 * into a ReqBodyBuyList and posted as an event with code 511, and the dialog then closes. No
 * request is sent from here; whatever handles that event receives the values.
 */
package app.popup2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import user.UserManager;
import app.study.home.BaseDialog;
import app.util3.CommonUtils;

public class BuyDeliveryPopup extends BaseDialog {
    public BuyDeliveryPopup(Context context) {
        super(context);
        // initView runs before centerWindow, so the content view has been added by the time the
        // window is positioned.
        initView();
        centerWindow();
    }
    private EditText nameEdit;
    private EditText numEdit;
    private EditText addressEdit;
    private EditText notesEdit;
    
    @Override
    public void initView() {
        super.initView();
        setTitleText("采购配送信息");
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_orders,null);
        addContent(contentView);
        nameEdit = findViewById(R.id.et_name);
        numEdit = findViewById(R.id.et_num);
        addressEdit = findViewById(R.id.et_address);
        notesEdit = findViewById(R.id.et_notes);
        // Concatenating with an empty string always yields a String, so a null user name appears
        // as the text "null" rather than causing an error.
        nameEdit.setText(""+ UserManager.getInstance().getUserInfo().getUserName());
        numEdit.setText(""+UserManager.getInstance().getUserInfo().getPhone());
        // The region name and street address are joined by one space into a single editable line;
        // the user can overwrite the whole line.
        addressEdit.setText(UserManager.getInstance().getUserInfo().getRegionName()+" "+UserManager.getInstance().getUserInfo().getAddress());
    }

    @Override
    public void onOkClick() {
        ReqBodyBuyList info = new ReqBodyBuyList();
        info.receiver=nameEdit.getText().toString();
        info.receiverPhone=numEdit.getText().toString();
        info.receiverAddress=addressEdit.getText().toString();
        // Notes are read as typed, so an untouched field gives an empty string.
        info.orderBak=notesEdit.getText().toString();
        // The event carries the request body by reference, and the dialog is dismissed right after
        // posting.
        CommonUtils.postEvent(new EventCenter<>(511,info));
        dismiss();
    }
}
