/*
 * ButterKnife-style binding for AdvertisementDialog: the constructor finds the image and close
 * views in the inflated source, stores the image in the dialog's field and routes both clicks to
 * onViewClicked through debouncing listeners. It keeps its own reference to each view so unbind
 * can detach the listeners and clear the field, and unbind may run only once.
 */
package com.lanvilix.zhenlian.utils.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AdvertisementDialog_ViewBinding implements Unbinder {
  private AdvertisementDialog target;

  private View viewAdvertisementUrl;

  private View viewClose;

  @UiThread
  public AdvertisementDialog_ViewBinding(final AdvertisementDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the string describes the
    // binding for that error message.
    view = Utils.findRequiredView(source, R.id.advertisement_url, "field 'advertisementUrl' and method 'onViewClicked'");
    target.advertisementUrl = Utils.castView(view, R.id.advertisement_url, "field 'advertisementUrl'", RoundedImageView.class);
    viewAdvertisementUrl = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementDialog target = this.target;
    // target is cleared just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advertisementUrl = null;

    // Listeners are removed before the references are dropped, so neither view keeps calling into
    // the dialog.
    viewAdvertisementUrl.setOnClickListener(null);
    viewAdvertisementUrl = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
