/*
 * Builds the tab titles each time the view is created, reading the nearby flag from the repository
 * only while the static cache is -1. It then backs a ViewPager2 with a FragmentStateAdapter whose
 * pages and tab labels both come from that title list. Because pages are chosen by title rather
 * than index, the nearby tab can be left out without shifting the other pages.
 */
package com.caltebex.sns.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Home tab: the recommended list, the nearby list (only for accounts with the nearby setting) and
 * the users I follow, as swipeable pages under tabs.
 */
public class HomeFragment extends Fragment {
    private static final String TAG = "SNS---HomeFragment";
    /** -1 until read from the login's user setting (logout sets it back); 1 shows the nearby tab. */
    public static int hasNear = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_home, container, false);
        // Only a view created while the cache is -1 reads the repository; later views reuse the
        // cached value until it is reset to -1.
        if (hasNear == -1) {
            hasNear = SnsRepository.getInstance().getUserHasNear();
        }
        KLog.i(TAG, "hasNear=" + hasNear);
        List<String> titles = new ArrayList<>();
        titles.add("推荐");
        if (hasNear == 1) titles.add("附近");
        titles.add("关注");
        ViewPager2 vpViewpager = view.findViewById(R.id.vp_viewpager);
        vpViewpager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Switching on the title keeps page and label matched: with hasNear 0, position 1
                // is the follow list rather than nearby.
                switch (titles.get(position)) {
                    case "推荐":
                        return HomeUserListItemFragment.newInstance();
                    case "附近":
                        return HomeUserNearbyListItemFragment.newInstance();
                    default:
                        return HomeUserAttentionListItemFragment.newInstance();
                }
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
        new TabLayoutMediator(view.findViewById(R.id.tab_layout), vpViewpager, (tab, position) -> tab.setText(titles.get(position))).attach();
        return view;
    }
}
