/*
 * Shows four income-detail pages in a ViewPager2 with a matching TabLayout. The pager adapter
 * makes a fragment for each position (message, gift, call and red-packet income), and
 * TabLayoutMediator gives each tab the title for the same position. Both switches and getItemCount
 * must therefore stay in step.
 */
package com.caltebex.sns.ui.message;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class IncomeDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);

        initTitle("收益明细");

        getIntent();

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager2 = findViewById(R.id.viewpager);
        viewPager2.setUserInputEnabled(true);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {

                // Positions 0 to 3 each get a fresh fragment; the null default is not reached
                // while getItemCount returns 4.
                switch (position) {

                    case 0:
                        return IncomeDetailsMessageFragment.newInstance();
                    case 1:
                        return IncomeDetailsGiftFragment.newInstance();
                    case 2:
                        return InComeDetailsCallFragment.newInstance();
                    case 3:
                        return InComeDetailsRedFragment.newInstance();
                    default:
                        return null;
                }
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });

        // attach needs the pager's adapter to be set already, so it comes after setAdapter; it
        // then creates one tab per adapter item.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("消息收入");
                    break;
                case 1:
                    tab.setText("礼物收入");
                    break;
                case 2:
                    tab.setText("通话收入");
                    break;
                case 3:
                    tab.setText("红包收入");
                    break;
            }
        }).attach();

    }

}
