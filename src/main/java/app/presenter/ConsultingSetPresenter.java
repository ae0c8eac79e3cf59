/*
 * Drives the consulting settings screen: each method calls ApiClient and passes the result back to
 * ConsultingSetActivity through getView(). It loads the auto-reply list and the organisation's
 * online config, and saves an auto reply and then reloads the list. It also switches the online
 * state, and builds comma-separated user-id and cost strings to save the settings. Each callback
 * calls getView() when the response arrives, not when the request is made.
 */
package app.presenter;

import android.text.TextUtils;

import app.api.ApiClient;
import util.ToastUtils;
import user.UserManager;
import com.lanvilix.zhenlian.module.visitsonline.ConsultingSetActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterConsultingSet;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterSaveReply;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserBean;
import http.HttpCallback;
import mvp.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

public class ConsultingSetPresenter extends BasePresenter2<ConsultingSetActivity> {

    public void updateConsultingState(Integer isOnline) {
        ApiClient.getInstance().updateConsultingState(isOnline, new HttpCallback<String>(getView().getActivity()) {

            @Override
            public void onHandleSuccess(String data) {
                // Only the exact string "true" counts as success. Any other body, including null,
                // leaves the view untouched.
                if("true".equals(data)) {
                    getView().deleteSelectedReply();
                }
            }
        });
    }
    public void loadReplyList() {
        ApiClient.getInstance().listUsedAutoReplies(new HttpCallback<List<OnlineReplyResultBean.ListBean>>(getView().getActivity()) {

            @Override
            public void onHandleSuccess(List<OnlineReplyResultBean.ListBean> data) {
                // A null or empty list is ignored, so the view keeps whatever replies it last
                // showed.
                if (data != null && !data.isEmpty()) {
                    getView().refreshReplies(data);
                }
            }
        });
    }

    public void loadConsultingSet() {
        // The organisation id is read from UserManager at call time, not cached in this presenter.
        ApiClient.getInstance().loadOnlineOrgConfig(UserManager.getInstance().getOrgInfo().getId(), new HttpCallback<ConsultingSetBean>(getView().getActivity()) {

            @Override
            public void onHandleSuccess(ConsultingSetBean data) {
                if (data != null) {
                    getView().bindSetting(data);
                }
            }
        });
    }

    public void saveAutoReply(Integer id, String autoReply) {
        BodyParameterSaveReply reply = new BodyParameterSaveReply();
        reply.id = id;
        reply.autoReply = autoReply;
        // The reply is tied to the current organisation; id and text are passed through unchanged.
        reply.orgId = UserManager.getInstance().getOrgInfo().getId();
        ApiClient.getInstance().saveReply(reply, new HttpCallback<String>(getView().getActivity()) {

            @Override
            public void onHandleSuccess(String data) {
                // Any non-empty response re-runs loadReplyList, so the screen shows the server's
                // list after a save.
                if(!TextUtils.isEmpty(data)) {
                    loadReplyList();
                }
            }
        });
    }

    /**
     * Builds parallel id and cost lists. For an admin who is not a doctor, only users with status
     * 1 are included, each paired with consultingCost. Otherwise every user is included: the
     * current user's entry gets consultingCost, and the others keep their image-text price.
     * Example with cost 20.0, users 7 (status 1) and 8 (status 0): the admin branch gives ids "7"
     * and costs "20.0".
     */
    public void saveConsultingSet(double consultingCost, ArrayList<OnlineUserBean> beans) {
        StringBuffer ids = new StringBuffer();
        StringBuffer costs = new StringBuffer();
        BodyParameterConsultingSet set = new BodyParameterConsultingSet();
        if(UserManager.getInstance().isAdmin()  && !UserManager.getInstance().isDoctor()){
            set.isAssignUser = 1;
            set.inquiryCost = consultingCost;
            for(OnlineUserBean user : beans){
                // Only status-1 users are sent in this branch. Others are dropped from both lists,
                // which keeps the lists aligned.
                if(user.getStatus() == 1) {
                    ids.append(user.getUserId());
                    ids.append(",");
                    costs.append(consultingCost);
                    costs.append(",");
                }
            }
        }else {
            for(OnlineUserBean user : beans){
                user.getStatus();
                ids.append(user.getUserId());
                ids.append(",");
                if (UserManager.getInstance().isAdmin()  && !UserManager.getInstance().isDoctor()){
                    costs.append(consultingCost);
                    costs.append(",");
                }else if(user.getUserId() == UserManager.getInstance().getUserInfo().getId()){
                    costs.append(consultingCost);
                    costs.append(",");
                }else {
                    costs.append(user.getImageTextPrice());
                    costs.append(",");
                }
            }
        }
        // Each loop appends "id," and "cost," together, so trimming the final character from both
        // leaves matching lists. With no users added, both stay null and are sent as null.
        String idString = null;
        String costString = null;
        if(ids.length() > 0) {
            idString = ids.substring(0, ids.length() - 1);
        }
        if(costs.length() > 0) {
            costString = costs.substring(0, costs.length() - 1);
        }
        set.inquiryUserIds = idString;
        set.inquiryUserCosts = costString;
        ApiClient.getInstance().saveConsultingSet(set, new HttpCallback<String>(getView().getActivity()) {

            @Override
            public void onHandleSuccess(String data) {
                // The toast and closing the screen happen only on "true". Otherwise the screen
                // stays open, with no message from this method.
                if("true".equals(data)) {
                    ToastUtils.showShortTextToast(getView().getActivity(), "保存咨询设置成功！");
                    getView().finish();
                }
            }
        });

    }
}
