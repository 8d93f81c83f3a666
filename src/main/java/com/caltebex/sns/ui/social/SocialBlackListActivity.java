/*
 * Screen titled 黑名单 that sets its layout and title, then puts a SocialBlackListItemFragment into
 * the black_list_list_fragment container.
 */
package com.caltebex.sns.ui.social;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 黑名单页面
 */
public class SocialBlackListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_black_list);
        initTitle("黑名单");
        Fragment nextItemFragment = new SocialBlackListItemFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding the new one.
        transaction.replace(R.id.black_list_list_fragment, nextItemFragment);
        transaction.commit();
    }
}
