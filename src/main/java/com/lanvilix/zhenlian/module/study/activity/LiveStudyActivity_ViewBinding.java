/*
 * Connects a LiveStudyActivity to the views in its layout through ButterKnife's Unbinder contract.
 * The constructor finds each required view by id, stores it in the activity's fields, and attaches
 * debounced click listeners that forward to the activity's handler methods. Every view that
 * carries a listener is also kept in this binding's own fields so that unbind can detach it later.
 * unbind is meant to run once after construction: it nulls the activity's view fields and the
 * listener views, and a second call throws.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.zhenlian.R;

public class LiveStudyActivity_ViewBinding implements Unbinder {
  private LiveStudyActivity target;

  private View viewAllComment;

  private View viewBuy;

  private View viewPayVideo;

  private View viewShouCang;

  private View viewShare;

  @UiThread
  public LiveStudyActivity_ViewBinding(LiveStudyActivity target) {
    // With no explicit root, the window's decor view is used, so every id is searched across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStudyActivity_ViewBinding(LiveStudyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type, so the layout and the activity fields must stay in step.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    // One view serves both the tv_all_comment field and the comment-popup handler. It is found
    // once, cast for the field, and kept in viewAllComment so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.ll_all_comment, "field 'tv_all_comment' and method 'showCommentBottomPopup'");
    target.tv_all_comment = Utils.castView(view, R.id.ll_all_comment, "field 'tv_all_comment'", LinearLayout.class);
    viewAllComment = view;
    // The debouncing listener keeps quick repeated taps from calling the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener reads the final constructor parameter rather than this.target. It would
        // still reach the activity after unbind clears the field, which is why unbind also
        // detaches every listener.
        target.showCommentBottomPopup(p0);
      }
    });
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'll_buy' and method 'showBuyCourseBottomPopup'");
    target.ll_buy = Utils.castView(view, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBuyCourseBottomPopup(p0);
      }
    });
    target.tv_buy_tip = Utils.findRequiredViewAsType(source, R.id.tv_buy_tip, "field 'tv_buy_tip'", TextView.class);
    target.videoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'videoState'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tryLook = Utils.findRequiredViewAsType(source, R.id.tv_try_look, "field 'tryLook'", TextView.class);
    // Same pattern as above: the view fills the payVideo field and also triggers videoPlay.
    view = Utils.findRequiredView(source, R.id.tv_pay_video, "field 'payVideo' and method 'videoPlay'");
    target.payVideo = Utils.castView(view, R.id.tv_pay_video, "field 'payVideo'", TextView.class);
    viewPayVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoPlay(p0);
      }
    });
    // ll_shoucang and ll_fenx have no activity field. Only their click handlers are bound, and the
    // views are kept here solely so that unbind can clear those listeners.
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "method 'onShouCangClicked'");
    viewShouCang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShouCangClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fenx, "method 'shareToWechat'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWechat(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStudyActivity target = this.target;
    // The target is read and cleared before anything else, so unbind is one-shot. A repeat call
    // throws instead of touching fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.tv_all_comment = null;
    target.tv_comment = null;
    target.tv_comment_num = null;
    target.iv_shoucang = null;
    target.ll_operate = null;
    target.ll_buy = null;
    target.tv_buy_tip = null;
    target.videoState = null;
    target.iv_vip = null;
    target.tryLook = null;
    target.payVideo = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so views that
    // outlive the binding no longer hold it.
    viewAllComment.setOnClickListener(null);
    viewAllComment = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewPayVideo.setOnClickListener(null);
    viewPayVideo = null;
    viewShouCang.setOnClickListener(null);
    viewShouCang = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
