/*
 * Binds user rows showing a name, a role tag, an organisation, a marker on the signed-in user's
 * row and an avatar. Each row is compared with the user that `UserManager` holds: for that user's
 * row, an empty role name is filled from the doctor-type flags, and the `tv_state` marker is
 * shown. The avatar comes from the user's image URL when there is one, and otherwise from a
 * default picture chosen by sex.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import user.UserManager;

import image.ImageLoader;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class UInfoAdapter extends BaseAdapter<UserInfo, BaseViewHolder> {
    /**
     * Holds the same list reference that is passed to the base adapter.
     */
    private List<UserInfo> userList;

    public UInfoAdapter(int layoutId, @NonNull List<UserInfo> data) {
        super(layoutId, data);
        userList = data;
    }

    @Override
    public void convert(BaseViewHolder holder, UserInfo user) {
        // Joining with "" means a null user name is shown as the text "null".
        holder.setText(R.id.username, "" + user.getUserName());
        String roleName = user.getRoleName();

        // The fallback applies only when the role name is empty and the row is the signed-in user;
        // other users with no role get no tag.
        if (TextUtils.isEmpty(roleName)&&user.getId()==UserManager.getInstance().getUserInfo().getId()) {
            if (UserManager.getInstance().isItinerantDoctor()) {
                roleName = "巡诊医生";
            }

            if (UserManager.getInstance().isOnlineDoctor()) {
                roleName = "线上名医";
            }
            // The checks run in order and each match overwrites the last, so a user who is both an
            // online doctor and a review doctor is labelled as a review doctor.
            if (UserManager.getInstance().isReviewDoctor()) {
                roleName = "审方医生";
            }
        }

        // If no role could be found, the tag view is hidden rather than shown empty.
        if (TextUtils.isEmpty(roleName)) {
            holder.setVisible(R.id.tv_type, false);
        } else {
            holder.setVisible(R.id.tv_type, true);
            holder.setText(R.id.tv_type, roleName);
        }

        holder.setText(R.id.usersex, user.getOrgName());
        // For role ids 10 and 15 the organisation text set just above is blanked.
        if (user.getRoleId() == 10 || user.getRoleId() == 15) {
            holder.setText(R.id.usersex, "");
        }
        // Shown and hidden are both set so recycled rows don't keep the marker.
        if (user.getId() == UserManager.getInstance().getUserInfo().getId()) {
            holder.setVisible(R.id.tv_state, true);
        } else {
            holder.setVisible(R.id.tv_state, false);
        }

        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.load((ImageView) holder.getView(R.id.headicon), user.getAvatar());
        } else {
            // Clearing also cancels a load still under way for the row's previous user.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.headicon));
            // Only a sex equal to the male string resource gets the male picture; any other value,
            // null included, gets the female one.
            if (mContext.getString(R.string.uran_male).equals(user.getSex())) {
                holder.getView(R.id.headicon).setBackgroundResource(R.drawable.headmale);
            } else {
                holder.getView(R.id.headicon).setBackgroundResource(R.drawable.headfemale);
            }
        }
        // Both tap and long press on `item_content` go to the caller's child listeners.
        holder.addOnClickListener(R.id.item_content);
        holder.addOnLongClickListener(R.id.item_content);
    }
}
