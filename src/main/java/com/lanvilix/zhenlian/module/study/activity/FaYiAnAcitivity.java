/*
 * Builds the form for publishing a case post in either share mode or help mode, uploads the picked
 * media one item at a time, and then sends the post to the server. A tap on publish or save draft
 * runs validateAndSubmit. While uploadFinished is false, that method starts uploadTask, which
 * posts itself through the handler for each entry of mediaList and appends each resulting address
 * to uploadedUrls. When uploadIndex reaches the list size, uploadTask calls validateAndSubmit
 * again, and that call builds a ReqBodyAddCircle and passes it to postCircle. The form can be
 * filled in advance from activity results (patient record, picker selection) and from EventCenter
 * events (an existing circle item, a chosen subject).
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import circledemo.bean.ListCircleItem;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddCircle;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import app.study.home.CameraPopup;

import io.reactivex.Observer;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

import app.api.ApiClient;

import app.circle.view.ThemePopup;

import adapter.ImageGridAdapter;

import http.HttpCallback;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.OssUploader;
import app.util3.PictureSelectHelper;
import util.ToastUtils;

/**
 * 发表界面
 */
public class FaYiAnAcitivity extends BaseActivity{
    /**
     * Grid adapter for the selected media. It is created in initRecyclerView, so
     * fillFromCircleItem and onActivityResult rely on init having run first.
     */
    private ImageGridAdapter adapter;

    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_fenxiang)
    public TextView tv_fenxiang;
    @BindView(R.id.tv_qiuzhu)
    public TextView tv_qiuzhu;
    @BindView(R.id.tv_nan)
    public TextView tv_nan;
    @BindView(R.id.tv_nv)
    public TextView tv_nv;
    @BindView(R.id.tv_theme)
    public TextView tv_theme;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.et_zhuti)
    public EditText et_zhuti;
    @BindView(R.id.et_age)
    public EditText et_age;
    @BindView(R.id.et_suqiu)
    public EditText et_suqiu;
    @BindView(R.id.et_content)
    public EditText et_content;
    @BindView(R.id.et_jibingzhenduan)
    public EditText et_jibingzhenduan;
    @BindView(R.id.et_bingshi)
    public EditText et_bingshi;
    @BindView(R.id.tv_fabiao)
    public TextView tv_fabiao;
    @BindView(R.id.ll_suqiu)
    public LinearLayout ll_suqiu;
    @BindView(R.id.ll_miaosu)
    public LinearLayout ll_miaosu;
    @BindView(R.id.ll_theme)
    public LinearLayout ll_theme;
    @BindView(R.id.tv_add_info)
    public TextView tv_add_info;

    public CameraPopup sharePopup;
    public ThemePopup themePopup;

    /**
     * Gender, mode and draft flags. isShare starts false, so the screen opens in help mode.
     * isDraft is set by the clicked button just before each submit.
     */
    private boolean isMale = true;
    private boolean isShare = false;
    private boolean isDraft = true;

    /**
     * Shown in et_age at start and parsed back from that field before each +/- step and on submit,
     * so the field text is the real source of the age.
     */
    private int age=1;
    private String title = null;
    /**
     * Filled only by fillFromSubject or fillFromCircleItem and sent as req.titleId. It stays null
     * otherwise.
     */
    private String titleId = null;
    private String pastHistory = null;
    private String disease = null;
    private String description = null;//疾病描述
    /**
     * Set only when an existing circle item arrives through an event. It is sent as req.id, and
     * stays null for a new post.
     */
    private String circleId = null;
    private int themeRes;
    /**
     * The if guards only the construction, so the popup is built on the first call and shown on
     * every call.
     */
    public void showSharePopup() {
        if (sharePopup == null)
            sharePopup = new CameraPopup(mContext);
            sharePopup.showPopupWindow();
    }
    public void initThemePopup() {
        if (themePopup== null)
            themePopup = new ThemePopup(mContext);
    }
    @Override
    public void init() {

        // initViews must run before the report call and before anything touches adapter or
        // themePopup, because both are created there.
        initViews();
        CommonUtils.reportDevice("200100200", mActivity);
    }

    public void initViews() {
        et_age.setText(""+age);
        refreshTypeView();
        refreshGenderView();
        initRecyclerView();
        initThemePopup();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_fayian;
    }

    /**
     * Applies the selected drawable and white text to the chosen gender and the unselected pair to
     * the other, so calling it after any change to isMale keeps the two tabs in sync.
     */
    private void refreshGenderView() {
        if (isMale) {
            tv_nan.setBackgroundResource(R.drawable.shape_nan_select);
            tv_nan.setTextColor(CommonUtils.getColorById(mContext, R.color.white));
            tv_nv.setBackgroundResource(R.drawable.shape_nv_unselect);
            tv_nv.setTextColor(CommonUtils.getColorById(mContext, R.color.gray_white));
        } else {
            tv_nan.setBackgroundResource(R.drawable.shape_nan_unselect);
            tv_nan.setTextColor(CommonUtils.getColorById(mContext, R.color.gray_white));
            tv_nv.setBackgroundResource(R.drawable.shape_nv_select);
            tv_nv.setTextColor(CommonUtils.getColorById(mContext, R.color.white));
        }
    }

    /**
     * Share mode shows the theme row and the add-info link and uses the share labels. Help mode
     * hides the theme row and the share tab, and its last line replaces the help tab background
     * set a few lines earlier with the pressed-state selector.
     */
    private void refreshTypeView() {
        if (isShare) {
            tv_fenxiang.setBackgroundResource(R.drawable.shape_nan_select);
            tv_fenxiang.setTextColor(CommonUtils.getColorById(mContext, R.color.white));
            tv_qiuzhu.setBackgroundResource(R.drawable.shape_nv_unselect);
            tv_qiuzhu.setTextColor(CommonUtils.getColorById(mContext, R.color.gray_white));
            ll_theme.setVisibility(View.VISIBLE);
            tv_theme.setVisibility(View.VISIBLE);
            tv_add_info.setVisibility(View.VISIBLE);
            tv_content.setText("病例描述：");
            tv_fabiao.setText("我要发布");
        } else {
            tv_fenxiang.setBackgroundResource(R.drawable.shape_nan_unselect);
            tv_fenxiang.setTextColor(CommonUtils.getColorById(mContext, R.color.gray_white));
            tv_qiuzhu.setBackgroundResource(R.drawable.shape_nv_select);
            tv_qiuzhu.setTextColor(CommonUtils.getColorById(mContext, R.color.white));
            ll_theme.setVisibility(View.GONE);
            tv_theme.setVisibility(View.GONE);
            tv_add_info.setVisibility(View.INVISIBLE);

            tv_content.setText("病情描述：");
            tv_fabiao.setText("我要求助");
            tv_fenxiang.setVisibility(View.GONE);
            tv_qiuzhu.setBackgroundResource(R.drawable.selector_button_mian_color_when_press);
        }
    }
    /**
     * Request code used when opening YiAnQuanActivity from the draft button.
     */
    public static final int REQUEST_CODE_YI_AN_QUAN=9529;
    @OnClick({R.id.tv_fenxiang, R.id.tv_qiuzhu, R.id.tv_nan, R.id.tv_nv, R.id.tv_cuncaogao, R.id.tv_fabiao,R.id.back,R.id.tv_add,R.id.tv_sub,R.id.tv_theme,R.id.tv_add_info,R.id.tv_caogao})
    public void onViewClicked(View view) {
        // A click is dropped when CommonUtils.isFastClick returns true, which keeps a quick double
        // tap from starting two submissions.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add:
                // Re-reads the typed value first, so typing 30 and tapping plus shows 31. If
                // parsing fails, a toast appears and the step applies to the previous age.
                parseAgeInput();
                age=age+1;
                et_age.setText(""+age);
                break;
            case R.id.tv_sub:
                parseAgeInput();
                // Minus stops at 0. Submit still rejects 0, so the floor only keeps the field from
                // going negative.
                if(age==0){
                    et_age.setText(""+age);
                }else{
                    age=age-1;
                    et_age.setText(""+age);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_fenxiang:
                isShare = true;
                refreshTypeView();
                break;
            //求助
            case R.id.tv_qiuzhu:
                isShare = false;
                refreshTypeView();
                break;
            case R.id.tv_caogao:
                openDraftActivity();
                break;
            case R.id.tv_add_info:
                openHistoryPrescription();
                break;
            case R.id.tv_theme:
                themePopup.showPopupWindow(tv_theme);
                break;
            case R.id.tv_nan:
                isMale = true;
                refreshGenderView();
                break;
            case R.id.tv_nv:
                isMale = false;
                refreshGenderView();
                break;
            // Both buttons share validateAndSubmit. Only isDraft differs, and it later picks
            // req.source.
            case R.id.tv_cuncaogao:
                isDraft = true;
                validateAndSubmit();
                break;
            case R.id.tv_fabiao:
                isDraft = false;
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the gallery through PictureSelectHelper with mediaList. The result returns to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPictureSelector(int mimeType,boolean isCrop) {
        PictureSelectHelper.openGalleryImages(this,mimeType,mediaList,PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * On empty or non-numeric text, Integer.parseInt throws, a toast is shown and age keeps its
     * last value.
     */
    private void parseAgeInput() {
        if (et_age.getText() == null || et_age.getText().toString() == null) {
            ToastUtils.showLongTextToast(mContext, "请输入年龄！");
            return;
        }

        try {
            age = Integer.parseInt(et_age.getText().toString().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(mContext, "请输入合法年龄！");
            return;
        }
    }

    /**
     * Runs twice in a normal publish. The first call validates and starts the upload, and
     * uploadTask calls it again after the last item, when every field is validated again from the
     * current view contents.
     */
    private void validateAndSubmit() {
        // A topic is required only in share mode. Help mode always sends a null title.
        if(isShare){
            if (et_zhuti.getText() == null || TextUtils.isEmpty(et_zhuti.getText().toString())) {
                ToastUtils.showLongTextToast(mContext, "请输入主题！");
                return;
            }

            title=et_zhuti.getText().toString();
        }else{
            title=null;
        }

        String ageStr = et_age.getText().toString().trim();
        if ("".equals(ageStr)) {
            ToastUtils.showLongTextToast(mContext, "请输入年龄！");
            return;
        }

        try {
            age = Integer.parseInt(ageStr);
            // Accepted ages are 1 to 119. For example, 120 or 0 shows the toast and stops the
            // submit.
            if(age==0||age>=120){
                ToastUtils.showLongTextToast(mContext, "年龄不能为0,请输入合法年龄！");
                return;
            }

        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(mContext, "请输入合法年龄！");
            return;
        }

        // Both values are fixed to 无 here, and the history and diagnosis fields are not read.
        pastHistory="无";
        disease="无";

        if (et_content.getText() == null || TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.showLongTextToast(mContext, "请输入病情描述！");
            return;
        }
        description=et_content.getText().toString();

        // upload the selected media first, then come back here to submit
        if (!uploadFinished) {
            // The loading dialog stays up across the whole upload chain. It is dismissed by an
            // upload failure or by postCircle's onEndNetwork.
            showLoadingDialog();
            postUploadTask();
            return;
        }

        // Type 1 by default. It becomes 2 only when the first item is a video, so a list of video
        // then image sends 2, and image then video sends 1.
        Integer fileType=1;
        if (mediaList.size() > 0 && PictureMimeType.getMimeType(mediaList.get(0).getMimeType()) == PictureConfig.TYPE_VIDEO) {
            fileType=2;
        }
        // uploadedUrls holds each address followed by a comma, so two items give "a,b," with a
        // trailing comma.
        ReqBodyAddCircle req = new ReqBodyAddCircle(age, isMale?"男":"女", description, pastHistory,uploadedUrls.toString(), UserManager.getInstance().getUserInfo().getId(), UserManager.getInstance().getUserInfo().getUserName(), 1, fileType);
        req.title=title;
        req.titleId=titleId;
        req.disease=disease;
        // Draft saves send source 10 and publishes send 1. Share mode sends optType 0, help mode
        // sends 1, and each mode has its own articleType label.
        req.source=isDraft?10:1;
        req.optType=isShare?0:1;
        req.articleType=isShare?"医案分享":"病例求助";
        req.id=circleId;
        postCircle(req);
    }

    /**
     * Opens the history screen. Its result comes back under
     * HistoricalPrescriptionActivity.REQUEST_CODE and fills the form through fillFromRecord.
     */
    private void openHistoryPrescription(){
        HistoricalPrescriptionActivity.launch(mActivity,0,null);
    }
    /**
     * Read by index in uploadTask and in the preview click handler. The picker result replaces the
     * list object, and the adapter is handed the new one.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Upper limit passed to the adapter's setSelectMax.
     */
    private int maxSelectNum = 9;
    private int mediaType = PictureMimeType.ofAll();

    /**
     * The add tile of the grid always opens the image-only picker.
     */
    private ImageGridAdapter.AddMediaListener pictureListener = new ImageGridAdapter.AddMediaListener() {
        @Override
        public void onAddMedia() {
            openImageSelector();
        }
    };

    /**
     * The path is returned whether or not mkdirs succeeds. mkdirs also returns false when the
     * directory already exists.
     */
    private String getCompressCacheDir() {
        File f = new File(Environment.getExternalStorageDirectory() + "/Luban/image/");
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        if (!f.mkdirs()) {

        }
        return path;
    }

    private void openDraftActivity() {
        startActivityForResult(new Intent(mContext, YiAnQuanActivity.class), REQUEST_CODE_YI_AN_QUAN);
    }

    /**
     * Age counts the birth year as year 1. A birthday 30 years before the current year gives 31.
     * Only the first four characters are parsed, and only when the string is longer than five.
     */
    private void fillFromRecord(RecordInfo info){
            if(!TextUtils.isEmpty(info.getPatientBirthday())&&info.getPatientBirthday().length()>5){
                int birthYear=Integer.parseInt(info.getPatientBirthday().substring(0,4));
                age=Calendar.getInstance().get(Calendar.YEAR)-birthYear+1;
            }

            et_age.setText(String.valueOf(age));

            // Male only for exactly 男. Any other value, including null, selects female.
            isMale="男".equals(info.getPatientSex());
            refreshGenderView();

            et_bingshi.setText(info.getIllnessReason());

            et_jibingzhenduan.setText(info.getIllnessResult());

            // The description field gets the illness reason and result joined by one space.
            et_content.setText(info.getIllnessReason()+" "+info.getIllnessResult());
    }

    private void fillFromSubject(SubjectBean.ListBean bean){
        titleId=bean.getId();
        et_zhuti.setText(bean.getTitle());
    }

    /**
     * A circleType of 0 means share mode, and any other value means help mode. et_content is set
     * again a few lines below, so it ends up holding the content in both modes.
     */
    private void fillFromCircleItem(ListCircleItem item) {
        circleId=item.getId();
        isMale="男".equals(item.getSex());
        refreshGenderView();

        if (item.getCircleType() ==0) {
            isShare = true;
            et_content.setText(item.getContent());
        } else {
            isShare = false;
            et_suqiu.setText(item.getContent());
        }
        refreshTypeView();

        titleId=item.getTitleId();
        et_zhuti.setText(item.getTitle());
        et_age.setText(""+item.getAge());
        et_content.setText(item.getContent());


        // Rebuilds the media list from the comma-separated file names. These entries keep their
        // stored paths, so uploadTask passes any that start with http straight into uploadedUrls
        // without uploading them again.
        mediaList.clear();
        if(!TextUtils.isEmpty(item.getFileNames())){
            String [] urls = item.getFileNames().split(",");
            for (int i=0;i<urls.length;i++){
                LocalMedia media=new LocalMedia();
                media.setPath(urls[i]);
                mediaList.add(media);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        themeRes = R.style.picture_QQ_style;
        // Three-column vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, FullyGridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new ImageGridAdapter(mContext, pictureListener);
        adapter.setList(mediaList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a tile previews it by media type. Images open a pager over the whole
                // list at the tapped position, while audio and video open a single-item preview.
                if (mediaList.size()> 0) {
                    LocalMedia media = mediaList.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_AUDIO:
                            PictureSelectHelper.previewAudio(mActivity, media);
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            PictureSelectHelper.openExternalPreview(mActivity, position,
                                    mediaList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelectHelper.previewVideo(mActivity, media);
                            break;
                    }
                }
            }
        });
        // Asks for storage write permission. When it is granted, the picture library's image cache
        // directory is cleared, and when it is refused, a short toast is shown.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                        } else {
                            ToastUtils.showShortTextToast(mContext, R.string.picture_jurisdiction);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Disables the publish button while the request is in flight. onEndNetwork re-enables it and
     * closes the dialog, and success returns RESULT_OK and closes the screen.
     */
    private void postCircle(ReqBodyAddCircle req) {
        tv_fabiao.setEnabled(false);
        showLoadingDialog();
        ApiClient.getInstance().insertArticle(req, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
                tv_fabiao.setEnabled(true);
            }

            @Override
            public void onHandleSuccess(String s) {
                ToastUtils.showLongTextToast(mContext,"提交成功！");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void openImageSelector() {
        openPictureSelector(PictureMimeType.ofImage(),false);
    }

    /**
     * Upload progress shared by uploadTask and validateAndSubmit. No shown code clears these three
     * fields, so once uploadFinished is true, later submits build the request straight from the
     * addresses already collected.
     */
    public boolean uploadFinished = false;
    public StringBuffer uploadedUrls = new StringBuffer();
    public int uploadIndex = 0;

    /**
     * Created during activity construction, so it posts to the main thread, and uploadTask runs
     * there.
     */
    public Handler handler = new Handler();


    /**
     * Each run handles the item at uploadIndex and reposts itself. With two items it runs for
     * index 0 and 1, then sees 2 equal to the size, marks the upload finished and re-enters
     * validateAndSubmit.
     */
    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            if (uploadIndex == mediaList.size()) {
                uploadFinished = true;
                validateAndSubmit();
                return;
            }
            LocalMedia media = mediaList.get(uploadIndex);
            // The object key is zl-circle/ followed by the user id, -c-, the time formatted by
            // OssUploader, and .mp4 for video or .jpg otherwise.
            StringBuffer fileNameBuffer = new StringBuffer();
            fileNameBuffer.append("zl-circle");
            fileNameBuffer.append("/");
            fileNameBuffer.append(UserManager.getInstance().getUserInfo().getId());
            fileNameBuffer.append("-c-");
            fileNameBuffer.append(OssUploader.getInstance(mContext).getDateFormat().format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == PictureConfig.TYPE_VIDEO) {
                fileNameBuffer.append(".mp4");
            } else {
                fileNameBuffer.append(".jpg");
            }
            // The address stored for this item is built from a fixed prefix plus the object key.
            // onSuccess records this value, not its url argument.
            final StringBuffer urlBuffer = new StringBuffer();
            urlBuffer.append("http://");
            urlBuffer.append("zl-circle");
            urlBuffer.append(".");
            urlBuffer.append("oss-cn-beijing.aliyuncs.com");
            urlBuffer.append("/");
            urlBuffer.append(fileNameBuffer);
            String mUploadFilePath = null;
            // Picks the file to send: the crop path when the item is only cropped, the compressed
            // path whenever it is compressed, otherwise the original path, which is resolved
            // through getFilePathFromUri unless it starts with file.
            if (media.isCut() && !media.isCompressed()){
                // 裁剪过
                mUploadFilePath = media.getCutPath();
            }else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                mUploadFilePath = media.getCompressPath();
            }else {
                // 原图
                mUploadFilePath = media.getPath();
                if (!mUploadFilePath.startsWith("file")) {
                    mUploadFilePath = CommonUtils.getFilePathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }
            //已经是网络资源不需要重新上传
            if (media.getPath().startsWith("http")) {
                uploadedUrls.append(media.getPath()).append(",");
                ++uploadIndex;
                postUploadTask();
            } else if (!TextUtils.isEmpty(mUploadFilePath)) {
                Log.e("oss", "url:" + urlBuffer.toString());
                OssUploader.getInstance(SampleApplication.getIntance()).upload(mUploadFilePath, fileNameBuffer.toString(), new OssUploader.UploadCallback() {
                    @Override
                    public void onFailure(String desc) {
                        // A failed upload stops here with uploadIndex unchanged; the next publish
                        // continues from the same item.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String url) {
                        uploadedUrls.append(urlBuffer).append(",");
                        ++uploadIndex;
                        postUploadTask();
                    }
                });
            } else {
                // Items with no resolvable local path are skipped and add no address, so
                // uploadedUrls can hold fewer entries than mediaList.
                ++uploadIndex;
                postUploadTask();
            }
        }
    };

    /**
     * Removing pending callbacks first keeps at most one queued run. Posting instead of calling
     * directly moves each item to a later message-loop turn rather than a deeper call stack.
     */
    private void postUploadTask() {
        handler.removeCallbacks(uploadTask);
        handler.post(uploadTask);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            data.getExtras();
            switch (requestCode) {
                case HistoricalPrescriptionActivity.REQUEST_CODE:
                    if (data != null) {
                        RecordInfo info=data.getParcelableExtra("recordinfo");
                        if (info != null) {
                            fillFromRecord(info);
                        }
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        String path = media.getPath();
                    }
                    // The picker result replaces the whole list, so items deselected in the picker
                    // leave the grid. The adapter is given the new list before it refreshes.
                    mediaList = selectList;
                    adapter.setList(mediaList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * EventBus subscriber. Codes 519 to 521 open the picker with the video or image type, 524
     * loads a ListCircleItem into the form, and 525 loads a chosen subject. The data is cast to
     * the type each code expects.
     */
    @Subscribe
    public void onEventMainThread(final EventCenter event) {
        if (event != null) {
            if (event.getEventCode() == 519) {
                openPictureSelector(PictureMimeType.ofVideo(),true);
            } else if (event.getEventCode() == 520) {
                openPictureSelector(PictureMimeType.ofImage(),false);
            } else if (event.getEventCode() == 521) {
                openPictureSelector(PictureMimeType.ofImage(),true);
            } else if (event.getEventCode() == 524) {
                fillFromCircleItem((ListCircleItem) event.getData());
            }else if (event.getEventCode() == 525) {
                fillFromSubject((SubjectBean.ListBean) event.getData());
            }
        }
    }


    //--------------------------------------------------------------------------------------------
    //统计时长代码
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the start call in onResume, so the time on this page is measured under the
        // name PublishHelp.
        AnalyticsHelper.pageEndAndPause(mContext, "PublishHelp");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "PublishHelp");
    }
}
