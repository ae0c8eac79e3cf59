/*
 * Binds one banner slide by finding the slide's image view and loading into it either a
 * placeholder or the first picture URL of an advert bean. A null model and an advert with an empty
 * picUrl both take the placeholder path. A model of any other type leaves the image view as it is.
 */
package popup;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;

import com.zhpan.bannerview.holder.ViewHolder;
import app.util3.CommonUtils;

public class BannerImageHolder implements ViewHolder<Object> {

    private int type = 0;

    public BannerImageHolder(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_slide_mode;
    }

    @Override
    public void onBind(View view, Object model, int position, int size) {
        ImageView imageView = view.findViewById(R.id.banner_image);
        if (model == null) {
            CommonUtils.loadPlaceholderImage(view.getContext(), imageView, "model.getThumb()");
            return;
        }
        if (model instanceof AdvertResultBean.TadvertsBean) {
            AdvertResultBean.TadvertsBean bannerBean = (AdvertResultBean.TadvertsBean) model;
            // TextUtils.isEmpty covers both a null and an empty picUrl, so the split below never
            // sees null.
            if (TextUtils.isEmpty(bannerBean.getPicUrl())) {
                CommonUtils.loadPlaceholderImage(view.getContext(), imageView, "model.getThumb()");
            } else {
                // picUrl may hold several comma-separated urls; only the first is shown
                String[] imgList = bannerBean.getPicUrl().split(",");
                CommonUtils.loadPlaceholderImage(view.getContext(), imageView, imgList[0]);
            }
        }

    }
}
