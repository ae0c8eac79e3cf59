/*
 * Fills banner pages from either advert beans or plain image URL strings and routes clicks on
 * advert pages to the shared advert handler. For clicks to work, the banner must be given both
 * this adapter and getDelegate. The delegate is a field, so each adapter creates it once.
 */
package banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;

import app.util3.CommonUtils;
import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * 广告轮播：图片页显示广告图（文字页显示标题），点击打开广告
 */
public class BannerPageAdapter implements BGABanner.Adapter<View, Object> {

    private final BGABanner.Delegate<View, Object> delegate = new BGABanner.Delegate<View, Object>() {
        @Override
        public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            // Clicks on pages built from plain URL strings do nothing.
            if (model instanceof AdvertResultBean.TadvertsBean) {
                CommonUtils.handleAdvertClick((AdvertResultBean.TadvertsBean) model);
            }
        }
    };

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        String picUrl = null;
        String title = null;
        if (model instanceof AdvertResultBean.TadvertsBean) {
            picUrl = ((AdvertResultBean.TadvertsBean) model).getPicUrl();
            title = ((AdvertResultBean.TadvertsBean) model).getTitle();
        } else if (model instanceof String) {
            picUrl = (String) model;
        }
        // The page view type decides what is shown: an ImageView loads the picture URL, and a
        // TextView shows the title, which is null for string models.
        if (itemView instanceof ImageView) {
            Glide.with(itemView.getContext()).load(picUrl).into((ImageView) itemView);
        } else if (itemView instanceof TextView) {
            ((TextView) itemView).setText(title);
        }
    }

    /**
     * 点击轮播页的处理
     */
    public BGABanner.Delegate<View, Object> getDelegate() {
        return delegate;
    }
}
