/*
 * Shows a store's saved qualification record, passed in through the Intent, lets the user change
 * its business scopes and certificate pictures, and submits it again. The scope grid and the
 * picture grid share state: the names in typeList decide which certificate groups from map go into
 * itemList, and itemList is the list behind the picture grid. picposition records the tapped
 * picture cell, so a picked image or a chosen expiry date is written to that item. A submit first
 * validates itemList, then uploads each local picture in turn through a Handler queue. The record
 * is sent only after the last upload succeeds.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.lanvilix.zhenlian.module.alraria.bean.BusinessScopeResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.PicUpTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.OssUploader;
import app.util3.PermissionHelper;
import app.util3.PictureSelectHelper;
import util.ToastUtils;

import user.UserManager;

import http.HttpCallback;

import event.ExitEvent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import pub.devrel.easypermissions.EasyPermissions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Implements the permission callbacks so the picker opens once the photo-source permission is
 * granted. It also implements the area-picker callback (onConfirm) and the time-picker callbacks
 * (onSubmit, onCancel).
 */
public class AlraRiaMyQualifiAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.OnAreaPickerListener, WheelPickerLayout.OnTimeSelectListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;//标题
    @BindView(R.id.tv_title)
    public TextView mTvTitle;//标题
    @BindView(R.id.et_name)
    public TextView et_name;//名称
    @BindView(R.id.tv_area)
    public TextView tv_area;//地区
    @BindView(R.id.rv_type)
    public RecyclerView rv_type;//经营范围
    @BindView(R.id.rv_pic)
    public RecyclerView rv_pic;//图片
    @BindView(R.id.tv_submit)
    public TextView tv_submit;// 提交
    @BindView(R.id.iv_photo_yyzz)
    public ImageView iv_photo_yyzz;
    /**
     * Index into itemList of the picture cell tapped last; onActivityResult and onSubmit write to
     * itemList.get(picposition). refreshPicAdapter rebuilds itemList, so the index only holds for
     * the current grid layout.
     */
    public int picposition = 0;
    public Integer provinceId;//省区域id
    public Integer cityId;//市区域id
    public Integer countyId;//区区域id
    public List<AreaBean> areaList = new ArrayList<>();//省市區
    private BottomSheetDialog datePickerDialog;//时间选择布局
    private WheelPickerLayout datePicker;//时间选择控件
    /**
     * Read from the Intent in init and dereferenced by almost every later method, so this activity
     * needs that extra to be present.
     */
    private ReqBodyStoreAptitudetails storeAptitude;

    public BaseAdapter typeAdapter;
    public BaseAdapter picAdapter;

    /**
     * Backing list of typeAdapter. It is cleared and refilled in place, never reassigned, so the
     * adapter keeps seeing the same list.
     */
    public List<TypeInfo> typeInfoList = new ArrayList<>();
    /**
     * Selected scope names. A TreeSet drops duplicates and iterates in sorted order, which sets
     * the order of scope groups in itemList and of businessScopes at submit.
     */
    public Set<String> typeList = new TreeSet<>();
    private BottomSheetDialog photoDialog;
    public Handler mainHandler;
    /**
     * Backing list of picAdapter, always rebuilt in this order: requiredList, the map groups for
     * the selected scopes, qtList, then the single empty "其他图片" item from qtListD.
     */
    public List<PicUpTypeBean> itemList = new ArrayList<>();
    public List<PicUpTypeBean> requiredList = new ArrayList<>();//必填项
    public List<PicUpTypeBean> qtList = new ArrayList<>();//其他项
    public List<PicUpTypeBean> qtListD = new ArrayList<>();//默认其他项
    /**
     * Scope name to that scope's certificate items. Only scopes loaded by loadAptitudeTypes get an
     * entry.
     */
    public Map<String, List<PicUpTypeBean>> map = new HashMap<>();

    public static final int PERMISSION_REQUEST_STORAGE = 1;
    public static final int PERMISSION_REQUEST_CAMERA = 16;
    public static final int PIC_FLAG_256 = 256;
    public static final int PIC_FLAG_4096 = 4096;
    public static final int PIC_FLAG_65536 = 65536;
    public static final String KEY_TITLE = "title";
    public static final String KEY_TAG = "tag";
    public static final String FILE_SCHEME = "file";
    public static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    @Override
    public void onExitEvent(ExitEvent event) {
    }

    @Override
    public int getView() {
        return R.layout.activity_alraria_qualifi_auth;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The order below matters: typeRecy creates typeAdapter and initPic creates picAdapter and
        // fills requiredList. Both must exist before the loadAptitudeTypes callback started by
        // initOne uses them.
        mTvTitle.setText("我的资质");
        mainHandler = new Handler();
        mToolBar.setBackgroundResource(R.color.green_bg_t);
        storeAptitude = getIntent().getParcelableExtra("ReqBodyStoreAptitudetails");
        // Shop status 2 marks the form as under review. The same check blocks scope toggles and
        // submit clicks.
        if (UserManager.getInstance().getShopStatus() == 2) {
            tv_submit.setText("认证中");
            tv_submit.setBackgroundResource(R.color.gray_white);
        }
        typeRecy();
        initPic();
        initOne();
    }

    private void initOne() {
        et_name.setText(storeAptitude.enterpriseName);
        tv_area.setText(storeAptitude.provinceName + storeAptitude.cityName + storeAptitude.countyName + storeAptitude.address);
        loadAptitudeTypes();
    }

    public List<BusinessScopeResultBean.ListBean> scopeList = new ArrayList<>();

    /**
     * 加载经营范围
     */
    private void loadAptitudeTypes() {
        // Fetches the scope options for this record's aptitudeType and turns each option's
        // certificate text into picture items.
        ApiClient.getInstance().getBusinessScopes(storeAptitude.aptitudeType, new HttpCallback<List<BusinessScopeResultBean.ListBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<BusinessScopeResultBean.ListBean> result) {
                // On a null or empty result, map and typeInfoList keep their old contents, but
                // both grids are still refreshed below.
                if (result != null && !result.isEmpty()) {
                    map.clear();
                    typeInfoList.clear();
                    // scopeList is appended to and never cleared, so each load adds to it. It is
                    // used at submit time to look up scope ids by name.
                    scopeList.addAll(result);
                    for (BusinessScopeResultBean.ListBean bean : result) {
                        String optionName = bean.getName();
                        typeInfoList.add(new TypeInfo(optionName));
                        // "药品" gets no map entry. Its certificates are the fixed required items in
                        // requiredList, which only receive this scope's id.
                        if ("药品".equals(optionName)) {
                            for (PicUpTypeBean pt : requiredList) {
                                pt.setItemId(bean.getId());
                            }
                        } else {
                            String[] certificate;
                            // A full-width comma takes priority as the separator; for example
                            // "许可证A，许可证B" becomes two items. Only when it is absent is the text
                            // split on ASCII commas.
                            if (bean.getCertificate().contains("，")) {
                                certificate = bean.getCertificate().split("，");
                            } else {
                                certificate = bean.getCertificate().split(",");
                            }
                            for (String s : certificate) {
                                List<PicUpTypeBean> picTypes = map.get(optionName);
                                if (picTypes == null) {
                                    picTypes = new ArrayList<>();
                                    map.put(optionName, picTypes);
                                }
                                // Each certificate becomes a must-fill item (flag 1) tagged with
                                // its scope id, so it is validated and submitted like the required
                                // items.
                                PicUpTypeBean picUpTypeBean = new PicUpTypeBean(s, 1);
                                picUpTypeBean.setItemId(bean.getId());
                                picTypes.add(picUpTypeBean);
                            }
                        }
                    }
                    // Overlays saved ids, images, expiry dates and item ids onto the new items
                    // whose names match. The saved itemId replaces the scope id set just above.
                    for (List<PicUpTypeBean> list : map.values()) {
                        bindSavedItems(list);
                    }
                }
                typeAdapter.notifyDataSetChanged();
                // Rebuilds itemList, so the new groups appear for any scope already in typeList.
                refreshPicAdapter();
            }
        });
    }

    private void loadShowTypes() {
        // Replaces the scope options with the "mc_store_show_type" type list, keeping the
        // adapter's list reference.
        ApiClient.getInstance().listTypes("mc_store_show_type", new HttpCallback<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> result) {
                // 不要覆盖 adapter 的数据引用，直接修改其内容
                if (result != null && !result.isEmpty()) {
                    typeInfoList.clear();
                    typeInfoList.addAll(result);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPic() {
        // aptitudeType 2 gets five fixed required items; any other value gets three.
        if (2 == storeAptitude.aptitudeType) {
            //药企
            requiredList.add(new PicUpTypeBean("营业执照", 1));
            requiredList.add(new PicUpTypeBean("药品经营许可证", 1));
            requiredList.add(new PicUpTypeBean("GSP证书", 1));
            requiredList.add(new PicUpTypeBean("采购委托书", 1));
            requiredList.add(new PicUpTypeBean("委托人身份证正反面", 1));
        } else {
            //诊所
            requiredList.add(new PicUpTypeBean("医疗机构执业许可证", 1));
            requiredList.add(new PicUpTypeBean("采购委托书", 1));
            requiredList.add(new PicUpTypeBean("委托人身份证正反面", 1));
        }

        // Must run before the loop below so the fixed required items pick up their saved images
        // and dates.
        bindSavedItems(requiredList);
        // Each saved "其他图片" entry becomes its own optional item, so pictures already stored stay
        // visible and editable.
        for (ReqBodyStoreAptitudetails.ItemListBean itemListBean : storeAptitude.itemList) {
            if ("其他图片".equals(itemListBean.getItemName())) {
                PicUpTypeBean pt = new PicUpTypeBean();
                pt.setMustFill(0);
                pt.setId(itemListBean.getId());
                pt.setItemValue(itemListBean.getItemValue());
                pt.setItemName(itemListBean.getItemName());
                pt.setItemImg1(itemListBean.getItemImg1());
                pt.setItemId(itemListBean.getItemId());
                qtList.add(pt);
            }
        }

        // The empty "其他图片" cell, with itemId -1, always sits last. submitAptitude drops it while
        // it has no image.
        PicUpTypeBean picUpTypeBean = new PicUpTypeBean("其他图片", 0);
        picUpTypeBean.setItemId(-1);
        qtListD.add(picUpTypeBean);
        itemList.addAll(requiredList);
        itemList.addAll(qtList);
        itemList.addAll(qtListD);
        picAdapter = new BaseAdapter<PicUpTypeBean, BaseViewHolder>(R.layout.item_business_scope_pic_up, itemList) {
            @Override
            public void convert(BaseViewHolder helper, PicUpTypeBean item) {
                if (item.getMustFill() == 1) {
                    helper.setVisible(R.id.tv_must_fill, true);
                } else {
                    helper.setVisible(R.id.tv_must_fill, false);
                }
                helper.setText(R.id.tv_name, item.getItemName());
                ImageView imageView = helper.getView(R.id.iv_photo);
                // The placeholder is set first because cells are recycled. A local path picked in
                // this session wins over the saved remote image.
                imageView.setImageResource(R.drawable.ic_up_holder);
                if (!TextUtils.isEmpty(item.getPath())) {
                    CommonUtils.loadUrlImage(mContext, imageView, item.getPath());
                } else if (!TextUtils.isEmpty(item.getItemImg1())) {
                    CommonUtils.loadImage(mContext, imageView, item.getItemImg1());
                }
                if(TextUtils.isEmpty(item.getItemValue())){
                    helper.setText(R.id.tv_end_date,"");
                }else {
                    helper.setText(R.id.tv_end_date,"到期时间: "+ item.getItemValue());
                }
                helper.addOnClickListener(R.id.iv_photo);
                helper.addOnClickListener(R.id.tv_end_date);
            }
        };
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the dialog or picker opens, because their results come back later
                // through callbacks that only know picposition.
                picposition = position;
                switch (view.getId()) {
                    case R.id.iv_photo:
                        showDialog();
                        break;
                    case R.id.tv_end_date:
                        showDatePicker();
                    default:
                        break;
                }
            }
        });
        // Two-column grid of certificate cells.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_pic.setLayoutManager(linearLayoutManager);
        rv_pic.setAdapter(picAdapter);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Copies saved fields onto every item in list whose name equals a saved item's name. If
     * several saved items share a name, the last one in storeAptitude.itemList wins.
     */
    private void bindSavedItems(List<PicUpTypeBean> list) {
        for (ReqBodyStoreAptitudetails.ItemListBean itemListBean : storeAptitude.itemList) {
            for (PicUpTypeBean picUpTypeBean : list) {
                if (picUpTypeBean.getItemName().equals(itemListBean.getItemName())) {
                    picUpTypeBean.setId(itemListBean.getId());
                    picUpTypeBean.setItemValue(itemListBean.getItemValue());
                    picUpTypeBean.setItemImg1(itemListBean.getItemImg1());
                    picUpTypeBean.setItemId(itemListBean.getItemId());
                }
            }
        }
    }

    private void onCheckPerms(int num) {
        // The bottom sheet is closed before the permission request so the system dialog or picker
        // is not shown behind it.
        photoDialog.dismiss();
        if (num == PERMISSION_REQUEST_CAMERA) {
            PermissionHelper.requestPermissions(this, PERMISSION_REQUEST_CAMERA,
                    "请允许使用摄像头", this, CAMERA_PERMISSIONS);
        } else {
            // Any code other than PERMISSION_REQUEST_CAMERA asks for storage read access.
            PermissionHelper.requestPermissions(this, PERMISSION_REQUEST_STORAGE,
                    "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 经营范围列表
     */
    private void typeRecy() {
        // A record with no saved scopes starts with "药品" selected. Otherwise the selection is
        // exactly the saved scope names.
        if (storeAptitude.businessScopes.isEmpty()) {
            typeList.add("药品");
        } else {
            typeList.clear();
            for (ReqBodyStoreAptitudetails.BusinessScopesBean businessScopesBean : storeAptitude.businessScopes) {
                typeList.add(businessScopesBean.getBusinessScopeName());
            }
        }
        typeAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_business_scope, typeInfoList) {
            @Override
            public void convert(BaseViewHolder helper, TypeInfo item) {
                TextView tv_num = helper.getView(R.id.tv_num);
                ImageView iv_select = helper.getView(R.id.iv_select);
                tv_num.setText(item.getOptionName());
                // Highlighting depends only on membership in typeList, so a toggle is followed by
                // notifyDataSetChanged.
                if (typeList.contains(item.getOptionName())) {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.green_bg_t));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_green_selected_t);
                    iv_select.setVisibility(View.VISIBLE);
                } else {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    iv_select.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 防止重复点击
                if (CommonUtils.isRapidRepeat(500)) return;

                if (view.getId() == R.id.ll_item_root) {
                    if (UserManager.getInstance().getShopStatus() == 2) {
                        ToastUtils.showShortTextToast(mContext, "认证中,无法修改");
                        return;
                    }
                    String optionName = typeInfoList.get(position).getOptionName();
                    // "药品" can't be toggled; its certificates are the fixed required items, not a
                    // map group.
                    if ("药品".equals(optionName)) return; // 药品不允许取消，保持不变

                    // 更新 typeList 并更新 UI
                    if (typeList.contains(optionName)) {
                        typeList.remove(optionName); // 取消选择
                    } else {
                        typeList.add(optionName); // 选择
                    }
                    typeAdapter.notifyDataSetChanged(); // 更新类型列表
                    refreshPicAdapter(); // 更新图片列表
                }
            }
        });

        // Three-column grid of scope options.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_type.setLayoutManager(linearLayoutManager);
        rv_type.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新图库类型
     */
    private void refreshPicAdapter() {
        // Worked case: if typeList is {A, B}, map has two items for A and no entry for B, and
        // qtList is empty, itemList becomes the required items, A's two items, then the
        // placeholder. A deselected scope's items remain in map, so re-selecting it restores any
        // picked images and dates.
        itemList.clear();
        itemList.addAll(requiredList);
        for (String type : typeList) {
            List<PicUpTypeBean> picUpTypeBeans = map.get(type);
            if (picUpTypeBeans != null) {
                itemList.addAll(picUpTypeBeans);
            }
        }
        itemList.addAll(qtList);
        itemList.addAll(qtListD);

        // The grid is refreshed 300 ms later on the main Handler, not immediately.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                picAdapter.notifyDataSetChanged();
            }
        }, 300);
    }

    /**
     * 提交认证
     */
    private void submitAptitude() {
        // The outgoing item list is rebuilt from itemList. By now the upload queue has put the
        // remote URL of each newly picked picture into itemImg1.
        storeAptitude.itemList.clear();
        for (PicUpTypeBean picUpTypeBean : itemList) {
            ReqBodyStoreAptitudetails.ItemListBean itemListBean = new ReqBodyStoreAptitudetails.ItemListBean();
            itemListBean.setId(picUpTypeBean.getId());
            itemListBean.setItemImg1(picUpTypeBean.getItemImg1());
            itemListBean.setItemName(picUpTypeBean.getItemName());
            itemListBean.setItemValue(picUpTypeBean.getItemValue());
            itemListBean.setItemId(picUpTypeBean.getItemId());
            // Skips "其他图片" items with neither a local nor a remote image, which drops the empty
            // placeholder cell.
            if("其他图片".equals(picUpTypeBean.getItemName()) && TextUtils.isEmpty(picUpTypeBean.getPath()) && TextUtils.isEmpty(picUpTypeBean.getItemImg1())){
                continue;
            }
            storeAptitude.itemList.add(itemListBean);
        }
        ApiClient.getInstance().updateStoreAptitude(storeAptitude, new HttpCallback<String>(mActivity) {

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The loading dialog opened in checkAndSubmit is closed here after the network
                // call ends.
                dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String result) {
                // Only the literal result "true" counts as success: it toasts, posts event 687 and
                // closes the screen. Any other result leaves the form open.
                if ("true".equals(result)) {
                    ToastUtils.showShortTextToast(mContext, "提交成功！请等待审核");
                    CommonUtils.postEvent(new EventCenter<>(687));
                    finish();
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera request opens the picker with the camera; the storage request opens it
        // without.
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            launchPicker(PictureMimeType.ofImage(), true);
        } else if (requestCode == PERMISSION_REQUEST_STORAGE) {
            launchPicker(PictureMimeType.ofImage(), false);
        }
    }

    private void launchPicker(int mimeType, boolean openCamera) {
        PictureSelectHelper.openCropSelectorWithCamera(this, mimeType, openCamera, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Only the first selected media is used. The loop above it reads each path without
                // using it.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        localMedia.getPath();
                    }
                    LocalMedia localMedia = selectList.get(0);
                    String path;
                    // Path choice: cropped but not compressed uses the crop path; any compressed
                    // result uses the compressed path; otherwise the original path is used.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        // 裁剪过
                        path = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = localMedia.getCompressPath();
                    } else {
                        // 原图
                        path = localMedia.getPath();
                        // An original path without the "file" prefix is parsed as a Uri and
                        // resolved to a file path.
                        if (!path.startsWith(FILE_SCHEME)) {
                            Uri uri = Uri.parse(localMedia.getPath());
                            path = CommonUtils.getFilePathFromUri(mContext, uri);
                        }
                    }
                    // The local path is only shown here. It is uploaded at submit time by the
                    // queue.
                    itemList.get(picposition).setPath(path);
                    picAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 996) {
            finish();
        }
    }

    /**
     * 取图片权限
     */
    private void showDialog() {
        // The photo-source sheet is inflated once and reused on later taps.
        if (photoDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(PERMISSION_REQUEST_STORAGE);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(PERMISSION_REQUEST_CAMERA);
                }
            });
            photoDialog = new BottomSheetDialog(this);
            photoDialog.setContentView(view);
        }
        photoDialog.show();
    }

    /**
     * 选择日期
     */
    private void showDatePicker() {
        // The picker is built once with a range from now to "2040-01-01 00:00". Later openings
        // refresh it and reset the selection to the current time.
        if (datePickerDialog == null) {
            datePickerDialog = new BottomSheetDialog(mContext);
            datePicker = new WheelPickerLayout(mContext);
            String dateFormat = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            datePicker.initWithTime(dateFormat, "2040-01-01 00:00",
                    dateFormat, 0);
            datePickerDialog.setContentView(datePicker);
            datePicker.setWheelPickerClickListener(this);
        } else {
            datePicker.refresh();
        }
        datePicker.setTitle("请选择到期时间");
        datePicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        datePickerDialog.show();
    }

    @Override
    public void onSubmit(Long timeMillis) {
        // The chosen time in milliseconds is formatted into the expiry text stored on the tapped
        // item.
        String itemValue = CommonUtils.formatDateFromString("" + timeMillis);
        itemList.get(picposition).setItemValue(itemValue);
        datePickerDialog.dismiss();
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm(String address, Integer provinceId, Integer cityId, Integer districtId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = districtId;
        tv_area.setText(address);
        dismissDialog();
    }

    public void dismissDialog() {
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same page name so the analytics calls pair up.
        AnalyticsHelper.pageStartAndResume(mContext, "AlraRiaMyQualifiAuthActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "AlraRiaMyQualifiAuthActivity");
    }

    // ====================== OSS上传队列 ======================
    public int uploadIndex = 0;
    /**
     * Created with the activity, so queue steps and failure messages run on the thread that built
     * the activity.
     */
    public Handler uploadHandler = new Handler();
    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // The queue ends only when uploadIndex reaches itemList.size(). The index moves
            // forward only after a success or when an item has no local path. A failed upload
            // stops the queue.
            if (uploadIndex == itemList.size()) {
                // 全部上传完毕，调用提交接口
                submitAptitude();
            } else {
                PicUpTypeBean pic = itemList.get(uploadIndex);
                String imgPath = pic.getPath();
                if (TextUtils.isEmpty(imgPath)) {
                    uploadIndex++;
                    startUploadQueue(); // 继续上传下一个
                } else {
                    // The object key is the bucket, the user id, "-drugstore-" and a formatted
                    // timestamp plus ".jpg". For user id 42 it reads
                    // "demo-bucket/42-drugstore-<time>.jpg".
                    StringBuffer fileName = new StringBuffer();
                    //拼装
                    String bucket = "demo-bucket";
                    String endPoint = "oss-cn-beijing.aliyuncs.com";
                    fileName.append(bucket);
                    fileName.append("/");
                    fileName.append(UserManager.getInstance().getUserInfo().getId()).append("-drugstore").
                            append("-").append(OssUploader.getInstance(mContext).
                                    getDateFormat().format(new Date(System.currentTimeMillis())))
                            .append(".jpg");


                    //远程路径
                    StringBuffer url = new StringBuffer();
                    // Public URL from bucket, endpoint and object key. This string is what gets
                    // stored in itemImg1.
                    url.append("http://");
                    url.append(bucket).append(".").append(endPoint).append("/");
                    url.append(fileName);
                    CommonUtils.logLongMessage("oss", "url:" + url.toString());

                    OssUploader.getInstance(SampleApplication.getIntance()).upload(imgPath,
                            fileName.toString(), new OssUploader.UploadCallback() {
                                @Override
                                public void onFailure(String message) {
                                    // The failure is posted to uploadHandler so the dialog and the
                                    // toast are handled on its thread. uploadIndex is left
                                    // unchanged, and a new submit restarts from 0.
                                    uploadHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            ToastUtils.showShortTextToast(mContext, "图片上传失败，请重试");
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(String remoteUrl) {
                                    // The built URL is recorded on the item just uploaded before
                                    // the index moves on. Local paths stay set, so a later submit
                                    // uploads them again.
                                    itemList.get(uploadIndex).setItemImg1(url.toString());
                                    uploadIndex++;
                                    startUploadQueue();
                                }
                            });
                }
            }
        }
    };

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_submit) {
            // Status 2 blocks submitting. Status 1 needs a confirmation first, because submitting
            // sends the record back for review. Any other status submits directly.
            if (UserManager.getInstance().getShopStatus() == 2) {
                ToastUtils.showShortTextToast(mContext, "认证中,无法修改");
                return;
            }
            if (UserManager.getInstance().getShopStatus() == 1) {
                CommonUtils.buildTitledDialog(mActivity, "温馨提示", "此次提交将重新审核通过后才能继续使用, 是否继续？",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction type) {
                                if (type.equals(DialogAction.POSITIVE)) {
                                    checkAndSubmit();
                                }
                            }
                        }).show();
                return;
            }

            checkAndSubmit();
        }
    }

    /**
     * 校验必填项后上传图片并提交
     */
    private void checkAndSubmit() {
        // 验证逻辑
        for (PicUpTypeBean picUpTypeBean : itemList) {
            switch (picUpTypeBean.getMustFill()) {
                case 1:
                    if (TextUtils.isEmpty(picUpTypeBean.getPath()) && TextUtils.isEmpty(picUpTypeBean.getItemImg1())) {
                        ToastUtils.showShortTextToast(mContext, "请上传" + picUpTypeBean.getItemName());
                        return;
                    }
                    if (TextUtils.isEmpty(picUpTypeBean.getItemValue())) {
                        ToastUtils.showShortTextToast(mContext, "请选择" + picUpTypeBean.getItemName() + "到期时间");
                        return;
                    }
                    break;
                default:
                    if("其他图片".equals(picUpTypeBean.getItemName()) && !TextUtils.isEmpty(picUpTypeBean.getPath())&& TextUtils.isEmpty(picUpTypeBean.getItemValue())){
                        ToastUtils.showShortTextToast(mContext, "请选择" + picUpTypeBean.getItemName() + "到期时间");
                        return;
                    }
                    break;
            }
        }

        // Scopes are rebuilt from the current selection. Ids are filled by matching names in
        // scopeList, and a name not found there keeps no id.
        storeAptitude.businessScopes.clear();
        for (String typeName : typeList) {
            storeAptitude.businessScopes.add(new ReqBodyStoreAptitudetails.BusinessScopesBean(typeName));
        }
        for (BusinessScopeResultBean.ListBean listBean : scopeList) {
            for (ReqBodyStoreAptitudetails.BusinessScopesBean businessScopesBean : storeAptitude.businessScopes) {
                if (listBean.getName().equals(businessScopesBean.getBusinessScopeName())) {
                    businessScopesBean.setBusinessScopeId(listBean.getId());
                    // Only the first scope with a matching name gets this entry's id. Because
                    // scopeList can hold repeated loads, a later entry with the same name sets
                    // that id again.
                    break;
                }
            }
        }

        // The loading dialog stays up until onEndNetwork or an upload failure closes it.
        showLoadingDialog();
        // 使用 Handler 和 Runnable 实现上传队列
        uploadIndex = 0;
        startUploadQueue();
    }


    private void startUploadQueue() {
        // Any pending step is removed before posting, so only one run of uploadTask is queued.
        // Posting instead of calling run directly keeps each step from nesting on the stack.
        uploadHandler.removeCallbacks(uploadTask);
        uploadHandler.post(uploadTask);
    }

    @Override
    public boolean onImmersionBar() {
        // The status bar uses the toolbar's green and fits system windows, with keyboard
        // adjustment enabled.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.green_bg_t).keyboardEnable(true).init();
        return false;
    }
}
