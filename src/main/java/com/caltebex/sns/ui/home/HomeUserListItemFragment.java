/*
 * Shows the home grid of users inside a pull-to-refresh layout and loads it page by page from the
 * user list service. onCreateView runs a fixed order: it picks the column count and list kind from
 * the current user's sex, puts the matching banners into the adapter, sets up the views, grid and
 * refresh layout, loads the first page, then attaches the refresh and load-more listeners. Paging
 * state lives in mPage, totalPage and time. A refresh bumps time and resets the page, and each
 * response compares time to drop next pages that belong to an older refresh.
 */
package com.caltebex.sns.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.vo.BannerList;
import com.caltebex.sns.ui.utils.DragLayout;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

/**
 * A fragment representing a list of Items.
 */
public class HomeUserListItemFragment extends Fragment {

    public static final String TAG = "HomeUserListItemFragment";

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Static, so the last value set by any instance is shared. initMyUserInfoData overwrites it in
     * onCreateView, after any argument value read in onCreate.
     */
    public static int mColumnCount = 2;

    /**
     * Page numbers start at 1. totalPage comes from the latest accepted response and stays 0 until
     * the first one arrives.
     */
    private int mPage = 1;
    private int totalPage;
    /**
     * Counts refreshes, starting at 1. It is sent with each list request and compared again when
     * the response arrives.
     */
    private int time = 1;

    private LinearLayout llEmpty, llLoading;
    private DragLayout dl_dragLayout;
    RecyclerViewAtViewPager2 recyclerView;
    SmartRefreshLayout mRefreshLayout;

    private HomeUserListItemAdapter userListAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HomeUserListItemFragment() {
    }

    @SuppressWarnings("unused")
    public static Fragment newInstance() {
        HomeUserListItemFragment fragment = new HomeUserListItemFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        // The adapter is created once per fragment instance, before any view exists.
        userListAdapter = new HomeUserListItemAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_user_list, container, false);
        // Must run before initView, which reads mColumnCount for the grid's span count, and before
        // initData, which picks the request by intSex.
        initMyUserInfoData();
        // Runs before initData(0), so refreshItems finds the banner and keeps it at the top.
        initBanner();
        initView(view);
        initRefreshLayout();
        initData(0);
        setListener();
        return view;
    }

    // Adds the index banners matching the user's sex to the adapter
    private void initBanner() {
        List<SysOption.BannerList> bannerLists = SnsApplication.sysOption.getBannerList();
        String sex = "boy";
        // Only sex 2 selects the girl banners; any other value selects the boy banners.
        if (SnsRepository.getInstance().getUserSex() == 2) {
            sex = "girl";
        }
        // A null banner list leaves the adapter without a banner, so the grid starts with users.
        if (bannerLists == null) {
            return;
        }
        BannerList bannerList = new BannerList();
        // An entry qualifies when its tag contains both "index" and the sex word. The list is set
        // even when no entry matches, and the adapter then hides the empty carousel.
        for (int i = 0; i < bannerLists.size(); i++) {
            if (bannerLists.get(i).getTag().contains("index")
                    && bannerLists.get(i).getTag().contains(sex)) {
                bannerList.addItem(bannerLists.get(i).getImgUrl(), bannerLists.get(i)
                        .getActionUrl());
            }
        }
        userListAdapter.setBannerInfo(bannerList);
    }

    // type 0 refreshes the list, type 1 appends the next page
    private void initData(int type) {
        Call<ApiBean<Page<UserInfo>>> call;
        // intSex 1, meaning any sex other than 2, requests zhuboListV3; intSex 2 requests
        // userListV3. Both send the refresh counter and page and log the same pair.
        if (intSex == 1) {
            call = SnsRepository.getInstance().getUserListService().zhuboListV3(time, mPage);
            AppLogUtils.zhuboListV3(time, mPage);
        } else {
            call = SnsRepository.getInstance().getUserListService().userListV3(time, mPage);
            AppLogUtils.userListV3(time, mPage);
        }

        // Captured before the request so the callback can compare it with time, which a refresh
        // may bump meanwhile. For example, page 3 requested with time 4, followed by a refresh
        // that sets time to 5, means the page-3 response is dropped.
        final int requestTime = time;
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Page<UserInfo>>() {
            @Override
            public void onSuccess(Page<UserInfo> page) {
                // The loading view is hidden on every response, before the stale and null checks
                // run.
                llLoading.setVisibility(View.GONE);
                // A next page requested before the latest refresh no longer belongs to the list.
                if (type == 1 && requestTime != time) return;
                if (page == null) return;
                totalPage = page.getTotalPage();

                List<UserInfo> userInfoList = new ArrayList<>();
                if (page != null && page.getList() != null) {
                    userInfoList = page.getList();
                }

                // The empty view replaces the list only when a refresh returns no users. An empty
                // next page leaves the list visible.
                if (userInfoList.size() == 0 && type == 0){
                    llEmpty.setVisibility(View.VISIBLE);
                    dl_dragLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    dl_dragLayout.setVisibility(View.VISIBLE);
                }

                totalPage = page.getTotalPage();
                if (type == 0) {
                    // Each refresh sets the adapter on the list before replacing its items; next
                    // pages only append.
                    recyclerView.setAdapter(userListAdapter);
                    userListAdapter.refreshItems(userInfoList);
                } else if (type == 1) {
                    userListAdapter.addItems(userInfoList);
                }
            }
        });
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        // The grid has 3 columns for sex 2 and 2 otherwise.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mColumnCount);
        // The first item (banner) spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans every column, whether it holds the banner or, with no banner
                // set, the first user.
                if (position == 0) return mColumnCount;
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        dl_dragLayout = (DragLayout) view.findViewById(R.id.dl_dragLayout);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Trigger rates of 0.5 are the fractions of header and footer height the drag must reach
        // to start a refresh or a load-more.
        mRefreshLayout.setHeaderTriggerRate(0.5f);
        mRefreshLayout.setFooterTriggerRate(0.5f);

        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        // Tapping the empty view reloads as a refresh, using the current page and time.
        llEmpty.setOnClickListener(v -> {
            Tracker.onClick(v);
            initData(0);
        });

        llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
    }


    /**
     * Set only by initMyUserInfoData; initData reads it to choose the list request.
     */
    private int intSex;
    private void initMyUserInfoData() {
        if (SnsRepository.getInstance().getUserSex() == 2) {
            mColumnCount = 3;
            intSex = 2;
        } else {
            mColumnCount = 2;
            intSex = 1;
        }
    }

    private void initRefreshLayout(){
        mRefreshLayout.setReboundDuration(500);
        mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void setListener(){

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh resets to page 1 and bumps time, so next-page responses still in flight
            // are dropped.
            mPage = 1;
            time = time + 1;
            initData(0);
            // finishRefresh is called right away, not when the response arrives.
            refreshLayout.finishRefresh();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            KLog.i(LogTag.COMMON,"\u603b\u9875\u6570" + totalPage + "\u5f53\u524d\u9875" + mPage);
            // With totalPage 5 and mPage 5 no request is made and the footer shows no more data.
            // With mPage 4, the page becomes 5 and is appended. Before the first response
            // totalPage is 0, so load-more stops.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "\u6ca1\u6709\u6570\u636e\u65b0\u589e");
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mPage++;
                KLog.i(LogTag.COMMON, "mPage:" + mPage);
                initData(1);
                // Load-more is finished right after the request is started, before its page
                // arrives.
                refreshLayout.finishLoadMore();
            }
        });
    }

}
