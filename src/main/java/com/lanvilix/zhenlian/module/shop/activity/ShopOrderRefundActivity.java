/*
 * Lets the user file a refund request for one line item or a whole shop order, given through the
 * launching Intent. initData reads the Intent, builds the option lists and calls updateViewState,
 * which fills refundBody and asks the server for the refundable amount. The server repeats that
 * request whenever the quantity changes. Popup choices for refund type, reason and receipt status
 * write back into the same fields and body. On confirm, submitRefund checks the form, uploads the
 * picked images to object storage and posts refundBody. On success it opens the refund status
 * screen and finishes with RESULT_OK.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderRefund;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.RefundNumBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;

import adapter.ImageGridAdapter;

import app.api.ApiClient;

import com.afollestad.materialdialogs.MaterialDialog;

import http.HttpCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import app.popup.WheelSelectPopup;

import user.UserManager;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.OssUploader;
import app.util3.PictureSelectHelper;
import util.ToastUtils;

/**
 * Every clickable view registered in bindEvent is routed through the single onClick switch below,
 * so a new button needs both a listener registration and a case there.
 */
public class ShopOrderRefundActivity extends XActivity implements View.OnClickListener {
    public EditText numEdit;
    public EditText explainEdit;
    public TextView addText;
    public TextView subText;
    public TextView applyStatusText;
    public LinearLayout applyStatusLayout;
    public TextView applyResultText;
    public LinearLayout applyResultLayout;
    public LinearLayout applyNumLayout;
    public TextView refundMoneyText;
    public TextView msg1Text;
    public TextView msg2Text;
    public TextView phoneText;
    public TextView applyTypeText;
    public RecyclerView imageRecycler;
    private ImageGridAdapter imageAdapter;
    public MaterialDialog loadingDialog;
    public WheelSelectPopup popupWindow;

    private int pictureStyleRes;// 图片选择器风格
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Passed to the image adapter as its upper limit; the grid stops offering an add slot once
     * this many items are held.
     */
    private int maxSelectNum = 9;//图片或视频选择数量

    /**
     * Refund mode from the Intent; value 2 means the whole order is refunded (no per-item detail),
     * any other value works on the single item at goodPosition.
     */
    public int function;
    /**
     * 0 selects the return-and-refund layout, 1 the refund-only layout; switched by the refund
     * type popup.
     */
    public int refundAndGoods;
    /**
     * Index into the order's detail list; stays -1 for whole-order refunds, in which case
     * orderDetail is never set.
     */
    public int goodPosition;
    /**
     * Sent as receiveStatus: 0 when unset or refund-only, 2 for the received option and 1 for the
     * not-received option of the status popup.
     */
    public int receiveStatus = 0;
    public double refundActualMoney = 0; //退款实付金额
    public double refundAmount = 0;//退款金额
    public int refundCount = 1;
    /**
     * Upper bound for the quantity field, computed in initData as purchased count minus already
     * refunded count; stays 1 when no item position is given.
     */
    public int maxCount = 1;
    /**
     * Tells the shared popup's confirm listener which list is showing: 0 refund type, 1 reason, 2
     * receipt status.
     */
    public int popupType;
    public List<TypeInfo> reasonList = new ArrayList<>();
    public List<TypeInfo> typeList = new ArrayList<>();
    public List<TypeInfo> statusList = new ArrayList<>();
    public OrderResultBean.ListBean orderListBean;
    public ShopCarBean.TorderDetailsBean orderDetail;//item实体
    /**
     * Single request body reused for both the amount preview and the final submission, so fields
     * set by fillRefundBody and the popups carry into submitRefund.
     */
    public BodyParameterOrderRefund refundBody = new BodyParameterOrderRefund();
    /**
     * Created inside submitRefund before any request using it is sent, and reused by the upload
     * callbacks when the last image finishes.
     */
    private HttpCallback<String> applyCallback;// 提交申请的回调

    /**
     * Invoked by the grid's add slot; it only opens the gallery in image mode, without the camera.
     */
    private ImageGridAdapter.AddMediaListener addMediaListener = new ImageGridAdapter.AddMediaListener() {
        @Override
        public void onAddMedia() {
            openImagePicker();
        }
    };


    /**
     * Passes the current selectList so the picker opens with the earlier choices already marked;
     * results return through onActivityResult with CHOOSE_REQUEST.
     */
    private void openImageSelector(int chooseMode, boolean isCamera) {
        PictureSelectHelper.openSelectorWithCamera(ShopOrderRefundActivity.this, chooseMode, isCamera, selectList, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_refund;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built first because updateViewState, called below, ends in loadRefundMoney, which shows
        // this dialog.
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage((Activity) context, "请稍等", "加载中...");
        phoneText.setText(UserManager.getInstance().getUserInfo().getPhone());
        // Needs the views found in bindUI, since phoneText and the other text views are written
        // directly here and in updateViewState.
        function = getIntent().getIntExtra("function", 0);
        refundAndGoods = getIntent().getIntExtra("refund_and_goods", 0);
        goodPosition = getIntent().getIntExtra("refundGoodPosition", -1);
        orderListBean = getIntent().getParcelableExtra("OrderResultBean.ListBean");
        // Only item-level refunds carry a position; e.g. skuNum 5 with 2 already refunded gives
        // maxCount 3.
        if (goodPosition >= 0) {
            orderDetail = orderListBean.getTorderDetails().get(goodPosition);
            maxCount = orderDetail.getSkuNum() - orderDetail.getRefundCount();
        }
        // Runs before the option lists are filled, so it relies only on Intent data, and it
        // triggers the first amount request.
        updateViewState();


        // These labels are compared verbatim in the popup confirm listener, so changing one here
        // needs the matching string there changed too.
        typeList.add(new TypeInfo("我要退货退款"));
        typeList.add(new TypeInfo("我要退款(无需退货)"));

        statusList.add(new TypeInfo("已收到货"));
        statusList.add(new TypeInfo("未收到货"));

        // Asynchronous; until it returns, tapping the reason field does nothing because onClick
        // skips an empty reasonList.
        loadRefundReasons("refund_reason");
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        imageRecycler = (RecyclerView) findViewById(R.id.recycler);
        applyStatusLayout = findViewById(R.id.ll_apply_status);
        applyStatusText = findViewById(R.id.tv_apply_status);
        applyResultLayout = findViewById(R.id.ll_apply_result);
        applyResultText = findViewById(R.id.tv_apply_result);
        applyNumLayout = findViewById(R.id.ll_apply_num);
        subText = findViewById(R.id.tv_sub);
        numEdit = findViewById(R.id.et_num);
        addText = findViewById(R.id.tv_add);
        refundMoneyText = findViewById(R.id.tv_refund_money);
        msg1Text = findViewById(R.id.tv_msg1);
        msg2Text = findViewById(R.id.tv_msg2);
        explainEdit = findViewById(R.id.et_explain);
        phoneText = findViewById(R.id.tv_phone);
        applyTypeText = findViewById(R.id.tv_apply_type);
        // Both rows start hidden; updateViewState decides later whether the quantity and receipt
        // status rows are shown.
        applyStatusLayout.setVisibility(View.GONE);
        applyNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves selectList and the grid
        // unchanged.
        switch (resultCode) {
            // 结果回调
            case RESULT_OK:
                Bundle extras = data.getExtras();
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectList) {
                            media.getPath(); // 原图path

                        }
                        imageAdapter.setList(selectList);
                        imageAdapter.notifyDataSetChanged();
                        break;

                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics tracker before handling it.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_apply_type:
                popupType = 0;
                showOptionPopup("退款类型", typeList);
                break;
            case R.id.tv_sub:
                // Decrements first and undoes the step if it drops below 1, so refundCount never
                // goes under 1; the field text is updated only on a valid step.
                refundCount = refundCount - 1;
                if (refundCount < 1) {
                    refundCount = refundCount + 1;
                    ToastUtils.showShortTextToast(context, "已经达到最小退货数量！");
                } else {
                    numEdit.setText(String.valueOf(refundCount));
                }
                break;
            case R.id.tv_add:
                refundCount = refundCount + 1;
                // Same limit as maxCount; a step to 4 with maxCount 3 is rolled back to 3 with a
                // message. Setting the text fires the watcher, which re-requests the amount.
                if (refundCount > orderDetail.getSkuNum() - orderDetail.getRefundCount()) {
                    ToastUtils.showShortTextToast(context, "已经达到最大退货数量！");
                    refundCount = refundCount - 1;
                } else {
                    numEdit.setText(String.valueOf(refundCount));
                }
                break;
            case R.id.tv_apply_status:
                popupType = 2;
                showOptionPopup("收货状态", statusList);
                break;
            case R.id.tv_apply_result:
                popupType = 1;
                // Reasons come from the server; with none loaded yet the tap is ignored.
                if (!reasonList.isEmpty()) {
                    showOptionPopup("申请原因", reasonList);
                }
                break;
            case R.id.tv_confirm:
                submitRefund();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the analytics page time covers only the visible period.
        AnalyticsHelper.pageEndAndPause(context, "ShopOrderRefundActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "ShopOrderRefundActivity");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        applyStatusText.setOnClickListener(this);
        applyResultText.setOnClickListener(this);
        applyTypeText.setOnClickListener(this);
        subText.setOnClickListener(this);
        addText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Every valid quantity edit rebuilds the body and requests a new amount; clearing the
        // field instead blanks the amount display.
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    int num = Integer.parseInt(s.toString());
                    // Out-of-range values are replaced, which fires this watcher again with the
                    // clamped text. For example, with maxCount 3, typing 5 writes "3", and the
                    // nested call then stores 3 and loads the amount.
                    if (num < 1) {
                        numEdit.setText("1");
                    } else if (num > maxCount) {
                        numEdit.setText(String.valueOf(maxCount));
                    } else {
                        // Keeps the cursor at the end after the clamping rewrites.
                        numEdit.setSelection(s.length());
                        refundCount = num;
                        fillRefundBody();
                        loadRefundMoney();
                    }

                } else {
                    // Leaves refundCount at its last valid value while the field is empty.
                    resetRefundFields();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 照片
        setupImageGrid();
    }


    // 加载退款金额
    private void loadRefundMoney() {
        // The dialog is closed in onEndNetwork, which runs after success or failure.
        loadingDialog.show();
        ApiClient.getInstance().computeRefund(refundBody, new HttpCallback<RefundNumBean>(activity) {
            @Override
            public void onHandleSuccess(RefundNumBean refundModel) {
                // Code 1 carries the amount and two notice lines; any other code zeroes
                // refundActualMoney and shows the server message with a masked amount.
                if (refundModel.getCode() == 1) {
                    refundActualMoney = refundModel.getRefundActualMoney();
                    refundMoneyText.setText("￥" + refundActualMoney);
                    msg1Text.setText(refundModel.getMsg1());
                    msg2Text.setText(refundModel.getMsg2());
                } else {
                    refundActualMoney = 0;
                    refundMoneyText.setText("￥*");
                    msg1Text.setText(refundModel.getMsg());
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }


    // 加载退款原因
    private void loadRefundReasons(String nodeCode) {
        // Results are appended, not replaced, so calling this twice would duplicate the reasons.
        ApiClient.getInstance().listTypes(nodeCode, new HttpCallback<List<TypeInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> records) {
                if (records == null || records.isEmpty()) {
                    return;
                }
                reasonList.addAll(records);
            }
        });
    }


    //照片
    private void setupImageGrid() {
        // 图片选择器风格
        pictureStyleRes = R.style.picture_QQ_style;
        // Five thumbnails per row; nested scrolling is off so the grid scrolls with the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(gridLayoutManager);
        imageRecycler.setNestedScrollingEnabled(false);

        imageAdapter = new ImageGridAdapter(context, addMediaListener);
        imageAdapter.setList(selectList);
        imageAdapter.setSelectMax(maxSelectNum);
        imageRecycler.setAdapter(imageAdapter);
        // Tapping a thumbnail previews it by media type; positions beyond the selection, such as
        // the add slot, are not guarded here beyond the empty check.
        imageAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE://图片类型
                            PictureSelectHelper.openExternalPreview(activity, position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO://视频
                            PictureSelectHelper.previewVideo(activity, media);
                            break;
                        case PictureConfig.TYPE_AUDIO://音频
                            PictureSelectHelper.previewAudio(activity, media);
                            break;
                    }
                }
            }


        });

        // Storage permission is asked as soon as the grid is set up; when granted, the picker's
        // image cache (cropped and compressed files) is cleared, otherwise a notice is shown and
        // selection still works.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 清空图片缓存，包括裁剪、压缩后的图片
                            PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
                        } else {
                            Toast.makeText(context, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    // 申请
    private void submitRefund() {
        // Reason and explanation are both required; the checks run before the dialog is shown, so
        // an early return leaves no dialog open.
        String reasonName = applyResultText.getText().toString().trim();
        if (TextUtils.isEmpty(reasonName)) {
            ToastUtils.showLongTextToast(context, "请选择申请原因！");
            return;
        }
        String reasonRemark = explainEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reasonRemark)) {
            ToastUtils.showLongTextToast(context, "请填写说明理由！");
            return;
        }
        loadingDialog.show();
        // 上传到OSS
        StringBuffer reasonImages = new StringBuffer();
        // Held in a one-element array so the upload callbacks can change it; zero images leaves it
        // at 0 and the request is sent directly at the end of this method.
        final int[] uploadsLeft = {selectList.size()};
        // Each media file gets an object key of the form
        // refund/refund_<time>0000_app_<userId>_<date>_<index>, with an extension taken from the
        // media type, so files picked together never share a key. The public URL for each key is
        // appended to reasonImages followed by a comma, so the joined string always ends with a
        // trailing comma. The URL list is built before any upload finishes, and the refund
        // request is sent once the last upload has succeeded; a failed upload ends the wait
        // with a message and sends nothing.
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);

            // Second-resolution timestamp, so two submissions in the same second by the same user
            // get matching keys for equal indexes.
            String timeStamp = DateUtils.getCurrentDate("yyyyMMddHHmmss");
            StringBuffer sb = new StringBuffer();
            sb.append("refund/").append("refund_").append(timeStamp).append("0000_").append("app_")
                    .append(UserManager.getInstance().getUserInfo().getId()).append("_")
                    .append(OssUploader.getInstance(context).getDateFormat().format(new Date(System.currentTimeMillis())))
                    .append("_").append(i);
            int mediaType = PictureMimeType.getMimeType(media.getMimeType());
            if (mediaType == PictureConfig.TYPE_VIDEO) {
                sb.append(".mp4");
            } else {
                sb.append(".jpg");
            }
            StringBuffer picUrl = new StringBuffer();
            picUrl.append("http://").append("media").append(".").append("oss.example").append("/").append(sb);
            // Each URL is recorded before its upload has run, so reasonImages lists every picked
            // file even while uploads are pending.
            reasonImages.append(picUrl).append(",");

            String path;
            // A cropped-only image uses the crop path; any compressed image uses the compressed
            // path; an untouched item uses its original path, turned into a file path when it is a
            // content URI.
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
                    path = CommonUtils.getFilePathFromUri(context, Uri.parse(media.getPath()));
                }
            }

            Log.e("oss", "url:" + picUrl.toString());
            // Uploads use the application context and run asynchronously; each success counts
            // down, and only the success that reaches exactly 0 sends the request.
            OssUploader.getInstance(SampleApplication.getIntance()).upload(path, sb.toString(), new OssUploader.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    //success
                    if (--uploadsLeft[0] == 0) {
                        ApiClient.getInstance().applyRefund(refundBody, applyCallback);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Only the first failure shows the message, because it then sets the counter
                    // to -1. Later failures skip the check, and later successes decrement from -1
                    // and never reach 0.
                    if (uploadsLeft[0] > 0) {
                        loadingDialog.dismiss();
                        ToastUtils.showLongTextToast(context, "图片上传失败，请重试！");
                    }
                    uploadsLeft[0] = -1;
                }
            });

        }

        // The body is completed after the upload loop but before any async upload can send it;
        // refundAmount and refundActualMoney come from the latest preview.
        refundBody.refundAmount = refundAmount;
        refundBody.refundActualMoney = refundActualMoney;
        refundBody.reasonName = reasonName;
        refundBody.reasonRemark = reasonRemark;
        refundBody.reasonImages = reasonImages.toString();
        applyCallback = new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String response) {
                // Only the literal response "true" counts as success; any other answer keeps the
                // screen open and onEndNetwork still closes the dialog.
                if ("true".equals(response)) {
                    long orderId;
                    // Whole-order refunds open the status screen for the first detail line; item
                    // refunds use the chosen item's id.
                    if (function == 2) {
                        orderId = orderListBean.getTorderDetails().get(0).getId().intValue();
                    } else {
                        orderId = orderDetail.getId().intValue();
                    }
                    ShopOrderRefundStatusActivity.launch(activity, orderId);
                    // Tells the launching screen the refund was filed before this one closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        };
        // Covers the no-image case; with images pending, the last upload callback sends instead.
        if (uploadsLeft[0] == 0) {
            ApiClient.getInstance().applyRefund(refundBody, applyCallback);
        }
    }

    //打开相册选择器
    private void openImagePicker() {
        openImageSelector(PictureMimeType.ofImage(), false);
    }


    /**
     * Rebuilds the body from current state each time. For function 2, trefundDetails is emptied
     * and refundAmount keeps the order total from updateViewState. Otherwise one detail line is
     * added with the item id and count, and refundAmount is count times unit price; for example, 3
     * at 12.5 gives 37.5.
     */
    private void fillRefundBody() {
        orderListBean.getTotalMoney();//商品合计金额
        orderListBean.getPayMoney();//实付款
        orderListBean.getRefundActualMoney();//退款实付金额
        orderListBean.getRefundMoney();//退款金额
        if (function != 2) {
            refundAmount = refundCount * orderDetail.getSkuPrice();
        }
        refundBody.orderNo = orderListBean.getOrderNo();
        refundBody.refundType = function;
        refundBody.receiveStatus = receiveStatus;
        if (refundBody.refundType == 2) {
            refundBody.trefundDetails.clear();
        } else {
            refundBody.trefundDetails.clear();
            BodyParameterOrderRefund.TrefundDetailsBean trefundDetail = new BodyParameterOrderRefund.TrefundDetailsBean();
            trefundDetail.orderDetailId = orderDetail.getId();
            trefundDetail.refundCount = refundCount;
            refundBody.trefundDetails.add(trefundDetail);
        }

    }

    /**
     * Called at start and after each refund type change; it resets quantity and amount, so a type
     * change discards a quantity the user had edited.
     */
    private void updateViewState() {
        if (refundAndGoods == 0) {
            applyTypeText.setText("我要退货退款");
            if (function == 1) {
                applyNumLayout.setVisibility(View.VISIBLE);
            } else {
                applyNumLayout.setVisibility(View.GONE);
            }
            // The receipt status row appears only for return-and-refund when the order status is 2
            // or 3; refund-only hides it and resets receiveStatus to 0.
            if (orderListBean.getOrderStatus() == 2 || orderListBean.getOrderStatus() == 3) {
                applyStatusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            applyTypeText.setText("我要退款(无需退货)");
            applyNumLayout.setVisibility(View.GONE);
            applyStatusLayout.setVisibility(View.GONE);
            applyStatusText.setText("");
            receiveStatus = 0;
        }
        if (function == 2) {
            refundCount = 1;
            refundAmount = orderListBean.getTotalMoney();
        } else {
            refundCount = maxCount;
            // For item refunds this full line total is overwritten by fillRefundBody below with
            // refundCount times price, where refundCount equals maxCount.
            refundAmount = orderDetail.getSkuNum() * orderDetail.getSkuPrice();
        }
        // Setting the text fires the quantity watcher, which may itself rebuild the body and
        // request the amount before the calls below run.
        numEdit.setText(String.valueOf(refundCount));
        resetRefundFields();
        fillRefundBody();
        loadRefundMoney();
    }

    private void resetRefundFields() {
        refundActualMoney = 0;
        refundMoneyText.setText("￥");
        msg1Text.setText("");
        msg2Text.setText("");
    }

    private void showOptionPopup(String title, List<TypeInfo> options) {
        if (popupWindow == null) {
            popupWindow = new WheelSelectPopup(context);
        }
        // The single popup instance is reused, so its listener is replaced on every open; the
        // decision is read from popupType at confirm time.
        popupWindow.setConfirmListener(new WheelSelectPopup.ConfirmListener() {
            @Override
            public void onConfirm(String value, int position) {
                // Refund type choices rebuild the whole form; reason choices only set the reason
                // text checked in submitRefund.
                if (popupType == 0) {
                    if ("我要退货退款".equals(value)) {
                        refundAndGoods = 0;
                    } else {
                        refundAndGoods = 1;
                    }
                    updateViewState();
                } else if (popupType == 1) {
                    applyResultText.setText(value);
                } else if (popupType == 2) {
                    if ("已收到货".equals(value)) {
                        receiveStatus = 2;
                    } else {
                        receiveStatus = 1;
                    }
                    // Written straight into the body, since fillRefundBody only runs on quantity
                    // or type changes.
                    refundBody.receiveStatus = receiveStatus;
                    applyStatusText.setText(value);
                }

            }
        });
        popupWindow.setTitle(title);
        popupWindow.setOptions(options);
        popupWindow.showPopupWindow();
    }
}
