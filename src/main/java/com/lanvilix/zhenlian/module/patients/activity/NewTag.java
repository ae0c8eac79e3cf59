/*
 * Lets the user pick patients from a list that is shown at once from PatientsCache and then
 * refreshed from the server. Tapping a row flips that patient's selection flag on the shared
 * cached object, and the count line is recomputed from the cache each time. When function is 2,
 * confirm hands the selected patients back to the caller. Otherwise it opens TagSave with them
 * and, once TagSave reports a saved tag, passes that result on and closes. Search and reset change
 * only which cached patients are shown; the selection flags stay on the cache entries.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.ParsePatientsList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.widget.TagPatientsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.util3.PatientsCache;
import http.HttpCallback;
import qdx.indexbarlayout.IndexLayout;

/**
 * 选择患者：默认新建标签（选中的患者交给 TagSave），function 为 2 时只把选中的患者以
 * "listSelectedPatient" 返回给调用者。
 */
public class NewTag extends BaseActivity {
    /**
     * Request code for TagSave; onActivityResult reacts only to results that come back under it.
     */
    public static final int REQUEST_SAVE_TAG = 103;

    public IndexLayout ilIndex;
    public RecyclerView mRecyclerView;
    public EditText etInput;
    public TextView tvConfirm;
    public LinearLayout ll_add;
    public TextView tv_select_tip;
    public SmartRefreshLayout refresh;

    public TagPatientsAdapter adapter;
    /**
     * 2 means return the selection to the caller. Any other value, including the default 1 when
     * the extra is absent, means open TagSave.
     */
    private int function;

    @Override
    public int getView() {
        return R.layout.activity_new_tag;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        function = getIntent().getIntExtra("function", 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TagPatientsAdapter(R.layout.item_tag_patients, new ArrayList<>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                PatientsInfo info = adapter.getData().get(position);
                // showPatients copies the list but not the PatientsInfo objects, so flipping the
                // flag here also marks the cached patient; a patient hidden by a search therefore
                // stays selected.
                info.setIsSelected(info.getIsSelected() == 0 ? 1 : 0);
                adapter.notifyItemChanged(position);
                showSelectTip();
            }
        });
        mRecyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPatients();
            }
        });
        // Showing the cached list first gives an immediate screen, and loadPatients then replaces
        // it when the server answers.
        showPatients(PatientsCache.getPatients());
        loadPatients();
    }

    private void loadPatients() {
        ApiClient.getInstance().listPatients(1, new HttpCallback<ParsePatientsList>(mActivity) {
            @Override
            public void onHandleSuccess(ParsePatientsList result) {
                // 空结果不清掉缓存中的患者
                if (result != null && result.getList() != null) {
                    PatientsCache.setPatients(result.getList());
                }
                // Shows the cache instead of the result directly, so an empty response still
                // redraws the previously cached patients.
                showPatients(PatientsCache.getPatients());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // refresh may be null if this callback runs after the view fields are cleared.
                if (refresh != null) {
                    refresh.finishRefresh();
                }
            }
        });
    }

    private void showPatients(List<PatientsInfo> patients) {
        // The adapter gets its own list, so removing or adding rows does not change the cache's
        // list; the patient objects themselves are shared.
        adapter.setNewData(new ArrayList<>(patients));
        showSelectTip();
    }

    private List<PatientsInfo> getSelectedPatients() {
        List<PatientsInfo> selected = new ArrayList<>();
        // Counts from the whole cache, not from the adapter, so patients filtered out by a search
        // still count; for example, with 3 selected and a search that shows only 1 of them, the
        // tip still reads 已选择3人.
        for (PatientsInfo info : PatientsCache.getPatients()) {
            if (info.getIsSelected() != 0) {
                selected.add(info);
            }
        }
        return selected;
    }

    private void showSelectTip() {
        tv_select_tip.setText("已选择" + getSelectedPatients().size() + "人");
    }

    private void confirm() {
        List<PatientsInfo> selected = getSelectedPatients();
        if (function == 2) {
            Intent intent = new Intent();
            // The cast to ArrayList selects the Serializable overload of putExtra; the caller
            // reads the list back under "listSelectedPatient".
            intent.putExtra("listSelectedPatient", (ArrayList) selected);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        Intent intent = new Intent(this, TagSave.class);
        intent.putExtra("selectedPatients", (ArrayList) selected);
        startActivityForResult(intent, REQUEST_SAVE_TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 标签已保存：把 102 传给 TagList，由它刷新
        if (requestCode == REQUEST_SAVE_TAG && resultCode == TagList.REQUEST_NEW_TAG) {
            setResult(TagList.REQUEST_NEW_TAG);
            finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                confirm();
                break;
            case R.id.ll_add:
                startActivity(AddPatient.class);
                break;
            case R.id.tv_search:
                String keyWords = etInput.getText().toString().trim();
                // After trim, a blank query is empty, so it shows the full cache instead of
                // searching.
                if (TextUtils.isEmpty(keyWords)) {
                    showPatients(PatientsCache.getPatients());
                } else {
                    showPatients(PatientsCache.searchPatients(keyWords, PatientsCache.getPatients()));
                }
                break;
            case R.id.tv_reset:
                // Clearing the text leaves all selections in place.
                etInput.setText("");
                showPatients(PatientsCache.getPatients());
                break;
        }
    }
}
