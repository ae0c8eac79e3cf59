/*
 * Lets a user fill in, save or submit an identity and qualification form: text fields and list
 * popups fill the views, and each photo slot is filled by picking or capturing an image that is
 * uploaded and whose remote URL is stored. The AutUserInfo passed in the launching intent is the
 * one state every path shares. initView copies it into the views, the pickers and uploads write
 * back into it, and the three exits read it back: submitting to the server, saving it to
 * preferences, or returning it to the caller. The index field records which photo slot was tapped
 * and type records which list popup is open, so each must be set before the dialog or popup it
 * drives is shown. The picker lists load asynchronously in init and stay empty until their
 * responses arrive.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterAuthUser;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiClient;
import app.prescription2.TypeSelectPopup;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.OssUploader;
import app.util3.PermissionHelper;
import app.util3.PictureSelectHelper;
import util.ToastUtils;

import user.UserManager;

import http.HttpCallback;

import callback.DialogCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.util.PrefsHelper;

/**
 * Registers itself as listener for both the type popup and the area wheel picker, so their
 * callbacks arrive at onTypeSelected, onConfirm and onCancel in this class.
 */
public class UserAuthenticationInfoActivity extends BaseActivity implements TypeSelectPopup.OnTypeSelectListener, WheelPickerAreaLayout.OnAreaPickerListener {
    @BindView(R.id.et_org_name)
    public EditText et_org_name;
    @BindView(R.id.tv_keshi)
    public TextView tv_keshi;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.iv_id)
    public ImageView iv_id;
    @BindView(R.id.tv_id_type)
    public TextView tv_id_type;
    @BindView(R.id.et_pre_introduction)
    public EditText et_pre_introduction;
    @BindView(R.id.iv_idcard)
    public ImageView iv_idcard;
    @BindView(R.id.iv_idcard_more)
    public ImageView iv_idcard_more;
    @BindView(R.id.iv_idcard_front)
    public ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    public ImageView iv_idcard_back;
    @BindView(R.id.tv_job_title)
    public TextView tv_job_title;
    @BindView(R.id.tv_agreement)
    public TextView tv_agreement;
    /**
     * Replaced by the picker result in onActivityResult and then walked by uploadSelectedMedia.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Built lazily by showAreaPicker and reused, so the picker keeps its wheel state between
     * openings.
     */
    private BottomSheetDialog areaPickerDialog;
    private WheelPickerAreaLayout areaPicker;
    public TypeSelectPopup typePopup;
    public List<AreaBean> areaList = new ArrayList<>();
    public List<TypeInfo> departmentList = new ArrayList<>();
    public List<TypeInfo> idTypeList = new ArrayList<>();
    /**
     * Set from the area picker's onConfirm and mirrored into userInfo, which is where
     * submitAuthInfo reads the region ids.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Integer townId;
    public List<TypeInfo> jobTitleList = new ArrayList<>();
    /**
     * Built once by showDialog; onCheckPerms dismisses it before asking for a permission.
     */
    private BottomSheetDialog actionSheetDialog;
    /**
     * Holds the remote URL of the most recent upload, written in uploadSelectedMedia just before
     * showUploadedImage copies it into the slot chosen by index.
     */
    private String alUrl = "";
    /**
     * Photo slot last tapped: 0 qualification certificate (iv_id), 1 handheld ID (iv_idcard), 2
     * job-title certificate (iv_idcard_more), 3 ID front, 4 ID back; -1 until the first tap.
     */
    private int index = -1;
    /**
     * Which list popup is open: 0 department, 1 job title, 2 ID type; onTypeSelected uses it to
     * pick the TextView to write.
     */
    private int type = -1;
    /**
     * Form state read from the intent in initView and possibly replaced by the confirm screen's
     * result; every method below dereferences it.
     */
    public AutUserInfo userInfo;

    @Override
    public int getView() {
        return R.layout.activity_user_aut_info;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // INVISIBLE rather than GONE, so the agreement link keeps its space in the layout while it
        // cannot be seen or tapped.
        tv_agreement.setVisibility(View.INVISIBLE);
        // initView must run before loadIdTypes: the single-option prefill there only fires when
        // the ID type view is still empty after the incoming data is shown.
        initView();
        // Each string is a type code the server uses to return one option list; ID types and job
        // titles arrive as typed lists, departments as raw JSON.
        loadIdTypes("document_type");
        loadDepartments("department");
        loadJobTitles("professional_titles");
        loadAreaData();
    }

    public void initView() {
        // The caller must supply this extra, because every later step reads userInfo without a
        // null check.
        userInfo = getIntent().getParcelableExtra("AutUserInfo");

        tv_id_type.setText(userInfo.getIdtype());
        et_org_name.setText(userInfo.getOrgName());

        tv_address.setText(userInfo.getAddress());
        tv_keshi.setText(userInfo.getDepartments());
        tv_job_title.setText(userInfo.getJobTitle());
        et_pre_introduction.setText(userInfo.getDescs());

        // Only non-empty URLs are loaded, so a slot with no stored photo keeps the image from the
        // layout.
        if (!TextUtils.isEmpty(userInfo.getUrlIDType())) {
            ImageLoader.load(iv_id, userInfo.getUrlIDType());
        }
        if (!TextUtils.isEmpty(userInfo.getUrlIDcard())) {
            ImageLoader.load(iv_idcard, userInfo.getUrlIDcard());
        }
        if (!TextUtils.isEmpty(userInfo.getUrlIDcardFront())) {
            ImageLoader.load(iv_idcard_front, userInfo.getUrlIDcardFront());
        }
        if (!TextUtils.isEmpty(userInfo.getUrlIDcardBack())) {
            ImageLoader.load(iv_idcard_back, userInfo.getUrlIDcardBack());
        }
        if (!TextUtils.isEmpty(userInfo.getUrlJobTitle())) {
            ImageLoader.load(iv_idcard_more, userInfo.getUrlJobTitle());
        }
    }
    /**
     * 提交认证信息
     */
    private void submitAuthInfo() {
        // Checks run in a fixed order (ID type, address, then the qualification, ID front and ID
        // back photos), and the first failure shows a toast and returns before anything is sent.
        // Organisation name, department, job title, description and the handheld and job-title
        // photos are not required.
        String idType = tv_id_type.getText().toString().trim();
        if (TextUtils.isEmpty(idType)) {
            Toast.makeText(this, "请填写证件类型", Toast.LENGTH_SHORT).show();
            return;
        }

        String orgName = et_org_name.getText().toString().trim();

        String address = tv_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
            return;
        }

        String departments = tv_keshi.getText().toString().trim();
        String jobTitle = tv_job_title.getText().toString().trim();
        String descs = et_pre_introduction.getText().toString().trim();

        // 检查图片是否都已上传
        if (TextUtils.isEmpty(userInfo.getUrlIDType())) {
            Toast.makeText(this, "请上传您的执业/助理医师资格证书照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(userInfo.getUrlIDcardFront())) {
            Toast.makeText(this, "请上传您的身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(userInfo.getUrlIDcardBack())) {
            Toast.makeText(this, "请上传您的身份证反面照片", Toast.LENGTH_SHORT).show();
            return;
        }

        // 更新用户信息对象
        userInfo.setIdtype(idType);

        userInfo.setOrgName(orgName);

        userInfo.setAddress(address);
        userInfo.setDepartments(departments);
        userInfo.setJobTitle(jobTitle);
        userInfo.setDescs(descs);


        // 构建请求参数
        BodyParameterAuthUser authUser = new BodyParameterAuthUser();
        authUser.address = userInfo.getAddress();
        // Region ids come from userInfo, set by the area picker's onConfirm or by the incoming
        // data, not from the address text.
        authUser.provinceId = userInfo.getProvinceId();
        authUser.cityId = userInfo.getCityId();
        authUser.countyId = userInfo.getCountyId();
        authUser.regionName = userInfo.getOrgName();
        authUser.descs = userInfo.getDescs();
        // Each item carries a short label, a prefixed full label and a value: three-argument items
        // hold text, and five-argument items hold an image URL in the middle position. Eight items
        // are added in this order.
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("证件类型", "巡诊医生认证-证件类型", userInfo.getIdtype()));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("职业/助理医师资格证书照", "巡诊医生认证-职业/助理医师资格证书照", null, userInfo.getUrlIDType(), null));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("科室", "巡诊医生认证-科室", userInfo.getDepartments()));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("职称", "巡诊医生认证-职称", userInfo.getJobTitle()));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("职称证书照", "巡诊医生认证-职称证书照", null, userInfo.getUrlJobTitle(), null));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("身份证正面照", "巡诊医生认证-身份证正面照", null, userInfo.getUrlIDcardFront(), null));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("身份证反面照", "巡诊医生认证-身份证反面照", null, userInfo.getUrlIDcardBack(), null));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("手持身份证", "巡诊医生认证-手持身份证", null, userInfo.getUrlIDcard(), null));
        // Shown before the request and dismissed in onEndNetwork, so it closes whether the call
        // succeeds or fails.
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "加载中", "资料上传中...");
        loadingDialog.show();
        ApiClient.getInstance().saveIdentityAuth(authUser, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(String result) {
                // Only the literal result "true" counts as accepted; any other string shows a
                // toast and leaves the form open for resubmission.
                if ("true".equals(result)) {
                    CommonUtils.buildDualActionDialog(activityOf(UserAuthenticationInfoActivity.this), "提交认证成功",
                            "提交医师资格认证成功，预计1-2个工作日会有结果出来，如有疑问请联系客服！",
                            "知道了", "关闭此页面", new DialogCallback() {
                                // Both buttons behave the same: post event 643 and finish with
                                // RESULT_CANCELED.
                                @Override
                                public void onConfirm(@NonNull MaterialDialog dialog) {
                                    dialog.dismiss();
                                    CommonUtils.postEvent(new EventCenter<>(643));
                                    finishActivity(UserAuthenticationInfoActivity.this);
                                }

                                @Override
                                public void onCancel(@NonNull MaterialDialog dialog) {
                                    dialog.dismiss();
                                    CommonUtils.postEvent(new EventCenter<>(643));
                                    finishActivity(UserAuthenticationInfoActivity.this);
                                }
                            }).show();
                } else {
                    ToastUtils.showLongTextToast(contextOf(UserAuthenticationInfoActivity.this), "认证失败，请重新提交！");
                }
            }
        });
    }

    /**
     * Static accessors through which the anonymous callbacks reach the enclosing activity's
     * context, finish path and permission check.
     */
    public static Activity activityOf(UserAuthenticationInfoActivity activity) {
        return activity.mActivity;
    }

    public static void finishActivity(UserAuthenticationInfoActivity activity) {
        activity.cancelAndFinish();
    }

    public static Context contextOf(UserAuthenticationInfoActivity activity) {
        return activity.mContext;
    }

    public static void requestCheckPerms(UserAuthenticationInfoActivity activity, int type) {
        activity.onCheckPerms(type);
    }

    /**
     * type is the media kind from PictureMimeType.ofImage(); the chosen image comes back in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPictureSelector(int type, boolean withCamera) {
        // 使用PictureSelectHelper进行裁剪选择
        PictureSelectHelper.openCropSelectorWithCamera(this, type, withCamera, null, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Finishes with RESULT_CANCELED and no data, so the caller receives nothing back; used after
     * saving to preferences, after a successful submit and when the confirm screen is cancelled.
     */
    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The list is replaced as a whole on each response; until it arrives, taps on the address view
     * do nothing because onViewClick checks that the list is not empty.
     */
    private void loadAreaData() {
        AreaLoader.loadAllArea(mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String response) {
                List<AreaBean> list = JsonUtils.parseList(response, AreaBean.class);
                areaList.clear();
                areaList.addAll(list);
            }
        });
    }

    private void loadIdTypes(String code) {
        ApiClient.getInstance().listTypes(code, new HttpCallback<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> data) {
                if (data != null) {
                    idTypeList.clear();
                    idTypeList.addAll(data);
                    // Prefills only when the server offers exactly one ID type and nothing is
                    // shown yet; for example, one option with an empty incoming ID type puts that
                    // option's name in the view.
                    if (data.size() == 1 && tv_id_type.getText().toString().isEmpty()) {
                        tv_id_type.setText(data.get(0).getOptionName());
                    }
                }
            }
        });
    }

    private void loadDepartments(String code) {
        AreaLoader.loadByTypeCode(code, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String response) {
                // Departments arrive as a JSON string and are parsed here, unlike the typed lists
                // of the other two loaders.
                List<TypeInfo> list = JsonUtils.parseList(response, TypeInfo.class);
                departmentList.clear();
                departmentList.addAll(list);
            }
        });
    }

    private void loadJobTitles(String code) {
        ApiClient.getInstance().listTypes(code, new HttpCallback<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> data) {
                // Replaces the job-title list that showTypePopup shows for type 1.
                jobTitleList.clear();
                jobTitleList.addAll(data);
            }
        });
    }


    @Override
    public void onCancel() {
        // Reached only from the wheel picker, which exists only once showAreaPicker has also
        // created this dialog.
        areaPickerDialog.dismiss();
    }

    @Override
    public void onConfirm(String address, Integer provinceId, Integer cityId, Integer districtId) {
        tv_address.setText(address);
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = districtId;
        // 更新用户信息对象
        userInfo.setProvinceId(this.provinceId);
        userInfo.setCityId(this.cityId);
        userInfo.setCountyId(this.countyId);
        if (null != areaPickerDialog) {
            areaPickerDialog.dismiss();
        }
    }

    @Override
    public void onTypeSelected(int position, TypeInfo typeInfo) {
        // type comes from the last popup opened: tapping the department view sets 0, so a chosen
        // option's name lands in tv_keshi.
        if (type == 0) {//科室
            tv_keshi.setText(typeInfo.getOptionName());
        } else if (type == 1) {//职称
            tv_job_title.setText(typeInfo.getOptionName());
        } else if (type == 2) {//证件类型
            tv_id_type.setText(typeInfo.getOptionName());
        }
    }

    /**
     * Back button path: collects the current form, then returns userInfo to the caller as
     * RESULT_OK under the same "AutUserInfo" key that initView reads.
     */
    private void saveAndReturn() {
        collectFormFields();
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", userInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openConfirmActivity() {
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", userInfo);
        intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
        // Request code 996 is matched in onActivityResult, where RESULT_OK replaces userInfo and
        // RESULT_CANCELED finishes this screen too.
        startActivityForResult(intent, 996);
    }

    private void openAgreement() {
        AgreementAcitivity.start(this, "工作室协议", 0);
    }

    private void showUploadedImage(String filePath) {
        // index picks both the URL setter and the target view, and iv_id is the fallback for any
        // index outside 0..4. filePath is the local file, so the image shows before the upload
        // finishes; for example, index 3 stores alUrl as the ID front URL and shows the file in
        // iv_idcard_front.
        ImageView imageView = iv_id;
        // 设置对应的URL字段
        switch (index) {
            case 0:
                userInfo.setUrlIDType(alUrl);
                imageView = iv_id;
                break;
            case 1:
                userInfo.setUrlIDcard(alUrl);
                imageView = iv_idcard;
                break;
            case 2:
                userInfo.setUrlJobTitle(alUrl);
                imageView = iv_idcard_more;
                break;
            case 3:
                userInfo.setUrlIDcardFront(alUrl);
                imageView = iv_idcard_front;
                break;
            case 4:
                userInfo.setUrlIDcardBack(alUrl);
                imageView = iv_idcard_back;
                break;
        }
        ImageLoader.load(imageView, filePath);
    }

    /**
     * Same trimming as submitAuthInfo but without validation; blank fields are stored as empty
     * strings.
     */
    private void collectFormFields() {
        String idType = tv_id_type.getText().toString().trim();
        String orgName = et_org_name.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        String departments = tv_keshi.getText().toString().trim();
        String jobTitle = tv_job_title.getText().toString().trim();
        String descs = et_pre_introduction.getText().toString().trim();
        userInfo.setIdtype(idType);
        userInfo.setOrgName(orgName);
        userInfo.setAddress(address);
        userInfo.setDepartments(departments);
        userInfo.setJobTitle(jobTitle);
        userInfo.setDescs(descs);
    }

    /**
     * Code 16 asks for camera permission and any other code for storage read. The request code (16
     * or 1) is passed through so onPermissionsGranted can tell which source to open.
     */
    private void onCheckPerms(int type) {
        if (actionSheetDialog != null) {
            actionSheetDialog.dismiss();
        }
        switch (type) {
            case 16://从相机获取图片

                PermissionHelper.requestPermissions(mActivity, 16,
                        "请允许使用摄像头", this,
                        OrgAuthActivity.CAMERA_PERMISSIONS);
                break;
            default://从相册获取图片

                PermissionHelper.requestPermissions(mActivity, 1,
                        "请允许读取本地图片", this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Request codes mirror those from onCheckPerms; any other granted code is ignored.
        switch (requestCode) {
            case 1:
                //从相册获取图片
                openPictureSelector(PictureMimeType.ofImage(), false);
                break;
            case 16:
                //从相机获取图片
                openPictureSelector(PictureMimeType.ofImage(), true);
                break;
        }
    }

    /**
     * The picker and its dialog are created once; only the data is set again on each opening.
     */
    private void showAreaPicker(List<AreaBean> areaBeanList) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }
        if (areaPickerDialog == null) {
            areaPickerDialog = new BottomSheetDialog(this);
            areaPickerDialog.setContentView(areaPicker);
        }
        areaPicker.setData(areaBeanList);
        areaPickerDialog.show();
    }

    private void showCaptureDialog() {
        // Picks the capture-tips layout for the tapped slot, and the ID-certificate layout is also
        // the fallback. The positive button goes to the camera (16), the negative button to the
        // gallery (1), and the neutral button only closes the dialog.
        int layoutId = R.layout.dialog_aut_tips_id;
        if (index == 0) {
            layoutId = R.layout.dialog_aut_tips_id;
        } else if (index == 1) {
            layoutId = R.layout.dialog_aut_tips_idcard;
        } else if (index == 2) {
            layoutId = R.layout.dialog_aut_tips_idcard2;
        } else if (index == 3) {
            layoutId = R.layout.dialog_aut_tips_idcard_front;
        } else if (index == 4) {
            layoutId = R.layout.dialog_aut_tips_idcard_back;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title("证件拍摄要求")
                .customView(layoutId, false)
                .positiveText("去拍摄")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        requestCheckPerms(UserAuthenticationInfoActivity.this, 16);
                    }
                })
                .neutralText("取消")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        dialog.dismiss();
                    }
                })
                .negativeText("去相册选择")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        requestCheckPerms(UserAuthenticationInfoActivity.this, 1);
                    }
                })
                .build();
        dialog.show();
    }

    private void showTypePopup(String title, List<TypeInfo> list, String selectedText) {
        // Both keyboard-hiding helpers run so the popup is not covered by an open soft keyboard.
        CommonUtils.hideKeyboardFromWindow(mActivity);
        CommonUtils.hideKeyboard(mActivity);
        if (typePopup == null) {
            typePopup = new TypeSelectPopup(mContext, 3);
            typePopup.setListener(this);
        }
        // An empty list, for example before its load has returned, shows nothing; otherwise the
        // current text is passed so the matching option is marked.
        if (list.size() > 0) {
            typePopup.setTypes(list);
            typePopup.setTitle(title);
            typePopup.selectText(selectedText);
            typePopup.showPopupWindow();
        }
    }

    /**
     * 获取拍照或者选择图片
     */
    private void showDialog() {
        // Bottom sheet with gallery and camera entries, built once. Each tap is reported to
        // Tracker and then routed through the same permission check as the capture dialog.
        if (actionSheetDialog == null) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.bottom_popwindow, null);
            dialogView.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    requestCheckPerms(UserAuthenticationInfoActivity.this, 1);
                }
            });
            dialogView.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    requestCheckPerms(UserAuthenticationInfoActivity.this, 16);
                }
            });
            actionSheetDialog = new BottomSheetDialog(mContext);
            actionSheetDialog.setContentView(dialogView);
        }
        actionSheetDialog.show();
    }

    /**
     * 上传选中的媒体文件
     */
    private void uploadSelectedMedia() {
        // For each media item, the object key is the bucket name, a slash, the current user's id,
        // "-a-", a formatted timestamp and ".mp4" for video or ".jpg" otherwise. The public URL is
        // the bucket on the storage host followed by that key, and each URL is appended to
        // resultUrlBuffer with a trailing comma.
        StringBuffer resultUrlBuffer = new StringBuffer();
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia media = selectedMedia.get(i);
            StringBuffer fileNameBuffer = new StringBuffer();
            fileNameBuffer.append("media-bucket");
            fileNameBuffer.append("/");
            fileNameBuffer.append(UserManager.getInstance().getUserInfo().getId());
            fileNameBuffer.append("-a-");
            fileNameBuffer.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == PictureConfig.TYPE_VIDEO) {
                fileNameBuffer.append(".mp4");
            } else {
                fileNameBuffer.append(".jpg");
            }
            StringBuffer ossUrlBuffer = new StringBuffer();
            ossUrlBuffer.append("https://");
            ossUrlBuffer.append("media-bucket");
            ossUrlBuffer.append(".");
            ossUrlBuffer.append("oss-cn-beijing.aliyuncs.com");
            ossUrlBuffer.append("/");
            ossUrlBuffer.append(fileNameBuffer);
            resultUrlBuffer.append(ossUrlBuffer);
            resultUrlBuffer.append(",");
            String uploadPath;
            // The upload file is the crop output when only cropped, the compressed output whenever
            // compressed, and otherwise the original path, resolved from its URI when it does not
            // start with "file".
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                uploadPath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                uploadPath = media.getCompressPath();
            } else {
                // 原图
                uploadPath = media.getPath();
                if (!uploadPath.startsWith("file")) {
                    uploadPath = CommonUtils.getFilePathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }

            CommonUtils.logLongMessage("oss", "url:" + ossUrlBuffer.toString());
            // The upload runs asynchronously. The URL below is recorded and the local image shown
            // right away; a failed upload later takes the URL out of the slot that still holds it.
            OssUploader.getInstance(SampleApplication.getIntance()).upload(uploadPath, fileNameBuffer.toString(), new OssUploader.UploadCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailure(String error) {
                    String failed = ossUrlBuffer.toString();
                    if (failed.equals(userInfo.getUrlIDType())) userInfo.setUrlIDType(null);
                    if (failed.equals(userInfo.getUrlIDcard())) userInfo.setUrlIDcard(null);
                    if (failed.equals(userInfo.getUrlJobTitle())) userInfo.setUrlJobTitle(null);
                    if (failed.equals(userInfo.getUrlIDcardFront())) userInfo.setUrlIDcardFront(null);
                    if (failed.equals(userInfo.getUrlIDcardBack())) userInfo.setUrlIDcardBack(null);
                }
            });
            // Takes the first comma-separated entry of the accumulated buffer; with a single
            // selected image, that is the URL built for it.
            alUrl = resultUrlBuffer.toString().split(",")[0];
            // 用本地文件路径显示图片
            showUploadedImage(uploadPath);

        }
    }

    /**
     * List views set type, and photo views set index, before opening their popup or dialog,
     * because the later callbacks read those fields.
     */
    @OnClick({R.id.iv_id, R.id.iv_idcard, R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.save, R.id.back, R.id.tv_keshi, R.id.tv_address, R.id.tv_job_title, R.id.tv_id_type, R.id.tv_agreement, R.id.tv_save, R.id.iv_idcard_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                collectFormFields();
                // Stores the form as JSON under a preferences key of the user id followed by
                // "-AutUserInfo", then finishes without returning data.
                PrefsHelper.getInstance(mContext).putString(UserManager.getInstance().getUserInfo().getId() + "-AutUserInfo", JsonUtils.toJson(userInfo));
                cancelAndFinish();
                break;
            case R.id.save:
                submitAuthInfo();
                break;
            case R.id.back:
                saveAndReturn();
                break;
            case R.id.tv_agreement:
                openAgreement();
                break;
            case R.id.tv_id_type:
                type = 2;
                showTypePopup("证件类型", idTypeList, tv_id_type.getText().toString());
                break;
            case R.id.tv_keshi:
                type = 0;
                showTypePopup("科室", departmentList, tv_keshi.getText().toString());
                break;
            case R.id.tv_job_title:
                type = 1;
                showTypePopup("职称", jobTitleList, tv_job_title.getText().toString());
                break;
            case R.id.tv_address:
                // Ignored until loadAreaData has filled the list.
                if (areaList.size() > 0) {
                    showAreaPicker(areaList);
                }
                break;
            case R.id.iv_id:
                index = 0;
                showCaptureDialog();
                break;
            case R.id.iv_idcard:
                index = 1;
                showCaptureDialog();
                break;
            case R.id.iv_idcard_more:
                index = 2;
                showCaptureDialog();
                break;
            case R.id.iv_idcard_front:
                index = 3;
                showCaptureDialog();
                break;
            case R.id.iv_idcard_back:
                index = 4;
                showCaptureDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, data is read without a null check. The picker result replaces
        // selectedMedia and starts the uploads, while code 996 replaces userInfo with the confirm
        // screen's copy.
        if (resultCode == RESULT_OK) {
            data.getExtras();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        media.getPath();
                    }
                    uploadSelectedMedia();
                    break;
                case 996:
                    userInfo = data.getParcelableExtra("AutUserInfo");
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling the confirm screen (996) also closes this one; other cancelled results
            // are ignored.
            switch (requestCode) {
                case 996:
                    cancelAndFinish();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports the page end and pause to analytics under the module name "ModuleMy".
     */
    public void pageEndMyModule() {
        AnalyticsHelper.pageEndAndPause(mContext, "ModuleMy");
    }

    /**
     * Reports the page start and resume to analytics under the same module name.
     */
    public void pageStartMyModule() {
        AnalyticsHelper.pageStartAndResume(mContext, "ModuleMy");
    }
}
