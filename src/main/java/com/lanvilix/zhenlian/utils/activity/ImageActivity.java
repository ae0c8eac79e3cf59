/*
 * Shows a list of images full screen in a swipeable pager with a "current/total" counter. A caller
 * builds the launch intent with newIntent. init reads the paths, type and start index back from
 * the extras, hands the paths and type to ImagePagerAdapter, and jumps to the start index. The
 * adapter loads each page into a zoomable photo view, either from a local path or by URL depending
 * on the type, and tapping any photo closes the screen.
 */
package com.lanvilix.zhenlian.utils.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import app.util3.CommonUtils;

/**
 * 放大预览照片
 */

public class ImageActivity extends BaseActivity {
    public static final String KEY_FILE = "file";

    public static final String KEY_INDEX = "index";

    public static final String KEY_TYPE = "type";

    public static final int TYPE_DEFAULT = 16;

    public static final int TYPE_LOCAL = 1;

    /**
     * Packs the path list, type and zero-based start index under the KEY_ constants, which init
     * reads back with the same keys.
     */
    public static Intent newIntent(Context context, ArrayList<String> fileList, @ImageType int type, int index) {

        Intent intent = new Intent(context, ImageActivity.class);

        intent.putStringArrayListExtra(KEY_FILE, fileList);

        intent.putExtra(KEY_TYPE, type);

        intent.putExtra(KEY_INDEX, index);

        return intent;
    }

    @BindView(R.id.vp_pager)
    public ViewPager mVpPager;

    @BindView(R.id.tv_number)
    public TextView mTvNumber;

    @Override
    public void init() {
        // 初始化沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.text_color_000) // 状态栏色值
                .statusBarDarkFont(false)         // 状态栏字体为白色
                .keyboardEnable(true)
                .init();

        Intent intent = getIntent();

        List<String> imagePaths = intent.getStringArrayListExtra(KEY_FILE);

        // A missing type falls back to TYPE_DEFAULT, which the adapter treats as a URL because it
        // differs from TYPE_LOCAL.
        int type = intent.getIntExtra(KEY_TYPE, TYPE_DEFAULT);

        int index = intent.getIntExtra(KEY_INDEX, 0);

        mVpPager.setAdapter(new ImagePagerAdapter(imagePaths, type));

        mVpPager.setCurrentItem(index);

        // The page listener is added only after setCurrentItem, so the first counter text is set
        // here by hand; for index 2 of five paths it reads 3/5. An empty list leaves the counter
        // untouched.
        if (imagePaths.size() > 0) {
            mTvNumber.setText((index + 1) + "/" + imagePaths.size());
        }

        bindPageCounter(imagePaths);
    }

    /**
     * Marks int parameters that carry an image type; it is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {
    }

    /**
     * Updates the counter on every page change, turning the zero-based position into a one-based
     * count. Nothing is registered for an empty list.
     */
    private void bindPageCounter(List<String> images) {
        if (images.size() > 0) {
            mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mTvNumber.setText((position + 1) + "/" + images.size());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Each page is the view itself: instantiateItem returns the PhotoView it adds, so
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private List<String> images;

        private int type;

        public ImagePagerAdapter(List<String> images, @ImageType int type) {
            this.type = type;
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so the view can be set up before it is added to the
            // container below.
            PhotoView view = (PhotoView)
                    LayoutInflater.from(container.getContext())
                            .inflate(R.layout.image_item, container, false);

            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // A tap anywhere on the photo closes the whole preview screen.
            view.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });

            // Only TYPE_LOCAL loads from a local path; every other type value goes through the URL
            // loader.
            if (type == TYPE_LOCAL) {
                CommonUtils.loadImage(view.getContext(), view, images.get(position));
            } else {
                CommonUtils.loadUrlImage(view.getContext(), view, images.get(position));
            }

            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * This screen has no toolbar.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_image;
    }
}
