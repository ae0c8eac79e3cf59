/*
 * Shows one consultation's patient profile and uploaded pictures, read-only, from data passed in
 * the launching Intent. bindUI first looks up the views, wires both back controls to finish the
 * page, and builds a five-column picture grid that loads each URL with Glide. initData then fills
 * the views from the extras "user_consultation", "user_consultation_image" and
 * "consultation_desc", so it relies on bindUI having run first. Each bound grid cell adds its
 * ImageView to pictureViews. Tapping a cell hands the tapped view, that view list and the URL list
 * to an ImageWatcher viewer, which loads full pictures through Glide.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.ConsultationInfoPresenter;

import app.util3.CommonUtils;
import app.util3.DimenUtils;

import image.ImageLoader;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;

import glide.ext.WatcherBitmapTarget;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class ConsultationInfoDetailsActivity extends XActivity<ConsultationInfoPresenter> {
    /**
     * Read from the "user_consultation" parcelable extra; initData uses it without a null check,
     * so the launching Intent must carry it.
     */
    private OnlineResultBean.ListBean.TpatientUserBean patientUser;
    private OnlineResultBean.ListBean listBean;
    private ImageView avatarView, backImageView;
    private TextView nameView, backTextView, genderView, ageView, weightView, allergyView, pastHistoryView, descriptionView, imageTipView;
    private RecyclerView picRecycler;                //图片列表图形布局控件
    /**
     * Replaced in initData by the extra list, which can be null; the same list object is given to
     * the grid adapter and to ImageWatcher.show.
     */
    private List<String> imageUrls = new ArrayList<>();//用户上传图片列表
    private BaseAdapter picAdapter;                  //图片adapter
    /**
     * Filled only by the grid adapter's convert; ImageWatcher.show gets it as the set of source
     * views and indexes it by the tapped adapter position.
     */
    private ArrayList<ImageView> pictureViews = new ArrayList<>();
    private ImageWatcher imageWatcher;
    private String description = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_consultation_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        patientUser = getIntent().getParcelableExtra("user_consultation");
        imageUrls = getIntent().getStringArrayListExtra("user_consultation_image");
        description = getIntent().getStringExtra("consultation_desc");
        // A non-empty avatar URL is loaded remotely; otherwise only a sex of exactly "男" gets the
        // male default, and any other value, null included, gets the female one.
        if (!TextUtils.isEmpty(patientUser.getAvatar())) {
            //用户头像设置
            ImageLoader.load(avatarView, patientUser.getAvatar());
        } else {
            //按性别使用默认头像
            if ("男".equals(patientUser.getSex())) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
                avatarView.setImageBitmap(bmp);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
                avatarView.setImageBitmap(bmp);
            }
        }
        nameView.setText(patientUser.getUserName());
        genderView.setText(patientUser.getSex());
        // Only an exact empty string counts as "no birthday" here. A null birthday still goes to
        // CommonUtils.formatAgeYears.
        if (!"".equals(patientUser.getBirthday())) {
            ageView.setText(CommonUtils.formatAgeYears(patientUser.getBirthday()));
        } else {
            ageView.setText("暂无");
        }
        // A weight of "60" shows as "60kg"; a null or empty weight shows "暂无".
        String kg = TextUtils.isEmpty(patientUser.getUserWeight()) ? "暂无" : patientUser.getUserWeight() + "kg";
        weightView.setText(kg);
        // A non-empty allergy value A shows as "A过敏史"; null or empty shows "无过敏史".
        if (!TextUtils.isEmpty(patientUser.getAllergy())) {
            allergyView.setText(patientUser.getAllergy() + "过敏史");
        } else {
            allergyView.setText("无过敏史");
        }
        if (!TextUtils.isEmpty(patientUser.getPastHistory())) {
            pastHistoryView.setText(patientUser.getPastHistory());
        } else {
            pastHistoryView.setText("暂无");
        }
        descriptionView.setText(description);
        // With no pictures the grid is hidden and the tip text shown instead; otherwise the tip is
        // hidden and the grid gets the URLs.
        if (imageUrls == null || imageUrls.isEmpty()) {
            picRecycler.setVisibility(View.GONE);
            imageTipView.setVisibility(View.VISIBLE);

        } else {
            imageTipView.setVisibility(View.GONE);
            // The adapter was created with null data in bindUI, so rows appear only from this
            // call.
            picAdapter.setNewData(imageUrls);
        }

    }

    @Override
    public ConsultationInfoPresenter createPresenter() {
        return new ConsultationInfoPresenter();

    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        genderView = (TextView) findViewById(R.id.tv_user_gender);
        ageView = (TextView) findViewById(R.id.tv_user_age);
        weightView = (TextView) findViewById(R.id.tv_user_weight);
        allergyView = (TextView) findViewById(R.id.tv_allergy_history);
        pastHistoryView = (TextView) findViewById(R.id.tv_past_medical_history);
        descriptionView = (TextView) findViewById(R.id.tv_interview_description);
        picRecycler = (RecyclerView) findViewById(R.id.rv_pic);
        imageTipView = (TextView) findViewById(R.id.rv_image_tip);
        backImageView = (ImageView) findViewById(R.id.iv_back);
        backTextView = (TextView) findViewById(R.id.tv_back);
        // Both back controls report the click to Tracker and then go through exitPage.
        backTextView.setOnClickListener(v -> onTextBackClick(v));
        backImageView.setOnClickListener(v -> onIconBackClick(v));

        // Five columns filled row by row: seven pictures make one full row of five and a second
        // row of two.
        GridLayoutManager picLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(picLayoutManager);
        // Nested scrolling is turned off, so the grid does not take part in nested scrolling with
        // the page that holds it.
        picRecycler.setNestedScrollingEnabled(false);
        picAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, null) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                ImageView iv = helper.getView(R.id.iv_picture);
                // centerCrop fills each square cell, the colour shows while loading, and
                // DiskCacheStrategy.ALL caches both the source and the cropped result.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(item)
                        .apply(options)
                        .into(iv);
                // Registers this cell's view so the viewer can open from it.
                getPictureViews(ConsultationInfoDetailsActivity.this).add(iv);

                // Routes taps on the picture to the item child click listener set below.
                helper.addOnClickListener(R.id.iv_picture);
            }
        };
        picAdapter
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        // imageWatcher stays null until initImageWatcher runs at the end of
                        // bindUI, so taps before then do nothing.
                        if (getImageWatcher(ConsultationInfoDetailsActivity.this) != null) {
                            getImageWatcher(ConsultationInfoDetailsActivity.this).show((ImageView) getPictureViews(ConsultationInfoDetailsActivity.this).get(position), getPictureViews(ConsultationInfoDetailsActivity.this), getImageUrls(ConsultationInfoDetailsActivity.this));
                        }

                    }
                });

        picRecycler.setAdapter(picAdapter);
        // Runs after the adapter is attached; the click listener reads the viewer through
        // getImageWatcher.
        initImageWatcher();
    }

    /**
     * Static accessors the anonymous adapter listener uses to read this activity's fields; they
     * return the live objects, not copies.
     */
    public static ArrayList getPictureViews(ConsultationInfoDetailsActivity acitivity) {
        return acitivity.pictureViews;
    }


    public static ImageWatcher getImageWatcher(ConsultationInfoDetailsActivity mContext) {
        return mContext.imageWatcher;
    }

    public static List getImageUrls(ConsultationInfoDetailsActivity mContext) {
        return mContext.imageUrls;
    }

    private void initImageWatcher() {
        imageWatcher = findViewById(R.id.image_watcher);
        // Passes the status bar height so the viewer's content sits below the status bar.
        imageWatcher.setTranslucentStatus(DimenUtils.getStatusBarHeight(this.context));
        // Picture shown in the viewer when a load fails.
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView iv, String url, int position) {
            }
        });

        // The viewer loads each full picture by having Glide decode the URL as a Bitmap into a
        // WatcherBitmapTarget built on the viewer's callback.
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback watcher) {
                Glide.with(context).asBitmap().load(url).into(new WatcherBitmapTarget(watcher));
            }
        });
    }

    private void onIconBackClick(View view) {
        Tracker.onClick(view);
        exitPage();
    }

    private void onTextBackClick(View view) {
        Tracker.onClick(view);
        exitPage();
    }

    /**
     * Closes the page; both back handlers end here.
     */
    public void exitPage() {
        finish();
    }

}
