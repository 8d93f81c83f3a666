/*
 * Screen titled 我喜欢的 that sets its layout and title, then puts a SocialFansItemFragment into the
 * fans_list_fragment container.
 */
package com.caltebex.sns.ui.social;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 我喜欢的页面
 */
public class SocialFansActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_fans);
        initTitle("我喜欢的");
        Fragment nextItemFragment = new SocialFansItemFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace clears any fragment already in the container before adding this one.
        transaction.replace(R.id.fans_list_fragment, nextItemFragment);
        transaction.commit();
    }

}
