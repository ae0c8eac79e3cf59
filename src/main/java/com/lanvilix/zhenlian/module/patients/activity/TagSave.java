/*
 * Creates a tag from the patients passed in the "selectedPatients" extra. Those patients seed the
 * adapter, which then holds the membership: rows can be removed, more patients can be picked
 * through NewTag in mode 2, and the count follows the adapter size. Saving sends the typed name
 * with the ids of every listed patient. On success the activity ends with a result code that
 * depends on the "add_tag" extra.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.bean.SaveTag;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.widget.TagPatientsDelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiClient;
import app.util3.PatientsCache;
import http.HttpCallback;
import qdx.indexbarlayout.IndexLayout;

/**
 * 保存新标签：名字加上 "selectedPatients" 带来的成员。从 PatientAddTagActivity 来（add_tag）时以
 * 103 结束，否则以 102 结束。
 */
public class TagSave extends BaseActivity {
    /**
     * Same value as TagEdit's constant; onActivityResult adds picked patients only for this code.
     */
    public static final int REQUEST_MEMBER_TAG = 105;

    public EditText input_tag;
    public ImageView iv_reduce_member;
    public TextView tv_reduce_member;
    public TextView tv_add_member;
    public IndexLayout ilIndex;
    public RecyclerView mRecyclerView;
    public TextView tv_num;

    public TagPatientsDelAdapter adapter;
    /**
     * Read from "add_tag" with a default of false; it picks the result code sent back after
     * saving.
     */
    private boolean addTag;

    @Override
    public int getView() {
        return R.layout.activity_tag_save;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        addTag = getIntent().getBooleanExtra("add_tag", false);
        // When the extra is absent this is null and the list starts empty.
        List<PatientsInfo> selected = (List<PatientsInfo>) getIntent().getSerializableExtra("selectedPatients");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TagPatientsDelAdapter(R.layout.item_tag_patients_del, new ArrayList<>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    adapter.remove(position);
                    showNum();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        if (selected != null) {
            // Each patient is compared with those already added, so addMembers also drops
            // duplicate ids within the passed list; for example, ids 3, 3, 8 give two rows.
            addMembers(selected);
        }
        // Needed for the null case, where addMembers is not called and the count would otherwise
        // keep the layout's text.
        showNum();
    }

    private void showNum() {
        tv_num.setText(String.valueOf(adapter.getData().size()));
    }

    private void addMembers(List<PatientsInfo> patients) {
        for (PatientsInfo info : patients) {
            boolean exists = false;
            for (PatientsInfo member : adapter.getData()) {
                // Compares by id, so a patient picked again in NewTag is not listed twice.
                if (member.getId() == info.getId()) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                adapter.addData(Collections.singletonList(info));
            }
        }
        showNum();
    }

    private void saveTag() {
        String name = input_tag.getText().toString().trim();
        // A blank name is ignored without a message, but a tag with no members can still be saved.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (PatientsInfo info : adapter.getData()) {
            ids.add(info.getId());
        }
        ApiClient.getInstance().saveTag(name, new SaveTag(ids), new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // Sends PatientAddTagActivity.REQUEST_ADD_TAG when add_tag was set. Otherwise it
                // sends TagList.REQUEST_NEW_TAG, which NewTag forwards to TagList.
                setResult(addTag ? PatientAddTagActivity.REQUEST_ADD_TAG : TagList.REQUEST_NEW_TAG);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEMBER_TAG && data != null) {
            List<PatientsInfo> selected = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
            if (selected != null) {
                addMembers(selected);
            }
            // Resets the selection flags kept on the cached patients so the next NewTag screen
            // starts with nothing selected.
            PatientsCache.clearSelection();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.savetag:
                saveTag();
                break;
            case R.id.cleartext:
                input_tag.setText("");
                break;
            case R.id.tv_add_member:
                Intent intent = new Intent(this, NewTag.class);
                intent.putExtra("function", 2);
                startActivityForResult(intent, REQUEST_MEMBER_TAG);
                break;
            case R.id.iv_reduce_member:
            case R.id.tv_reduce_member:
                // Both reduce controls share one delete mode, and unlike TagEdit there is no
                // tap-outside exit.
                adapter.setDeleteMode(!adapter.isDeleteMode());
                break;
        }
    }
}
