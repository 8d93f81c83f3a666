/*
 * Hosts four social-relation lists in a ViewPager2 tabbed by a TabLayout and opens on the tab
 * named by the SocialType intent extra. initData reads that extra first and closes the screen with
 * a toast when it is missing or empty; otherwise it builds the pager adapter, links it to the tabs
 * through TabLayoutMediator and then selects a tab.
 */
package com.caltebex.sns.ui.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 社交中心
 */
public class SocialTabLayoutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_tab_layout);
		initTitle("社交关系");
		initData();
	}

	/**
	 * Set from the SocialType extra; a null or empty value ends the activity before any view
	 * setup.
	 */
	String SocialType = "";

	private void initData(){

		Intent intent = getIntent();
		if (intent!=null){
			SocialType = intent.getStringExtra("SocialType");
		}

		if (TextUtils.isEmpty(SocialType)){
			ToastUtils.showLong("页面初始化失败，请重试");
			finish();
			return;
		}

		TabLayout tabLayout = findViewById(R.id.tab_layout);
		ViewPager2 viewPager2 = findViewById(R.id.viewpager);

		viewPager2.setUserInputEnabled(true);

		// FragmentStateAdapter creates each page's fragment when needed; the position decides
		// which list a tab shows.
		viewPager2.setAdapter(new FragmentStateAdapter(SocialTabLayoutActivity.this) {
			@Override
			public Fragment createFragment(int position) {

				switch (position) {
					case 0:
						return SocialFansItemFragment.newInstance();
					case 1:
						return SocialFollowerItemFragment.newInstance();
					case 2:
						return SocialVisitListItemFragment.newInstance();
					case 3:
						return SocialBlackListItemFragment.newInstance();
				}
				// Reached only for positions outside 0 to 3, which a count of 4 never asks for.
				return null;
			}

			@Override
			public int getItemCount() {
				return 4;
			}
		});

		TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
			switch (position){
				case 0:
					tab.setText("我喜欢的");
					break;
				case 1:
					tab.setText("喜欢我的");
					tab.select();
					break;
				case 2:
					tab.setText("看过我的");
					break;
				case 3:
					tab.setText("黑名单");
					break;
			}

		});
		// attach creates the tabs, so it must run before getTabAt below.
		mediator.attach();

		// Each known type selects its tab; any other non-empty value leaves the selection as
		// attach left it.
		switch (SocialType){
			case "fans":
				tabLayout.getTabAt(0).select();
				break;
			case "follower":
				tabLayout.getTabAt(1).select();
				break;
			case "visit":
				tabLayout.getTabAt(2).select();
				break;
			case "black":
				tabLayout.getTabAt(3).select();
				break;
		}

	}

}
