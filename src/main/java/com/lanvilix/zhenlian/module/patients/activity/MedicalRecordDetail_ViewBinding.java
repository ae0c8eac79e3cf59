/*
 * Binds MedicalRecordDetail's view fields to views found by id under a root view, and sends taps
 * on the delete text and the back button to onViewClicked; unbind reverses both. The one-argument
 * constructor uses the activity window's decor view as the root, so it must run after the content
 * view is set. Each lookup throws when the id is missing or the view has another type, naming the
 * field in the message.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * 绑定 MedicalRecordDetail 的 @BindView 视图和 @OnClick 点击（按注解写成，与 ButterKnife 生成的相同）
 */
public class MedicalRecordDetail_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind throw.
     */
    private MedicalRecordDetail target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewback;
    private View viewtv_delete;

    @UiThread
    public MedicalRecordDetail_ViewBinding(MedicalRecordDetail target) {
        // Searches the whole window, including views outside the content area.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicalRecordDetail_ViewBinding(final MedicalRecordDetail target, View source) {
        this.target = target;

        // Reused for the two clickable views.
        View view;
        // Field and id names differ here (namedoctor on tv_clinic_doctor), as they also do for
        // keshi.
        target.namedoctor = Utils.findRequiredViewAsType(source, R.id.tv_clinic_doctor, "field 'namedoctor'", TextView.class);
        target.tv_clinic_type = Utils.findRequiredViewAsType(source, R.id.tv_clinic_type, "field 'tv_clinic_type'", TextView.class);
        target.tv_clinic_time = Utils.findRequiredViewAsType(source, R.id.tv_clinic_time, "field 'tv_clinic_time'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_zhusu = Utils.findRequiredViewAsType(source, R.id.tv_zhusu, "field 'tv_zhusu'", TextView.class);
        target.tv_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tv_diagnose'", TextView.class);
        target.tv_zongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tv_zongji'", TextView.class);
        target.keshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'keshi'", TextView.class);
        target.bingshi = Utils.findRequiredViewAsType(source, R.id.bingshi, "field 'bingshi'", TextView.class);
        target.timejiuzhen = Utils.findRequiredViewAsType(source, R.id.timejiuzhen, "field 'timejiuzhen'", TextView.class);
        target.timefabing = Utils.findRequiredViewAsType(source, R.id.timefabing, "field 'timefabing'", TextView.class);
        target.zhenduan = Utils.findRequiredViewAsType(source, R.id.zhenduan, "field 'zhenduan'", TextView.class);
        target.yizhu = Utils.findRequiredViewAsType(source, R.id.yizhu, "field 'yizhu'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.headicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'headicon'", ImageView.class);
        target.rv_pic0 = Utils.findRequiredViewAsType(source, R.id.rv_pic0, "field 'rv_pic0'", RecyclerView.class);
        target.rv_pic1 = Utils.findRequiredViewAsType(source, R.id.rv_pic1, "field 'rv_pic1'", RecyclerView.class);
        target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
        // Looked up untyped first so the same view serves as the field and the click target.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        viewtv_delete = view;
        // A debouncing listener drops a second tap that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_chufangfeiyong = Utils.findRequiredViewAsType(source, R.id.tv_chufangfeiyong, "field 'tv_chufangfeiyong'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        // The back button has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewback = view;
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
        MedicalRecordDetail target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.namedoctor = null;
        target.tv_clinic_type = null;
        target.tv_clinic_time = null;
        target.tv_date = null;
        target.tv_zhusu = null;
        target.tv_diagnose = null;
        target.tv_zongji = null;
        target.keshi = null;
        target.bingshi = null;
        target.timejiuzhen = null;
        target.timefabing = null;
        target.zhenduan = null;
        target.yizhu = null;
        target.username = null;
        target.tv_sex = null;
        target.age = null;
        target.phone = null;
        target.address = null;
        target.headicon = null;
        target.rv_pic0 = null;
        target.rv_pic1 = null;
        target.tv_cost = null;
        target.tv_delete = null;
        target.tv_chufangfeiyong = null;
        target.tv_time = null;
        target.ll_root = null;

        // Listeners are removed so the views no longer call into the released activity.
        viewback.setOnClickListener(null);
        viewback = null;
        viewtv_delete.setOnClickListener(null);
        viewtv_delete = null;
    }
}
