/*
 * Runs the clinic certification form: it collects the area, the detailed address, the organisation
 * type, the treatment subject and four photos, and posts them to the server. init reads the intent
 * extras and starts three async loads: the area tree, the type list and the subject list. It then
 * prefills the form either from an OrgResultBean extra or from a BaseReqBody extra. For each
 * photo, the tapped slot is stored in photoIndex, and a permission request opens the picture
 * selector. onActivityResult uploads the pick and writes its public URL into the matching
 * orgResult field. submitInfo checks those fields and the form text, sends the request, and
 * finishes with RESULT_OK once the review popup is dismissed.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerDepartLayout;

import http.HttpCallback;

import app.api.ApiClient;
import app.popup.KeshiSelectPopup;
import app.popup2.ReviewPendingPopup;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.OssUploader;
import app.util3.PermissionHelper;
import app.util3.PictureSelectHelper;

import event.ExitEvent;

import pub.devrel.easypermissions.EasyPermissions;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 上传信息
 *
 */
public class InstitutionalUpdataActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.OnAreaPickerListener, KeshiSelectPopup.PickListener {

    @BindView(R.id.et_address)
    public EditText et_address;
    @BindView(R.id.et_name)
    public TextView et_name;
    @BindView(R.id.iv_idcard_front)
    public ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    public ImageView iv_idcard_back;
    @BindView(R.id.photo_front)
    public ImageView ivFront;
    @BindView(R.id.photo_opposite)
    public ImageView ivOpposite;
    /**
     * Area ids come from the prefill extras or from onConfirm, and submitInfo sends them as they
     * are. They stay null if neither source set them.
     */
    public Integer provinceId, cityId, countyId, districtId;
    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.tv_jigouleibie)
    public TextView tv_jigouleibie;
    @BindView(R.id.tv_zhenliaokemu)
    public TextView tv_zhenliaokemu;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    private BottomSheetDialog photoDialog;
    private BottomSheetDialog areaDialog;
    private BottomSheetDialog departDialog;
    private WheelPickerAreaLayout areaPicker;
    private WheelPickerDepartLayout departPicker;
    /**
     * Both lists stay null until their load callback returns, and each callback replaces the whole
     * reference.
     */
    public List<TypeInfo> orgTypeList;
    public List<TypeInfo> subjectTypeList;
    private String orgTypeValue;
    /**
     * getLongExtra gives 0 when the caller passed no orgId.
     */
    private Long orgId;
    private String phone;
    private String orgName;
    /**
     * Records which list the shared selectPopup last showed, so onPick knows which field to fill.
     */
    private boolean isOrgType;
    private ArrayList<String> medicineTypes = new ArrayList<>();
    /**
     * Photo slot being picked: 0 is the business path, 1 the hold path, 2 the facade path and 3
     * the waiting area path. Only onActivityResult reads it.
     */
    public int photoIndex = 0;
    public StringBuffer imageUrls;
    /**
     * Holds the four uploaded photo URLs that submitInfo checks and sends. It is non-null after
     * initOrgData, which creates an empty one when no extra was passed.
     */
    public OrgResultBean orgResult;
    /**
     * loadAreas refills this same instance in place, so the picker and the delayed label lookup
     * see whatever has arrived by the time they run.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    public boolean isAreaPick = false;
    public KeshiSelectPopup selectPopup;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_institutional_updata;

    }

    @Override
    public void init() {
        mTvTitle.setText("诊所认证");
        loadAreas();
        // Two placeholder entries let onActivityResult call set(0, …) and set(1, …), because set
        // on an empty ArrayList throws.
        mediaList.add(new LocalMedia());
        mediaList.add(new LocalMedia());
        // Must exist before initOrgData, which appends to it.
        imageUrls = new StringBuffer();
        orgName = getIntent().getStringExtra("orgName");
        orgId = getIntent().getLongExtra("orgId", 0L);
        phone = getIntent().getStringExtra("phone");
        et_name.setText(orgName);
        loadOrgTypes("clinic_type");
        loadSubjectTypes("zltype");
        // Created once and reused for both lists; this activity receives every pick through
        // onPick.
        if (selectPopup == null) {
            selectPopup = new KeshiSelectPopup(mContext);
            selectPopup.setPickListener(this);
        }
        // Runs last, so imageUrls, the views and the area load already started are in place when
        // the extras are applied.
        initOrgData();
    }

    @Override
    public void onExitEvent(ExitEvent exitEvent) {

    }

    private void initOrgData() {
        // An OrgResultBean extra means existing data is being edited; otherwise the BaseReqBody
        // branch below fills the form.
        orgResult = getIntent().getParcelableExtra("OrgResultBean");
        if (orgResult != null) {
            provinceId = orgResult.getProvinceId();
            countyId = orgResult.getCountyId();
            cityId = orgResult.getCityId();
            orgTypeValue = orgResult.getClinicOrgTypeName();
            tv_jigouleibie.setText(orgTypeValue);
            et_address.setText(orgResult.getOrgAddress());
            // Joins the two paths with a comma, e.g. "a" and "b" give "a,b". A null path is
            // appended by StringBuffer as the text "null".
            imageUrls.append(orgResult.getBusinessPath()).append(",").append(orgResult.getHoldBusinessPath());
            ImageLoader.load(ivFront, orgResult.getBusinessPath());
            ImageLoader.load(ivOpposite, orgResult.getHoldBusinessPath());


            // The area label is rebuilt from ids after 800 ms, giving loadAreas time to fill
            // areaList. If the data is still missing, the list is empty and tv_area is set to
            // empty text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (areaList != null) {
                        StringBuffer sb = new StringBuffer();
                        // Walks province, then city, then county, and breaks at the first match on
                        // each level. For example, matches P, C and D give the label "P C D". A
                        // county with no match leaves "P C " with a trailing space.
                        for (int i = 0; i < areaList.size(); i++) {
                            AreaBean province = areaList.get(i);
                            if (provinceId == province.getValue()) {
                                sb.append(province.getLabel());
                                sb.append(" ");
                                List<AreaBean.ChildrenBeanX> childList = province.getChildren();
                                for (int j = 0; j < childList.size(); j++) {
                                    AreaBean.ChildrenBeanX city = childList.get(j);
                                    if (cityId == city.getValue()) {
                                        sb.append(city.getLabel());
                                        sb.append(" ");
                                        List<AreaBean.ChildrenBeanX.ChildrenBean> cList = city.getChildren();
                                        for (int k = 0; k < cList.size(); k++) {
                                            AreaBean.ChildrenBeanX.ChildrenBean county = cList.get(k);
                                            if (countyId == county.getValue()) {
                                                sb.append(county.getLabel());
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        tv_area.setText(sb);
                    }
                }
            }, 800);

        } else {
            // Starts with an empty bean, so all four photo checks in submitInfo fail until photos
            // are picked.
            orgResult = new OrgResultBean();
            BaseReqBody reqBody = getIntent().getParcelableExtra("BaseReqBody");
            if (reqBody != null) {
                provinceId = reqBody.provinceId;
                countyId = reqBody.countyId;
                cityId = reqBody.cityId;
                et_address.setText(reqBody.orgAddress);
                // In this branch the area text comes ready-made from the "address" extra instead
                // of being looked up from the ids.
                String address = getIntent().getStringExtra("address");
                tv_area.setText(address);
            }
        }
    }

    @OnClick({R.id.tv_zhenliaokemu, R.id.iv_zhenliaokemu, R.id.tv_jigouleibie, R.id.iv_jigouleibie, R.id.iv_area, R.id.tv_area, R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.photo_front, R.id.photo_opposite, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_area:
            case R.id.tv_area://省市区  选择
                // Until loadAreas has returned, areaList is empty and a tap here does nothing.
                if (areaList.size() > 0) {
                    isAreaPick = false;
                    showAreaPicker(areaList);
                }
                break;
            case R.id.iv_jigouleibie:
            case R.id.tv_jigouleibie://机构类别
                // Set before the popup opens, so the pick that follows is routed to the right
                // field.
                isOrgType = true;
                selectPopup.setItems(orgTypeList);
                selectPopup.showPopupWindow(tv_jigouleibie);
                break;
            case R.id.iv_zhenliaokemu:
            case R.id.tv_zhenliaokemu://诊疗科目
                isOrgType = false;
                selectPopup.setItems(subjectTypeList);
                selectPopup.showPopupWindow(tv_zhenliaokemu);
                break;
            case R.id.photo_front:
                showDialog();
                // Setting the index after showDialog still works, because it is only read when the
                // picker result comes back.
                photoIndex = 0;
                break;
            case R.id.photo_opposite:
                showDialog();
                photoIndex = 1;
                break;
            case R.id.iv_idcard_front:
                photoIndex = 2;
                showDialog();
                break;
            case R.id.iv_idcard_back:
                photoIndex = 3;
                showDialog();
                break;
            case R.id.tv_submit://提交
                submitInfo();
                break;
        }
    }

    /**
     * Clears and refills in place rather than reassigning, so the reference taken by the delayed
     * lookup stays valid.
     */
    private void loadAreas() {
        AreaLoader.loadAllArea(mActivity, new AreaLoader.StringCallback() {

            @Override
            public void onResult(String result) {
                // Parsed as a raw List, so the element type rests on JsonUtils returning AreaBean
                // objects.
                List parsedList = JsonUtils.parseList(result,
                        AreaBean.class);

                areaList.clear();
                areaList.addAll(parsedList);
            }
        });
    }

    /**
     * Replaces orgTypeList with each result; a click before this returns passes null to setItems.
     */
    private void loadOrgTypes(String orgTypeCode) {

        AreaLoader.loadByTypeCode(orgTypeCode, mActivity, new AreaLoader.StringCallback() {


            @Override
            public void onResult(String result) {
                orgTypeList = JsonUtils.parseList(result,
                        TypeInfo.class);
            }
        });
    }

    private void loadSubjectTypes(String subjectType) {


        AreaLoader.loadByTypeCode(subjectType, mActivity, new AreaLoader.StringCallback() {

            @Override
            public void onResult(String result) {
                subjectTypeList = JsonUtils.parseList(result,
                        TypeInfo.class);
            }
        });
    }


    /**
     * The picker and its bottom sheet are built once and reused. setData runs on every open so
     * that the current list is shown.
     */
    private void showAreaPicker(List areaList) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }
        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(this);
            areaDialog.setContentView(areaPicker);
        }
        areaPicker.setData(areaList);
        areaDialog.show();
    }

    /**
     * Checks run in order: area, address, subject, type, then the four photo URLs. The first empty
     * one shows a toast and returns. The photo checks read orgResult, whose fields are set as soon
     * as an upload is queued and cleared only if it fails.
     */
    private void submitInfo() {
        if (TextUtils.isEmpty(tv_area.getText().toString())) {
            Toast.makeText(this, "请选择您所在的区域", Toast.LENGTH_SHORT).show();
            return;
        }
        String detailAddress = et_address.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            Toast.makeText(this, "请输入医疗机构详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tv_zhenliaokemu.getText().toString())) {
            Toast.makeText(this, "请选择诊疗科目", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tv_jigouleibie.getText().toString())) {
            Toast.makeText(this, "请选择机构类别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(orgResult.getBusinessPath())) {
            Toast.makeText(this, "请上传医疗机构执业许可证", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(orgResult.getHoldBusinessPath())) {
            Toast.makeText(this, "请上传手持医疗机构执业许可证！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(orgResult.getFacadePath())) {
            Toast.makeText(this, "请上传您的机构的门店门口照片！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(orgResult.getWaitingAreaPath())) {
            Toast.makeText(this, "请上传您的机构的店内环境照片！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog is closed in onEndNetwork, which this callback uses to end the
        // request.
        MaterialDialog dialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "加载中...");
        dialog.show();
        BodyParameterPrefectInfo requestParameter = new BodyParameterPrefectInfo();
        // Fixed values 1 and 0 are sent for every submission from this screen.
        requestParameter.orgType = 1;
        requestParameter.approvalStatus = 0;
        requestParameter.id = orgId;
        requestParameter.orgName = orgName;
        requestParameter.phone = phone;
        requestParameter.provinceId = provinceId;
        requestParameter.countyId = countyId;
        requestParameter.cityId = cityId;
        requestParameter.orgAddress = detailAddress;
        requestParameter.businessPath = orgResult.getBusinessPath();
        requestParameter.holdBusinessPath = orgResult.getHoldBusinessPath();
        requestParameter.facadePath = orgResult.getFacadePath();
        requestParameter.waitingAreaPath = orgResult.getWaitingAreaPath();
        // orgTypeValue holds the picked type's name, or the passed-in type name if the user never
        // re-picks.
        requestParameter.clinicOrgTypeName = orgTypeValue;
        // subjectName is "" until a subject is picked, and only onPick sets it.
        requestParameter.subject = subjectName;
        ApiClient.getInstance().savePrefectInfo(requestParameter, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                dialog.dismiss();
            }

            @Override
            public void onHandleSuccess(String body) {
                // Only a body of exactly "true" counts as success; any other body closes the
                // loading dialog and leaves the form open.
                if ("true".equals(body)) {
                    Dialog popup = new ReviewPendingPopup(mContext);
                    popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The result is set inside the dismiss listener, so the caller
                            // receives RESULT_OK only after the user closes the review popup.
                            setResult(Activity.RESULT_OK);
                            ((Activity) mContext).finish();
                        }
                    });
                    popup.show();
                }
            }
        });


    }


    @Override
    public void onConfirm(String areaName, Integer selectedProvinceId, Integer selectedCityId, Integer selectedCountyId) {
        this.provinceId = selectedProvinceId;
        this.cityId = selectedCityId;
        this.countyId = selectedCountyId;
        tv_area.setText(areaName);
        dismissDialog();
    }

    /**
     * One popup serves both lists, and isOrgType records which one was opened last. The org type
     * and the subject both keep their display name.
     */
    @Override
    public void onPick(TypeInfo info) {
        if (isOrgType) {
            tv_jigouleibie.setText(info.getOptionName());
            orgTypeValue = info.getOptionName();
        } else {
            tv_zhenliaokemu.setText(info.getOptionName());
            subjectName = info.getOptionName();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page tag as onResume, so the start and end analytics events pair up.
        AnalyticsHelper.pageEndAndPause(mContext, "RegisterInfoUpdata");

    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper.pageStartAndResume(mContext, "RegisterInfoUpdata");
    }


    /**
     * Each dialog is created lazily, hence the null checks. This is shared by onConfirm and
     * onCancel.
     */
    public void dismissDialog() {

        if (areaDialog != null) {
            areaDialog.dismiss();
        }
        if (departDialog != null) {
            departDialog.dismiss();
        }
    }


    @Override
    public void onCancel() {
        dismissDialog();
    }

    /**
     * REQUEST_CAMERA and REQUEST_READ_STORAGE tell the permission callbacks apart and decide
     * camera or gallery mode.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String EXTRA_FILE = "file";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_TITLE = "title";
    public static final int FLAG_256 = 0x100;
    public static final int FLAG_4096 = 0x1000;
    public static final int FLAG_65536 = 0x10000;
    public static final int REQUEST_CAMERA = 16;
    public static final int REQUEST_READ_STORAGE = 1;
    private File tempFile;
    private String tempName;
    private String tempPath;
    private String tempUrl;
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Filled only by onPick and sent by submitInfo.
     */
    private String subjectName = "";

    /**
     * Closes the photo sheet first. Any code other than REQUEST_CAMERA is treated as a storage
     * request.
     */
    private void onCheckPerms(int requestCode) {
        photoDialog.dismiss();
        if (requestCode != REQUEST_CAMERA) {
            PermissionHelper.requestPermissions(this, REQUEST_READ_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionHelper.requestPermissions(this, REQUEST_CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSIONS);
        }
    }

    /**
     * 显示选择动画（从底部往上移）
     */
    private void showDialog() {
        // The sheet is inflated once. Its two rows route to the gallery or the camera through
        // onCheckPerms.
        if (photoDialog == null) {
            //连接到布局文件
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            //在view中找到相对应的控件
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

    private void openPictureSelector(final int chooseMode, boolean isCameraMode) {

        // The result returns to onActivityResult under PictureConfig.CHOOSE_REQUEST, which is the
        // only request code it handles.
        PictureSelectHelper.openCropSelectorWithCamera(this, chooseMode, isCameraMode, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both branches limit the selector to images. The request code only switches camera mode
        // on or off.
        if (requestCode == REQUEST_CAMERA) {
            openPictureSelector(PictureMimeType.ofImage(), true);
        } else if (requestCode == REQUEST_READ_STORAGE) {
            openPictureSelector(PictureMimeType.ofImage(), false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves photoIndex and the orgResult fields unchanged.
        if (resultCode == RESULT_OK) {
            data.getExtras();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        for (LocalMedia m : selectList) {
                            m.getPath();
                        }
                        // Only the first selected item is used, even if the selector returns
                        // several.
                        LocalMedia media = selectList.get(0);
                        // mediaList has two slots, so any index other than 0 writes slot 1.
                        if (photoIndex == 0) {
                            mediaList.set(0, media);
                        } else {
                            mediaList.set(1, media);
                        }
                        String path;
                        // Path precedence: a cut without compression uses the cut path, and any
                        // compressed result uses the compress path. Otherwise the original is
                        // used: a "file" path is kept as it is, and anything else is resolved from
                        // its URI to a file path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            String originalPath = media.getPath();
                            if (originalPath.startsWith("file")) {
                                path = originalPath;
                            } else {
                                path = CommonUtils.getFilePathFromUri(mContext, Uri.parse(media.getPath()));
                            }
                        }
                        // Defaults to ivFront, so an index outside 0–3 previews on the front view
                        // without changing any orgResult field.
                        ImageView iv = ivFront;
                        if (photoIndex == 0) {
                            mediaList.set(0, media);
                            iv = ivFront;
                            // uploadMedia returns the public URL as soon as the upload has been
                            // queued. So the path set here is the target URL until the upload
                            // fails, and submitInfo's non-empty checks pass right after a pick.
                            orgResult.setBusinessPath(uploadMedia(media));
                        } else if (photoIndex == 1) {
                            mediaList.set(1, media);
                            iv = ivOpposite;
                            orgResult.setHoldBusinessPath(uploadMedia(media));
                        } else if (photoIndex == 2) {
                            iv = iv_idcard_front;
                            orgResult.setFacadePath(uploadMedia(media));
                        } else if (photoIndex == 3) {
                            iv = iv_idcard_back;
                            orgResult.setWaitingAreaPath(uploadMedia(media));
                        }
                        // The preview shows the local file, not the uploaded URL.
                        CommonUtils.loadImage(mContext, iv, path);

                    }
                    break;

            }
        }
    }

    /**
     * Builds the object key and the public URL, chooses the local file path, starts the upload and
     * returns the URL before the upload has finished.
     */
    private String uploadMedia(LocalMedia media) {
        // OSS 对象路径
        StringBuffer sb = new StringBuffer();

        sb.append("example-bucket");
        sb.append("/");
        // Example key: "example-bucket/phone-<username>-a-<formatted time>.jpg". The time text
        // comes from the uploader's own date format.
        sb.append("phone-" + CommonUtils.getUsername(mContext));
        sb.append("-a-");
        sb.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
        int mediaType = PictureMimeType.getMimeType(media.getMimeType());
        // Only a video MIME type gets ".mp4"; every other type, including images, gets ".jpg".
        if (mediaType == PictureConfig.TYPE_VIDEO) {
            sb.append(".mp4");
        } else {
            sb.append(".jpg");
        }
        // 对象的访问地址
        StringBuffer sbGet = new StringBuffer();
        sbGet.append("http://");
        sbGet.append("example-bucket");
        sbGet.append(".");
        sbGet.append("oss-cn-beijing.aliyuncs.com");
        sbGet.append("/");
        sbGet.append(sb);
        String path;
        // Uses the same path precedence as onActivityResult, so the uploaded file matches the
        // preview.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            String originalPath = media.getPath();
            if (originalPath.startsWith("file")) {
                path = originalPath;
            } else {
                path = CommonUtils.getFilePathFromUri(mContext, Uri.parse(media.getPath()));
            }
        }
        Log.e("oss", "url:" + sbGet.toString());

        // A success leaves the URL that has already been returned; a failure takes it out of the
        // slot that still holds it.
        OssUploader.getInstance(SampleApplication.getIntance()).upload(path, sb.toString(), new OssUploader.UploadCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(String s) {
                // Checks every slot for this URL, so a slot re-picked in the meantime, which now
                // holds a different URL, is left alone.
                String failed = sbGet.toString();
                if (failed.equals(orgResult.getBusinessPath())) orgResult.setBusinessPath(null);
                if (failed.equals(orgResult.getHoldBusinessPath())) orgResult.setHoldBusinessPath(null);
                if (failed.equals(orgResult.getFacadePath())) orgResult.setFacadePath(null);
                if (failed.equals(orgResult.getWaitingAreaPath())) orgResult.setWaitingAreaPath(null);
            }
        });
        // Returned at once; the caller stores it even though the upload result is not yet known.
        return sbGet.toString();
    }

}
