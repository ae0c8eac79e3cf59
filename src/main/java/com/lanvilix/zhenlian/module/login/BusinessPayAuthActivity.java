/*
 * Activity for an organization's certification form: name, region, address, organization category,
 * treatment subject and four photos (practice licence, hand-held licence, storefront and
 * interior). init reads the intent extras, restores saved or passed-in payment details, overlays
 * the organization data from the intent, and starts three async loads (region tree and two
 * dictionary lists). A photo click sets photoIndex and opens a bottom sheet; the chosen source
 * asks for a permission, a grant opens the picture selector, and onActivityResult uploads the
 * result and stores its remote URL in the authUserInfo slot chosen by photoIndex. submitAuth
 * checks the required fields and posts them all in one request.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerDepartLayout;

import user.UserManager;

import app.api.ApiClient;

import com.afollestad.materialdialogs.MaterialDialog;

import event.ExitEvent;

import http.HttpCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import app.popup.KeshiSelectPopup;

import app.util.PrefsHelper;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.OssUploader;
import app.util3.PermissionHelper;
import app.util3.PictureSelectHelper;
import util.ToastUtils;

/**
 * 机构支付信息
 */
public class BusinessPayAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.OnAreaPickerListener, KeshiSelectPopup.PickListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    public static final int FLAG_256 = 1 << 8;
    public static final int FLAG_4096 = 1 << 12;
    public static final int FLAG_65536 = 1 << 16;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_FILE = "file";

    private File photoFile;
    private ArrayList<String> mediaPaths = new ArrayList<>();

    private BottomSheetDialog photoDialog;
    private BottomSheetDialog areaDialog;
    private BottomSheetDialog typeDialog;
    private WheelPickerAreaLayout areaPicker;
    private WheelPickerDepartLayout departPicker;
    /**
     * Which photo slot the next picker result fills: 0 licence (ivFront), 1 hand-held licence
     * (ivOpposite), 2 storefront (iv_idcard_front), 3 interior (iv_idcard_back); read in
     * onActivityResult.
     */
    public int photoIndex = 0;
    public List<AreaBean> areaList = new ArrayList<>();
    public boolean areaSelecting = false;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.et_address)
    public EditText et_address;
    /**
     * Region ids picked by the user or taken from the OrgResultBean extra; showAreaText turns them
     * into a label and submitAuth sends them as they are.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    @BindView(R.id.iv_idcard_front)
    public ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    public ImageView iv_idcard_back;
    @BindView(R.id.tv_jigouleibie)
    public TextView tv_jigouleibie;
    @BindView(R.id.tv_zhenliaokemu)
    public TextView tv_zhenliaokemu;
    public KeshiSelectPopup typePopup;
    @BindView(R.id.ll_jigouleibie)
    public LinearLayout ll_jigouleibie;
    @BindView(R.id.ll_zhenliaokemu)
    public LinearLayout ll_zhenliaokemu;
    public List<TypeInfo> clinicTypes;
    public List<TypeInfo> subjectTypes;
    /**
     * Seeded with two empty entries in init so that set(0) and set(1) in onActivityResult have
     * slots to replace.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    @BindView(R.id.photo_front)
    public ImageView ivFront;// 执业许可证照片
    @BindView(R.id.photo_opposite)
    public ImageView ivOpposite; // 手持执业许可证照片
    /**
     * Holds the form state, including the four photo URLs that submitAuth checks; restoreAuthInfo
     * may replace the whole object with one parsed from saved JSON.
     */
    public AutUserInfo authUserInfo = new AutUserInfo();
    private Integer function;
    private Long orgId;
    public Integer clinicTypeId;
    private String phone;
    private String orgName;

    /**
     * Opens the crop-enabled selector with request code CHOOSE_REQUEST, the code onActivityResult
     * matches; withCamera is true after a camera grant and false after a storage grant.
     */
    private void openPictureSelector(int mimeType, boolean withCamera) {
        PictureSelectHelper.openCropSelectorWithCamera(this,
                mimeType,
                withCamera,
                null,
                PictureConfig.CHOOSE_REQUEST
        );
    }

    /**
     * Fetches the full region tree, replaces areaList with it, and then redraws the region label,
     * because the ids from fillOrgInfo can only be turned into names once the tree is present.
     */
    private void loadAreaData() {
        AreaLoader.loadAllArea(mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String result) {
                List<AreaBean> areaBeans = JsonUtils.parseList(result, AreaBean.class);
                areaList.clear();
                areaList.addAll(areaBeans);
                showAreaText();
                // When a bank county id is set, the three nested loops search every province and
                // city for that county; on a match the province id, city id and a space-joined
                // "province city county" address are copied into authUserInfo and the labelled
                // break leaves all three loops at once.
                if (authUserInfo.getBankCountyId()!=0) {
                    OUT:
                    for (AreaBean province : areaList) {
                        for (AreaBean.ChildrenBeanX city : province.getChildren()) {
                            for (AreaBean.ChildrenBeanX.ChildrenBean county : city.getChildren()) {
                                if (county.getValue() == authUserInfo.getBankCountyId()) {
                                    authUserInfo.setBankProvinceId(province.getValue());
                                    authUserInfo.setCityId(city.getValue());
                                    authUserInfo.setBankAddress(province.getLabel() + " " + city.getLabel() + " " + county.getLabel());
                                    break OUT;
                                }
                            }
                        }

                    }
                }

            }
        });
    }

    /**
     * 根据字典类型查询列表
     */
    private void loadClinicTypes(String type) {
        // Fills clinicTypes when the dictionary request answers; until then the field stays null,
        // and the category popup gets whatever value it holds at click time.
        AreaLoader.loadByTypeCode(type, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String result) {
                clinicTypes = JsonUtils.parseList(result, TypeInfo.class);
            }
        });
    }

    /**
     * 根据字典类型查询列表
     */
    private void loadSubjectTypes(String type) {
        // Same pattern for subjectTypes, which feeds the subject popup.
        AreaLoader.loadByTypeCode(type, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String result) {
                subjectTypes = JsonUtils.parseList(result, TypeInfo.class);
            }
        });

    }


    private void openConfirmActivity() {
        // Request code 996 matches the branch in onActivityResult that closes this screen when the
        // confirmation screen is cancelled.
        Intent it = new Intent();
        it.putExtra("AutUserInfo", authUserInfo);
        it.setClass(mContext, UserAuthenticationConfirmActivity.class);
        startActivityForResult(it, 996);
    }

    /**
     * 恢复认证输入框信息
     */
    private void restoreAuthInfo() {
        // Saved data is keyed per user as "<userId>-AutUserInfo"; when it exists it takes
        // precedence, and the OrgAuthBean extra is not read at all.
        PrefsHelper store = PrefsHelper.getInstance(mContext);
        String jsonString = store.getString(UserManager.getInstance().getUserInfo().getId() + "-" + "AutUserInfo", null);
        if (!TextUtils.isEmpty(jsonString)) {
            authUserInfo = JsonUtils.fromJson(jsonString, AutUserInfo.class);
        } else {
            OrgAuthBean orgAuthBean = getIntent().getParcelableExtra("OrgAuthBean");
            if (orgAuthBean != null) {
                if (orgAuthBean.getTpaymentAccount() != null) {
                    authUserInfo.setDepositBank(orgAuthBean.getTpaymentAccount().getAccountBank());
                    authUserInfo.setBankAccountNo(orgAuthBean.getTpaymentAccount().getBankAccountNo());
                    authUserInfo.setBankName(orgAuthBean.getTpaymentAccount().getBankName());
                    authUserInfo.setPhone(orgAuthBean.getTpaymentAccount().getPhone());
                    // The bank address code is stored as text and parsed to the bank county id,
                    // which loadAreaData later resolves into names.
                    if (!TextUtils.isEmpty(orgAuthBean.getTpaymentAccount().getBankAddressCode()))
                        authUserInfo.setBankCountyId(Integer.parseInt(orgAuthBean.getTpaymentAccount().getBankAddressCode()));
                    authUserInfo.setBankAccountName(orgAuthBean.getTpaymentAccount().getBankAccountName());
                    authUserInfo.setIdFrontUrl(orgAuthBean.getTpaymentAccount().getIdFrontUrl());
                    authUserInfo.setIdBackUrl(orgAuthBean.getTpaymentAccount().getIdBackUrl());
                    authUserInfo.setBankAccountNo(orgAuthBean.getTpaymentAccount().getBankAccountNo());
                    authUserInfo.setIdNo(orgAuthBean.getTpaymentAccount().getIdNo());
                    //身份证有效期
                    if (!TextUtils.isEmpty(orgAuthBean.getTpaymentAccount().getIdCardValidTime())) {
                        // The validity field holds a JSON array of strings: the first element
                        // becomes the sign date and a second one, if present, the expiry date. For
                        // example a two-element array sets both, while a one-element array leaves
                        // the expiry date unset.
                        List<String> dates = JsonUtils.parseList(orgAuthBean.getTpaymentAccount().getIdCardValidTime(), String.class);
                        authUserInfo.setIdSignDate(dates.get(0));
                        if (dates.size() > 1)
                            authUserInfo.setIdExpiryDate(dates.get(1));
                    }

                    tv_area.setText(orgAuthBean.getRegionName());
                    et_address.setText(orgAuthBean.getAddress());
                }

            }
        }
        // 如果没有信息，就填入手机号
        if (TextUtils.isEmpty(authUserInfo.getPhone())) {
            authUserInfo.setPhone(phone);
        }
    }

    private void fillOrgInfo() {
        // Runs after restoreAuthInfo in init, so the organization's values overwrite the address
        // text set there, while authUserInfo photo paths from restored data remain the fallback.
        OrgResultBean org = getIntent().getParcelableExtra("OrgResultBean");
        if (org != null) {
            provinceId = org.getProvinceId();
            countyId = org.getCountyId();
            cityId = org.getCityId();
            clinicOrgTypeName = org.getClinicOrgTypeName();
            tv_jigouleibie.setText(clinicOrgTypeName);
            subject = org.getSubject();
            tv_zhenliaokemu.setText(subject);
            et_address.setText(org.getOrgAddress());
            // For each of the four photos, a path from the organization wins and is also copied
            // into authUserInfo so submitAuth accepts it; otherwise an already restored path is
            // only shown.
            if (!TextUtils.isEmpty(org.getFacadePath())) {
                CommonUtils.loadPlaceholderImage(mContext, iv_idcard_front, org.getFacadePath());

                authUserInfo.setFacadePath(org.getFacadePath());
            } else if (!TextUtils.isEmpty(authUserInfo.getFacadePath())) {
                CommonUtils.loadPlaceholderImage(mContext, iv_idcard_front, authUserInfo.getFacadePath());
            }
            if (!TextUtils.isEmpty(org.getWaitingAreaPath())) {
                CommonUtils.loadPlaceholderImage(mContext, iv_idcard_back, org.getWaitingAreaPath());
                authUserInfo.setWaitingAreaPath(org.getWaitingAreaPath());
            } else if (!TextUtils.isEmpty(authUserInfo.getWaitingAreaPath())) {
                CommonUtils.loadPlaceholderImage(mContext, iv_idcard_back, authUserInfo.getWaitingAreaPath());
            }

            if (!TextUtils.isEmpty(org.getBusinessPath())) {
                CommonUtils.loadPlaceholderImage(mContext, ivFront, org.getBusinessPath());
                authUserInfo.setBusinessPath(org.getBusinessPath());
            } else if (!TextUtils.isEmpty(authUserInfo.getBusinessPath())) {
                CommonUtils.loadPlaceholderImage(mContext, ivFront, authUserInfo.getBusinessPath());
            }
            if (!TextUtils.isEmpty(org.getHoldBusinessPath())) {
                CommonUtils.loadPlaceholderImage(mContext, ivOpposite, org.getHoldBusinessPath());
                authUserInfo.setHoldBusinessPath(org.getHoldBusinessPath());
            } else if (!TextUtils.isEmpty(authUserInfo.getHoldBusinessPath())) {
                CommonUtils.loadPlaceholderImage(mContext, ivOpposite, authUserInfo.getHoldBusinessPath());
            }
        }
    }


    /**
     * Builds a "province city county" label from the ids, taking the first match at each level.
     * For example, with provinceId 1, cityId 2 and countyId 3 whose labels are P, C and D, the
     * text is "P C D"; when no province matches, the label is set to an empty string.
     */
    private void showAreaText() {

        if (provinceId != null && areaList != null && areaList.size() > 0) {

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < areaList.size(); i++) {
                AreaBean provinceBean = areaList.get(i);
                if (provinceBean.getValue() == provinceId.intValue()) {
                    buffer.append(provinceBean.getLabel());
                    buffer.append(" ");

                    List<AreaBean.ChildrenBeanX> childrenBeanXs = provinceBean.getChildren();
                    for (int j = 0; j < childrenBeanXs.size(); j++) {
                        AreaBean.ChildrenBeanX childrenBeanX = childrenBeanXs.get(j);
                        if (childrenBeanX.getValue() == cityId.intValue()) {
                            buffer.append(childrenBeanX.getLabel());
                            buffer.append(" ");

                            List<AreaBean.ChildrenBeanX.ChildrenBean> childrenBeans = childrenBeanX.getChildren();
                            for (int k = 0; k < childrenBeans.size(); k++) {
                                AreaBean.ChildrenBeanX.ChildrenBean districtBean = childrenBeans.get(k);
                                if (districtBean.getValue() == countyId.intValue()) {
                                    buffer.append(districtBean.getLabel());
                                    break;
                                }

                            }
                            break;
                        }

                    }

                    break;
                }
            }

            // Only runs once the region tree has arrived and a province id is known, so it can
            // overwrite a region name that restoreAuthInfo put in the label.
            tv_area.setText(buffer);
        }
    }

    /**
     * The picker and its bottom sheet are created once and reused; only the data is reset before
     * each show.
     */
    private void showAreaPicker(List<AreaBean> areaBeans) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }
        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(this);
            areaDialog.setContentView(areaPicker);
        }
        areaPicker.setData(areaBeans);

        areaDialog.show();
    }

    private void submitAuth() {

        // Reads the name field, so a name edited on screen is sent instead of the orgName extra
        // that init put there.
        String orgName = et_name.getText().toString();
        // Checks run in the form's order and stop at the first gap with a toast; category and
        // subject are not required here.
        if (TextUtils.isEmpty(orgName)) {
            Toast.makeText(this, "请输入您机构的名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String area = tv_area.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(this, "请选择您所在的区域", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = et_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入医疗机构详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        //机构资质图片
        if (TextUtils.isEmpty(authUserInfo.getBusinessPath())) {
            Toast.makeText(this, "请上传您的医疗机构执业许可证照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(authUserInfo.getHoldBusinessPath())) {
            Toast.makeText(this, "请上传您的手持医疗机构执业许可证", Toast.LENGTH_SHORT).show();
            return;
        }
        //门店外观资料图片
        if (TextUtils.isEmpty(authUserInfo.getFacadePath())) {
            Toast.makeText(this, "请上传您的机构的门店门口照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(authUserInfo.getWaitingAreaPath())) {
            Toast.makeText(this, "请上传您的机构的店内环境照片", Toast.LENGTH_SHORT).show();
            return;
        }

        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "加载中...");
        loadingDialog.show();

        // Builds the request from the picked ids, the intent's orgId and phone, the typed address,
        // the four uploaded URLs and the category and subject names chosen in the popup.
        BodyParameterPrefectInfo bodyParameterPrefectInfo = new BodyParameterPrefectInfo();
        bodyParameterPrefectInfo.orgType = 1;
        bodyParameterPrefectInfo.id = orgId;
        bodyParameterPrefectInfo.orgName = orgName;
        bodyParameterPrefectInfo.provinceId = provinceId;
        bodyParameterPrefectInfo.countyId = countyId;
        bodyParameterPrefectInfo.cityId = cityId;
        bodyParameterPrefectInfo.phone = phone;
        bodyParameterPrefectInfo.orgAddress = address;
        bodyParameterPrefectInfo.businessPath = authUserInfo.getBusinessPath();
        bodyParameterPrefectInfo.holdBusinessPath = authUserInfo.getHoldBusinessPath();
        bodyParameterPrefectInfo.facadePath = authUserInfo.getFacadePath();
        bodyParameterPrefectInfo.waitingAreaPath = authUserInfo.getWaitingAreaPath();
        bodyParameterPrefectInfo.clinicOrgTypeName = clinicOrgTypeName;
        bodyParameterPrefectInfo.subject = subject;

        ApiClient.getInstance().savePrefectInfo(bodyParameterPrefectInfo, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                // Called when the network call ends, whatever its outcome, so the loading dialog
                // is dismissed either way.
                loadingDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(String data) {
                // Only a body of exactly "true" counts as accepted and closes the screen; for any
                // other body this callback shows nothing and the form stays open.
                if ("true".equals(data)) {
                    ToastUtils.showLongTextToast(mContext, "认证资料已提交，请等待审核结果！");
                    finish();
                }
            }
        });
    }


    /**
     * 上传照片
     */
    private String uploadMedia(LocalMedia localMedia) {
        // Object key is "media-bucket/<userId>-a-<formatted time>" plus ".mp4" for video or ".jpg"
        // otherwise; for example user 42 gives "media-bucket/42-a-<time>.jpg". The returned URL is
        // the bucket host followed by that same key.
        StringBuffer buffer = new StringBuffer();
        buffer.append("media-bucket");
        buffer.append("/");
        buffer.append(UserManager.getInstance().getUserInfo().getId());
        buffer.append("-a-");
        buffer.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
        if (PictureMimeType.getMimeType(localMedia.getMimeType()) == PictureMimeType.ofVideo()) {
            buffer.append(".mp4");
        } else {
            buffer.append(".jpg");
        }
        StringBuffer urlBuilder = new StringBuffer();
        urlBuilder.append("http://");
        urlBuilder.append("media-bucket");
        urlBuilder.append(".");
        urlBuilder.append("oss-cn-beijing.aliyuncs.com");
        urlBuilder.append("/");
        urlBuilder.append(buffer);
        String path = null;
        // The upload source follows the selector's output: a cropped-only file uses the crop path,
        // any compressed file uses the compressed path, and an original path not starting with
        // "file" is turned into a file path through its Uri.
        if (localMedia.isCut() && !localMedia.isCompressed()) {
            // 裁剪过
            path = localMedia.getCutPath();
        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = localMedia.getCompressPath();
        } else {
            // 原图
            path = localMedia.getPath();
            if (!path.startsWith("file")) {
                path = CommonUtils.getFilePathFromUri(mContext, Uri.parse(localMedia.getPath()));
            }
        }

        Log.e("oss", "url:" + urlBuilder.toString());
        OssUploader ossUploader = OssUploader
                .getInstance(SampleApplication.getIntance());
        // The upload runs without waiting and the URL is returned right away; a failure takes the
        // URL out of the slot that still holds it.
        ossUploader.upload(path, buffer.toString(),
                new OssUploader.UploadCallback() {
                    @Override
                    public void onFailure(String message) {
                        // Each slot is cleared only if it still holds this exact URL, so a slot
                        // that has since been given a newer photo keeps that newer URL.
                        String failed = urlBuilder.toString();
                        if (failed.equals(authUserInfo.getBusinessPath())) authUserInfo.setBusinessPath(null);
                        if (failed.equals(authUserInfo.getHoldBusinessPath())) authUserInfo.setHoldBusinessPath(null);
                        if (failed.equals(authUserInfo.getFacadePath())) authUserInfo.setFacadePath(null);
                        if (failed.equals(authUserInfo.getWaitingAreaPath())) authUserInfo.setWaitingAreaPath(null);
                    }

                    @Override
                    public void onSuccess(String url) {
                    }
                });

        return urlBuilder.toString();
    }

    /**
     * request code相机权限
     */
    public static final int REQUEST_CAMERA = 1 << 4;
    /**
     * request code读取外部存储
     */
    public static final int REQUEST_READ_STORAGE = 1 << 0;
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private void onCheckPerms(int flag) {
        // The photo sheet is closed before the permission prompt. REQUEST_CAMERA asks for the
        // camera; every other flag asks for storage read access.
        photoDialog.dismiss();
        switch (flag) {
            case REQUEST_CAMERA:
                PermissionHelper.requestPermissions(this, REQUEST_CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSIONS);
                break;
            default:
                PermissionHelper.requestPermissions(this, REQUEST_READ_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 展示选取照片的浮层
     */
    private void showDialog() {
        // The sheet is inflated once: its album entry goes to the storage path and its camera
        // entry goes to the camera path.
        if (photoDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(REQUEST_READ_STORAGE);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(REQUEST_CAMERA);
                }
            });

            photoDialog = new BottomSheetDialog(this);
            photoDialog.setContentView(view);
        }
        photoDialog.show();

    }


    @Override
    public void onConfirm(String areaName, Integer areaId, Integer cityId, Integer districtId) {
        // areaId is stored as the province id; the three ids replace the ones submitAuth will
        // send.
        this.provinceId = areaId;
        this.cityId = cityId;
        this.countyId = districtId;
        tv_area.setText(areaName);
        dismissDialog();
    }

    /**
     * Closes whichever bottom sheets have been created; a null one is skipped.
     */
    public void dismissDialog() {
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
        if (typeDialog != null) {
            typeDialog.dismiss();
        }

    }


    /**
     * selectingOrgType, set just before the popup opens, decides which field is filled. The org
     * category and the subject both keep the option name that their labels show.
     */
    @Override
    public void onPick(TypeInfo typeInfo) {
        // Both branches store the option name rather than an id, and submitAuth sends that name as
        // it is.
        if (selectingOrgType) {
            tv_jigouleibie.setText(typeInfo.getOptionName());
            clinicOrgTypeName = typeInfo.getOptionName();
        } else {
            tv_zhenliaokemu.setText(typeInfo.getOptionName());
            subject = typeInfo.getOptionName();

        }
    }

    private String tempName;
    private String tempPath;
    private String tempDescription;
    private boolean selectingOrgType;
    private String clinicOrgTypeName;
    private String subject;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void onExitEvent(ExitEvent event) {

    }

    @Override
    public int getView() {
        return R.layout.activity_institutional_business_pay;
    }

    @Override
    public void init() {
        mTvTitle.setText("机构认证");
        mediaList.add(new LocalMedia());
        mediaList.add(new LocalMedia());
        orgName = getIntent().getStringExtra("orgName");
        // A missing orgId becomes 0 and is sent as the request id.
        orgId = getIntent().getLongExtra("orgId", 0);
        phone = getIntent().getStringExtra("phone");
        function = getIntent().getIntExtra("function", 0);
        et_name.setText(orgName);
        restoreAuthInfo();
        fillOrgInfo();
        loadAreaData();
        loadClinicTypes("clinic_type");
        loadSubjectTypes("zltype");
        if (typePopup == null) {

            typePopup = new KeshiSelectPopup(mContext);
            typePopup.setPickListener(this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is used only when the result code is OK; a cancel only matters for the
        // confirmation screen's code 996.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        media.getPath();
                    }
                    // Only the first selected item is used; the same path rules as in uploadMedia
                    // pick the local file shown in the preview.
                    LocalMedia media = selectList.get(0);
                    String path = null;
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                        if (!path.startsWith("file")) {
                            path = CommonUtils.getFilePathFromUri(mContext, Uri.parse(media.getPath()));
                        }
                    }

                    // photoIndex, set by the click before the sheet opened, decides the preview
                    // view and the authUserInfo field; any other index leaves the field alone and
                    // previews into ivFront.
                    ImageView iv = ivFront;
                    if (photoIndex == 0) {
                        mediaList.set(0, media);
                        iv = ivFront;
                        // The stored value is the remote URL built by uploadMedia, set right away,
                        // before the upload has finished; its failure callback takes it out again.
                        authUserInfo.setBusinessPath(uploadMedia(media));

                    } else if (photoIndex == 1) {
                        mediaList.set(1, media);
                        iv = ivOpposite;
                        authUserInfo.setHoldBusinessPath(uploadMedia(media));

                    } else if (photoIndex == 2) {
                        iv = iv_idcard_front;
                        authUserInfo.setFacadePath(uploadMedia(media));
                    } else if (photoIndex == 3) {
                        iv = iv_idcard_back;
                        authUserInfo.setWaitingAreaPath(uploadMedia(media));
                    }

                    // The preview uses the local file, so the image appears even while the upload
                    // is still running or after it fails.
                    CommonUtils.loadUrlImage(mContext, iv, path);

                }
            }
        } else if (resultCode == RESULT_CANCELED) {// Cancel
            if (requestCode == 996) {
                finish();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The granted request code picks the picker mode: camera for REQUEST_CAMERA, gallery only
        // for REQUEST_READ_STORAGE.
        switch (requestCode) {
            case REQUEST_CAMERA://动态请求拍照
                openPictureSelector(PictureMimeType.ofImage(), true);
                break;
            case REQUEST_READ_STORAGE://动态请求读取sd卡
                openPictureSelector(PictureMimeType.ofImage(), false);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing for this screen ends on pause and restarts on resume under the
        // same page name.
        AnalyticsHelper.pageEndAndPause(mContext, "BusinessPayAuthActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "BusinessPayAuthActivity");
    }


    @Override
    public void onCancel() {
        dismissDialog();
    }

    @OnClick({R.id.iv_jigouleibie, R.id.tv_jigouleibie, R.id.iv_zhenliaokemu, R.id.tv_zhenliaokemu, R.id.photo_front, R.id.photo_opposite, R.id.tv_submit, R.id.tv_area, R.id.iv_area, R.id.iv_idcard_front, R.id.iv_idcard_back})
    public void onViewClicked(View view) {
        // The photo slots set photoIndex either before or after showDialog; both orders work
        // because the index is only read when the picker result comes back.
        switch (view.getId()) {
            case R.id.iv_jigouleibie:
            case R.id.tv_jigouleibie:
                selectingOrgType = true;
                typePopup.setItems(clinicTypes);
                typePopup.showPopupWindow(ll_jigouleibie);
                break;
            case R.id.iv_zhenliaokemu:
            case R.id.tv_zhenliaokemu:
                selectingOrgType = false;
                typePopup.setItems(subjectTypes);
                typePopup.showPopupWindow(ll_zhenliaokemu);
                break;
            case R.id.photo_front:
                showDialog();
                photoIndex = 0;
                break;
            case R.id.photo_opposite:
                showDialog();
                photoIndex = 1;
                break;
            case R.id.tv_submit:
                submitAuth();
                break;
            case R.id.iv_area:
            case R.id.tv_area:
                // The region picker opens only after the tree has loaded; before that, a tap does
                // nothing.
                if (areaList.size() > 0) {
                    areaSelecting = false;
                    showAreaPicker(areaList);
                }
                break;
            case R.id.iv_idcard_front:
                photoIndex = 2;
                showDialog();
                break;
            case R.id.iv_idcard_back:
                photoIndex = 3;
                showDialog();
                break;
            default:
                break;
        }
    }
}
