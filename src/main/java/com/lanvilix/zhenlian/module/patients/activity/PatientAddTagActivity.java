/*
 * Lets the user pick tags for one patient from the organisation's tag list and save them. Two
 * grids share the selection: the lower grid shows the tags loaded from the server for the user's
 * org, and the upper grid lists the patient's chosen tags. Each tap toggles a tag in both
 * adapters. Pull-to-refresh reloads the list, and so does a matching result from the
 * tag-management screen. The newtag control sends the chosen tags to the server, writes them back
 * into the PatientsInfo as a comma-joined string, and closes with RESULT_OK when the server
 * answers "true".
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.bean.SaveTags;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TagInfo;
import com.lanvilix.zhenlian.module.patients.widget.AddTagAdapter;
import com.lanvilix.zhenlian.module.patients.widget.ShowTagAdapter;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;

import user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PatientAddTagActivity extends BaseActivity {
    @BindView(R.id.my_taglist)
    public RecyclerView my_taglist;
    @BindView(R.id.taglist)
    public RecyclerView tagList;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;


    public AddTagAdapter tagAdapter;
    public List<TagInfo> tagInfos;
    public ShowTagAdapter showTagAdapter;
    public PatientsInfo patientsInfo;
    private int tagPosition;

    public static final int REQUEST_EDIT_TAG = 101;
    public static final int REQUEST_NEW_TAG = 102;
    public static final int REQUEST_ADD_TAG = 103;
    public static final int REQUEST_DELETE_TAG = 104;

    public static final int REQUEST_MEMBER_TAG = 105;


    @Override
    public int getView() {
        return R.layout.activity_patient_add_tag;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // The caller must pass the patient under the key patientinfo; its tags string seeds the
        // selection.
        patientsInfo = getIntent().getParcelableExtra("patientinfo");
        LinearLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        tagList.setLayoutManager(layoutManager);
        tagAdapter = new AddTagAdapter(R.layout.item_textview_select, new ArrayList<>());
        // The tag name comes from the tv_num text inside the tapped child when that child is a
        // LinearLayout, and otherwise an empty name is toggled. Both adapters receive the same
        // name so the two grids stay in step.
        tagAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String tagName = "";
                if (view instanceof LinearLayout) {
                    TextView textView = view.findViewById(R.id.tv_num);
                    tagName = textView.getText().toString().trim();
                }
                tagAdapter.toggleTag(position, tagName);
                showTagAdapter.toggleTag(tagName);
            }
        });
        CommonUtils.setEmptyHotelView(mContext, tagAdapter);

        tagList.setAdapter(tagAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        my_taglist.setLayoutManager(gridLayoutManager);

        String tag = patientsInfo.getTags();
        List<String> usableTags = new ArrayList<>();
        if (!TextUtils.isEmpty(tag)) {
            // Example: "A,,B" splits to A, empty, B, and the empty entry is skipped below, so A
            // and B are toggled at positions 0 and 2 and newData becomes [A, B]. A trailing comma,
            // as saveTags writes, adds no entry because split drops trailing empty strings.
            usableTags.addAll(Arrays.asList(tag.split(",")));
        }
        List<String> newData = new ArrayList<>();
        for (int i = 0; i < usableTags.size(); i++) {
            String tagname = usableTags.get(i);
            if (!TextUtils.isEmpty(tagname) && tagname.trim().length() > 0) {
                tagAdapter.toggleTag(i, tagname);
                newData.add(tagname);
            }
        }

        // This adapter's data list is what saveTags later sends.
        showTagAdapter = new ShowTagAdapter(R.layout.item_textview_select, newData);

        my_taglist.setAdapter(showTagAdapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadTags(PatientAddTagActivity.this);
            }
        });
        loadTags();
    }

    /**
     * These static helpers route the network callbacks back to this instance's private methods.
     */
    public static void reloadTags(PatientAddTagActivity activity) {
        activity.loadTags();
    }

    public static void showTags(PatientAddTagActivity activity, List<JSONObject> newTags) {
        activity.setTagData(newTags);
    }

    public static void onRequestEnd(PatientAddTagActivity activity) {
        activity.stopRefreshing();
    }

    /**
     * Returns early once unbind has cleared refresh, and otherwise finishing both refresh and
     * load-more ends whichever spinner is showing.
     */
    private void stopRefreshing() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void loadTags() {
        long orgId = UserManager.getInstance().getUserInfo().getOrgId();
        // onEndNetwork ends the spinner whether or not data came back; a null array leaves the
        // current list in place.
        ApiClient.getInstance().loadJsonArray(orgId, new HttpCallback<JSONArray>(mActivity) {
            @Override
            public void onHandleSuccess(JSONArray tagsArray) {
                List<JSONObject> newTags = new ArrayList<>(1);
                if (tagsArray != null) {
                    int total = tagsArray.size();
                    for (int i = 0; i < total; i++)
                        newTags.add(tagsArray.getJSONObject(i));
                    showTags(PatientAddTagActivity.this, newTags);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                onRequestEnd(PatientAddTagActivity.this);
            }
        });
    }


    /**
     * Reads the tag name from the item's name view and opens TagEdit with it under nameTag; views
     * that are not a LinearLayout are ignored.
     */
    private void editTag(View view, int position) { //编辑修改标签
        if (view instanceof LinearLayout) {
            TextView textView = ((LinearLayout) view).findViewById(R.id.name);
            String tagName = textView.getText().toString().trim();
            Intent intent = new Intent(this, TagEdit.class);
            intent.putExtra("nameTag", tagName);
            startActivityForResult(intent, REQUEST_EDIT_TAG);
        }
    }

    private void setTagData(List<JSONObject> list) {
        tagAdapter.setNewData(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, so the list reloads only when the started screen finishes
        // with result code 103 (REQUEST_ADD_TAG).
        switch (resultCode) {
            case REQUEST_ADD_TAG: //刷新
                loadTags();
                break;
        }
    }

    private void saveTags() {
        //从标签list中获取选中的
        int size = showTagAdapter.getData().size();
        String[] strings = new String[size];
        String show = "";
        for (int i = 0; i < size; i++) {
            strings[i] = showTagAdapter.getData().get(i);
            show += showTagAdapter.getData().get(i) + ",";
        }
        // Updated before the request is sent, independent of the server's answer.
        patientsInfo.setTags(show);
        SaveTags saveTags = new SaveTags(strings);


        ApiClient.getInstance().saveTags(patientsInfo.getId(), saveTags, new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String s) {

                // Only the exact reply "true" closes the screen with RESULT_OK and the original
                // intent as result data; any other reply keeps the user here.
                if (s.equals("true")) {
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                }

            }
        });


    }

    @OnClick({R.id.back, R.id.newtag, R.id.tv_add_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.newtag:
                saveTags();
                break;
            case R.id.tv_add_tag: //管理标签
                // Opens TagSave in add mode with a one-item selectedPatients list holding this
                // patient, whose result is checked in onActivityResult.
                Intent intent = new Intent(this, TagSave.class);
                intent.putExtra("add_tag", true);
                List<PatientsInfo> list = new ArrayList<>();
                list.add(patientsInfo);
                intent.putExtra("selectedPatients", (ArrayList) list);
                startActivityForResult(intent,PatientAddTagActivity.REQUEST_ADD_TAG);

                break;
        }

    }


}
