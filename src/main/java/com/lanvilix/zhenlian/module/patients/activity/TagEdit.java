/*
 * Edits an existing tag whose name arrives in the "nameTag" extra. init loads the tag's current
 * members from the server into the adapter, which from then on is the only copy of the membership:
 * removals, additions picked in NewTag and the count all work on adapter data. Saving first
 * renames the tag when the typed name differs, then sends the full id list from the adapter.
 * Deleting removes the tag by its current name. Each success ends the activity with a TagList
 * result code so the caller can refresh.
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
import com.lanvilix.zhenlian.module.patients.info.CommonBackInfo;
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
 * 编辑标签：改名、增减成员、删除标签。保存后以 102、删除后以 104 结束，调用者据此刷新。
 */
public class TagEdit extends BaseActivity {
    /**
     * Same value as TagSave's constant; both use it to open NewTag in mode 2 to pick members.
     */
    public static final int REQUEST_MEMBER_TAG = 105;

    public EditText inputTag;
    public ImageView iv_reduce_member;
    public TextView tv_reduce_member;
    public IndexLayout ilIndex;
    public RecyclerView mRecyclerView;
    public TextView tv_num;

    public TagPatientsDelAdapter adapter;
    /**
     * The tag's name on the server, updated only after a rename succeeds, so later requests use
     * the new name.
     */
    private String nameTag;

    @Override
    public int getView() {
        return R.layout.activity_tag_edit;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        nameTag = getIntent().getStringExtra("nameTag");
        inputTag.setText(nameTag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TagPatientsDelAdapter(R.layout.item_tag_patients_del, new ArrayList<>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    // The position comes from the click, so removal follows the adapter's current
                    // order; showNum then shows the new size.
                    adapter.remove(position);
                    showNum();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadMembers();
    }

    private void loadMembers() {
        ApiClient.getInstance().listPatientsByTag(nameTag, new HttpCallback<List<PatientsInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PatientsInfo> patients) {
                // A null list leaves the adapter empty and the count unchanged.
                if (patients != null) {
                    adapter.setNewData(patients);
                    showNum();
                }
            }
        });
    }

    private void showNum() {
        tv_num.setText(String.valueOf(adapter.getData().size()));
    }

    private void addMembers(List<PatientsInfo> patients) {
        for (PatientsInfo info : patients) {
            // Matching by id skips a patient who is already listed even when it arrives as a
            // different object; for example, picking ids 5 and 7 when 5 is already a member adds
            // only 7.
            boolean exists = false;
            for (PatientsInfo member : adapter.getData()) {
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

    private void saveMembers(final String name) {
        List<Integer> ids = new ArrayList<>();
        for (PatientsInfo info : adapter.getData()) {
            ids.add(info.getId());
        }
        // Sends the ids of every member now shown, including those loaded at start, not just the
        // changes.
        ApiClient.getInstance().saveTag(name, new SaveTag(ids), new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // Uses the same TagList.REQUEST_NEW_TAG code as a new tag, so the caller refreshes
                // the same way.
                setResult(TagList.REQUEST_NEW_TAG);
                finish();
            }
        });
    }

    private void saveTag() {
        final String name = inputTag.getText().toString().trim();
        // An empty or blank name does nothing and shows no message.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // An unchanged name skips the rename call and saves the members directly.
        if (name.equals(nameTag)) {
            saveMembers(name);
            return;
        }
        // 先改名，再按新名字保存成员
        ApiClient.getInstance().editTagName(nameTag, name, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // nameTag is updated before saving the members, so if that save fails, a retry
                // compares against the new name and does not rename again.
                nameTag = name;
                saveMembers(name);
            }
        });
    }

    private void deleteTag() {
        ApiClient.getInstance().deleteTag(nameTag, new HttpCallback<CommonBackInfo>(mActivity) {
            @Override
            public void onHandleSuccess(CommonBackInfo info) {
                // TagList.REQUEST_DELETE_TAG lets the caller tell a deletion from a save.
                setResult(TagList.REQUEST_DELETE_TAG);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is accepted; resultCode is not checked.
        if (requestCode == REQUEST_MEMBER_TAG && data != null) {
            List<PatientsInfo> selected = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
            if (selected != null) {
                addMembers(selected);
            }
            // Selection flags live on the shared cached patients, so they are reset after every
            // pick; otherwise the next NewTag screen would open with these patients already
            // ticked.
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
                inputTag.setText("");
                break;
            case R.id.tv_delete_tag:
                deleteTag();
                break;
            case R.id.tv_add_member:
                Intent intent = new Intent(this, NewTag.class);
                // Mode 2 makes NewTag return the picked patients instead of opening TagSave.
                intent.putExtra("function", 2);
                startActivityForResult(intent, REQUEST_MEMBER_TAG);
                break;
            case R.id.iv_reduce_member:
            case R.id.tv_reduce_member:
                // Tapping either reduce control toggles delete mode on the adapter.
                adapter.setDeleteMode(!adapter.isDeleteMode());
                break;
            case R.id.ll_root_edittag:
                // 点空白处退出删除状态
                if (adapter.isDeleteMode()) {
                    adapter.setDeleteMode(false);
                }
                break;
        }
    }
}
