/*
 * Connects a TagEdit screen to its layout using ButterKnife. The constructor looks up each
 * required view under the source root and stores six of them in the target's fields. It also
 * attaches a DebouncingOnClickListener to eight clickable views, and each listener forwards to
 * target.onViewClicked, which must then tell them apart by view id. Those clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners. unbind may run once;
 * afterwards the target's view fields are null, and a second call throws.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import qdx.indexbarlayout.IndexLayout;

public class TagEdit_ViewBinding implements Unbinder {
  /**
   * Screen whose fields are filled. unbind sets this to null, which also marks the bindings as
   * cleared.
   */
  private TagEdit target;

  /**
   * The View fields below are held only so unbind can remove their click listeners. Some of them
   * are also stored on the target under a typed field.
   */
  private View ivReduceMemberView;

  private View tvReduceMemberView;

  private View tvDeleteTagView;

  private View tvAddMemberView;

  private View llRootEditTagView;

  private View saveTagView;

  private View backView;

  private View clearTextView;

  @UiThread
  public TagEdit_ViewBinding(TagEdit target) {
    // Searches from the window's decor view, so the activity's content must already be inflated,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagEdit_ViewBinding(final TagEdit target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText. The
    // quoted text is used only in that error message.
    target.inputTag = Utils.findRequiredViewAsType(source, R.id.input_tag, "field 'inputTag'", EditText.class);
    // One lookup serves both the typed field and the click listener, so the view is found once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_reduce_member, "field 'iv_reduce_member' and method 'onViewClicked'");
    target.iv_reduce_member = Utils.castView(view, R.id.iv_reduce_member, "field 'iv_reduce_member'", ImageView.class);
    ivReduceMemberView = view;
    // ButterKnife's debouncing listener ignores a repeat click until it re-enables itself on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduce_member, "field 'tv_reduce_member' and method 'onViewClicked'");
    target.tv_reduce_member = Utils.castView(view, R.id.tv_reduce_member, "field 'tv_reduce_member'", TextView.class);
    tvReduceMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // The delete view is bound for clicks only, and the target has no field for it, so this
    // binding holds the only reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.tv_delete_tag, "method 'onViewClicked'");
    tvDeleteTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'onViewClicked'");
    tvAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The root layout is clickable too and shares the same handler, so onViewClicked also receives
    // clicks on the whole screen's root.
    view = Utils.findRequiredView(source, R.id.ll_root_edittag, "method 'onViewClicked'");
    llRootEditTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.savetag, "method 'onViewClicked'");
    saveTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleartext, "method 'onViewClicked'");
    clearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagEdit target = this.target;
    // Fails fast on a second unbind instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the binding already reads as unbound if a later line
    // throws.
    this.target = null;

    target.inputTag = null;
    target.iv_reduce_member = null;
    target.tv_reduce_member = null;
    target.ilIndex = null;
    target.mRecyclerView = null;
    target.tv_num = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the activity reachable.
    ivReduceMemberView.setOnClickListener(null);
    ivReduceMemberView = null;
    tvReduceMemberView.setOnClickListener(null);
    tvReduceMemberView = null;
    tvDeleteTagView.setOnClickListener(null);
    tvDeleteTagView = null;
    tvAddMemberView.setOnClickListener(null);
    tvAddMemberView = null;
    llRootEditTagView.setOnClickListener(null);
    llRootEditTagView = null;
    saveTagView.setOnClickListener(null);
    saveTagView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
  }
}
