/*
 * The constructor fills BusinessPayAuthActivity's view fields from the source view and attaches
 * one debouncing listener per id in CLICK_IDS. unbind reverses both steps. target and source are
 * the only state that the two calls share. unbind is valid once, after construction, and throws if
 * it is called again. Each findRequired call throws if its id is missing from the layout or has
 * the wrong view type. That makes a layout change fail at bind time rather than later.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

/**
 * Binds the views of BusinessPayAuthActivity's layout into its @BindView fields and sends the
 * clicks of its @OnClick ids to onViewClicked(View).
 */
public class BusinessPayAuthActivity_ViewBinding implements Unbinder {
  /**
   * The constructor and unbind both loop over this one array, so adding an id here both connects
   * it to onViewClicked and clears it again. The id must exist in the layout, or binding throws.
   */
  private static final int[] CLICK_IDS = {R.id.iv_jigouleibie, R.id.tv_jigouleibie, R.id.iv_zhenliaokemu,
      R.id.tv_zhenliaokemu, R.id.photo_front, R.id.photo_opposite, R.id.tv_submit, R.id.tv_area, R.id.iv_area,
      R.id.iv_idcard_front, R.id.iv_idcard_back};

  /**
   * Cleared to null by unbind; a null value marks the binding as already released.
   */
  private BusinessPayAuthActivity target;

  /**
   * Kept only so that unbind can find the same views again to detach their listeners.
   */
  private View source;

  @UiThread
  public BusinessPayAuthActivity_ViewBinding(BusinessPayAuthActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessPayAuthActivity_ViewBinding(final BusinessPayAuthActivity target, View source) {
    this.target = target;
    this.source = source;
    // The string argument is the field name that ButterKnife puts into the exception message when
    // the view is missing or has the wrong type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.iv_idcard_front = Utils.findRequiredViewAsType(source, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    target.iv_idcard_back = Utils.findRequiredViewAsType(source, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    target.tv_jigouleibie = Utils.findRequiredViewAsType(source, R.id.tv_jigouleibie, "field 'tv_jigouleibie'", TextView.class);
    target.tv_zhenliaokemu = Utils.findRequiredViewAsType(source, R.id.tv_zhenliaokemu, "field 'tv_zhenliaokemu'", TextView.class);
    target.ll_jigouleibie = Utils.findRequiredViewAsType(source, R.id.ll_jigouleibie, "field 'll_jigouleibie'", LinearLayout.class);
    target.ll_zhenliaokemu = Utils.findRequiredViewAsType(source, R.id.ll_zhenliaokemu, "field 'll_zhenliaokemu'", LinearLayout.class);
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.photo_front, "field 'ivFront'", ImageView.class);
    target.ivOpposite = Utils.findRequiredViewAsType(source, R.id.photo_opposite, "field 'ivOpposite'", ImageView.class);
    // Every listed id gets the same handler, so onViewClicked must tell the sources apart by
    // v.getId().
    for (int id : CLICK_IDS) {
      // The debouncing listener drops repeated taps that arrive before the previous click has been
      // handled, so quick double taps on submit reach onViewClicked only once.
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    BusinessPayAuthActivity target = this.target;
    // A second unbind fails fast here instead of nulling fields on an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Listeners are removed before source is nulled on the next line, because this loop still
    // needs source to look the views up.
    for (int id : CLICK_IDS) {
      source.findViewById(id).setOnClickListener(null);
    }
    source = null;
    // Nulling the fields lets the activity drop its references to the views; any code that reads
    // them after unbind sees null.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.et_name = null;
    target.tv_area = null;
    target.et_address = null;
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;
    target.tv_jigouleibie = null;
    target.tv_zhenliaokemu = null;
    target.ll_jigouleibie = null;
    target.ll_zhenliaokemu = null;
    target.ivFront = null;
    target.ivOpposite = null;
  }
}
