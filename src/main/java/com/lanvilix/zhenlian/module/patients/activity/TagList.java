/*
 * Shows a list of tags for the current user's organization and opens screens that create or edit a
 * tag. init sets up a vertical RecyclerView with AdapterTagList, wires pull-to-refresh and row
 * taps, and makes the first load. Each load turns the returned JSONArray into a list of JSONObject
 * and replaces the adapter's data, and the refresh indicator stops when the network call ends. A
 * returned result code of REQUEST_NEW_TAG or REQUEST_DELETE_TAG reloads the list and sets this
 * screen's own result to RESULT_OK. Every resume clears PatientsCache's selection.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.TagInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterTagList;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import user.UserManager;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.PatientsCache;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class TagList extends BaseActivity {
    /**
     * onActivityResult compares the resultCode, not the requestCode, with REQUEST_NEW_TAG and
     * REQUEST_DELETE_TAG, so the screens started here must return those values as their result
     * code to trigger a reload.
     */
    public static final int REQUEST_EDIT_TAG = 101;
    public static final int REQUEST_NEW_TAG = 102;
    public static final int REQUEST_SAVE_TAG = 103;
    public static final int REQUEST_DELETE_TAG = 104;
    public static final int REQUEST_MEMBER_TAG = 105;

    /**
     * Created in init, so it is null until init has run.
     */
    public AdapterTagList adapter;

    @BindView(R.id.taglist)
    public RecyclerView tagList;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    public List<TagInfo> tagInfos;
    private int currentTagIndex;

    @Override
    public int getView() {
        return R.layout.activity_taglist;
    }

    @OnClick({R.id.back, R.id.newtag})
    public void onViewClicked(View view) {
        // Both ids come from the @OnClick list; any other view id falls through without effect.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.newtag:
                openNewTag();
                break;
        }
    }

    @Override
    public Toolbar getToolbar() {

        return null;
    }

    /**
     * refresh becomes null once TagList_ViewBinding.unbind has run, so a callback that arrives
     * after that does nothing here.
     */
    private void stopRefreshing() {
        if (refresh == null) {
            return;
        }
        // Ends both the refresh and load-more states, so the indicator stops whichever gesture
        // started the load.
        refresh.finishRefresh();
        refresh.finishRefresh(200);
        refresh.finishLoadMore();
    }

    private void loadTagList() {
        // The org id is read on every call, so each refresh uses whichever user is currently
        // stored.
        final long orgId = UserManager.getInstance().getUserInfo().getOrgId();
        ApiClient.getInstance().loadJsonArray(orgId, new HttpCallback<JSONArray>(mActivity) {
            @Override
            public void onHandleSuccess(JSONArray jsonArray) {
                // A null array skips showTags and leaves the previous rows on screen. An empty
                // array replaces them with an empty list.
                List<JSONObject> tagList = new ArrayList(1);
                if (jsonArray != null) {
                    int len = jsonArray.size();
                    for (int i = 0; i < len; i++) {
                        tagList.add(jsonArray.getJSONObject(i));
                    }
                    showTags(tagList);
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                stopRefreshing();
            }
        });
    }

    private void openNewTag() {
        Intent intent = new Intent(this, NewTag.class);
        startActivityForResult(intent, REQUEST_NEW_TAG);
    }

    private void openEditTag(View view, int position) {
        // Only rows whose view is a LinearLayout open the editor. The name is trimmed, so a row
        // showing " A " sends "A" as the nameTag extra.
        if (view instanceof LinearLayout) {
            String tagName = ((TextView) ((LinearLayout) view).findViewById(R.id.name)).getText().toString().trim();
            Intent intent = new Intent(this, TagEdit.class);
            intent.putExtra("nameTag", tagName);
            startActivityForResult(intent, REQUEST_EDIT_TAG);
        }

    }

    private void showTags(List<JSONObject> tagList) {
        // setNewData replaces the adapter's whole list rather than appending to it.
        adapter.setNewData(tagList);
    }

    @Override
    public void init() {
        LinearLayoutManager layout = new LinearLayoutManager(mActivity);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        tagList.setLayoutManager(layout);
        adapter = new AdapterTagList(R.layout.item_taglist, new ArrayList<>());
        tagList.setAdapter(adapter);
        // Row taps pass the tapped item view, which openEditTag reads the tag name from.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openEditTag(view, position);
            }
        });
        adapter.notifyDataSetChanged();
        CommonUtils.setEmptyHotelView(mContext, adapter);
        // Pull-to-refresh runs the same load as the first display.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTagList();
            }
        });
        // First load. Later loads come from pull-to-refresh or from a matching activity result.
        loadTagList();
        CommonUtils.reportDevice("200200400", mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == REQUEST_NEW_TAG || resultCode == REQUEST_DELETE_TAG) {
            loadTagList();
            // Tells whichever screen started this list that the tags changed.
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page key as onResume, so the analytics start and end calls pair up.
        AnalyticsHelper.pageEndAndPause(mContext, "PatientTagList");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "PatientTagList");
        // Runs on every resume, including returns from NewTag and TagEdit.
        PatientsCache.clearSelection();
    }
}
