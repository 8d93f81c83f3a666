/*
 * Inflates a layout with a container and adds one SnsConversationFragment into it on first
 * creation.
 */
package com.caltebex.sns.ui.im;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltebex.sns.R;

/**
 * 单聊界面: hosts SnsConversationFragment for the rong://.../conversation/private intent that
 * RongIM.startConversation sends.
 */
public class ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // After a recreate the fragment manager restores the existing fragment, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new SnsConversationFragment())
                    .commit();
        }
    }
}
