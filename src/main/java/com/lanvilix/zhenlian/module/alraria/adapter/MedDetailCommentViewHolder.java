/*
 * Acts as the view holder for a comment row and owns three nested adapters for replies, star icons
 * and picture thumbnails. Each adapter starts empty and is filled by the outer binding code
 * through setReplyList, setStarList and setPicsFromString. The picture adapter and the full-screen
 * viewer share picList, so a tap opens the viewer with the same URLs the thumbnails show.
 * commentBean is stored here but not read by this class.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentBean;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedDetailCommentViewHolder extends BaseViewHolder {
    public MedDetailCommentChildAdapter replyAdapter;
    public MedDetailCommentStarAdapter starAdapter;

    /**
     * Set through setCommentBean and not read by anything in this class.
     */
    public MedGoodsCommentBean commentBean;
    public BaseAdapter picAdapter;
    /**
     * This same list object is given to picAdapter as its data and is refilled in place by
     * setPicsFromString.
     */
    public ArrayList<String> picList = new ArrayList<>();

    public MedDetailCommentViewHolder(View itemView) {
        super(itemView);
        replyAdapter = new MedDetailCommentChildAdapter(R.layout.item_comment_reply, new ArrayList<>());
        starAdapter = new MedDetailCommentStarAdapter(R.layout.item_alraria_comment_star, new ArrayList<>());

        picAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_store_comment_pic, picList) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                // Each thumbnail is centre-cropped, shows a flat colour placeholder while loading,
                // and uses Glide's ALL disk caching.
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(item)
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.iv_thumb));
                helper.addOnClickListener(R.id.iv_thumb);
            }
        };
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer receives the whole picList together with the tapped index, so it can
                // open on the chosen picture.
                view.getContext().startActivity(ImageActivity.newIntent(view.getContext(), picList, 1, position));
            }
        });
    }

    public MedDetailCommentChildAdapter getReplyAdapter() {
        return replyAdapter;
    }

    public BaseAdapter getPicAdapter() {
        return picAdapter;
    }

    public MedDetailCommentStarAdapter getStarAdapter() {
        return starAdapter;
    }

    public void setReplyList(List<MedGoodsCommentBean.CommentsBean> list) {
        // setNewData replaces the reply list outright rather than appending to it.
        replyAdapter.setNewData(list);
    }

    public void setCommentBean(MedGoodsCommentBean bean) {
        this.commentBean = bean;
    }
    public void setPicsFromString(String pics) {
        // String.split drops trailing empty pieces. For example, "a.jpg,b.jpg," gives two URLs, an
        // empty string gives one empty entry, and null throws.
        String[] split = pics.split(",");
        picList.clear();
        picList.addAll(Arrays.asList(split));
        // The list was changed directly, not through the adapter, so a full refresh is needed for
        // the grid to show the new pictures.
        picAdapter.notifyDataSetChanged();
    }

    public void setStarList(List<String> list) {
        // setNewData replaces the star list, so the number of strings passed in is the number of
        // star cells shown.
        starAdapter.setNewData(list);
    }
}
