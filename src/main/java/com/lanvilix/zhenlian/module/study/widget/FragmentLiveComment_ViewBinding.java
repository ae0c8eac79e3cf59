/*
 * Connects FragmentLiveComment's three annotated view fields and its two comment buttons to a
 * layout's views, and undoes that in unbind. The constructor fills the fields from the source view
 * and fails if any id is missing, then routes both buttons to onViewClicked. unbind clears those
 * fields and listeners and may run only once per binding.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class FragmentLiveComment_ViewBinding implements Unbinder {
    private FragmentLiveComment target;

    private View tvCommentView;
    private View llCommentView;

    @UiThread
    public FragmentLiveComment_ViewBinding(FragmentLiveComment target, View source) {
        this.target = target;

        target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
        tvCommentView = view;
        // The debouncing listener drops a repeat click delivered before the first one is handled,
        // so a quick double tap opens the popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llCommentView = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
        llCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws. Nulling the fields means later callbacks in the fragment see a
        // null refresh, which resetRefreshState checks for.
        FragmentLiveComment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_live = null;
        target.refresh = null;
        target.iv_avatar = null;

        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        llCommentView.setOnClickListener(null);
        llCommentView = null;
    }
}
