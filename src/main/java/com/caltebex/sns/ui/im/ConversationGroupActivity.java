/*
 * Opens the group chat screen. onCreate sets the layout, logs entry, marks the window secure, and
 * then places a new SnsConversationGroupFragment into the container view.
 */
package com.caltebex.sns.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.caltebex.sns.R;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 群组聊天界面
 */
public class ConversationGroupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        KLog.i("进入群组","进入群组");
        setNotScreen(this);
        SnsConversationGroupFragment fragment = new SnsConversationGroupFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace swaps out whatever fragment already sits in the container, so a recreated
        // activity ends up showing only the fresh fragment.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * 屏蔽截屏快捷操作
     */
    private void setNotScreen(Context activity) {
        // FLAG_SECURE stops screenshots and screen recording of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

}
