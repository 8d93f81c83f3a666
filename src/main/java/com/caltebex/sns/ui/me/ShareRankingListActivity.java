/*
 * Shows a ranking screen with four tabs, labelled daily, weekly, monthly and overall, each backed
 * by a ShareRankingListFragment page in a ViewPager. onCreate binds the views through ButterKnife
 * before initData, because initData uses stlTitle and vpList.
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

public class ShareRankingListActivity extends BaseActivity {

    @BindView(R.id.stl_title)
    SmartTabLayout stlTitle;
    @BindView(R.id.vp_list)
    ViewPager vpList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_ranking_list);
        ButterKnife.bind(this);
        initTitle("排行榜");
        initData();
    }

    private void initData() {
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this).
                        add("日榜", ShareRankingListFragment.class).
                        add("周榜", ShareRankingListFragment.class).
                        add("月榜", ShareRankingListFragment.class).
                        add("总榜", ShareRankingListFragment.class).
                        create());

        vpList.setAdapter(adapter);
        // The tab strip is attached after the pager has its adapter, so it can read the four page
        // titles from it.
        stlTitle.setViewPager(vpList);
    }
}
