/*
 * A tab host for posts, with a button that opens the screen for publishing a new post.
 * onCreateView inflates the layout, finds the views and attaches the click listener, then builds
 * the single tab, "同城", backed by a DynamicListFragment. The tab titles and pages come from two
 * parallel arrays of length 1 that are passed to MyViewPagerAdapter, and the TabLayout is linked
 * to that pager.
 */
package com.caltebex.sns.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.UserInfo.ReleaseDynamicsActivity;
import com.caltebex.sns.ui.widget.MyViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 动态界面
 * */
public class DynamicFragment extends Fragment {

    public static final String TAG = "SNS---DynamicHome";
    private TabLayout tabLayout;
    private ViewPager vpViewpager;
    private LinearLayout llReleaseDynamic;

    /**
     * mFragmentArrays and mTabTitles are parallel: index i of one matches index i of the other, so
     * adding a tab means growing both arrays together.
     */
    private Fragment[] mFragmentArrays = new Fragment[1];
    private String[] mTabTitles = new String[1];
    private ArrayList<Fragment> fragmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        initView(view);
        initTabAndPage();
        return view;
    }

    private void initView(View view) {
        llReleaseDynamic = view.findViewById(R.id.ll_release_dynamic);
        tabLayout = view.findViewById(R.id.tab_layout);
        vpViewpager = view.findViewById(R.id.vp_viewpager);
        addListener();
    }

    private void initTabAndPage() {
        mTabTitles[0] = "同城";
        mFragmentArrays[0] = DynamicListFragment.newInstance();


        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(getChildFragmentManager(), mFragmentArrays, mTabTitles);
        vpViewpager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(vpViewpager);
    }

    private void addListener() {
        // Tracker.onClick receives the view before the publish screen is started.
        llReleaseDynamic.setOnClickListener(v -> {
            Tracker.onClick(v);
            startActivity(new Intent(getActivity(), ReleaseDynamicsActivity.class));
        });
    }
}
