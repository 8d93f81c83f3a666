/*
 * Shows an incoming voice-call invitation with the caller's name and avatar. Answer starts a
 * single audio call to the event's user through RongCallKit and closes the dialog; ignore just
 * dismisses through the base class.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.event.InvitationCallEvent;

import io.rong.callkit.RongCallKit;

/**
 * A user invites this one to a voice call: answer calls them.
 */
public class InvitationCallDialog extends CommonDialog {

    public InvitationCallDialog(Context context, InvitationCallEvent event) {
        super(context, event.getNickName(), "邀请您语音通话");
        // Setting headUrl makes the base onCreate show the caller's rounded avatar above the name.
        headUrl = event.getHeadImgUrl();
        okText = "接听";
        cancelText = "忽略";
        showCancel = true;
        okClick = v -> {
            Tracker.onClick(v);
            RongCallKit.startSingleCall(context, event.getUserId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
            dismiss();
        };
    }
}
