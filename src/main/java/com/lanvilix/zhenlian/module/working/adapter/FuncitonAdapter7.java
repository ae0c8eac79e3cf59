/*
 * Shows function tiles on ShapeableImageView icons. Each of layout positions 0 to 3 gets its own
 * tagline, background drawable and corner shape for the icon. Position 1 rounds only the top-right
 * corner and position 3 only the bottom-right corner, by 14 dp converted through
 * DensityUtils.dp2px. Positions 0 and 2 get square corners. Rows beyond position 3 set only the
 * name and icon and keep whatever the recycled view last had.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.util3.DensityUtils;

public class FuncitonAdapter7 extends BaseAdapter<FunctionBean, BaseViewHolder> {
    public FuncitonAdapter7(int layoutResId, @Nullable List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, FunctionBean item) {
        holder.setText(R.id.tv_name, item.getName());
        ShapeableImageView imageView = holder.getView(R.id.iv_function);
        // The image is set on the ShapeableImageView itself so that the shape set below clips it.
        imageView.setImageResource(item.getImgSrc());
        holder.addOnClickListener(R.id.ll_item_root);
        if (holder.getLayoutPosition() == 0) {
            holder.setText(R.id.tv_content, "守护健康\n一键开方");
            holder.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_tl);
            //取消所有圆角
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(0f).build();
            imageView.setShapeAppearanceModel(shapeAppearanceModel);
        } else if (holder.getLayoutPosition() == 1) {
            holder.setText(R.id.tv_content, "挂号预约\n贴心服务");
            holder.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_tr);
            //设置右上角圆角
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setTopRightCorner(CornerFamily.ROUNDED, DensityUtils.dp2px(mContext, 14.0F)).build();
            imageView.setShapeAppearanceModel(shapeAppearanceModel);
        } else if (holder.getLayoutPosition() == 2) {
            holder.setText(R.id.tv_content, "药品齐全\n送货上门");
            holder.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_bl);
            // Explicitly resetting here matters because this view may previously have been bound
            // at position 1 or 3 with a rounded corner.
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(0f).build();
            imageView.setShapeAppearanceModel(shapeAppearanceModel);
        } else if (holder.getLayoutPosition() == 3) {
            holder.setText(R.id.tv_content, "有效管理\n高效便捷");
            //设置右下角圆角
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setBottomRightCorner(CornerFamily.ROUNDED, DensityUtils.dp2px(mContext, 14.0F)).build();
            imageView.setShapeAppearanceModel(shapeAppearanceModel);
            // The order does not matter here, since the background goes on the row root and the
            // shape on the icon.
            holder.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_br);
        }
    }
}
