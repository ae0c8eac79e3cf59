/*
 * Drives a four-page organisation verification form: page one collects the treatment subject,
 * name, area and address, pages two and three collect the licence and ID card photos, and page
 * four takes an optional storefront photo and submits. On start it reads the cached OEM look, the
 * stored organisation, the two option lists and the area tree, all asynchronously, and fills the
 * form as each one returns. A photo tap sets photoType and opens a sheet; the sheet leads to a
 * permission request, then to the picture selector, and then to onActivityResult, which starts an
 * upload and at once stores the remote URL in userInfo. submitAuth checks the form fields and
 * those URLs, then posts one request. currentPage ties the pager to the dot indicator, and
 * isClinicCategory tells the shared type popup which list it serves.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerDepartLayout;

import app.ui.ViewListPagerAdapter;
import app.api.ApiClient;
import app.popup.TypeSelectPopup2;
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

import event.ExitEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util.PrefsHelper;

/**
 * 机构认证
 */
public class OrgAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.OnAreaPickerListener, View.OnClickListener {

    /**
     * onCheckPerms sends these permission request codes, and onPermissionsGranted matches them to
     * open either the gallery or the camera.
     */
    public static final int REQUEST_CODE_STORAGE = 1;
    public static final int REQUEST_CODE_CAMERA = 16;
    public static final int FLAG_BIT_256 = 1 << 8;
    public static final int FLAG_BIT_4096 = 1 << 12;
    public static final int FLAG_BIT_65536 = 1 << 16;
    public final static String KEY_TITLE = "title";
    public final static String KEY_TAG = "tag";
    public final static String KEY_FILE = "file";
    /**
     * Sent as the permission list when the camera option is tapped in the photo sheet.
     */
    public final static String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    @BindView(R.id.ll_logo_bg)
    public LinearLayout ll_logo_bg;
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R.id.v_bottom)
    public View v_bottom;
    @BindView(R.id.bvp_content)
    public BaseViewPager bvp_content;

    public AutoToolbar toolbarView;

    /**
     * Draws the four-dot step indicator from starIndexes, highlighting the dot whose value equals
     * currentPage at bind time.
     */
    public BaseAdapter starAdapter;
    @BindView(R.id.rv_star)
    public RecyclerView rv_star;

    @BindView(R.id.tv_next_step)
    public TextView tv_next_step;
    @BindView(R.id.ll_org_auth_success)
    public LinearLayout ll_org_auth_success;
    @BindView(R.id.ll_org_auth_step)
    public LinearLayout ll_org_auth_step;
    //诊疗科目
    public LinearLayout subjectLayout;
    /**
     * ButterKnife does not bind these step-one views. setupSubjectStep looks them up inside the
     * first pager page, so they are null until setupPager has run.
     */
    public TextView subjectText;
    public EditText nameEdit;
    public TextView areaText;
    public TextView firstNextText;
    public EditText addressEdit;

    //执业许可证
    public ImageView businessLicenseImage;
    public ImageView holdBusinessImage;
    public TextView businessNextText;
    //身份证信息
    public ImageView idCardImage;
    public TextView idCardNextText;
    //门店门口照片
    public ImageView facadeImage;
    public TextView facadeNextText;
    public ImageView waitingAreaImage;
    public TextView clinicTypeText;
    public ImageView spareImageTwo;
    public ImageView spareImageThree;
    public LinearLayout spareLayout;

    /**
     * Created on first use in showTypePicker and then reused for both the subject list and the
     * clinic category list.
     */
    public TypeSelectPopup2 typePicker;
    /**
     * Built once in showDialog and shown again on later photo taps. onCheckPerms dismisses it
     * before asking for a permission.
     */
    private BottomSheetDialog photoDialog;
    private BottomSheetDialog areaDialog;
    private BottomSheetDialog departDialog;
    private WheelPickerAreaLayout areaPicker;
    private WheelPickerDepartLayout departPicker;
    private String subjectName;

    /**
     * Filled when the asynchronous type loads started in init return; they hold null until then.
     */
    public List<TypeInfo> subjectTypes;
    public List<TypeInfo> clinicTypes;
    private String spareTextJ;
    private String spareTextK;
    private String spareTextM;
    private File photoFile;
    /**
     * These stay null until loadOrgInfo copies them from the stored record or onConfirm takes them
     * from the area picker. updateAreaText does nothing while provinceId is null.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Integer spareCode;

    private ArrayList<String> imagePaths = new ArrayList<>();
    public int photoType = 0;//当前选择的图片类型，0：执业许可证，1：手持执照，2：门店门头照片，3：候诊区照片，4：身份证
    /**
     * Province, city and county tree, replaced in full by fetchAreaList. While it is empty, taps
     * on the area row are ignored.
     */
    public List<AreaBean> areas = new ArrayList<>();
    public boolean departMode = false;
    /**
     * Holds two slots, 0 for the licence photo and 1 for the handheld licence photo. init fills
     * both with empty LocalMedia so that set(0) and set(1) in onActivityResult have an index to
     * replace.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Holds the four pager pages in step order. ViewListPagerAdapter shows them by index.
     */
    private List<View> pagerViews = new ArrayList<>();
    private String orgName;
    private Long orgId;
    private String phone;
    private Integer functionType;
    private String clinicOrgTypeName;
    /**
     * Set by onClick just before showTypePicker. true picks the clinic category list, false the
     * treatment subject list.
     */
    private boolean isClinicCategory;

    /**
     * Closes the photo sheet first. Any code other than the camera code asks for storage read
     * permission, and the camera code asks for the camera. When the request is granted,
     * onPermissionsGranted continues the flow.
     */
    private void onCheckPerms(int requestCode) {
        photoDialog.dismiss();
        if (requestCode != REQUEST_CODE_CAMERA) {
            PermissionHelper.requestPermissions(this, REQUEST_CODE_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionHelper.requestPermissions(this, REQUEST_CODE_CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSIONS);
        }
    }

    /**
     * Builds the gallery or camera bottom sheet the first time and reuses it later. Each option
     * passes its request code to onCheckPerms.
     */
    private void showDialog() {
        if (photoDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(REQUEST_CODE_STORAGE);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(REQUEST_CODE_CAMERA);
                }
            });
            photoDialog = new BottomSheetDialog(this);
            photoDialog.setContentView(view);
        }
        photoDialog.show();
    }

    @Override
    public int getView() {
        return R.layout.activity_institutional_org_auth;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbarView;
    }

    private void setupStarIndicator() {
        // Adds one entry per pager page, 0 to 3, so the indicator has exactly as many dots as
        // setupPager adds pages.
        starIndexes.add(0);
        starIndexes.add(1);
        starIndexes.add(2);
        starIndexes.add(3);
        this.starAdapter = new BaseAdapter<Integer, BaseViewHolder>(R.layout.item_org_auth_star, this.starIndexes) {
            public void convert(BaseViewHolder helper, Integer item) {
                ImageView imageView = helper.getView(R.id.iv_star);
                // For example, on page 2 only the third dot takes the main colour. onPageSelected
                // calls notifyDataSetChanged so this runs again after every page change.
                if (OrgAuthActivity.this.currentPage == item.intValue()) {
                    imageView.setImageResource(R.drawable.point_main_color);
                } else {
                    imageView.setImageResource(R.drawable.gray_point);
                }

            }
        };
        this.rv_star.setAdapter(this.starAdapter);
        // Gives every dot match-parent width and wrap-content height by default, and the manager
        // lays them out horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext) {
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.rv_star.setLayoutManager(layoutManager);
    }

    private void setupPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Pages two to four inflate the same layout, so ids such as iv_avatar, tv_updata_tips and
        // tv_next_step repeat. Each setup method searches only its own page view, which keeps the
        // three pages' views apart.
        View pager1 = inflater.inflate(R.layout.view_org_auth_step_one, null);
        View pager2 = inflater.inflate(R.layout.view_org_auth_step_two, null);
        View pager3 = inflater.inflate(R.layout.view_org_auth_step_two, null);
        View pager4 = inflater.inflate(R.layout.view_org_auth_step_two, null);


        this.pagerViews.add(pager1);
        this.pagerViews.add(pager2);
        this.pagerViews.add(pager3);
        this.pagerViews.add(pager4);
        this.bvp_content.setAdapter(new ViewListPagerAdapter(this.pagerViews));
        this.bvp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int selectedPosition) {

                // Keeps currentPage in step with the pager, whether the page changed by a swipe or
                // through advancePage.
                OrgAuthActivity.this.currentPage = selectedPosition;
                OrgAuthActivity.this.starAdapter.notifyDataSetChanged();
                // Reaching the last page with the first three next buttons enabled turns on the
                // submit button even without a storefront photo. That photo is the one step
                // submitAuth does not require.
                if (selectedPosition == 3 && OrgAuthActivity.this.firstNextText.isEnabled()
                        && OrgAuthActivity.this.businessNextText.isEnabled()
                        && OrgAuthActivity.this.idCardNextText.isEnabled()) {
                    OrgAuthActivity.this.facadeNextText.setEnabled(true);
                }

            }
        });
        // Opens on page one without a scroll animation.
        this.bvp_content.setCurrentItem(0, false);
        // Each setup method stores that page's views in fields and attaches its listeners, so
        // other methods can use those views only after this point.
        this.setupSubjectStep(pager1);
        this.setupLicenseStep(pager2);
        this.setupIdCardStep(pager3);
        this.setupFacadeStep(pager4);
    }

    @BindView(R.id.disconnect_text)
    public TextView disconnect_text;

    @BindView(R.id.rl_identification)
    public LinearLayout rl_identification;
    @Override
    public void init() {

        // Gives both selectedMedia slots an entry before any photo result arrives.
        this.selectedMedia.add(new LocalMedia());
        this.selectedMedia.add(new LocalMedia());
        // Name, id and phone come from the organisation that UserManager already holds. The id and
        // phone are sent unchanged in the submit request.
        orgName = UserManager.getInstance().getOrgInfo().getOrgName();
        orgId = UserManager.getInstance().getOrgInfo().getId();
        phone = UserManager.getInstance().getOrgInfo().getPhone();
        // Reads the "function" extra and falls back to 0 when it is absent.
        functionType = getIntent().getIntExtra("function", 0);
        tv_next_step.setOnClickListener(this);
        // setupPager must run before nameEdit.setText, because setupSubjectStep is what assigns
        // nameEdit. setText also fires textWatcher, which reads the other step-one views.
        this.setupStarIndicator();
        this.setupPager();
        this.nameEdit.setText(orgName);
        // These three requests run concurrently and may finish in any order. Each one fills only
        // its own fields when it returns.
        this.loadOrgInfo();
        this.loadClinicTypes("clinic_type");
        this.loadSubjectTypes("zltype");

        CommonUtils.reportDevice("202905400", mActivity);
        // The status banner is hidden, but its text and colour are still set below. The colour
        // starts as deep yellow and changes only for status 1 or 2.
        rl_identification.setVisibility(View.GONE);
        rl_identification.setBackgroundResource(R.color.yellow_deep_t);
        // Maps approval status to banner text: 0 under review, 1 passed with green, 2 rejected in
        // red with the audit reason appended (empty when there is none), -1 not verified, -2
        // licence expired. Any other value shows an unknown-state label.
        if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == 0) {
            disconnect_text.setText("审核中...");
        } else if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == 1) {
            disconnect_text.setText("认证已通过");
            rl_identification.setBackgroundResource(R.color.color_green);
        } else if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == 2) {
            rl_identification.setBackgroundResource(R.color.red);
            disconnect_text.setText("认证未通过：" + (TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getAuditResult()) ? "" : UserManager.getInstance().getOrgInfo().getAuditResult()));
        } else if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == -1) {
            disconnect_text.setText("未认证");
        } else if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == -2) {
            disconnect_text.setText("医疗许可证已到期");
        }else{
            disconnect_text.setText("未知状态");
        }
        loadOemConfig();
    }
    public List<Integer> starIndexes = new ArrayList<>();
    /**
     * Shared by the indicator adapter, onPageSelected and advancePage.
     */
    public int currentPage = 0;
    /**
     * Only the next buttons on the first three pages call this, so the index it moves to stays
     * between 1 and 3. The last page's button submits instead of advancing.
     */
    private void advancePage() {
        ++this.currentPage;
        this.bvp_content.setCurrentItem(this.currentPage, false);
    }

    private void loadOemConfig() {
        // Reads the OEM configuration cached as JSON. When no entry exists, the default logo and
        // background stay unchanged.
        String json = PrefsHelper.getInstance(mContext).getString("OemConfig", null);
        if (json != null) {
            applyOemConfig(JsonUtils.fromJson(json, OemConfigBean.class));

        }
    }
     private void applyOemConfig(OemConfigBean bean) {
        // Shows the configured logo, switches the logo area to the soft main colour and reveals
        // the bottom view.
        CommonUtils.loadCenterInsideImage(iv_logo, bean.getLogo());
        ll_logo_bg.setBackgroundResource(R.color.main_color_soft);
        v_bottom.setVisibility(View.VISIBLE);
     }

    /**
     * The picker and its dialog are built once. Later calls only replace the data, so the wheel
     * always reflects the current areas list.
     */
    private void showAreaPicker(List list) {
        if (this.areaPicker == null) {
            this.areaPicker = new WheelPickerAreaLayout(this);
            this.areaPicker.setWheelPickerClickListener(this);
        }
        if (this.areaDialog == null) {
            this.areaDialog = new BottomSheetDialog(this);
            this.areaDialog.setContentView(this.areaPicker);
        }

        // The data is set before show, so the first display already has all provinces.
        this.areaPicker.setData(list);
        this.areaDialog.show();
    }

    /**
     * Both dialogs are created lazily, so each one may still be null here.
     */
    public void dismissDialog() {
        if (this.areaDialog != null) {
            this.areaDialog.dismiss();
        }
        if (this.departDialog != null) {
            this.departDialog.dismiss();
        }
    }

    /**
     * One popup serves two lists, and isClinicCategory decides which one. The flag has to be set
     * before this is called, and the listener reads it again at selection time. Both store the
     * option name, and a subject also refreshes the step-one button.
     */
    private void showTypePicker() {
        if (typePicker == null) {
            typePicker = new TypeSelectPopup2(mContext,3);
            typePicker.setListener(new TypeSelectPopup2.TypeSelectListener() {
                @Override
                public void onSelect(int type, TypeInfo info) {
                    if (isClinicCategory){
                        clinicTypeText.setText(info.getOptionName());
                        clinicOrgTypeName = info.getOptionName();
                    }else {
                        subjectText.setText(info.getOptionName());
                        subjectName = info.getOptionName();
                        updateSubmitButton();
                    }
                }
            });
        }
        // Hides the keyboard, which the name or address field may have left open, before the popup
        // appears.
        CommonUtils.hideKeyboardFromWindow(mActivity);
        if (isClinicCategory){
            typePicker.setData(clinicTypes);
            // Passes the current text so the popup can mark the option already chosen.
            typePicker.setSelectedName(clinicTypeText.getText().toString());
            typePicker.setTitle("请选择机构类别");
        }else {
            typePicker.setData(subjectTypes);
            typePicker.setSelectedName(subjectText.getText().toString());
            typePicker.setTitle("请选择诊疗科目");
        }
        typePicker.showPopupWindow();
    }

    /**
     * 提交认证
     */
    private void submitAuth() {
        // Reads the subject back from its text view. A subject that came from the stored record
        // therefore passes the check just as a new choice from the popup does.
        this.subjectName = this.subjectText.getText().toString();
        // Checks run in this order: subject, name, area, address, licence photo URL and ID card
        // photo URL. The first one that is empty shows its toast and stops the submit.
        if (TextUtils.isEmpty(this.subjectName)) {
            Toast.makeText(this, "请选择机构类别", Toast.LENGTH_SHORT).show();
        } else {
            String org_name = this.nameEdit.getText().toString();
            if (TextUtils.isEmpty(org_name)) {
                Toast.makeText(this, "请输入您机构的名称", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(this.areaText.getText().toString())) {
                Toast.makeText(this, "请选择您所在的区域", Toast.LENGTH_SHORT).show();
            } else {
                String detail_address = this.addressEdit.getText().toString();
                if (TextUtils.isEmpty(detail_address)) {
                    Toast.makeText(this, "请输入医疗机构详细地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(userInfo.getBusinessPath())) {
                    Toast.makeText(this, "请上传您的医疗机构执业许可证照片", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(userInfo.getIdCardPath())) {
                    Toast.makeText(this, "请上传您的身份证正面照片", Toast.LENGTH_SHORT).show();
                } else {

                    // The loading dialog is closed in onEndNetwork, not in the success branch.
                    MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "加载中...");
                    loadingDialog.show();
                    // Builds the request from the form text, the area ids held in fields and the
                    // photo URLs in userInfo. facadePath and clinicOrgTypeName may be null because
                    // neither is checked.
                    BodyParameterPrefectInfo info = new BodyParameterPrefectInfo();
                    info.orgType = 1;
                    info.id = orgId;
                    info.orgName = org_name;
                    info.provinceId = provinceId;
                    info.countyId = countyId;
                    info.cityId = cityId;
                    info.phone = phone;
                    info.orgAddress = detail_address;
                    info.businessPath = userInfo.getBusinessPath();
                    info.idCardPath = userInfo.getIdCardPath();
                    info.facadePath = userInfo.getFacadePath();
                    info.clinicOrgTypeName = clinicOrgTypeName;
                    info.subject = subjectName;
                    // Sends 0, the status that init labels as under review.
                    info.approvalStatus = 0;

                    ApiClient.getInstance().savePatientInfo(info, new HttpCallback<String>(mActivity) {
                        @Override
                        public void onEndNetwork() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onHandleSuccess(String result) {
                            // Only the literal string "true" counts as success. Any other body
                            // leaves the form on screen with no message.
                            if ("true".equals(result)) {
                                showAuthSuccess();
                                ToastUtils.showLongTextToast(mContext, "认证资料已提交，请等待审核结果！");
                                // Updates the local state to the status just sent, so screens that
                                // read UserManager show the organisation as under review without
                                // reloading.
                                UserManager.getInstance().setAuthState(0);
                                UserManager.getInstance().getOrgInfo().setApprovalStatus(0);
                            }
                        }
                    });


                }
            }
        }
    }

    /**
     * Replaces the step form with the success panel. The pager and its state are only hidden.
     */
    private void showAuthSuccess() {
        ll_org_auth_step.setVisibility(View.GONE);
        ll_org_auth_success.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the upload and returns the URL right away, built from the same object key. The
     * returned URL is stored before the upload finishes; a failed upload takes it out of the slot
     * that still holds it, so submitting asks for that photo again. Example key:
     * zl-circle/<userId>-a-<formatted time>.jpg. The time comes from OssUploader's date format, so
     * two uploads in the same time unit could share a key.
     */
    private String uploadMedia(LocalMedia localMedia) {
        // The key has the form folder/userId-a-formattedTime plus an extension. The same key is
        // used both for the upload and for the URL this method returns.
        StringBuffer objectKey = new StringBuffer();
        objectKey.append("zl-circle");
        objectKey.append("/");
        objectKey.append(UserManager.getInstance().getUserInfo().getId());
        objectKey.append("-a-");
        objectKey.append(OssUploader.getInstance(this.mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
        // A video MIME type gets .mp4, and everything else, images included, gets .jpg.
        if (PictureMimeType.getMimeType(localMedia.getMimeType()) == PictureConfig.TYPE_VIDEO) {
            objectKey.append(".mp4");
        } else {
            objectKey.append(".jpg");
        }

        // Builds the public URL from the bucket host and the object key. That URL is what gets
        // stored and later submitted.
        StringBuffer url = new StringBuffer();
        url.append("https://");
        url.append("zl-circle");
        url.append(".");
        url.append("oss-cn-beijing.aliyuncs.com");
        url.append("/");
        url.append(objectKey);
        String localPath;
        // A cut but uncompressed image uploads the cut file. The next branch is reached only when
        // the media is neither cut nor compressed, and any compressed media uses its compressed
        // path.
        if (localMedia.isCut() && !localMedia.isCompressed()) {
            localPath = localMedia.getCutPath();
        } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
            String path = localMedia.getPath();
            // A path that does not start with "file" is treated as a content Uri and resolved to a
            // file path through CommonUtils.
            localPath = !path.startsWith("file") ? CommonUtils.getFilePathFromUri(this.mContext, Uri.parse(localMedia.getPath())) : path;
        } else {
            localPath = localMedia.getCompressPath();
        }

        Log.e("oss", "url:" + url.toString());
        // Starts the upload with the application context and does not wait for it. Success needs
        // no handling because the URL is already stored.
        OssUploader.getInstance(SampleApplication.getIntance()).upload(localPath, objectKey.toString(), new OssUploader.UploadCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailure(String s) {
                // Compares the failed URL with each photo slot and clears every slot that still
                // holds it. If a newer photo has already replaced that slot, the newer URL stays.
                String failed = url.toString();
                if (failed.equals(userInfo.getBusinessPath())) userInfo.setBusinessPath(null);
                if (failed.equals(userInfo.getHoldBusinessPath())) userInfo.setHoldBusinessPath(null);
                if (failed.equals(userInfo.getFacadePath())) userInfo.setFacadePath(null);
                if (failed.equals(userInfo.getWaitingAreaPath())) userInfo.setWaitingAreaPath(null);
                if (failed.equals(userInfo.getIdCardPath())) userInfo.setIdCardPath(null);
            }
        });
        // Returned before the upload completes, so callers store a URL whose file may not exist
        // yet.
        return url.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(resultCode == RESULT_OK ) {
            // Only picker results are handled when the result is OK. A cancelled result is acted
            // on only for the confirmation screen's code 996.
            if(requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                if (selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        localMedia.getPath();
                    }
                    // Only the first selected item is used, even when the selector returns more
                    // than one.
                    LocalMedia selectImage = selectList.get(0);
                    String imagePath;
                    // Chooses the local path by the same cut and compressed rules as uploadMedia.
                    // This path is used only for the on-screen preview.
                    if (selectImage.isCut() && !selectImage.isCompressed()) {
                        imagePath = selectImage.getCutPath();
                    } else if (!selectImage.isCompressed() && (!selectImage.isCut() || !selectImage.isCompressed())) {
                        imagePath = selectImage.getPath();
                        if (!imagePath.startsWith("file")) {
                            imagePath = CommonUtils.getFilePathFromUri(this.mContext, Uri.parse(selectImage.getPath()));
                        }
                    } else {
                        imagePath = selectImage.getCompressPath();
                    }

                    ImageView imageView = null;
                    // photoType picks the target: 0 licence, 1 handheld licence, 2 storefront, 3
                    // waiting area, 4 ID card. Types 0, 2 and 4 also enable their page's next or
                    // submit button, and only 0 and 1 are kept in selectedMedia.
                    if (this.photoType == 0) {
                        this.selectedMedia.set(0, selectImage);
                        imageView = this.businessLicenseImage;
                        this.businessNextText.setEnabled(true);
                        this.userInfo.setBusinessPath(this.uploadMedia(selectImage));
                    } else if (this.photoType == 1) {
                        this.selectedMedia.set(1, selectImage);
                        imageView = this.holdBusinessImage;
                        this.userInfo.setHoldBusinessPath(this.uploadMedia(selectImage));
                    } else if (this.photoType == 2) {
                        imageView = this.facadeImage;
                        this.facadeNextText.setEnabled(true);
                        this.userInfo.setFacadePath(this.uploadMedia(selectImage));
                    } else if (this.photoType == 3) {
                        imageView = this.waitingAreaImage;
                        this.userInfo.setWaitingAreaPath(this.uploadMedia(selectImage));
                    } else if (this.photoType == 4) {
                        imageView = this.idCardImage;
                        this.idCardNextText.setEnabled(true);
                        this.userInfo.setIdCardPath(this.uploadMedia(selectImage));
                    }

                    // The preview loads from the local file, while userInfo holds the remote URL
                    // that will be submitted.
                    CommonUtils.loadUrlImage(this.mContext, imageView, imagePath);
                }
            }
            } else if(resultCode == RESULT_CANCELED) {
              if(requestCode == 996) {
                        // Code 996 belongs to the confirmation screen that openUserAuthConfirm
                        // opens. Backing out of that screen closes this one too.
                        finish();
                    }
            }
    }

    private void loadSavedUserInfo() {
        // The preferences key is the user id followed by "-AuthOrgInfo". A missing or empty entry
        // leaves the current userInfo in place.
        String json = PrefsHelper.getInstance(this.mContext).getString(UserManager.getInstance().getUserInfo().getId() + "-AuthOrgInfo", null);
        if (!TextUtils.isEmpty(json)) {
            this.userInfo = JsonUtils.fromJson(json, AutUserInfo.class);
        }

    }


    private void openUserAuthConfirm() {
        Intent intent = new Intent();
        // Passes userInfo to the confirmation screen as an Intent extra and waits for its result
        // under code 996.
        intent.putExtra("AutUserInfo", this.userInfo);
        intent.setClass(this.mContext, UserAuthenticationConfirmActivity.class);
        this.startActivityForResult(intent, 996);
    }


    /**
     * 加载机构类别
     */
    private void loadClinicTypes(String keyName) {
        // Loads the list for the given type code and parses it into clinicTypes when the result
        // arrives. The popup uses this list for the clinic category.
        AreaLoader.loadByTypeCode(keyName, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String s) {
                clinicTypes = JsonUtils.parseList(s, TypeInfo.class);
            }
        });
    }

    /**
     * 加载诊疗科目
     */
    private void loadSubjectTypes(String keyName) {
        // Loads the treatment subject list the same way and stores it in subjectTypes.
        AreaLoader.loadByTypeCode(keyName, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String s) {
                subjectTypes = JsonUtils.parseList(s, TypeInfo.class);
            }
        });
    }

    /**
     * 提取区域列表
     */
    private void fetchAreaList() {
        // Replaces the whole area tree and then refreshes the area label. The label uses the ids
        // that loadOrgInfo has already set.
        AreaLoader.loadAllArea(this.mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String s) {
                List<AreaBean> items = JsonUtils.parseList(s, AreaBean.class);
                areas.clear();
                areas.addAll(items);
                updateAreaText();
                // A bank county id of 0 skips the search. Otherwise the first county with that
                // value fills in the bank province, the city and a label such as "P C X" for
                // province P, city C and county X.
                if (userInfo.getBankCountyId() != 0) {
                    for (AreaBean province : areas) {
                        for (AreaBean.ChildrenBeanX city : province.getChildren()) {
                            for (AreaBean.ChildrenBeanX.ChildrenBean county : city.getChildren()) {
                                if (county.getValue() == userInfo.getBankCountyId()) {
                                    userInfo.setBankProvinceId(province.getValue());
                                    userInfo.setCityId(city.getValue());
                                    userInfo.setBankAddress(province.getLabel() + " " + city.getLabel() + " " + county.getLabel());
                                    // Leaves the whole callback at the first match, so the later
                                    // provinces are not searched.
                                    return;
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    private void updateAreaText() {
        // Needs provinceId and a loaded area tree. It walks province, then city, then county, and
        // appends each label it matches.
        if (provinceId != null && areas != null && areas.size() > 0) {
            StringBuffer body = new StringBuffer();
            int countyIndex = 0;
            for (int provinceIndex = 0; provinceIndex < areas.size(); ++provinceIndex) {
                AreaBean province = areas.get(provinceIndex);
                // With province P and city C found but no matching county, the text becomes "P C "
                // with a trailing space. With no province match it is empty, and
                // updateSubmitButton then disables the first next button.
                if (province.getValue() == provinceId.intValue()) {

                    body.append(province.getLabel()).append(" ");
                    List<AreaBean.ChildrenBeanX> cities = province.getChildren();
                    for (int cityIndex = 0; cityIndex < cities.size(); ++cityIndex) {
                        AreaBean.ChildrenBeanX city = cities.get(cityIndex);
                        if (city.getValue() == cityId.intValue()) {

                            body.append(city.getLabel()).append(" ");
                            List<AreaBean.ChildrenBeanX.ChildrenBean> counties = city.getChildren();
                            for (; countyIndex < counties.size(); ++countyIndex) {
                                AreaBean.ChildrenBeanX.ChildrenBean county = counties.get(countyIndex);
                                if (county.getValue() == countyId.intValue()) {
                                    body.append(county.getLabel());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
               // The label is written even when it is empty, which replaces any text set earlier
               // by onConfirm.
               this.areaText.setText(body);
            updateSubmitButton();

        }
    }

    /**
     * Prefills the form from the organisation already on record. Each photo that exists is shown
     * and also enables its step's next button. The area list is fetched after the ids are known,
     * so that updateAreaText can resolve them, or with none when there is no record to read.
     */
    private void loadOrgInfo() {

        // Looks up the stored organisation by the signed-in user's phone number.
        ApiClient.getInstance().getOrgResult(
                UserManager.getInstance().getUserInfo().getPhone(),
                new HttpCallback<OrgResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(OrgResultBean orgResultBean) {
                if (orgResultBean != null) {
                    provinceId = orgResultBean.getProvinceId();
                    countyId = orgResultBean.getCountyId();
                    cityId = orgResultBean.getCityId();
                    clinicOrgTypeName = orgResultBean.getClinicOrgTypeName();
                    subjectName = orgResultBean.getSubject();
                    // Only the subject is copied into a view here. The clinic category name is
                    // kept in its field, and the area label waits for fetchAreaList.
                    subjectText.setText(subjectName);
                    addressEdit.setText(orgResultBean.getOrgAddress());
                    userInfo.setBusinessPath(orgResultBean.getBusinessPath());
                    if (!TextUtils.isEmpty(userInfo.getBusinessPath())) {
                        CommonUtils.loadPlaceholderImage(mContext, businessLicenseImage, userInfo.getBusinessPath());
                        businessNextText.setEnabled(true);
                    }

                    userInfo.setIdCardPath(orgResultBean.getIdCardPath());
                    if (!TextUtils.isEmpty(userInfo.getIdCardPath())) {
                        CommonUtils.loadPlaceholderImage(mContext, idCardImage, userInfo.getIdCardPath());
                        idCardNextText.setEnabled(true);
                    }

                    userInfo.setFacadePath(orgResultBean.getFacadePath());
                    if (!TextUtils.isEmpty(userInfo.getFacadePath())) {
                        CommonUtils.loadPlaceholderImage(mContext, facadeImage, userInfo.getFacadePath());
                        facadeNextText.setEnabled(true);
                    }

                    // Called after the ids are set, so the area label can be resolved once the
                    // tree arrives. updateSubmitButton then reflects the prefilled subject and
                    // address.
                    fetchAreaList();
                    updateSubmitButton();

                } else {
                    fetchAreaList();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showLongTextToast(mContext, "网络异常请重试");
                // On a network error the user sees a toast, and the area tree is still loaded so
                // the area picker works.
                fetchAreaList();
            }
        });
    }
    

    private void setupSubjectStep(View view) {
        // All these ids are looked up inside the first page only.
        subjectLayout = view.findViewById(R.id.ll_zhenliaokemu);
        subjectText = view.findViewById(R.id.tv_zhenliaokemu);
        nameEdit = view.findViewById(R.id.et_name);
        areaText = view.findViewById(R.id.tv_area);
        firstNextText = view.findViewById(R.id.tv_next_step);
        addressEdit = view.findViewById(R.id.et_address);

        // Moves to the licence page. updateSubmitButton decides whether this button is enabled.
        firstNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                advancePage();
            }
        });
        // The area icon, the area text and the subject row are routed to onClick, which tells them
        // apart by view id.
        view.findViewById(R.id.iv_area).setOnClickListener(this);
        view.findViewById(R.id.tv_area).setOnClickListener(this);
        subjectLayout.setOnClickListener(this);

        // Typing in the name or address field re-checks the first step. The subject and area
        // changes call updateSubmitButton directly.
        nameEdit.addTextChangedListener(textWatcher);
        addressEdit.addTextChangedListener(textWatcher);
    }

    private void setupLicenseStep(View view) {
        ((TextView) view.findViewById(R.id.tv_updata_tips)).setText("请上传医疗机构执业许可证");
        // The second page is the licence page. Its photo tap opens the sheet with photoType 0.
        businessLicenseImage = view.findViewById(R.id.iv_avatar);
        businessLicenseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                showDialog();
                // The type is set after the sheet opens. That is still in time, because
                // onActivityResult reads photoType only after the user has picked a photo.
                photoType = 0;
            }
        });
        businessNextText = view.findViewById(R.id.tv_next_step);
        businessNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                advancePage();
            }
        });
    }
    private void setupIdCardStep(View view) {
        ((TextView) view.findViewById(R.id.tv_updata_tips)).setText("请上传身份证正面照");
        // The third page is the ID card page and uses photoType 4. Its next button is enabled once
        // a photo is set or loaded from the stored record.
        idCardImage = view.findViewById(R.id.iv_avatar);
        idCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                showDialog();
                photoType = 4;
            }
        });
        idCardNextText = view.findViewById(R.id.tv_next_step);
        idCardNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                advancePage();
            }
        });
    }

    private void setupFacadeStep(View view) {
        TextView tipsText = view.findViewById(R.id.tv_updata_tips);
        // The fourth page appends a tip whose last part is shown in red.
        SpannableString tips = new SpannableString("请上传门店门口照片(选填)");
        // Colours the last three characters except the closing bracket.
        tips.setSpan(new ForegroundColorSpan(Color.RED), tips.length() - 3, tips.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Appends the tip rather than setting it, so any text the layout already gives
        // tv_updata_tips stays in front of it.
        tipsText.append(tips);
        facadeImage = view.findViewById(R.id.iv_avatar);
        facadeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                showDialog();
                photoType = 2;
            }
        });
        facadeNextText = view.findViewById(R.id.tv_next_step);
        // This page's button submits instead of advancing. onPageSelected may enable it without a
        // storefront photo.
        facadeNextText.setText("提交");
        facadeNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                submitAuth();
            }
        });
    }

    /**
     * The field is initialised when the activity object is constructed, so it is ready before init
     * hands it to setupSubjectStep.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void afterTextChanged(Editable editable) {
            updateSubmitButton();
        }
    };
    /**
     * The first next button is enabled only when subject, name, address and area text are all
     * non-empty. Any empty field disables it again.
     */
    private void updateSubmitButton() {

        if (subjectText.getText().toString().length() > 0
                && nameEdit.getText().toString().length() > 0
                && addressEdit.getText().toString().length() > 0
                && this.areaText.getText().toString().length() > 0) {

            firstNextText.setEnabled(true);
        } else {
            firstNextText.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // Handles the step-one rows, several photo and type views, and the top-level next and
        // submit buttons, all by view id.
        switch (view.getId()) {
            case R.id.iv_area:
            case R.id.tv_area:
                // If the area tree has not loaded yet, the tap does nothing and no picker opens.
                if (areas.size() > 0) {
                    departMode = false;
                    showAreaPicker(areas);
                }
                break;
            // Sets photoType 3, the waiting area slot, before opening the photo sheet.
            case R.id.iv_idcard_back:
                photoType = 3;
                showDialog();
                break;
            // Sets photoType 2, the storefront slot, the same type the fourth page uses.
            case R.id.iv_idcard_front:
                photoType = 2;
                showDialog();
                break;
            case R.id.iv_jigouleibie:
            case R.id.tv_jigouleibie:
                // The flag must be set before showTypePicker, because both the popup's data and
                // its selection listener read it.
                isClinicCategory = true;
                showTypePicker();
                break;
            case R.id.ll_zhenliaokemu:
                isClinicCategory = false;
                showTypePicker();
                break;
            // photo_front maps to slot 0 (licence) and photo_opposite to slot 1 (handheld
            // licence).
            case R.id.photo_front:
                showDialog();
                photoType = 0;
                break;
            case R.id.photo_opposite:
                showDialog();
                photoType = 1;
                break;
            // The activity-level button bound as tv_next_step closes the screen. The pager pages'
            // buttons with the same id have their own listeners, so they never reach this case.
            case R.id.tv_next_step:
                finish();
                break;
            case R.id.tv_submit:
                submitAuth();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onImmersionBar() {
        // Sets a status bar with fitted system windows, the soft main colour and dark icons, and
        // turns on keyboard handling so the form can resize when the keyboard is open.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.main_color_soft).statusBarDarkFont(true).keyboardEnable(true).init();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume started, keyed by this class's canonical
        // name.
        AnalyticsHelper.pageEndAndPause(mContext, OrgAuthActivity.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing under the same name that onPause ends.
        AnalyticsHelper.pageStartAndResume(mContext, OrgAuthActivity.class.getCanonicalName());
    }

    @Override
    public void onExitEvent(ExitEvent event) {

    }

    /**
     * Picker callback. It stores the three ids, shows the picker's own label and then re-checks
     * the first step. The label here does not come from updateAreaText.
     */
    @Override
    public void onConfirm(String label, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        areaText.setText(label);
        updateSubmitButton();
        this.dismissDialog();
    }

    @Override
    public void onCancel() {
        // Closes the dialogs without changing any of the stored area ids.
        this.dismissDialog();
    }

    /**
     * Holds the photo URLs that uploadMedia, loadOrgInfo and submitAuth share. It is created with
     * the activity so that callbacks can write to it before any saved copy is loaded.
     */
    public AutUserInfo userInfo = new AutUserInfo();

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera code opens the selector with the camera, and the storage code opens the
        // gallery. Both pick images only.
        if(requestCode == REQUEST_CODE_CAMERA) {
            this.openPictureSelector(PictureMimeType.ofImage(), true);
        } else if(requestCode == REQUEST_CODE_STORAGE) {
            openPictureSelector(PictureMimeType.ofImage(), false);
        }
    }

    /**
     * Results come back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPictureSelector(int type, boolean camera) {
        PictureSelectHelper.openCropSelectorWithCamera(
                this,
                type,
                camera, null
                , PictureConfig.CHOOSE_REQUEST);
    }

}
