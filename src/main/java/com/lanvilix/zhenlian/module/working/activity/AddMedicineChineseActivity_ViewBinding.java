/*
 * Looks up nine clickable views of the Chinese-medicine form in the activity's layout and sends
 * every click to the activity's single onViewClicked(View) handler, which tells them apart by view
 * id. Each view is kept in a field so that unbind() can detach its listener and drop the
 * reference. Each listener is a ButterKnife DebouncingOnClickListener, which drops a second click
 * that arrives before the main thread has run its next posted task. All such listeners share that
 * debounce state. Binding happens once in the constructor, and unbind() may be called only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AddMedicineChineseActivity_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind() can detect a second call; clicks reach the activity through the
   * final constructor parameter captured by each listener.
   */
  private AddMedicineChineseActivity target;

  private View backView;

  private View saleUnitView;

  private View packUnitView;

  private View retailPriceView;

  private View saveView;

  private View frequencyView;

  private View usageView;

  private View dosageFormView;

  private View dosageView;

  @UiThread
  public AddMedicineChineseActivity_ViewBinding(AddMedicineChineseActivity target) {
    // Convenience form for an activity: the whole window's decor view is searched, so any view in
    // the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMedicineChineseActivity_ViewBinding(final AddMedicineChineseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is absent from the layout, and the quoted text
    // names the handler in that error; the same check applies to each of the nine lookups.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_unit, "method 'onViewClicked'");
    saleUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pack_unit, "method 'onViewClicked'");
    packUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_linshoujiage, "method 'onViewClicked'");
    retailPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pinci, "method 'onViewClicked'");
    frequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_usage, "method 'onViewClicked'");
    usageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jixing, "method 'onViewClicked'");
    dosageFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiliang, "method 'onViewClicked'");
    dosageView = view;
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
    // A null target marks bindings already released, so a repeated unbind() throws instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener stops late clicks from reaching a destroyed activity, and nulling the
    // field lets the view be collected.
    backView.setOnClickListener(null);
    backView = null;
    saleUnitView.setOnClickListener(null);
    saleUnitView = null;
    packUnitView.setOnClickListener(null);
    packUnitView = null;
    retailPriceView.setOnClickListener(null);
    retailPriceView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    frequencyView.setOnClickListener(null);
    frequencyView = null;
    usageView.setOnClickListener(null);
    usageView = null;
    dosageFormView.setOnClickListener(null);
    dosageFormView = null;
    dosageView.setOnClickListener(null);
    dosageView = null;
  }
}
