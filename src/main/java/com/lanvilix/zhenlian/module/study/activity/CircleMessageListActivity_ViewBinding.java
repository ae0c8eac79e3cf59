/*
 * Binds the activity's title, toolbar and list fields to their views by id, and nulls those fields
 * again on unbind.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class CircleMessageListActivity_ViewBinding implements Unbinder {
	private CircleMessageListActivity target;

	@UiThread
	public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target) {
		// With no view given, the lookup searches the activity window's whole decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target, View source) {
		this.target = target;

		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CircleMessageListActivity target = this.target;
		// Unbind works only once, because the first call nulls target and a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitle = null;
		target.mToolBar = null;
		target.mRecyclerView = null;
	}
}
