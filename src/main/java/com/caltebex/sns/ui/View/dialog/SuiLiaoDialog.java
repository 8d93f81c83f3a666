/*
 * Shows a random-chat invitation with the inviter's name and avatar. Answer starts RtcCallActivity
 * with the room id and nickname, then dismisses. Refuse sends suiliao_refuse for the room with a
 * second argument of 0, then dismisses without waiting for a reply. Outside taps are turned off,
 * so the user has to pick a button.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;
import android.content.Intent;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.event.SuiLiaoInviEvent;
import com.caltebex.sns.ui.SnsCallKit.RtcCallActivity;

/**
 * A random-chat invitation: answer opens the room, refuse tells the server.
 */
public class SuiLiaoDialog extends CommonDialog {

    public SuiLiaoDialog(Context context, SuiLiaoInviEvent event) {
        super(context, event.getNickName(), "——来自随聊邀请");
        headUrl = event.getHeadImgUrl();
        okText = "接听";
        cancelText = "拒绝";
        showCancel = true;
        setCanceledOnTouchOutside(false);
        okClick = v -> {
            Tracker.onClick(v);
            Intent intent = new Intent(context, RtcCallActivity.class);
            intent.putExtra("room_id", event.getRoomId());
            intent.putExtra("nickName", event.getNickName());
            context.startActivity(intent);
            dismiss();
        };
        cancelClick = v -> {
            Tracker.onClick(v);
            // The request is sent without a callback, so its result is not observed before the
            // dialog closes.
            SnsRepository.getInstance().execute(SnsRepository.getInstance().getCallService().suiliao_refuse(event.getRoomId(), 0));
            dismiss();
        };
    }
}
