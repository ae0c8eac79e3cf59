/*
 * Dialog fragment that shows one advertisement image, read as a parcelable from its arguments
 * under the key "advertisement", plus a close button. onCreateView removes the title, gives the
 * window a transparent background, keeps the activity as context, reads the arguments and binds
 * the views through ButterKnife. onStart then loads the image, so the bound view and the info
 * exist before any loading. A click on the image only logs its link, while the close view
 * dismisses the dialog.
 */
package com.lanvilix.zhenlian.utils.view;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;

import androidx.annotation.Nullable;

import logger.Logger2;

import app.util3.CommonUtils;

public class AdvertisementDialog extends DialogFragment {

    @BindView(R.id.advertisement_url)
    public RoundedImageView advertisementUrl;
    public AdvertisementInfo advertisementInfo;
    public Context context;

    //设置广告图
    public void loadAdvertisementImage() {
        // advertisementInfo must already be set from the arguments. Loading is skipped when the
        // image value is empty or the literal "1", which leaves the image view untouched.
        if (!TextUtils.isEmpty(advertisementInfo.getAdvImage()) && !"1".equals(advertisementInfo.getAdvImage())) {
            CommonUtils.loadPlaceholderImage(context, advertisementUrl, advertisementInfo.getAdvImage());
        }
    }

    /**
     * 绘制 背景透明
     */
    public Drawable createBackgroundDrawable(int color) {
        // An empty ColorDrawable with an ADD color filter; with Color.TRANSPARENT the filter adds
        // nothing, so the window background stays see-through.
        Drawable drawable = new ColorDrawable();
        drawable.setColorFilter(color, PorterDuff.Mode.ADD);
        return drawable;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, which is why this
        // comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 透明背景
        getDialog().getWindow().setBackgroundDrawable(createBackgroundDrawable(Color.TRANSPARENT));

        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            advertisementInfo = bundle.getParcelable("advertisement");
        }
        // Binding right after inflation attaches the annotated field and both click handlers to
        // this exact view tree.
        View contentView = inflater.inflate(R.layout.prompt_advertisement, container);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here runs after the view is bound, and repeats each time the dialog starts
        // again.
        loadAdvertisementImage();
    }


    @OnClick({R.id.advertisement_url, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.advertisement_url:
                // Only logs the link; no navigation happens on this click.
                Logger2.d("点击图片" + advertisementInfo.getAdvLink());
                break;
            default:
        }
    }
}
