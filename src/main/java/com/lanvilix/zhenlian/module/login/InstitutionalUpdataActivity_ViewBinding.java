/*
 * Looks up the views of InstitutionalUpdataActivity's layout by id, stores them in the activity's
 * fields, and sends clicks from eleven views to the activity's single onViewClicked method. The
 * constructor must run once the layout is in place. unbind then clears the fields and removes
 * every listener it added, and it may be called only once. Each click view is also kept in this
 * object's own fields, so unbind can reach views the activity holds no field for.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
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

public class InstitutionalUpdataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. A null value marks the binding as already
   * cleared.
   */
  private InstitutionalUpdataActivity target;

  /**
   * Each viewX field keeps a view that received a click listener, so unbind can remove that
   * listener without going through the activity's fields.
   */
  private View viewPhotoFront;

  private View viewTvArea;

  private View viewTvJigouleibie;

  private View viewTvZhenliaokemu;

  private View viewPhotoOpposite;

  private View viewIdcardFront;

  private View viewIdcardBack;

  /**
   * The iv_area, iv_zhenliaokemu and iv_jigouleibie views, like tv_submit, have no field in the
   * activity, so these references are the only way unbind reaches them.
   */
  private View viewIvArea;

  private View viewIvZhenliaokemu;

  private View viewIvJigouleibie;

  private View viewTvSubmit;

  @UiThread
  public InstitutionalUpdataActivity_ViewBinding(InstitutionalUpdataActivity target) {
    // Uses the window's decor view as the search root. It must therefore be called after the
    // activity has set its content view, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstitutionalUpdataActivity_ViewBinding(final InstitutionalUpdataActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // not of the given class. A layout change therefore shows up at bind time rather than as a
    // later null.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    // A view that is both a field and a click source is fetched once as a plain View, then cast
    // for the field and kept for unbinding. The quoted text only feeds the error message.
    view = Utils.findRequiredView(source, R.id.photo_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = Utils.castView(view, R.id.photo_front, "field 'ivFront'", ImageView.class);
    viewPhotoFront = view;
    // DebouncingOnClickListener drops rapid repeated clicks. Every listener here calls the same
    // onViewClicked, so the activity must tell the sources apart by the view passed in, for
    // example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClicked'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    viewTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // et_name and et_address get no listener, so unbind only has to null their fields.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_jigouleibie, "field 'tv_jigouleibie' and method 'onViewClicked'");
    target.tv_jigouleibie = Utils.castView(view, R.id.tv_jigouleibie, "field 'tv_jigouleibie'", TextView.class);
    viewTvJigouleibie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhenliaokemu, "field 'tv_zhenliaokemu' and method 'onViewClicked'");
    target.tv_zhenliaokemu = Utils.castView(view, R.id.tv_zhenliaokemu, "field 'tv_zhenliaokemu'", TextView.class);
    viewTvZhenliaokemu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_opposite, "field 'ivOpposite' and method 'onViewClicked'");
    target.ivOpposite = Utils.castView(view, R.id.photo_opposite, "field 'ivOpposite'", ImageView.class);
    viewPhotoOpposite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'iv_idcard_front' and method 'onViewClicked'");
    target.iv_idcard_front = Utils.castView(view, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    viewIdcardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'iv_idcard_back' and method 'onViewClicked'");
    target.iv_idcard_back = Utils.castView(view, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    viewIdcardBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views only trigger onViewClicked, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_area, "method 'onViewClicked'");
    viewIvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhenliaokemu, "method 'onViewClicked'");
    viewIvZhenliaokemu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jigouleibie, "method 'onViewClicked'");
    viewIvJigouleibie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_submit goes through the same onViewClicked, so that method must handle it alongside the
    // photo and text views.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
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
    // Reads target into a local and nulls the field before clearing, so a second call throws
    // IllegalStateException instead of clearing again.
    InstitutionalUpdataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets it drop its references to the view tree. After this
    // the activity must not use those fields.
    target.mTvTitle = null;
    target.mToolBar = null;
    target.ivFront = null;
    target.tv_area = null;
    target.et_name = null;
    target.et_address = null;
    target.tv_jigouleibie = null;
    target.tv_zhenliaokemu = null;
    target.ivOpposite = null;
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;

    // Each anonymous listener captures the activity, so removing it breaks the view's reference to
    // the activity. The binding's own view reference is then dropped too.
    viewPhotoFront.setOnClickListener(null);
    viewPhotoFront = null;
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewTvJigouleibie.setOnClickListener(null);
    viewTvJigouleibie = null;
    viewTvZhenliaokemu.setOnClickListener(null);
    viewTvZhenliaokemu = null;
    viewPhotoOpposite.setOnClickListener(null);
    viewPhotoOpposite = null;
    viewIdcardFront.setOnClickListener(null);
    viewIdcardFront = null;
    viewIdcardBack.setOnClickListener(null);
    viewIdcardBack = null;
    viewIvArea.setOnClickListener(null);
    viewIvArea = null;
    viewIvZhenliaokemu.setOnClickListener(null);
    viewIvZhenliaokemu = null;
    viewIvJigouleibie.setOnClickListener(null);
    viewIvJigouleibie = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
