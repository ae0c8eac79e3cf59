/*
 * Feed row holder for viewType 1 whose ViewStub is filled with the link-body layout; the body,
 * cover image and text views from it are kept for binding.
 */
package holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.yunzy.R;

/**
 * 链接类条目：链接封面和标题
 */
public class LinkViewHolder extends CircleViewHolder {

    public View urlBody;
    public ImageView urlImageIv;
    public TextView urlContentTv;

    public LinkViewHolder(View itemView) {
        super(itemView, 1);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // The layout must be set before inflate, and the views are then looked up on the inflated
        // sub-view rather than the whole row.
        viewStub.setLayoutResource(R.layout.viewstub_urlbody);
        View subView = viewStub.inflate();
        urlBody = subView.findViewById(R.id.urlBody);
        urlImageIv = subView.findViewById(R.id.urlImageIv);
        urlContentTv = subView.findViewById(R.id.urlContentTv);
    }
}
