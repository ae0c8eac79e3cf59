/*
 * Shows a bottom popup for choosing between two share targets, index 0 from ll_wechat and index 1
 * from ll_circle. Each index maps to the same position in AppConstants.shareMediaTypes. A tap
 * either hands the index to the ShareSelectListener, when one is set, or shares a web page
 * directly, and the popup is dismissed in both cases. The shared page depends on shareType. Type 0
 * builds a registration link with the current user id and fixed texts. Type 1 builds a link from
 * shareData and the user id, using shareTitle in the title and shareDesc as the logo URL.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.yunzy.R;

import razerdp.basepopup.BasePopupWindow;

import app.config.AppConfig;
import app.config2.AppConstants;
import user.UserManager;
import app.util3.ShareHelper;

public class ShareTypeSelectPopup extends BasePopupWindow {

    public String shareTitle;
    public String shareDesc;
    /**
     * When shareType is 1 this is appended to wxBindUrl through toString, so it must be non-null
     * in that case.
     */
    public Object shareData;

    public ShareSelectListener listener;

    private TextView cancelView;

    /**
     * 0 selects the registration page and 1 the link built from shareData. Any other value leaves
     * the URL, title and text empty.
     */
    public int shareType=0;

    public Context context;

    public ShareTypeSelectPopup(Context context){
        super(context);
        // A tap outside closes the popup without calling the listener.
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initListeners();
    }

    public ShareTypeSelectPopup(Context context,int type){
        this(context);
        // The listeners are already wired by the delegated constructor. shareType is only read at
        // tap time, so setting it afterwards still takes effect.
        this.shareType=type;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_share_type_select);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    private void initListeners(){
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

        findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                handleSelect(0);
            }
        });

        findViewById(R.id.ll_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                handleSelect(1);
            }
        });
    }

    private void handleSelect(int type){
        // A listener replaces the built-in share entirely. shareToPlatform runs only when no
        // listener is set.
        if(listener!=null){
            listener.onSelect(type);
        }else{
            shareToPlatform(type);
        }
        dismiss();
    }

    private void shareToPlatform(int type){
        // handleSelect passes only 0 or 1, each mapped to the same index of shareMediaTypes.
        SHARE_MEDIA shareMedia = null;
        if(type==0){
            shareMedia = AppConstants.shareMediaTypes[0];
        }else if(type ==1){
            shareMedia = AppConstants.shareMediaTypes[1];
        }

        String webUrl = "";
        String logoURL = "";
        String title = "";
        String desc = "";
        if(shareType==0){
            //注册
            webUrl = AppConfig.pcWebUrl + "zLin/index.html#/pages/register?fid="+ UserManager.getInstance().getUserInfo().getId();
            logoURL = "";
            title = "永久免费的诊所管理系统，采购药品优惠超大，你快试试吧！";
            desc = "注册认证即可获得大额优惠！签到能赚钱！系统永久免费！";
        }else if(shareType==1){
            title = shareTitle+" 0元抢购！赶快领取>";
            // shareDesc serves as the logo URL, with an empty string used when it is null or
            // empty.
            logoURL = !TextUtils.isEmpty(shareDesc)?shareDesc:"";
            // shareData's text follows wxBindUrl directly, and the user id is appended as a userId
            // parameter.
            webUrl = AppConfig.wxBindUrl + shareData.toString() + "&userId="+UserManager.getInstance().getUserInfo().getId();
            desc = "大家都在抢购，数量有限，赶快点击了解！";
        }

        // icon_share is passed alongside logoURL. All four listener methods are empty, so share
        // results are ignored.
        ShareHelper.shareWebPageToPlatform((Activity)context,webUrl,title,desc,logoURL,R.drawable.icon_share,shareMedia, new UMShareListener() {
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
        });
    }

    public interface ShareSelectListener{
        void onSelect(int type);
    }

    public void setListener(ShareSelectListener listener) {
        this.listener = listener;
    }

    /**
     * With shareType 1 and no listener, shareData, shareDesc and shareTitle should be set before
     * the user taps a target.
     */
    public Object getShareData() {
        return shareData;
    }

    public void setShareData(Object shareData) {
        this.shareData = shareData;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
