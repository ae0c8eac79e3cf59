/*
 * Dialog for a daily sign-in lottery: it shows five consecutive day cells around the user's
 * current streak, marks the days already reached, and flags each day that is a multiple of the
 * lottery condition. The constructor builds the views and adapter first, then requests the streak
 * count. The success callback rebuilds dayList and refreshes the adapter, which reads signDays and
 * activityCondition while binding. showLuckyInfo sets the condition and the header texts. The
 * sign-in button calls the sign-in API; on success it opens the lottery web page with the stored
 * token and user id and closes the dialog.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import app.api.ApiClient;
import app.config.AppConfig;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import dialog.BaseCenterDialog;

public class LuckyDialog extends BaseCenterDialog {


    public TextView tvSignIn;
    public BaseAdapter adapter;
    public RecyclerView rvLucky;
    public List<Integer> dayList = new ArrayList<>();
    public Context context;
    public TextView tvDay;
    public TextView tvContent;
    /**
     * Null until the count request succeeds. Rows are bound only after that callback has filled
     * dayList, so binding does not unbox a null here.
     */
    public Integer signDays;
    /**
     * Zero means no milestone marking; showLuckyInfo sets the real value.
     */
    public int activityCondition = 0;
    public LuckyDialog(Context mContext) {
        super(mContext, R.style.BaseDialog, R.layout.custom_dialog_lucky);
        context = mContext;
        setCanceledOnTouchOutside(false);
        initViews();
        loadSignInData();
    }

    private void loadSignInData() {
        // The context is cast to Activity, so the dialog must be created from one. The returned
        // count is used as the number of days already signed.
        ApiClient.getInstance().loadUnreadCount(new HttpCallback<Integer>((Activity) context) {
            @Override
            public void onHandleSuccess(Integer count) {
                signDays = count;
                dayList.clear();
                // Builds a five-day window. A streak below 1 starts at signDays + 1 (0 gives
                // 1..5), a streak of 1 starts at day 1 (1..5), and longer streaks start one day
                // back (4 gives 3..7), so the latest signed day stays in view.
                if (signDays < 1) {
                    dayList.add(signDays + 1);
                    dayList.add(signDays + 2);
                    dayList.add(signDays + 3);
                    dayList.add(signDays + 4);
                    dayList.add(signDays + 5);
                } else if (signDays == 1) {
                    dayList.add(signDays);
                    dayList.add(signDays + 1);
                    dayList.add(signDays + 2);
                    dayList.add(signDays + 3);
                    dayList.add(signDays + 4);
                } else {
                    dayList.add(signDays -1);
                    dayList.add(signDays);
                    dayList.add(signDays +1);
                    dayList.add(signDays+2);
                    dayList.add(signDays+3);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        View ivClose = findViewById(R.id.iv_close);
        tvContent = (TextView) findViewById(R.id.tv_content);
        rvLucky = (RecyclerView) findViewById(R.id.rv_lucky);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvSignIn = (TextView) findViewById(R.id.tv_sign_in);
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                signIn();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

        adapter = new BaseAdapter<Integer, BaseViewHolder>(R.layout.item_sign_in, dayList) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {

                View left = helper.getView(R.id.v_line_left);
                View right = helper.getView(R.id.v_line_right);
                // Cell 0 hides its left connector and cell 4 hides its right one, so the line runs
                // only between the five cells; the other cells show both.
                if (helper.getLayoutPosition() == 0) {
                    left.setVisibility(View.INVISIBLE);
                } else if (helper.getLayoutPosition() == 4) {
                    right.setVisibility(View.INVISIBLE);
                }else {
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.tv_title, String.format("第%s天", item));
                TextView day = helper.getView(R.id.tv_sign_in_day);
                day.setText(String.valueOf(item));
                ImageView ivRadio = helper.getView(R.id.v_radio);
                // A day counts as reached when it is at most signDays. With signDays 4 and days
                // 3..7, days 3 and 4 turn orange and days 5..7 stay gray.
                if (signDays + 1 >item){
                    ivRadio.setImageResource(R.color.orange);
                }else {
                    ivRadio.setImageResource(R.color.gray_other_bg_t);
                }
                // When a condition is set, each day divisible by it swaps its number for a reached
                // or not-reached icon. With condition 3 and signDays 4, day 3 shows the reached
                // icon and day 6 the not-reached one.
                if (activityCondition !=0){
                    if (item%activityCondition == 0){
                        day.setText("");
                        if (signDays + 1 >item){
                            ivRadio.setImageResource(R.drawable.ic_is_sign_in);
                        }else {
                            ivRadio.setImageResource(R.drawable.ic_not_sign_in);
                        }
                    }
                }

            }
        };
        // A span of 5 matches the five entries that every branch of loadSignInData adds.
        LinearLayoutManager manager = new FullyGridLayoutManager(context, 5);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLucky.setLayoutManager(manager);
        rvLucky.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public void showLuckyInfo(LuckyResultBean.LuckyBean bean) {
        // This method does not refresh the adapter, so milestone icons appear only on cells bound
        // after this assignment.
        activityCondition = bean.getActivityCondition();
        // With condition 7 the header reads 连续7天签到可免费抽奖.
        tvDay.setText(String.format("连续%s天签到可免费抽奖", activityCondition));
        tvContent.setText(String.format("已有%s人领到奖品", bean.getActivityWinnerCount()));


    }

    public void signIn(){
        // Nothing happens when the user is null. On success the token is read from the user_config
        // preferences, defaulting to an empty string when none is stored.
        ApiClient.getInstance().signIn(new HttpCallback<UserInfo>((Activity) context) {
            @Override
            public void onHandleSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    ToastUtils.showLongTextToast(context, "签到成功！");
                    // 获取token
                    String token = CommonUtils.getSharedPrefs(context, "user_config").getString
                            ("access_token", "");
                    //H5
                    String toUrlTmp = AppConfig.luckDrawUrl + "&token=" + token;
                    // Parameters are joined with '&' only, so luckDrawUrl is treated as already
                    // holding a query string. The user id comes from the UserManager profile.
                    toUrlTmp = toUrlTmp + "&userId=" + UserManager.getInstance().getUserInfo().getId();
                    WebActivity.startWebPage((Activity) context,"签到赢豪礼",toUrlTmp);
                    // The dialog is dismissed only on the success path, after the web page has
                    // been started.
                    LuckyDialog.this.dismiss();
                }
            }
        });
    }

}
