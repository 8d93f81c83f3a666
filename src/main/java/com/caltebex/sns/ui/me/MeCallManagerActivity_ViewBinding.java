/*
 * Binds the call manager activity's six switches and six row layouts by view ID from a root view.
 * No listeners are wired here, because the activity attaches its own once the settings fetch
 * succeeds. unbind nulls all twelve fields and may run only once.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class MeCallManagerActivity_ViewBinding implements Unbinder {
  private MeCallManagerActivity target;

  public MeCallManagerActivity_ViewBinding(MeCallManagerActivity target) {
    // Defaults to the window's decor view, which requires the layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout missing any of these IDs, or using a different view type,
   * fails here instead of leaving a field null.
   */
  public MeCallManagerActivity_ViewBinding(MeCallManagerActivity target, View source) {
    this.target = target;

    // The six switches come first, and their values are later set by the activity's initData.
    target.swOnlineNotification = Utils.findRequiredViewAsType(source, R.id.sw_online_notification, "field 'swOnlineNotification'", Switch.class);
    target.swOnlineNotificationSound = Utils.findRequiredViewAsType(source, R.id.sw_online_notification_sound, "field 'swOnlineNotificationSound'", Switch.class);
    target.swBannerReminder = Utils.findRequiredViewAsType(source, R.id.sw_banner_reminder, "field 'swBannerReminder'", Switch.class);
    target.swAllowVoice = Utils.findRequiredViewAsType(source, R.id.sw_allow_voice, "field 'swAllowVoice'", Switch.class);
    target.swAllowVideo = Utils.findRequiredViewAsType(source, R.id.sw_allow_video, "field 'swAllowVideo'", Switch.class);
    target.swOpenAutoHello = Utils.findRequiredViewAsType(source, R.id.sw_open_auto_hello, "field 'swOpenAutoHello'", Switch.class);
    // The six row containers; the activity only changes visibility on the online-notification,
    // online-sound and auto-hello rows.
    target.llOnlineNotification = Utils.findRequiredViewAsType(source, R.id.ll_online_notification, "field 'llOnlineNotification'", LinearLayout.class);
    target.llOnlineNotificationSound = Utils.findRequiredViewAsType(source, R.id.ll_online_notification_sound, "field 'llOnlineNotificationSound'", LinearLayout.class);
    target.llBannerReminder = Utils.findRequiredViewAsType(source, R.id.ll_banner_reminder, "field 'llBannerReminder'", LinearLayout.class);
    target.llAllowVoice = Utils.findRequiredViewAsType(source, R.id.ll_allow_voice, "field 'llAllowVoice'", LinearLayout.class);
    target.llAllowVideo = Utils.findRequiredViewAsType(source, R.id.ll_allow_video, "field 'llAllowVideo'", LinearLayout.class);
    target.llOpenAutoHello = Utils.findRequiredViewAsType(source, R.id.ll_open_auto_hello, "field 'llOpenAutoHello'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeCallManagerActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected with the destroyed activity.
    target.swOnlineNotification = null;
    target.swOnlineNotificationSound = null;
    target.swBannerReminder = null;
    target.swAllowVoice = null;
    target.swAllowVideo = null;
    target.swOpenAutoHello = null;
    target.llOnlineNotification = null;
    target.llOnlineNotificationSound = null;
    target.llBannerReminder = null;
    target.llAllowVoice = null;
    target.llAllowVideo = null;
    target.llOpenAutoHello = null;
  }
}
