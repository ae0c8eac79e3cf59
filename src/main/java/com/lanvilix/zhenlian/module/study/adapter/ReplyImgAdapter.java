/*
 * Shows picked images, given as LocalMedia, in a grid cell. It displays the cropped, compressed or
 * original file, loads it with Glide, and exposes the image and two delete views as child click
 * targets.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class ReplyImgAdapter extends BaseAdapter<LocalMedia, BaseViewHolder> {
    public ReplyImgAdapter(int layoutResId, @NonNull List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalMedia item) {
        // Picks the file to show. Cropped-only uses the crop path, and any compressed item uses
        // the compress path. Otherwise the original path is used, and a path that does not start
        // with "file" is resolved from its Uri to a file path.
        String path = "";
        if (item.isCut() && !item.isCompressed()) {
            // 裁剪过
            path = item.getCutPath();
        } else if (item.isCompressed() || (item.isCut() && item.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = item.getCompressPath();
        } else {
            // 原图
            path = item.getPath();
            if (!path.startsWith("file")) {
                path = CommonUtils.getFilePathFromUri(mContext, Uri.parse(item.getPath()));
            }
        }

        item.isCompressed();
        PictureMimeType.getMimeType(item.getMimeType());
        item.isCut();

        // Images are center-cropped over an f6 placeholder, and DiskCacheStrategy.ALL keeps both
        // the source and the transformed image on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(path)
                .apply(options)
                .into((ImageView) helper.getView(R.id.fiv));
        // The image and both delete views are click targets, so the host's child-click listener
        // must tell them apart by view id.
        helper.addOnClickListener(R.id.fiv);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_del);
    }
}
