/*
 * Connects a TagSave screen to its layout using ButterKnife. Seven views go into the target's
 * fields, including the add-member view, which the edit screen's binding keeps only for clicks.
 * Six clickable views get debouncing listeners that all call target.onViewClicked, which must
 * dispatch on the view id. This binding holds its own references to those clickable views so
 * unbind can detach their listeners. unbind nulls the target's fields and throws if it is called
 * twice.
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

public class TagSave_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private TagSave target;

  private View ivReduceMemberView;

  private View tvReduceMemberView;

  private View tvAddMemberView;

  private View saveTagView;

  private View clearTextView;

  private View backView;

  @UiThread
  public TagSave_ViewBinding(TagSave target) {
    // The decor view is the search root, so the content must be inflated before this runs, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagSave_ViewBinding(final TagSave target, View source) {
    this.target = target;

    View view;
    // This target names its text field input_tag, so the quoted name in any error message is
    // input_tag.
    target.input_tag = Utils.findRequiredViewAsType(source, R.id.input_tag, "field 'input_tag'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce_member, "field 'iv_reduce_member' and method 'onViewClicked'");
    target.iv_reduce_member = Utils.castView(view, R.id.iv_reduce_member, "field 'iv_reduce_member'", ImageView.class);
    ivReduceMemberView = view;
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
    // Unlike the delete and root views in the edit binding, this view is both stored on the target
    // and made clickable, from one lookup cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_add_member, "field 'tv_add_member' and method 'onViewClicked'");
    target.tv_add_member = Utils.castView(view, R.id.tv_add_member, "field 'tv_add_member'", TextView.class);
    tvAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // The save, clear-text and back views have no target field and are kept here only for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.savetag, "method 'onViewClicked'");
    saveTagView = view;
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
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    TagSave target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding reads as unbound even if a later step fails.
    this.target = null;

    target.input_tag = null;
    target.iv_reduce_member = null;
    target.tv_reduce_member = null;
    target.tv_add_member = null;
    target.ilIndex = null;
    target.mRecyclerView = null;
    target.tv_num = null;

    // Detaching each listener frees the anonymous class that captured target, so the views no
    // longer reference the screen.
    ivReduceMemberView.setOnClickListener(null);
    ivReduceMemberView = null;
    tvReduceMemberView.setOnClickListener(null);
    tvReduceMemberView = null;
    tvAddMemberView.setOnClickListener(null);
    tvAddMemberView = null;
    saveTagView.setOnClickListener(null);
    saveTagView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
