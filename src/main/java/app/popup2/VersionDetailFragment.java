/*
 * Shows one purchasable version of the organization's product: its user limit, a two-column grid
 * of feature names, and an upgrade or renewal banner whose text depends on how this version
 * compares with the organization's current one. bindUI finds the views and hides the banner,
 * bindEvent builds the grid adapter, and initData reads the arguments and fills them, so initData
 * needs the other two to have run first. Tapping the banner derives a flag from the banner text
 * and account state and opens the purchase screen.
 */
package app.popup2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.ToastUtils;
import user.UserManager;
import mvp.BaseFragment2;
import presenter.VersionPresenter;

public class VersionDetailFragment extends BaseFragment2<VersionPresenter> {
    public LinearLayout upgradeLayout;
    public RecyclerView liveRecyclerView;
    public TextView tipTitleView;
    public TextView tipContentView;
    public TextView userCountView;
    public BaseAdapter versionAdapter;
    /**
     * Backing list of the grid adapter; initData refills it in place so the adapter keeps
     * rendering it.
     */
    public List<String> functions = new ArrayList<>();
    public OrgVersionResultBean versionInfo;
    /**
     * Selects which device report initData sends; values other than 0 to 3 send none.
     */
    public int functionType = 0;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_version_detail;
    }
    /**
     * Packs the function type and the version bean as arguments; initData reads them back under
     * the same keys.
     */
    public static VersionDetailFragment newInstance(int function, OrgVersionResultBean bean) {
        VersionDetailFragment taskListFragment = new VersionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("OrgVersionResultBean", bean);
        taskListFragment.setArguments(bundle);
        return taskListFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Assumes the fragment was made by newInstance; without arguments, getArguments() is null
        // and this throws.
        functionType = getArguments().getInt("function", 0);

        versionInfo = (OrgVersionResultBean) getArguments().getParcelable("OrgVersionResultBean");
        // Zero or negative means no limit, e.g. 0 shows the unlimited label while 50 shows a count
        // of 50 people.
        if (versionInfo.getUserCount() <= 0) {
            userCountView.setText("用户数不限制");
        } else {
            userCountView.setText("用户数：" + versionInfo.getUserCount() + "人");
        }
        if (!TextUtils.isEmpty(versionInfo.getFunctions())) {
            // Splits the comma list into grid cells, e.g. "A,B," gives two cells because split
            // drops trailing empty strings.
            List list = Arrays.asList(versionInfo.getFunctions().split(","));
            functions.clear();
            functions.addAll(list);
            versionAdapter.notifyDataSetChanged();
        }
        OrgInfo info = UserManager.getInstance().getOrgInfo();
        // Higher target version offers an upgrade at the yearly price, hiding the price when the
        // org has an end time but has not purchased, and hiding the banner when there are no price
        // entries. A lower target version matches no branch, so the banner stays hidden.
        if (info.getVersion() < versionInfo.getVersion()) {
            tipTitleView.setText("升级为" + versionInfo.getName());
            tipContentView.setText(versionInfo.getPrice() + "元/年");
            if (!TextUtils.isEmpty(info.getVersionEndTime()) && !UserManager.getInstance().isPurchased()){
                tipContentView.setVisibility(View.GONE);
            }
            upgradeLayout.setVisibility(View.VISIBLE);
            if (versionInfo.getTorgVersionPrices().isEmpty()) upgradeLayout.setVisibility(View.GONE);
        } else if (info.getVersion() == versionInfo.getVersion()) {
            // For the same version with a trial, or with version 2 whose original is also 2:
            // trials see an upgrade offer, replaced by a free basic label for version 1, while the
            // other case shows nothing. Both cases return before the device report.
            if (info.isTryVersion()
                    || info.getVersion() == 2 && info.getOriginalVersionInfo() != null && info.getOriginalVersionInfo().getVersion() == 2) {
                if (info.isTryVersion()) {
                    tipTitleView.setText("升级为" + versionInfo.getName());
                    tipContentView.setText(versionInfo.getPrice() + "元/年");
                    upgradeLayout.setVisibility(View.VISIBLE);
                    if (versionInfo.getVersion() == 1) {
                        tipTitleView.setText("当前为基础版");
                        tipContentView.setText("免费");
                        upgradeLayout.setVisibility(View.VISIBLE);
                        // Runs after bindUI attached the click listener, which made the layout
                        // clickable, so this turns off the purchase tap for the free label.
                        upgradeLayout.setClickable(false);
                    }
                }
                return;
            } else {
                String time = null;
                if (!TextUtils.isEmpty(info.getVersionEndTime())) {
                    // Keeps the first ten characters as the date shown in the banner; an end time
                    // shorter than that throws here.
                    time = info.getVersionEndTime().substring(0, 10);
                    // If today is past the end date while the org is on version 2, the banner
                    // shows the free classic label and the method returns early, skipping the
                    // device report.
                    if (DateUtils.parseDate(DateUtils.getCurrentDate(), "yyyy-MM-dd").getTime() > DateUtils.parseDate(info.getVersionEndTime(), "yyyy-MM-dd").getTime() && 2 == info.getVersion()) {
                        tipTitleView.setText("当前为经典版");
                        tipContentView.setText("免费");
                        upgradeLayout.setVisibility(View.VISIBLE);
                        upgradeLayout.setClickable(false);
                        return;
                    }
                }
                // No end time on version 2 also means the free classic label. Otherwise the banner
                // offers renewal at the yearly price, prefixed by the trimmed end date, and falls
                // back to the free basic label for version 1.
                if (TextUtils.isEmpty(time) && 2 == UserManager.getInstance().getOrgInfo().getVersion()) {
                    tipTitleView.setText("当前为经典版");
                    tipContentView.setText("免费");
                    upgradeLayout.setVisibility(View.VISIBLE);
                    upgradeLayout.setClickable(false);
                    return;
                } else {
                    tipTitleView.setText(time + "到期 点击去续费");
                    tipContentView.setText(versionInfo.getPrice() + "元/年");
                    upgradeLayout.setVisibility(View.VISIBLE);
                    if (versionInfo.getTorgVersionPrices().isEmpty()) upgradeLayout.setVisibility(View.GONE);
                    if (versionInfo.getVersion() == 1) {
                        tipTitleView.setText("当前为基础版");
                        tipContentView.setText("免费");
                        upgradeLayout.setVisibility(View.VISIBLE);
                        upgradeLayout.setClickable(false);
                    }
                }
            }

        }

        // Sends a fixed report code for each function type; this is reached only when no earlier
        // branch returned.
        if (functionType == 0) {
            CommonUtils.reportDevice("202104300", activity);
        } else if (functionType == 1) {
            CommonUtils.reportDevice("202104400", activity);
        } else if (functionType == 2) {
            CommonUtils.reportDevice("202104500", activity);
        } else if (functionType == 3) {
            CommonUtils.reportDevice("202104600", activity);
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        liveRecyclerView = rootView.findViewById(R.id.rv_live);
        upgradeLayout = rootView.findViewById(R.id.ll_up_grade);
        tipTitleView = rootView.findViewById(R.id.tv_tip_title);
        tipContentView = rootView.findViewById(R.id.tv_tip_content);
        userCountView = rootView.findViewById(R.id.tv_number);
        // Hidden until initData decides which banner, if any, applies.
        upgradeLayout.setVisibility(View.GONE);
        upgradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // mobile payment is only offered when a WeChat app id is configured
                if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
                    // The flag is 1 only when the banner offers an upgrade and nothing is
                    // purchased. It is then forced to 0 for trials, version 1, version 2 without
                    // an end time, or version 2 whose original is also 2. E.g. version 3, not a
                    // trial, with an end time, an upgrade banner and no purchase gives 1.
                    int upDIc = tipTitleView.getText().toString().contains("升级") && !UserManager.getInstance().isPurchased() ? 1 : 0;
                    OrgInfo info = UserManager.getInstance().getOrgInfo();
                    if (info.isTryVersion() || info.getVersion() == 1 || info.getVersion() == 2 && TextUtils.isEmpty(info.getVersionEndTime())) {
                        upDIc = 0;
                    }
                    if (info.isTryVersion()
                            || info.getVersion() == 2 && info.getOriginalVersionInfo() != null && info.getOriginalVersionInfo().getVersion() == 2) {
                        upDIc = 0;
                    }
                    SelectVersionBuyActivity.start(getBuyActivity(VersionDetailFragment.this), upDIc, versionInfo);
                } else {
                    ToastUtils.showShortTextToast(getToastActivity(VersionDetailFragment.this), "暂不支持手机支付，请打开PC版付款!");
                }
            }
        });
    }

    public void onEmptyData() {

    }

    public void onLoadingChanged(boolean isShow) {

    }

    public void onCouponResult(CouponResultBean couponResultBean, boolean isUpDic) {

    }


    @Override
    public VersionPresenter createPresenter() {
        return new VersionPresenter();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Built here on the functions list, so initData only has to refill that list and notify.
        versionAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_version, functions) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final String item) {
                TextView supplierTv = helper.getView(R.id.tv_num);
                supplierTv.setText(item);
            }
        };
        CommonUtils.setEmptyHotelView(activity, versionAdapter);
        liveRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        liveRecyclerView.setAdapter(versionAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the host activity field used to launch the purchase screen.
     */
    public static Activity getBuyActivity(VersionDetailFragment fragment) {
        return fragment.activity;
    }

    public static Activity getToastActivity(VersionDetailFragment fragment) {
        return fragment.activity;
    }
}
