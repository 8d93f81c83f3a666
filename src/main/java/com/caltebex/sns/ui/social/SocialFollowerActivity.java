/*
 * Screen titled 谁喜欢我 that sets its layout and title, then places a SocialFollowerItemFragment into
 * the follower_list_fragment container.
 */
package com.caltebex.sns.ui.social;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 谁喜欢我页面
 */
public class SocialFollowerActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_follower);
        initTitle("谁喜欢我");
        Fragment nextItemFragment = new SocialFollowerItemFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container already holds before adding the new one,
        // and commit schedules the change rather than running it at once.
        transaction.replace(R.id.follower_list_fragment, nextItemFragment);
        transaction.commit();
    }

}
