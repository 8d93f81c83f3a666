/*
 * Shows one tab of a paged commission ranking whose period (day, week, month or total) follows the
 * pager position stored in the fragment arguments. The first load waits until two flags are both
 * set, one when the view is created and one when the tab becomes visible, and lazyLoad clears both
 * after loading. After that, pull-to-refresh and load-more drive getRankingData through pageNum
 * and isMore. The isMore flag decides whether a response replaces the list or is appended to it,
 * and which refresh-layout spinner is stopped.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.RankingBean;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class ShareRankingListFragment extends Fragment {

    private final String TAG = "SNS--ShareRankingListFragment";

    private SmartRefreshLayout smrl_rank_list;
    private RecyclerView rv_rank_list;

    private ShareRankingListAdapter adapter;
    private List<RankingBean.ListEntity> list;

    private int intFragmentPosition;
    private boolean isViewCreated;
    private boolean isUIVisible;
    /**
     * Pages start at 1, and each request asks for pageSize entries, 20 by default.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * True while the latest request came from load-more, false for the first load and for
     * pull-to-refresh.
     */
    private boolean isMore;

    public ShareRankingListFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This and setUserVisibleHint can run in either order, so whichever call sets the second
        // flag is the one that starts the load.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            // The pager records the tab index in the arguments, and getRankingData uses it to pick
            // the ranking period.
            intFragmentPosition = FragmentPagerItem.getPosition(getArguments());
            KLog.i(TAG, "选中的Fragment" + intFragmentPosition);
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_share_ranking_list, container, false);
        initView(v);
        initRefreshLayout();
        setListener();
        return v;

    }


    /**
     * Because both flags are cleared after the load, showing the tab again sets only isUIVisible,
     * and no reload happens until onViewCreated runs for a new view.
     */
    private void lazyLoad() {
        //这里进行双重标记判断,必须确保视图已经加载好以及对用户可见的时候才 去进行数据加载
        if (isViewCreated && isUIVisible) {
            // The list and adapter have to exist before the request, because its callback writes
            // into them.
            initRecyclerView();
            getRankingData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    private void initView(View v) {
        smrl_rank_list = v.findViewById(R.id.smrl_rank_list);
        rv_rank_list = v.findViewById(R.id.rv_rank_list);
    }

    private void initRefreshLayout() {
        smrl_rank_list.setEnableRefresh(true);//是否启用下拉刷新功能
        smrl_rank_list.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        smrl_rank_list.setEnableOverScrollDrag(false);
        smrl_rank_list.setEnableOverScrollBounce(false);//是否启用越界回弹
        smrl_rank_list.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        smrl_rank_list.setEnableLoadMore(true);
        smrl_rank_list.setFooterTriggerRate(0.5f);//底部触发刷新距离
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The adapter keeps this same list object, so the clear and addAll in onSuccess followed
        // by notifyDataSetChanged update what is shown.
        adapter = new ShareRankingListAdapter(getContext(), list, intFragmentPosition);
        rv_rank_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_rank_list.setAdapter(adapter);
    }

    private void getRankingData() {
        Call call = null;
        switch (intFragmentPosition) {
            //日榜
            case 0:
                call = SnsRepository.getInstance().getShareService().dayRankCommission(pageNum,pageSize);
                break;
            //周榜
            case 1:
                call = SnsRepository.getInstance().getShareService().weekRankCommission(pageNum,pageSize);
                break;
            //月
            case 2:
                call = SnsRepository.getInstance().getShareService().monthRankCommission(pageNum,pageSize);
                break;
            //总
            case 3:
                call = SnsRepository.getInstance().getShareService().totalRankCommission(pageNum,pageSize);
                break;
        }

        SnsRepository.getInstance().execute(call, new HttpCallBack<RankingBean>() {
            @Override
            public void onError(int errorcode, String msg) {
                // A failed refresh only stops its spinner and keeps the current rows.
                if (!isMore) {
                    smrl_rank_list.finishRefresh();
                } else {
                    // Reverses the increment made by load-more, so a failure while requesting page
                    // 3 sets pageNum back to 2 and the next load-more asks for page 3 again.
                    pageNum--;
                    smrl_rank_list.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(RankingBean bean) {
                if (bean != null) {
                    // On a refresh the old rows are dropped first. On a load-more the new page is
                    // appended, so page 2 adds entries 21–40 after the first 20.
                    if (!isMore) {
                        list.clear();
                        smrl_rank_list.finishRefresh();
                    } else {
                        smrl_rank_list.finishLoadMore();
                    }
                    list.addAll(bean.getList());
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }


    private void setListener() {
        smrl_rank_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from the first page and marks the response to replace the list.
                pageNum = 1;
                isMore = false;
                getRankingData();
            }
        });

        smrl_rank_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request, so getRankingData asks for the
                // next page and onSuccess appends it.
                pageNum++;
                isMore = true;
                getRankingData();
            }
        });
    }


}
