/*
 * Implements UMShareListener with empty callbacks, so start, result, error and cancel events from
 * a share are ignored; the MakeMoneyPopup passed in is stored but not read here.
 */
package app.popup;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListenerAdapter implements UMShareListener {
    public final MakeMoneyPopup popup;

    public ShareListenerAdapter(MakeMoneyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

}
