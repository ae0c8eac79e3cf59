/*
 * Feed row holder that passes viewType 2 to the base, turns its ViewStub into the image-body
 * layout and keeps the multi-image view found there.
 */
package holder;

import android.view.View;
import android.view.ViewStub;

import com.lanvilix.yunzy.R;

import circledemo.widgets.MultiImageView;

/**
 * 图片类条目：多图九宫格
 */
public class ImageViewHolder extends CircleViewHolder {

    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, 2);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View subView = viewStub.inflate();
        multiImageView = subView.findViewById(R.id.multiImageView);
    }
}
