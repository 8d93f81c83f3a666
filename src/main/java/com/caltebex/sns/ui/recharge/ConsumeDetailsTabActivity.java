/*
 * Shows consumption details as three swipeable fragment pages in a ViewPager2, with a TabLayout
 * above it. The first two pages are the diamond and green-diamond consumption lists, and the third
 * is ExchangeDetailsFragment. createFragment, getItemCount and the TabLayoutMediator labels all
 * rely on the same position order, 0 to 2, so a page added or moved must be changed in all three
 * places.
 */
package com.caltebex.sns.ui.recharge;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class ConsumeDetailsTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_details_tab);
        initTitle("消费明细");
        getIntent();
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.viewpager);
        // Swiping between pages is allowed as well as tapping tabs.
        viewPager.setUserInputEnabled(true);

        // FragmentStateAdapter creates pages on demand and may create them again later, so each
        // call returns a new instance.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        //钻石消费
                        return ConsumeDetailsDiamondsFragment.newInstance();
                    case 1:
                        //绿钻消费
                        return ConsumeDetailsDiamondsGreenFragment.newInstance();
                    case 2:
                        //兑换明细
                        return ExchangeDetailsFragment.newInstance();
                }
                // Reached only for positions outside 0 to 2, which the count of 3 excludes.
                return null;
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });

        // attach creates one tab per page and keeps the selected tab and the current page in step
        // in both directions.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            switch (position){
                case 0:
                    tab.setText("钻石消费");
                    break;
                case 1:
                    tab.setText("绿钻消费");
                    break;
                case 2:
                    tab.setText("兑换明细");
                    break;
            }
        }).attach();
    }
}
