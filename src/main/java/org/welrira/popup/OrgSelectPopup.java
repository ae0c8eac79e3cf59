/*
 * Shows a centered popup that lists organizations in a RecyclerView. Tapping a child view of a row
 * marks that row as selected in the adapter, and the confirm button passes the selected OrgInfo to
 * the listener. orgs is the adapter's backing list, so setOrgs fills it in place. Confirming with
 * no selection shows a toast and reports nothing.
 */
package org.welrira.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.login.OrgSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import util.ToastUtils;

public class OrgSelectPopup extends BasePopupWindow implements View.OnClickListener {

    public ArrayList<OrgInfo> orgs = new ArrayList<>();

    public OrgSelectAdapter adapter;

    private RecyclerView orgRecycler;
    private Button confirmButton;

    public OnOrgSelectedListener selectListener;

    public OrgSelectPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Ids are looked up in the popup_org_welrira layout that onCreateContentView returns.
        confirmButton =  findViewById(R.id.btn_Compelete);
        orgRecycler =  findViewById(R.id.rv_live);
        // The adapter is built over the orgs list itself, so clearing and refilling orgs changes
        // what it shows on its next refresh.
        adapter = new OrgSelectAdapter(R.layout.item_org_welrira, orgs);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.setSelectedPosition(position);
            }
        });
        CommonUtils.setEmptyHotelView(getContext(), adapter);
        orgRecycler.setLayoutManager(new LinearLayoutManager(context));
        orgRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    public void setOnSelectedListener(OnOrgSelectedListener listener) {
        this.selectListener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_welrira);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * Clears and refills the shared list in place, so the reference the adapter holds stays valid;
     * a null list throws from addAll.
     */
    public void setOrgs(List<OrgInfo> list) {
        orgs.clear();
        orgs.addAll(list);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.btn_Compelete) {
            // A negative selected position means no row has been chosen yet.
            if (adapter.getSelectedPosition() < 0){
                ToastUtils.showShortTextToast(getContext(), "请选择登录机构！");
                return;
            }
            // The listener is optional, and the popup does not dismiss itself here.
            if (selectListener != null) {
                selectListener.onOrgSelected(adapter.getItem(adapter.getSelectedPosition()));
            }
        }
    }

    public interface OnOrgSelectedListener{
        void onOrgSelected(OrgInfo orgInfo);
    }
}
