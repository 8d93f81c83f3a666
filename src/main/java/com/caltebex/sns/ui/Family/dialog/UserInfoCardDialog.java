/*
 * Shows a family chat member's avatar and name with three actions, each of which dismisses the
 * card first. The first opens UserInfoActivity for the member. The second posts a MentionEvent on
 * the Rong EventBus for whichever subscriber handles mentions. The third opens
 * ShowFamilyGiftDialog to send this member a gift in chat targetId for family fid.
 */
package com.caltebex.sns.ui.Family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.event.MentionEvent;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.UserInfo;

/**
 * 家族群成员名片：查看资料、@TA、送礼物
 */
public class UserInfoCardDialog extends Dialog {
    private UserInfo userInfo;
    private int fid;
    private String targetId;

    /**
     * @param targetId 家族群会话 id，送礼消息发往此群
     */
    public UserInfoCardDialog(Context context, UserInfo userInfo, int fid, String targetId) {
        super(context);
        this.userInfo = userInfo;
        this.fid = fid;
        this.targetId = targetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_user_card);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String userId = userInfo.getUserId();
        // A missing portrait becomes an empty string, and this same value is passed on to the gift
        // dialog.
        String head = userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString();
        GlideUtils.loadRoundedCorner(getContext(), head, (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_nick_name)).setText(userInfo.getName());
        findViewById(R.id.tv_user_info).setOnClickListener(v -> {
            dismiss();
            // The member is passed as the string extra userId.
            getContext().startActivity(new Intent(getContext(), UserInfoActivity.class).putExtra("userId", userId));
        });
        findViewById(R.id.tv_mention).setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().post(new MentionEvent(userId));
        });
        findViewById(R.id.tv_give_gift).setOnClickListener(v -> {
            dismiss();
            // The argument order matches the call in ResultGifDialog: family id, chat id, receiver
            // id, receiver name, receiver avatar.
            new ShowFamilyGiftDialog(getContext(), fid, targetId, userId, userInfo.getName(), head).show();
        });
    }
}
