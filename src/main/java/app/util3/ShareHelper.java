/*
 * Builds Umeng share actions for web pages, bitmaps and local image files. Web pages get a title,
 * a description and a thumbnail taken from either a URL or a drawable resource. The panel variants
 * open a chooser limited to advanceList, while shareWebPageToPlatform skips the chooser and shares
 * straight to one platform. Bitmap and file sharing send their caption as text alongside the
 * image.
 */
package app.util3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareHelper {
    //分享网页
    public static void shareWebPage(Activity context, String url,
                                    String title,
                                    String description,
                                    int thumb,
                                    SHARE_MEDIA[] advanceList,
                                    UMShareListener shareListener) {
        // Passes an empty thumbUrl, so the thumbnail always comes from the drawable resource
        // thumb.
        shareWebPageWithThumb(context,url,title,description,"",thumb,advanceList,shareListener);
    }

    //分享网页
    public static void shareWebPageWithThumb(Activity context, String url,
                                             String title,
                                             String description,
                                             String thumbUrl,
                                             int thumb,
                                             SHARE_MEDIA[] advanceList,
                                             UMShareListener shareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述

        // An empty or null thumbUrl falls back to the resource id; any non-empty value is used as
        // an image URL and the resource is ignored.
        if (TextUtils.isEmpty(thumbUrl)) {
            web.setThumb(new UMImage(context, thumb)  );
        }else {
            web.setThumb(new UMImage(context, thumbUrl)  );
        }


        // open shows the share panel listing only the platforms in advanceList, with shareListener
        // set as the callback.
        new ShareAction(context)
                .withMedia(web)
                .setDisplayList(advanceList)
                .setCallback(shareListener)
                .open();
    }

    public static void shareWebPageWithThumbUrl(Activity context, String url,
                                                String title,
                                                String description,
                                                String thumbUrl,
                                                SHARE_MEDIA[] advanceList,
                                                UMShareListener shareListener) {
        // Resource id 0 is passed, so the thumbnail is taken from thumbUrl whenever it is
        // non-empty.
        shareWebPageWithThumb(context,url,title,description,thumbUrl, 0,advanceList,shareListener);
    }
    //分享图片
    public static void shareBitmap(Activity context, Bitmap bitmap, String title, SHARE_MEDIA[] advanceList,
                                   UMShareListener shareListener) {
        // Wraps the in-memory bitmap; title goes along as the share text, not as a page heading.
        UMImage image = new UMImage(context, bitmap);

        new ShareAction(context)
                .withMedia(image)
                .setDisplayList(advanceList)
                .withText(title).open();
    }

    /**
     * 分享本地图片，显示缩略图
     */
    public static void shareImageFile(Activity context, File file, String description, SHARE_MEDIA[] advanceList,
                                      UMShareListener shareListener) {
        UMImage image = new UMImage(context, file);

        // A second UMImage from the same file, scaled down, serves as the thumbnail, so the full
        // image and its preview come from one source.
        UMImage thumb = new UMImage(context, file);
        thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        image.setThumb(thumb);
        new ShareAction(context)
                .withMedia(image)
                .setDisplayList(advanceList)
                .withText(description).open();
    }

    //分享网页
    public static void shareWebPageToPlatform(Activity context, String url,
                                              String title,
                                              String description,
                                              String thumbUrl,
                                              int thumb,
                                              SHARE_MEDIA shareType,
                                              UMShareListener shareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述

        if (TextUtils.isEmpty(thumbUrl)) {
            web.setThumb(new UMImage(context, thumb)  );
        }else {
            web.setThumb(new UMImage(context, thumbUrl)  );
        }


        // setPlatform plus share() sends directly to shareType without showing the chooser panel.
        new ShareAction(context)
                .setPlatform(shareType)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

}
