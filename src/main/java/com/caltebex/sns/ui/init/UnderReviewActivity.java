/*
 * Shows the screen for an account whose verification is under review, and lets the user open a
 * private RongIM conversation with the customer service account.
 */
package com.caltebex.sns.ui.init;

import android.os.Bundle;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.ui.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class UnderReviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_review);
        initTitle("认证审核中");

    }

    /**
     * Starts a private chat with the Constants.KEFU_UID account titled "客服"; the View argument is
     * not read.
     */
    public void ContactService(View view) {//联系客服
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, Constants.KEFU_UID, "客服");
    }
}
