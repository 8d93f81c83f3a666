/*
 * Binds the views of a user profile screen into fields of UserInfoActivity and wires six of them
 * to activity methods, following the ButterKnife Unbinder contract. The constructor finds each
 * view by id in a source view, casts it to the field's type and assigns it. It attaches debouncing
 * click listeners that forward taps to the target's handlers. The six clickable views are kept in
 * fields so unbind can detach their listeners. Build this once after the activity's layout is set,
 * and call unbind exactly once when the views are no longer used.
 */
package com.caltebex.sns.ui.UserInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.Flow.FlowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private UserInfoActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; the target's own
   * fields are cleared separately.
   */
  private View tvFollowView;
  private View tvTalkView;
  private View tvGiftView;
  private View tvVoiceView;
  private View tvVideoView;
  private View tvMoreDynamicView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the field, stored for unbind,
    // and then given a listener.
    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // missing from source or the view has another type. A layout lacking any of these ids
    // therefore fails here rather than later.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.vStatus = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tvUid, "field 'tvUid'", TextView.class);
    target.tvFollower = Utils.findRequiredViewAsType(source, R.id.tvFollower, "field 'tvFollower'", TextView.class);
    target.tvFollowerTip = Utils.findRequiredViewAsType(source, R.id.tvFollowerTip, "field 'tvFollowerTip'", TextView.class);
    // The description names both the field and its handler, so a lookup error points at both.
    view = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'requestFollow'");
    target.tvFollow = Utils.castView(view, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    // DebouncingOnClickListener ignores further taps on any debouncing listener until a re-enable
    // posted to the main thread runs, so a quick double tap calls requestFollow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFollow();
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
    target.tvSignatureTip = Utils.findRequiredViewAsType(source, R.id.tvSignatureTip, "field 'tvSignatureTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTalk, "field 'tvTalk' and method 'openRongCallKitIm'");
    target.tvTalk = Utils.castView(view, R.id.tvTalk, "field 'tvTalk'", TextView.class);
    tvTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRongCallKitIm();
      }
    });
    // The surrounding layouts are bound only as fields and get no click handling here.
    target.llTalk = Utils.findRequiredViewAsType(source, R.id.llTalk, "field 'llTalk'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGift, "field 'tvGift' and method 'openShowGiftDialog'");
    target.tvGift = Utils.castView(view, R.id.tvGift, "field 'tvGift'", TextView.class);
    tvGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShowGiftDialog();
      }
    });
    target.llGift = Utils.findRequiredViewAsType(source, R.id.llGift, "field 'llGift'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvVoice, "field 'tvVoice' and method 'openRongCallKitAudio'");
    target.tvVoice = Utils.castView(view, R.id.tvVoice, "field 'tvVoice'", TextView.class);
    tvVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRongCallKitAudio();
      }
    });
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvVideo, "field 'tvVideo' and method 'openRongCallKitVideo'");
    target.tvVideo = Utils.castView(view, R.id.tvVideo, "field 'tvVideo'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRongCallKitVideo();
      }
    });
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.llVideo, "field 'llVideo'", LinearLayout.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.callLayout, "field 'callLayout'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", TextView.class);
    target.tvLastLogin = Utils.findRequiredViewAsType(source, R.id.tvLastLogin, "field 'tvLastLogin'", TextView.class);
    target.tvConnectRate = Utils.findRequiredViewAsType(source, R.id.tvConnectRate, "field 'tvConnectRate'", TextView.class);
    target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tvVoicePrice, "field 'tvVoicePrice'", TextView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tvVideoPrice, "field 'tvVideoPrice'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.userInfoTopBar = Utils.findRequiredViewAsType(source, R.id.user_info_top_bar, "field 'userInfoTopBar'", QMUITopBarLayout.class);
    target.rv_dynamic_list = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_list, "field 'rv_dynamic_list'", RecyclerView.class);
    // This is the last of the six clickable views; any new clickable view needs its own field here
    // and a matching release in unbind.
    view = Utils.findRequiredView(source, R.id.tv_more_dynamic, "field 'tv_more_dynamic' and method 'openDynamicsList'");
    target.tv_more_dynamic = Utils.castView(view, R.id.tv_more_dynamic, "field 'tv_more_dynamic'", TextView.class);
    tvMoreDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDynamicsList();
      }
    });
    target.flLabel = Utils.findRequiredViewAsType(source, R.id.fl_Label, "field 'flLabel'", FlowLayout.class);
    target.tv_toast_content = Utils.findRequiredViewAsType(source, R.id.tv_toast_content, "field 'tv_toast_content'", TextView.class);
    target.iv_toast_icon_left = Utils.findRequiredViewAsType(source, R.id.iv_toast_icon_left, "field 'iv_toast_icon_left'", ImageView.class);
    target.iv_toast_icon_right = Utils.findRequiredViewAsType(source, R.id.iv_toast_icon_right, "field 'iv_toast_icon_right'", ImageView.class);
    target.ll_toast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
    target.ivRealNameAuth = Utils.findRequiredViewAsType(source, R.id.iv_real_name_auth, "field 'ivRealNameAuth'", ImageView.class);
    target.ivRealPersonAuth = Utils.findRequiredViewAsType(source, R.id.iv_real_person_auth, "field 'ivRealPersonAuth'", ImageView.class);
    target.ivPlaySign = Utils.findRequiredViewAsType(source, R.id.iv_play_sign, "field 'ivPlaySign'", ImageView.class);
    target.llExactWx = Utils.findRequiredViewAsType(source, R.id.ll_exact_wx, "field 'llExactWx'", LinearLayout.class);
    target.tvWxButtonName = Utils.findRequiredViewAsType(source, R.id.tv_wx_button_name, "field 'tvWxButtonName'", TextView.class);
    target.llFollower = Utils.findRequiredViewAsType(source, R.id.ll_follower, "field 'llFollower'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Because target is nulled before anything else, a second call finds it null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned; a field added to the constructor must be nulled
    // here too, or the activity keeps holding that view.
    target.tvStatus = null;
    target.vStatus = null;
    target.llStatus = null;
    target.tvNick = null;
    target.tvUid = null;
    target.tvFollower = null;
    target.tvFollowerTip = null;
    target.tvFollow = null;
    target.tvSignature = null;
    target.tvSignatureTip = null;
    target.tvTalk = null;
    target.llTalk = null;
    target.tvGift = null;
    target.llGift = null;
    target.tvVoice = null;
    target.llVoice = null;
    target.tvVideo = null;
    target.llVideo = null;
    target.callLayout = null;
    target.rlContainer = null;
    target.bannerGuideContent = null;
    target.tvInfoTitle = null;
    target.tvLastLogin = null;
    target.tvConnectRate = null;
    target.tvVoicePrice = null;
    target.tvVideoPrice = null;
    target.llInfo = null;
    target.userInfoTopBar = null;
    target.rv_dynamic_list = null;
    target.tv_more_dynamic = null;
    target.flLabel = null;
    target.tv_toast_content = null;
    target.iv_toast_icon_left = null;
    target.iv_toast_icon_right = null;
    target.ll_toast = null;
    target.ivRealNameAuth = null;
    target.ivRealPersonAuth = null;
    target.ivPlaySign = null;
    target.llExactWx = null;
    target.tvWxButtonName = null;
    target.llFollower = null;

    // Removing each listener drops the anonymous class's reference to target, which the view would
    // otherwise keep after unbind.
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvTalkView.setOnClickListener(null);
    tvTalkView = null;
    tvGiftView.setOnClickListener(null);
    tvGiftView = null;
    tvVoiceView.setOnClickListener(null);
    tvVoiceView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvMoreDynamicView.setOnClickListener(null);
    tvMoreDynamicView = null;
  }
}
