/*
 * Connects EvaluationActivity's annotated fields and click handlers to the views in its layout,
 * and undoes that in unbind. The constructor looks up each required view by id, casts it and
 * stores it on the activity. For the submit button and the four labels it also adds a click
 * listener that calls the matching onViewClicked overload. Those five clickable views are also
 * kept here, so unbind can detach their listeners after it clears the activity's fields.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

public class EvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a second unbind call can detect it.
   */
  private EvaluationActivity target;

  /**
   * The clickable views are held here rather than read back from target, because unbind nulls
   * target's fields before it removes the listeners.
   */
  private View viewSubmit;

  private View viewTextOne;

  private View viewTextThree;

  private View viewTextTwo;

  private View viewTextFour;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Uses the whole window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the given description if the id is missing or the view has
    // another type, so layout and fields must stay in step.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
    target.mBtSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
    viewSubmit = view;
    // The submit button calls the no-argument overload, which branches on evaluated.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mIvSelectOne = Utils.findRequiredViewAsType(source, R.id.iv_select_one, "field 'mIvSelectOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_one, "field 'mTvTextOne' and method 'onViewClicked'");
    target.mTvTextOne = Utils.castView(view, R.id.tv_text_one, "field 'mTvTextOne'", TextView.class);
    viewTextOne = view;
    // The four labels share the overload that takes the clicked view, so it can read that label's
    // tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSelectThree = Utils.findRequiredViewAsType(source, R.id.iv_select_three, "field 'mIvSelectThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_three, "field 'mTvTextThree' and method 'onViewClicked'");
    target.mTvTextThree = Utils.castView(view, R.id.tv_text_three, "field 'mTvTextThree'", TextView.class);
    viewTextThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSelectTwo = Utils.findRequiredViewAsType(source, R.id.iv_select_two, "field 'mIvSelectTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_two, "field 'mTvTextTwo' and method 'onViewClicked'");
    target.mTvTextTwo = Utils.castView(view, R.id.tv_text_two, "field 'mTvTextTwo'", TextView.class);
    viewTextTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSelectFour = Utils.findRequiredViewAsType(source, R.id.iv_select_four, "field 'mIvSelectFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_four, "field 'mTvTextFour' and method 'onViewClicked'");
    target.mTvTextFour = Utils.castView(view, R.id.tv_text_four, "field 'mTvTextFour'", TextView.class);
    viewTextFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The star layout and comment field are only stored, because submit reads them.
    target.mSlStar = Utils.findRequiredViewAsType(source, R.id.sl_star, "field 'mSlStar'", StarLayout.class);
    target.mEtEvaluation = Utils.findRequiredViewAsType(source, R.id.et_evaluation, "field 'mEtEvaluation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // A second unbind fails here instead of running into the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mBtSubmit = null;
    target.mIvSelectOne = null;
    target.mTvTextOne = null;
    target.mIvSelectThree = null;
    target.mTvTextThree = null;
    target.mIvSelectTwo = null;
    target.mTvTextTwo = null;
    target.mIvSelectFour = null;
    target.mTvTextFour = null;
    target.mSlStar = null;
    target.mEtEvaluation = null;

    // Removes the listeners so that later clicks on these views no longer reach the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewTextOne.setOnClickListener(null);
    viewTextOne = null;
    viewTextThree.setOnClickListener(null);
    viewTextThree = null;
    viewTextTwo.setOnClickListener(null);
    viewTextTwo = null;
    viewTextFour.setOnClickListener(null);
    viewTextFour = null;
  }
}
