/*
 * Shows two swipeable tabs on one titled screen, an invitee list (InviterListFragment) and a
 * reward list (RewardListFragment). onCreate sets the layout and binds the tab strip and pager.
 * initData then builds the pager adapter and links the pager to the tab strip.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class CommissionDetailsActivity extends BaseActivity {

    @BindView(R.id.stl_title)
    SmartTabLayout stlTitle;
    @BindView(R.id.vp_list)
    ViewPager vpList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain views with ids stl_title and vp_list, or the bind on the next
        // line throws.
        setContentView(R.layout.activity_share_ranking_list);
        ButterKnife.bind(this);
        initTitle("佣金详细");
        initData();

    }

    private void initData() {
        // Tab order follows the add calls: page 0 is the invitee list and page 1 is the reward
        // list.
        FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("邀请的人", InviterListFragment.class)
                .add("佣金详情", RewardListFragment.class)
                .create());
        vpList.setAdapter(fragmentPagerItemAdapter);
        // Runs after setAdapter, because the tab strip reads its tab titles from the pager's
        // adapter.
        stlTitle.setViewPager(vpList);
    }
}
