/*
 * Lets the user review and complete bank-account and ID-card details for authentication, starting
 * from an AutUserInfo passed in the launching Intent and writing edits back into that object. ID
 * photos come from a camera activity. The chosen side is kept in imageSide across the permission
 * request and the activity result. Each shot is uploaded to object storage, its URL is stored at
 * once, and OCR fills the name, ID number and dates. validateInput copies the views into authInfo:
 * with checks on it gates the SMS code and submit, and with checks off it feeds the draft saved to
 * preferences when leaving.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.login.bean.BankResultBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterAuthGetCode;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateAutUserInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import user.UserManager;
import app.api.ApiClient;
import logging.LogUtils;
import http.HttpCallback;
import app.prescription2.TypeSelectPopup;
import app.util.PrefsHelper;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.OssUploader;
import app.util3.PermissionHelper;
import util.ValidationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import util.ToastUtils;

 /**
  * Acts as the listener for both pickers it opens: TypeSelectPopup reports the chosen bank through
  * onTypeSelected, and WheelPickerAreaLayout reports the region through onConfirm or onCancel.
  */
 public class UserAuthenticationConfirmActivity extends BaseActivity

                                        implements TypeSelectPopup.OnTypeSelectListener,
        WheelPickerAreaLayout.OnAreaPickerListener {

    private static final int REQUEST_CODE_PERMISSION = 104;

    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_GALLERY = 103;

    public AutUserInfo authInfo = null;

    /**
     * Which ID side is being captured: 0 is front, 1 is back, and -1 means none has been chosen
     * yet. It is set on click and read again after the permission grant, the camera result and the
     * upload, so it must not change while a capture is in flight.
     */
    private int imageSide=-1;
    /**
     * Public URL of the most recent upload. It is written by uploadMedia just before
     * showIdCardImage copies it into authInfo.
     */
    private String currentImageUrl="";

    /**
     * Absolute path handed to the camera as its output file. It is read back in onActivityResult
     * for both the upload and the OCR, because the result Intent does not carry it.
     */
    public String currentImagePath="";
    /**
     * Indexed by imageSide, so it needs exactly two slots. init seeds two empty entries so that
     * set(0) and set(1) never go out of range.
     */
    private List<LocalMedia> localMediaList=new ArrayList<>();



    @BindView(R.id.iv_idcard_front)
    public ImageView iv_idcard_front;

    @BindView(R.id.iv_idcard_back)
    public ImageView iv_idcard_back;

    @BindView(R.id.tv_bank_name)
    public TextView tv_bank_name;
    @BindView(R.id.et_idcard_no)
    public EditText et_idcard_no;
    @BindView(R.id.et_idcard_branch)
    public EditText et_idcard_branch;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.tv_bank_address)
    public TextView  tv_bank_address;
    @BindView(R.id.ll_idcard)
    public LinearLayout ll_idcard;

    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.et_id_no)
    public EditText et_id_no;
    @BindView(R.id.et_id_sign_date)
    public EditText et_id_sign_date;
    @BindView(R.id.et_id_expiry_date)
    public EditText et_id_expiry_date;
    @BindView(R.id.et_auth_code)
    public EditText et_auth_code;

    /**
     * These three ids are written only by onConfirm. submitAuthInfo sends the county id from
     * authInfo, not these fields.
     */
    public Integer provinceId;   //开户银行省ID
    public Integer cityId;       //开户银行市ID
    public Integer countyId;      //开户银行地区ID

    public BaseAdapter bankAdapter;

    public TypeSelectPopup bankTypePopup;
    /**
     * Filled asynchronously by loadAreaData. The address picker opens only once this list is
     * non-empty.
     */
    public List<AreaBean> areaList=new ArrayList<>();
    /**
     * Backing list of bankAdapter. It is replaced in place so the adapter keeps the same reference
     * when notified.
     */
    public List<BankResultBean.BankBean> bankList=new ArrayList<>();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Latest text of the branch field. It is used as the search term for loadBankList.
     */
    public String bankBranchInput="";
    /**
     * Branch name last accepted, from authInfo, a list tap or validateInput. When the field text
     * equals it, the watcher hides the list instead of searching again.
     */
    public String selectedBranchName="";
    public List<TypeInfo> bankTypeList=new ArrayList<>();   //开户银行
    /**
     * Created on first use by showAreaPicker and reused afterwards. It stays null until then, so
     * dismissDialog checks it.
     */
    private BottomSheetDialog areaDialog;
    private WheelPickerAreaLayout areaPicker;


    /**
     * Only the displayed bank name changes here. validateInput later reads the text back into
     * authInfo.depositBank, and no other field of the TypeInfo is kept.
     */
    @Override
    public void onTypeSelected(int type, TypeInfo info) {
        tv_bank_name.setText(info.getOptionName());

    }

    /**
     * Copies the region into both the activity fields and authInfo. The address and its ids are
     * stored here and nowhere else, because validateInput only checks the address text and does
     * not copy it.
     */
    @Override
    public void onConfirm(String address, Integer provinceId, Integer cityId, Integer countyId) {

        this.provinceId = provinceId;   //开户银行省ID
        this.cityId = cityId;           //开户银行市ID
        this.countyId = countyId;      //开户银行地区ID
        tv_bank_address.setText(address);
        authInfo.setBankAddress(address);
        authInfo.setBankProvinceId(provinceId);
        authInfo.setBankCityId(cityId);
        authInfo.setBankCountyId(countyId);
        dismissDialog();
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }



    public void dismissDialog() {
        if(areaDialog!=null){
            areaDialog.dismiss();
        }
    }

    /**
     * Runs in this order: seed the image slots, read authInfo, fill the views, then wire the list
     * and the watcher, and finally start the two async loads.
     */
    @Override
    public void init() {
        // Two placeholders, one for the front (index 0) and one for the back (index 1).
        localMediaList.add(new LocalMedia());
        localMediaList.add(new LocalMedia());
        // The photo row stays hidden until one of the ID images has a URL.
        ll_idcard.setVisibility(View.GONE);
        // Every later step dereferences authInfo, so the launching Intent must carry this extra.
        authInfo = getIntent().getParcelableExtra("AutUserInfo");
        tv_bank_name.setText(authInfo.getDepositBank());
        et_idcard_no.setText(authInfo.getBankAccountNo());
        // The branch field is filled before setupBranchInput adds its TextWatcher. Because of
        // that, this setText does not start a branch search.
        selectedBranchName = authInfo.getIssuingBank();
        et_idcard_branch.setText(selectedBranchName);
        et_phone.setText(authInfo.getPhone());
        tv_bank_address.setText(authInfo.getBankAddress());
        if (!TextUtils.isEmpty(authInfo.getIdFrontUrl())) {
            ll_idcard.setVisibility(View.VISIBLE);
            CommonUtils.loadUrlImage(mContext, iv_idcard_front, authInfo.getIdFrontUrl());
        }
        if (!TextUtils.isEmpty(authInfo.getIdBackUrl())) {
            ll_idcard.setVisibility(View.VISIBLE);
            CommonUtils.loadUrlImage(mContext, iv_idcard_back, authInfo.getIdBackUrl());
        }
        et_name.setText(authInfo.getBankAccountName());
        et_id_no.setText(authInfo.getIdNo());
        et_id_sign_date.setText(authInfo.getIdSignDate());
        et_id_expiry_date.setText(authInfo.getIdExpiryDate());
        setupBankRecycler();
        setupBranchInput();
        loadBankTypes("opening_bank");
        loadAreaData();
    }

    /**
     * Dispatches every clickable view by id. The photo cases first record which side was tapped
     * and then request the camera permission; the camera itself starts from onPermissionsGranted.
     */
    @OnClick({R.id.tv_bank_name, R.id.tv_get_code,R.id.tv_save,R.id.back,R.id.save,R.id.iv_idcard_front,R.id.iv_idcard_back,R.id.ll_idcard_branch,R.id.tv_bank_address,R.id.et_idcard_branch,R.id.ll_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_bank_name:
                //开户银行，弹出选择型列表框
                showBankPicker("开户银行", bankTypeList, tv_bank_name.getText().toString());
                break;
            case R.id.tv_get_code:
                //获取验证码
                requestSmsCode();
                break;
            case R.id.tv_save:

                saveAndFinish(false);

                break;
            case R.id.save:
                //提交
                submitAuthInfo();
                break;
            case R.id.back:
                exitPage();
                break;
            case R.id.iv_idcard_front:

                // The side is stored before the permission request, because the grant callback
                // only receives the request code.
                imageSide=0;
                // 16：摄像头权限请求码
                int requestCode = 16;
                onCheckPerms(requestCode);

            break;
            case R.id.iv_idcard_back:
                imageSide=1;
                int requestCode2 = 16;
                onCheckPerms(requestCode2);



                break;
            case R.id.ll_idcard_branch:
            case R.id.et_idcard_branch:
                // 点击时显示/隐藏RecyclerView
                setRecyclerVisible(recyclerView.getVisibility() != View.VISIBLE);
                break;
            case R.id.tv_bank_address:
                // Does nothing until loadAreaData has delivered the regions.
                if(areaList.size()>0)
                    showAreaPicker(areaList);
                   break;
            case R.id.ll_content:
                //点击空白区域，隐藏
                setRecyclerVisible(false);
                break;
            default:
                break;
        }



    }


    /**
     * Mirrors startFrontCamera, but asks the camera for the back side. imageSide is already 1
     * here, so the temp file name uses the back prefix.
     */
    private void startBackCamera(){
        Intent intent = new Intent(this, CameraActivity.class);
        // Only a path is chosen here; the file is created by the camera activity, which writes the
        // photo to it.
        currentImagePath=createTempImageFile().getAbsolutePath();
        intent.putExtra("outputFilePath", currentImagePath);
        intent.putExtra("contentType", "IDCardBack");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }




    private void startFrontCamera(){
        Intent intent = new Intent(mContext, CameraActivity.class);
        currentImagePath=createTempImageFile().getAbsolutePath();
        intent.putExtra("outputFilePath", currentImagePath);
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }


    /**
     * Replaces areaList in place with the parsed regions each time the loader calls back.
     */
    private void loadAreaData() {
        AreaLoader.loadAllArea(mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                List<AreaBean> areaBeans= JsonUtils.parseList(json,AreaBean.class);
                areaList.clear();
                areaList.addAll(areaBeans);
            }
        });
    }

    /**
     * Loads the bank options for the popup; "opening_bank" is the type requested from init. A
     * failed call leaves bankTypeList empty, and then showBankPicker shows nothing.
     */
    private void loadBankTypes(String type) {

        ApiClient.getInstance().listTypes(type, new HttpCallback<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> list) {
                bankTypeList.clear();
                bankTypeList.addAll(list);
            }
        });

    }

    /**
     * Runs the full check first. Besides validating, that check copies the current view values
     * into authInfo, so the request body below reads fresh values.
     */
    private void requestSmsCode() {


       if(!validateInput(true)){
           return;
       }

        String phone=et_phone.getText().toString();


        // The phone is read again from the view and checked, even though validateInput already
        // checked it.
        if(!CommonUtils.isValidPhoneNumber(phone)){
            //验证手机号
            Toast.makeText(this, R.string.string9, Toast.LENGTH_SHORT).show();
            return;
        }

        BodyParameterAuthGetCode body=new BodyParameterAuthGetCode();
        body.bankAccountName=authInfo.getBankAccountName();
        body.bankAccountNo=authInfo.getBankAccountNo();
        body.bankId=authInfo.getBankId();
        body.bankName=authInfo.getDepositBank();
        body.bankNo=authInfo.getBankNo();
        body.phone=phone;

        ApiClient.getInstance().getAuthCode(body, new HttpCallback<String>(UserAuthenticationConfirmActivity.this) {
            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                ToastUtils.showLongTextToast(getErrorContext(UserAuthenticationConfirmActivity.this),"未知异常,请稍候重试");
            }

            @Override
            public void onHandleSuccess(String resultInfo) {
                // The server answers with text. Only the exact string "true" counts as sent; any
                // other text shows the server-error toast.
                if(resultInfo.equals("true")){
                    ToastUtils.showLongTextToast(getSuccessContext(UserAuthenticationConfirmActivity.this),"发送验证码成功，请注意查收！ ");
                }else{
                    ToastUtils.showLongTextToast(getFailureContext(UserAuthenticationConfirmActivity.this),"服务器异常,请稍候重试！");
                }
            }
        });
    }

    /**
     * Static helpers that return the activity's mContext for the toasts shown inside the
     * callbacks. All three return the same object.
     */
    public static Context getErrorContext(UserAuthenticationConfirmActivity userAuthenticationConfirmActivity) {
        return userAuthenticationConfirmActivity.mContext;
    }

    public static Context getFailureContext(UserAuthenticationConfirmActivity userAuthenticationConfirmActivity) {
        return userAuthenticationConfirmActivity.mContext;
    }

    public static Context getSuccessContext(UserAuthenticationConfirmActivity userAuthenticationConfirmActivity) {
        return userAuthenticationConfirmActivity.mContext;
    }

    /**
     * Searches banks by the current branch text. On a non-empty result it swaps the list contents,
     * shows the list and refreshes the adapter.
     */
    private void loadBankList(){
        ApiClient.getInstance().loadBank(bankBranchInput, new HttpCallback<BankResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(BankResultBean bankResultBean) {
                    List<BankResultBean.BankBean> banks= bankResultBean.getData();
                    // When the result is null or empty, the method returns early. The previous
                    // results and the list visibility stay as they were.
                    if(banks!=null&&banks.size()>0){
                        bankList.clear();
                        bankList.addAll(banks);
                    }else{
                        return;
                    }
                    setRecyclerVisible(true);
                    bankAdapter.notifyDataSetChanged();


            }
        });
    }


    /**
     * Static wrappers that the anonymous watcher and adapter listener use to reach the private
     * methods of this activity.
     */
    public static void setBankListVisible(UserAuthenticationConfirmActivity userAuthenticationConfirmActivity,boolean visible) {
        userAuthenticationConfirmActivity.setRecyclerVisible(visible);
    }

    public static void reloadBankList(UserAuthenticationConfirmActivity userAuthenticationConfirmActivity) {
        userAuthenticationConfirmActivity.loadBankList();
    }



    /**
     * Finishes without saving the draft. The draft is saved on tv_save, after a successful submit
     * and in onBackEvent.
     */
    private void exitPage() {

        finish();
    }
    /**
     * Called from the submit success callback with true, which makes the caller receive RESULT_OK.
     */
    public static void finishWithResult(UserAuthenticationConfirmActivity userAuthenticationConfirmActivity, boolean submitted) {

        userAuthenticationConfirmActivity.saveAndFinish(submitted);
    }
    /**
     * The save always runs first. RESULT_OK is set only when submitted is true (after a successful
     * submit), so leaving through tv_save reports no result to the caller.
     */
    private void saveAndFinish(boolean submitted) {
        saveAuthUserInfo();
        if(submitted)
        setResult(RESULT_OK, new Intent()); // 返回信息
        finish();
    }


    @Override
    public boolean onBackEvent() {

        saveAuthUserInfo();
        return super.onBackEvent();
    }

    @Override
    public int getView() {
        return R.layout.activity_user_aut_confirm;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }



    /**
     * The prefix depends on imageSide and is followed by the current time in milliseconds, for
     * example "pic_idcard_back" plus the millis plus ".jpg", inside the app's private files
     * directory.
     */
    public File createTempImageFile()  {


        // 创建临时文件
        return new File(mContext.getFilesDir(), "pic_"+(imageSide==0?"idcard_font":"idcard_back")+System.currentTimeMillis() + ".jpg");
    }

    /**
     * 权限校验成功回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Acts only on the camera request code, and picks the front or back camera from the side
        // recorded at click time.
        if (requestCode == 16) {
            if(imageSide==0){
                startFrontCamera();
            }else{
                startBackCamera();
            }
        }
    }


    /**
     * Page timing for analytics is reported under the fixed name of this class.
     */
    @Override
    public void onPause() {
        AnalyticsHelper.pageEndAndPause(mContext,"UserAuthenticationConfirmActivity");
        super.onPause();
    }

    @Override
    public void onResume() {
        AnalyticsHelper.pageStartAndResume(mContext,"UserAuthenticationConfirmActivity");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 身份证拍摄结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions are needed: a cancelled capture, another request, or a missing
        // Intent leaves everything unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA && data!=null) {
            ll_idcard.setVisibility(View.VISIBLE);
            String contentType = data.getStringExtra("contentType");

            // Both branches store the new shot in the slot for the current side and upload it. If
            // imageSide were -1 nothing would be uploaded, but OCR could still run below.
            if(imageSide==0){

                LocalMedia media=new LocalMedia();
                media.setPath(currentImagePath);
                localMediaList.set(imageSide,media);
                uploadMedia();
            }else if(imageSide==1) {
                LocalMedia media=new LocalMedia();
                media.setPath(currentImagePath);
                localMediaList.set(imageSide,media);
                uploadMedia();
            }


            // The OCR side comes from the contentType that the camera returns, not from imageSide.
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recognizeIdCard("front", currentImagePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recognizeIdCard("back", currentImagePath);
                }
            }


        }


    }

    /**
     * 执行身份证识别
     */
    private void recognizeIdCard(String side, String imagePath) {
        // Sends the captured file to OCR for the given side, with direction detection and image
        // quality 40. The callback fills only the views it has values for.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(imagePath));
        param.setIdCardSide(side); // "front" 或 "back"
        param.setDetectDirection(true);
        param.setImageQuality(40);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    // 获取并显示识别结果
                    String name = "";
                    // Name and ID number overwrite their fields only when the OCR value is
                    // non-empty, so an unreadable field keeps what the user typed.
                    if(result.getName() != null){
                        name= result.getName().toString();
                        if(!TextUtils.isEmpty(name)){
                            et_name.setText(name);
                        }
                    }

                    String gender = "";
                    if(result.getGender() != null){
                        gender=result.getGender().toString();
                    }

                    String ethnic="";
                    if(result.getEthnic() != null){
                        ethnic=result.getEthnic().toString();
                    }

                    String idNumber = "";
                    if(result.getIdNumber() != null){
                        idNumber=result.getIdNumber().toString();
                        if(!TextUtils.isEmpty(idNumber)){
                            et_id_no.setText(idNumber);
                        }
                    }

                    String address = "";
                    if(result.getAddress() != null){
                        address=result.getAddress().toString();
                    }

                    // Converts the sign date unconditionally from yyyyMMdd to yyyy-MM-dd, for
                    // example "20150301" becomes "2015-03-01".
                    String signDate ="";
                    if(result.getSignDate() != null){
                        signDate = result.getSignDate().toString();
                        if(!TextUtils.isEmpty(signDate)){
                            Date date = DateUtils.parseDate(signDate, "yyyyMMdd");
                            signDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                            et_id_sign_date.setText(signDate);
                        }
                    }
                    String expiryDate = "";
                    // 有效期信息
                    if(result.getExpiryDate() != null){
                        expiryDate = result.getExpiryDate().toString();
                        if(!TextUtils.isEmpty(expiryDate)){
                            // The expiry date is reformatted only when DateUtils.isValidDate
                            // accepts the raw text. Any other text, such as "长期", is put into the
                            // field exactly as returned.
                            if(DateUtils.isValidDate(expiryDate)){
                                Date date = DateUtils.parseDate(expiryDate, "yyyyMMdd");
                                expiryDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                            }
                            et_id_expiry_date.setText(expiryDate);
                        }
                    }
                    // Gender, ethnicity and address are read only for this log entry and are never
                    // shown in a view.
                    LogUtils.log("姓名: " + name + "\n" +
                            "性别: " + gender + "\n" +
                            "民族: " + ethnic + "\n" +
                            "身份证号码: " + idNumber + "\n" +
                            "签发期: " + signDate + "\n" +
                            "有效期: " + expiryDate + "\n" +
                            "住址: " + address + "\n");



                }
            }

            @Override
            public void onError(OCRError error) {
                String message = "onError: " + error.getMessage();
            }
        });
    }








    /**
     * Saves the draft to preferences. It always writes authInfo, even when fields are empty or
     * invalid.
     */
    private void saveAuthUserInfo() {

        // With checks off, every test is skipped, so this call only copies the view values into
        // authInfo before it is serialised.
        validateInput(false);

        String json = JsonUtils.toJson(authInfo);
        // The key is the user id followed by "-AutUserInfo", for example id 42 gives
        // "42-AutUserInfo", so each account keeps its own draft.
        PrefsHelper.getInstance(mContext).put(UserManager.getInstance().getUserInfo().getId()+"-AutUserInfo", json);

    }

    private void setRecyclerVisible(boolean visible) {

        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The focus listener only forwards to the Tracker. All search behaviour lives in the
     * TextWatcher.
     */
    private void setupBranchInput() {
        et_idcard_branch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.onFocusChange(v, hasFocus);
            }
        });

        // beforeTextChanged and onTextChanged only log. Only afterTextChanged drives the search.
        et_idcard_branch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前的文本状态：s 是未变化的文本，start 是插入位置，count 是将被替换的字符数
                CommonUtils.logLongMessage("lll输入前","开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中的变化：before 表示被替换的旧文本长度，count 表示新增的文本长度
                // 例如：删除时 count=0, before=1；输入时 before=0, count=1
                CommonUtils.logLongMessage("lll输入中","文字变化 " + s + " start: " + start + " before: " + before + " count: " + count);

            }



            @Override
            public void afterTextChanged(Editable s) {
                // 输入结束后的文本状态：s 是已完成输入的完整文本

                CommonUtils.logLongMessage("lll输入后","输入结束: " + s );


                // Snapshot of the full text, used by loadBankList as the search term.
                bankBranchInput=""+et_idcard_branch.getText().toString();


                // A cleared field hides the list and starts no search.
                if (TextUtils.isEmpty(bankBranchInput)) {
                    setBankListVisible(UserAuthenticationConfirmActivity.this,false);
                    return; // 无有效输入
                }

                // 输入与已选支行不同时重新检索
                if (!bankBranchInput.equals(selectedBranchName)) {
                    // Any text that differs from the accepted branch starts a new search. Each
                    // keystroke sends its own request.
                    reloadBankList(UserAuthenticationConfirmActivity.this);
                }else {
                    // 隐藏
                    setBankListVisible(UserAuthenticationConfirmActivity.this,false);
                }


            }
        });
    }

    /**
     * Binds bankList to a one-line row layout. A tap on a row's root view is handled as choosing
     * that branch.
     */
    private void setupBankRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        bankAdapter=new BaseAdapter<BankResultBean.BankBean, BaseViewHolder>(R.layout.item_textview,
                bankList) {
            @Override
            public void convert(BaseViewHolder helper, BankResultBean.BankBean item) {
                helper.setText(R.id.tv_num, item.getBankName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };

        bankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // selectedBranchName must be set before setText. The setText fires the
                    // watcher, and with matching text the watcher hides the list instead of
                    // searching again.
                    selectedBranchName=bankList.get(position).getBankName();
                    et_idcard_branch.setText(selectedBranchName);

                    setBankListVisible(UserAuthenticationConfirmActivity.this,false);
                    // Stores the bank number and id of the chosen row. These are later sent with
                    // the SMS request and with submit.
                    authInfo.setBankNo(bankList.get(position).getBankNo());
                    authInfo.setBankId(bankList.get(position).getBankId());
                    authInfo.setIssuingBank(selectedBranchName);

                }
            }
        });
        recyclerView.setAdapter(bankAdapter);
    }



    /**
     * Each check runs only when check is true and stops at the first failure with a toast. The
     * order is: photos, bank, branch, address, card number, name, ID number, sign date, expiry
     * date, phone. Only when every check passes, or check is false, are the values copied into
     * authInfo and true returned.
     */
    private boolean validateInput(boolean check) {




            // Both ID photos are checked through the uploaded URLs in authInfo, not through the
            // image views, so a photo counts as present once its upload key has been assigned,
            // until that upload fails.
            if(check && (TextUtils.isEmpty(authInfo.getIdFrontUrl()))){
                //开户人身份证正面
                Toast.makeText(this, "请上传身份证正面照片！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(check && (TextUtils.isEmpty(authInfo.getIdBackUrl()))){
                //开户人身份证反面
                Toast.makeText(this, "请上传身份证反面照片！", Toast.LENGTH_SHORT).show();
                return false;
            }


            // Values are trimmed before the empty test, so text made only of spaces fails it.
            String accountBank = tv_bank_name.getText().toString().trim(); //开户银行名称
            if(check && TextUtils.isEmpty(accountBank)){
                Toast.makeText(this, "请选择开户银行", Toast.LENGTH_SHORT).show();
                return false;
            }

            // The typed branch becomes the accepted one even if it was never picked from the list.
            // Note that this happens on both the check and the save paths.
            selectedBranchName = et_idcard_branch.getText().toString().trim(); //银行卡开户分行
            if(check && TextUtils.isEmpty(selectedBranchName)){
                Toast.makeText(this, "请选择支行", Toast.LENGTH_SHORT).show();
                return false;
            }

            // The address is only tested for presence here; it is not copied into authInfo,
            // because onConfirm already stored it.
            String bankAddress = tv_bank_address.getText().toString().trim();
            if(check && TextUtils.isEmpty(bankAddress)){
                Toast.makeText(this, "请填写银行卡开户支行地址", Toast.LENGTH_SHORT).show();
                return false;
            }

            String bankAccountNo = et_idcard_no.getText().toString().trim(); //银行卡号
            if(check && TextUtils.isEmpty(bankAccountNo)){
                Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_SHORT).show();
                return false;
            }

            // The format checks run only after the matching presence checks have passed.
            if(check&&!ValidationUtils.isValidBankCard(bankAccountNo)){
                //  验证银行卡
                Toast.makeText(this, "请填写正确的银行卡号", Toast.LENGTH_SHORT).show();
                return false;
            }


            String accountName = et_name.getText().toString().trim(); //开卡人姓名
            if(check && TextUtils.isEmpty(accountName)){
                Toast.makeText(this, "请填写开卡人姓名", Toast.LENGTH_SHORT).show();
                return false;
            }

            String idNo = et_id_no.getText().toString().trim(); //身份证号码
            if(check&&TextUtils.isEmpty(idNo)){
                Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
                return false;
            }

            if(check&&!ValidationUtils.isValidIdCard(idNo)){
                //  验证 身份证号码
                Toast.makeText(this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
                return false;
            }

            String idSignDate = et_id_sign_date.getText().toString().trim(); //身份证发证日期
            if(check&&TextUtils.isEmpty(idSignDate)){
                Toast.makeText(this, "请填写身份证发证日期", Toast.LENGTH_SHORT).show();
                return false;
            }

            if(check&& !DateUtils.isValidDate(idSignDate)){
                Toast.makeText(this, "请按例子格式填写身份证发证日期", Toast.LENGTH_SHORT).show();
                return false;
            }


            String idExpiryDate = et_id_expiry_date.getText().toString().trim(); //身份证有效期
            if(check&&TextUtils.isEmpty(idExpiryDate)){
                Toast.makeText(this, "请填写身份证有效期", Toast.LENGTH_SHORT).show();
                return false;
            }

            // Besides a valid date, the expiry date also accepts exactly "长期" or "长期有效".
            if(check&& !DateUtils.isValidDate(idExpiryDate)&&!"长期".equals(idExpiryDate)&&!"长期有效".equals(idExpiryDate)){
                Toast.makeText(this, "请按例子格式填写身份证有效期", Toast.LENGTH_SHORT).show();
                return false;
            }

            String bankPhone = et_phone.getText().toString().trim();
            if(check && TextUtils.isEmpty(bankPhone)){
                Toast.makeText(this, "请填写银行预留手机号", Toast.LENGTH_SHORT).show();
                return false;
            }

            if(check && !CommonUtils.isValidPhoneNumber(bankPhone)){
                //验证手机号
                Toast.makeText(this, "请填写正确银行预留手机号", Toast.LENGTH_SHORT).show();
                return false;
            }

            //根据控件值，更新authInfo对象


            authInfo.setDepositBank(accountBank);
            // The assignments run only after all active checks have passed, so a failed check
            // leaves authInfo as it was.
            authInfo.setIssuingBank(selectedBranchName);

            authInfo.setBankAccountNo(bankAccountNo);

            authInfo.setBankAccountName(accountName);

            authInfo.setIdNo(idNo);

            authInfo.setIdSignDate(idSignDate);

            authInfo.setIdExpiryDate(idExpiryDate);

            authInfo.setPhone(bankPhone);

            return true;


    }


    /**
     * After a full check, builds the request from authInfo rather than from the views; the check
     * has just copied the view values into it.
     */
    private void submitAuthInfo() {
        //  验证输入
        if(!validateInput(true)){
            return;
        }

        BodyParameterUpdateAutUserInfo bpa=new BodyParameterUpdateAutUserInfo();
        bpa.accountBank=authInfo.getDepositBank();
        // The county id is turned into text, for example 110105 becomes "110105".
        bpa.bankAddressCode=authInfo.getBankCountyId()+"";
        bpa.bankAccountName=authInfo.getBankAccountName();
        bpa.realName=authInfo.getBankAccountName();
        bpa.bankAccountNo=authInfo.getBankAccountNo();

        bpa.bankId=authInfo.getBankId();

        bpa.bankNo=authInfo.getBankNo();
        // Bank name and branch are joined with no separator, for example "A" and "B" give "AB".
        bpa.bankName = authInfo.getDepositBank()+authInfo.getIssuingBank();

        bpa.idNo=authInfo.getIdNo();

        // Sent as a JSON array of two strings, sign date first, for example
        // ["2015-03-01","2035-03-01"].
        List<String> idCardValidTime=new ArrayList<>();
        idCardValidTime.add(authInfo.getIdSignDate());
        idCardValidTime.add(authInfo.getIdExpiryDate());
        bpa.idCardValidTime= JsonUtils.toJson(idCardValidTime);

        bpa.phone=authInfo.getPhone();

        bpa.orgId= UserManager.getInstance().getUserInfo().getOrgId();
        // Authenticated users send type 2 with both photo URLs. Guests send type 1 without photos.
        // For any other state, type and the URLs are left unset.
        if(UserManager.getInstance().isAuthenticated()){
            bpa.type=2;
            bpa.idFrontUrl=authInfo.getIdFrontUrl();
            bpa.idBackUrl=authInfo.getIdBackUrl();
        }else if(UserManager.getInstance().isGuest()){
            bpa.type=1;

        }

        // Only success is handled here. It saves the draft, sets RESULT_OK and finishes.
        ApiClient.getInstance().savePaymentMch(bpa,new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
               finishWithResult(UserAuthenticationConfirmActivity.this, true);
            }


        });


    }


    /**
     * Maps a request code to a permission: 16 asks for the camera permissions, and any other code
     * asks to read external storage under code 1.
     */
    private void onCheckPerms(int type) {
        switch (type) {

            case 16:

                PermissionHelper.requestPermissions(mActivity, 16, "请允许使用摄像头", this, OrgAuthActivity.CAMERA_PERMISSIONS);
                break;

            default:
                PermissionHelper.requestPermissions(mActivity, 1, "请允许读取本地图片", this, "android.permission.READ_EXTERNAL_STORAGE");
                break;
        }

    }


    /**
     * Uploads the shot for the current side and, without waiting for the upload, shows the image
     * and stores its URL. Both the object key and the public URL are derived from the bucket name,
     * the user id and a formatted time.
     */
    private void uploadMedia() {

        boolean cutPic=true;
        StringBuffer sb= new StringBuffer();

            // imageSide has to be 0 or 1 here, since it is used as the list index.
            LocalMedia media = localMediaList.get(imageSide);
            String bucket = "example-bucket";

            // The key has the form bucket, "/", user id, "-a-", the formatted time, then an
            // extension. The extension is ".mp4" only when the media type maps to video, and
            // ".jpg" otherwise.
            StringBuffer objectKey = new StringBuffer();
            objectKey.append(bucket);
            objectKey.append("/");
            objectKey.append(UserManager.getInstance().getUserInfo().getId());
            objectKey.append("-");
            objectKey.append("a");
            objectKey.append("-");
            objectKey.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == PictureConfig.TYPE_VIDEO) {
                objectKey.append(".mp4");
            } else {
                objectKey.append(".jpg");
            }

            // The public URL is the bucket host followed by the whole object key, so the bucket
            // name appears in both the host and the path.
            StringBuffer fileUrl = new StringBuffer();
            fileUrl.append("https://");
            fileUrl.append(bucket);
            fileUrl.append(".");
            fileUrl.append("oss-cn-beijing.aliyuncs.com");
            fileUrl.append("/");
            fileUrl.append(objectKey);
            // The URL is followed by a comma, and the split below takes back only the first entry.
            sb.append(fileUrl).append(",");


            String avatarPath = "";
            if (cutPic && media.isCut() && !media.isCompressed()) {
                // 裁剪过
                avatarPath = media.getCutPath();
            } else if (media.isCompressed() || (cutPic && media.isCut()) && media.isCompressed()) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                avatarPath = media.getCompressPath();
            } else {
                // Used when the media is neither cut nor compressed. For a camera shot, only the
                // path was set, so this is the usual branch.
                avatarPath = media.getPath();
                // Paths that do not start with "file" are resolved through getFilePathFromUri
                // before the upload.
                if (!avatarPath.startsWith("file")) {
                    avatarPath = CommonUtils.getFilePathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }
            CommonUtils.logLongMessage("oss","url:" + fileUrl.toString());
            // The upload runs asynchronously. Success needs no action because the URL was stored
            // already.
            OssUploader.getInstance(SampleApplication.getIntance()).upload(avatarPath,objectKey.toString(),new OssUploader.UploadCallback(){

                @Override
                public void onSuccess(String url) {
                }

                @Override
                public void onFailure(String message) {
                    // On failure, the URL is cleared from whichever side still holds it. Matching
                    // by URL rather than by imageSide keeps this correct even if the user has
                    // since captured the other side.
                    if (fileUrl.toString().equals(authInfo.getIdFrontUrl())) authInfo.setIdFrontUrl(null);
                    if (fileUrl.toString().equals(authInfo.getIdBackUrl())) authInfo.setIdBackUrl(null);
                }
            });



            String imagePath = avatarPath;
            // The URL is taken before showIdCardImage, which copies it into authInfo for the
            // current side.
            currentImageUrl=sb.toString().split(",")[0];

            showIdCardImage(imagePath);



    }

    /**
     * Stores the URL on the authInfo field for the current side and loads the local file into that
     * side's view. The view defaults to the front image.
     */
    private void showIdCardImage(String imagePath) {


        ImageView imgView =  iv_idcard_front;

        if(imageSide==0){
            authInfo.setIdFrontUrl(currentImageUrl);
            imgView =  iv_idcard_front;
        }else if(imageSide==1) {
            authInfo.setIdBackUrl(currentImageUrl);
            imgView=iv_idcard_back;
        }
        // The preview is loaded from the local path, so it shows at once, before the upload has
        // finished.
        CommonUtils.loadUrlImage(mContext, imgView, imagePath);
    }

    /**
     * The wheel and its bottom sheet are created on the first call and reused afterwards. Only the
     * data is reset on each call.
     */
    private void showAreaPicker(List infoList) {
        if(areaPicker==null){
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }

        if(areaDialog==null){
            areaDialog = new BottomSheetDialog(this);
            areaDialog.setContentView(areaPicker);
        }

        // New data is set before show, so the dialog opens on the current region list.
        areaPicker.setData(infoList);
        areaDialog.show();
    }

    /**
     * Hides the keyboard and, only if the options have loaded, opens the popup with the given
     * title and the current bank preselected. With an empty list the tap does nothing.
     */
    private void showBankPicker(String title, List<TypeInfo> infoList, String selectedOp) {

        CommonUtils.hideKeyboardFromWindow(mActivity);
        CommonUtils.hideKeyboard(mActivity);
        // Created once with type 3, and this activity is registered as its listener so that
        // onTypeSelected receives the choice.
        if(bankTypePopup==null){
            bankTypePopup = new TypeSelectPopup(mContext, 3);
            bankTypePopup.setListener(this);
        }


        if(infoList.size()>0){
            bankTypePopup.setTypes(infoList);
            bankTypePopup.setTitle(title);
            bankTypePopup.selectText(selectedOp);
            bankTypePopup.showPopupWindow();

        }
    }
}
