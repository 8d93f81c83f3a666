/*
 * Shows the nearby-users grid: a banner built from the cached system options, followed by pages of
 * users fetched from the server. It requests nearBoyV3 when the signed-in user's sex code is 2 and
 * nearGirlV3 otherwise. onCreate makes the adapter and sets the column count, and onCreateView
 * builds the banner, views and listeners before loading page 1. Pull to refresh resets to page 1,
 * raises the time counter and replaces the list, while load more advances mPage until it reaches
 * totalPage and appends the new page. The counters and totalPage are shared between the request
 * callback and these listeners.
 */
package com.caltebex.sns.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.vo.BannerList;
import com.caltebex.sns.ui.utils.DragLayout;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.caltebex.sns.utils.AppLogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

/**
 * A fragment representing a list of Items.
 */
public class HomeUserNearbyListItemFragment extends Fragment {

    private static final String TAG = "SNS---HomeUserNearbyListItemFragment";

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Current page, starting at 1; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int mPage = 1;

    /**
     * Sent with every list request and raised on each pull to refresh, so each refresh asks with a
     * new value.
     */
    private int time = 1;

    SmartRefreshLayout mRefreshLayout;

    /**
     * Static, so the value is shared by all instances; initMyUserInfoData in onCreate overwrites
     * any count from the arguments, choosing 3 columns for sex code 2 and 2 otherwise.
     */
    public static int mColumnCount = 2;
    private HomeUserNearbyListItemAdapter userListAdapter;
    private DragLayout dl_dragLayout;
    private LinearLayout llEmpty;
    private LinearLayout llLoading;

    RecyclerViewAtViewPager2 recyclerView;

    public HomeUserNearbyListItemFragment() {
    }

    @SuppressWarnings("unused")
    public static Fragment newInstance() {
        Fragment fragment = new HomeUserNearbyListItemFragment();
        return fragment;
    }

    @SuppressWarnings("unused")
    public static HomeUserNearbyListItemFragment newInstance(int columnCount) {
        HomeUserNearbyListItemFragment fragment = new HomeUserNearbyListItemFragment();
        Bundle args = new Bundle();
        // Stores the column count in the arguments, where onCreate reads it.
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }

        // Created here, before any view exists, so initBanner in onCreateView can hand it the
        // banner.
        userListAdapter = new HomeUserNearbyListItemAdapter(getActivity());

        initMyUserInfoData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the banner enters the adapter before the first load, and initView must
        // look up the views before the later steps use them.
        View view = inflater.inflate(R.layout.fragment_home_user_nearby_list, container, false);
        initBanner();
        initView(view);
        initRefreshLayout();
        initData(0);
        setListener();
        return view;
    }

    private void initBanner() {
        List<SysOption.BannerList> bannerList = SnsApplication.sysOption.getBannerList();
        int sex = SnsRepository.getInstance().getUserSex();
        String sexTag;
        if (sex == 2) {
            sexTag = "girl";
        } else {
            sexTag = "boy";
        }
        // With no option list, no banner entry is added at all.
        if (bannerList == null) {
            return;
        }
        BannerList bannerList1 = new BannerList();
        for (int i = 0; i < bannerList.size(); i++) {
            // Keeps only banners whose tag contains both near and the sex tag, which is girl for
            // code 2 and boy otherwise.
            if (bannerList.get(i).getTag().contains("near") && bannerList.get(i).getTag().contains(sexTag)) {
                bannerList1.addItem(bannerList.get(i).getImgUrl(), bannerList.get(i).getActionUrl());
            }
        }

        // An empty BannerList is still added when nothing matches, and the adapter then hides the
        // carousel.
        userListAdapter.setBannerInfo(bannerList1);
    }

    private int totalPage;

    /**
     * Type 0 loads a first or refreshed page and replaces the list; type 1 appends a further page.
     */
    private void initData(int type) {
        Call call;
        if (SnsRepository.getInstance().getUserSex() == 2) {
            call = SnsRepository.getInstance().getUserListService().nearBoyV3(time, mPage);
            AppLogUtils.nearBoyV3(time, mPage);
        } else {
            call = SnsRepository.getInstance().getUserListService().nearGirlV3(time, mPage);
            AppLogUtils.nearGirlV3(time, mPage);
        }
        SnsRepository.getInstance().execute(call, new HttpCallBack<Page<UserInfo>>() {
            @Override
            public void onSuccess(Page<UserInfo> data) {
                llLoading.setVisibility(View.GONE);
                KLog.i(TAG, "nearGirl,size=" + (data.getList() != null ? data.getList().size() : 0) + ",totalPage=" + data.getTotalPage());
                totalPage = data.getTotalPage();
                List<UserInfo> userInfoList = new ArrayList<>();
                if (data != null && data.getList() != null) {
                    userInfoList = data.getList();
                }

                // The empty view replaces the list only for a type 0 load that returned no users;
                // an empty appended page keeps the list visible.
                if (userInfoList.size() == 0 && type == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    dl_dragLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    dl_dragLayout.setVisibility(View.VISIBLE);
                }

                totalPage = data.getTotalPage();

                if (type == 0) {
                    // The adapter is attached on a successful first load, so the banner and the
                    // users appear together.
                    recyclerView.setAdapter(userListAdapter);
                    userListAdapter.refreshItems(userInfoList);
                } else if (type == 1) {
                    userListAdapter.addItems(userInfoList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                KLog.i(TAG, "附近的人" + msg);
                llLoading.setVisibility(View.GONE);
                // A failed append undoes the page increment, so the next load more asks for the
                // same page again.
                if (type == 1) {
                    mPage--;
                    return;
                }
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView(View view) {
        dl_dragLayout = view.findViewById(R.id.dl_dragLayout);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        GridLayoutManager manger = new GridLayoutManager(getActivity(), mColumnCount);
        // Position 0 spans the full row and every other item takes one column; with 3 columns the
        // banner fills the first row and users sit three per row.
        manger.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return mColumnCount;
                } else {
                    return 1;
                }

            }
        });
        recyclerView.setLayoutManager(manger);

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setHeaderTriggerRate(0.5f);
        mRefreshLayout.setFooterTriggerRate(0.5f);
        llEmpty = view.findViewById(R.id.ll_empty);
        // Tapping the empty view retries a first-page load.
        llEmpty.setOnClickListener(v -> {
            Tracker.onClick(v);
            initData(0);
        });
        llLoading = view.findViewById(R.id.ll_loading);
    }

    private void initMyUserInfoData() {

        int userSex = SnsRepository.getInstance().getUserSex();
        if (userSex == 2) {
            mColumnCount = 3;
        } else {
            mColumnCount = 2;
        }
    }

    private void initRefreshLayout() {

        // 设置这个 FooterView 是否跟随内容进行滚动，如果为 false，则表示 FooterView 始终移动到内容底部
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);

    }

    private void setListener() {
        // finishRefresh runs right after the request is started, so the header closes before the
        // new page arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            time++;
            initData(0);
            refreshLayout.finishRefresh();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            KLog.i(TAG, "总页数" + totalPage + "当前页" + mPage);
            // No request is made once the current page has reached totalPage; with totalPage 3 and
            // mPage 3, paging ends.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "没有数据新增");
                // 完成并标记没有更多数据
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mPage++;
                KLog.i(TAG, "mPage:" + mPage);
                initData(1);
                // finishLoadMore runs right after the request is started, not when the page
                // arrives.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
