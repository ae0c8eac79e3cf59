/*
 * Shows a titled, vertical list of balance entries, with CostDetailAdapter drawing the
 * balanceStreams list. newIntent stores in the fromType extra which title to show, and init reads
 * that extra before it sets up the list.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.adapter.CostDetailAdapter;
import com.lanvilix.zhenlian.user.wallet.bean.BalanceStream;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import user.UserManager;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CostDetailActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.recycle)
    public RecyclerView recycle;
    private ApiClient walletService;
    private List<BalanceStream> balanceStreams;
    private CostDetailAdapter costDetailAdapter;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * A fromType of 1 gives the cost detail title; any other value gives the today list title.
     */
    public static Intent newIntent(Context context, int fromType){
        Intent intent=new Intent(context,CostDetailActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_cost_detail;
    }

    @Override
    public void init() {
        // A missing extra counts as 1, so starting this screen without newIntent shows the cost
        // detail title.
        if (getIntent().getIntExtra("fromType", 1) == 1) {
            mTvTitle.setText(R.string.money_cost_detail);
        } else {
            mTvTitle.setText(R.string.today_list);
        }

        walletService = ApiClient.getInstance();
        // Created before the adapter so that the adapter never receives null.
        balanceStreams= new ArrayList<>();
        initView();
        costDetailAdapter = new CostDetailAdapter(R.layout.costdetail_recycle_item, balanceStreams);
        CommonUtils.setEmptyHotelView(this, costDetailAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The layout manager and the divider are set before the adapter, so the first layout
        // already uses them.
        recycle.setLayoutManager(layoutManager);
        recycle.addItemDecoration(new ColorDividerDecoration(
                32, 1, CommonUtils.getColorById(this, R.color.default_line_color)));
        recycle.setAdapter(costDetailAdapter);

    }
    public void initView(){
        UserManager mUserManager = UserManager.getInstance();
    }
}
