/*
 * Connects PurchaseHomeFragment to its inflated layout. The constructor finds five views by id and
 * stores each one in the matching fragment field, and unbind sets those fields back to null. The
 * constructor must run before the fragment uses the fields, and unbind may run only once.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PurchaseHomeFragment_ViewBinding implements Unbinder {

    private PurchaseHomeFragment target;

    @UiThread
    public PurchaseHomeFragment_ViewBinding(PurchaseHomeFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or belongs to another
        // view type.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
        target.llSearchManufacturer = Utils.findRequiredViewAsType(source, R.id.ll_search_manufacturer, "field 'llSearchManufacturer'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_rc_manufacturer, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PurchaseHomeFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.llSearchManufacturer = null;
        target.recyclerView = null;
        target.etSearch = null;
        target.refresh = null;
    }
}
