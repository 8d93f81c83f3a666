/*
 * Shows a paged, pull-to-refresh list of posts of one kind, chosen by an int type: 0 nearby, 1
 * all, 2 followed. newInstance(int) stores the type both in a static field and in the fragment's
 * arguments, and getData prefers the argument, falling back to the static field. onCreateView
 * binds the views, sets up the refresh layout and an empty adapter, then requests page 1. The
 * pull-down and pull-up listeners set isMore and pageNum before calling getData, and the success
 * callback reads both to decide whether to replace or append rows.
 */
package com.caltebex.sns.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.NewDynamicBean;
import com.caltebex.sns.dynamic.adapter.DynamicListAdapter;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DynamicListFragment extends Fragment {
    private static final String ARG_TYPE = "type";

    private SmartRefreshLayout srlRefreshLayout;
    private RecyclerView rvDynamicList;
    private DynamicListAdapter adapter;
    /**
     * False when the next result should replace the list (first load or refresh), true when it
     * should be appended (load more).
     */
    private boolean isMore;
    /**
     * Last type passed to newInstance(int); getData reads it when the fragment has no arguments or
     * they lack the type key, as with the no-arg newInstance.
     */
    private static int type;
    public static Fragment newInstance() {
        return new DynamicListFragment();
    }

    //TODO 显示指定类型的动态列表
    //type=0 广场(附近人) 1:动态 2:关注
    public static DynamicListFragment newInstance(int data) {
        type = data;
        final DynamicListFragment dynamicListFragment = new DynamicListFragment();
        final Bundle bundle = new Bundle();
        // 每个实例保存自己的类型，避免多个实例共用静态字段
        bundle.putInt(ARG_TYPE, data);
        dynamicListFragment.setArguments(bundle);
        return dynamicListFragment;
    }

    private LinearLayout llEmpty;


    //创建View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dynamic_list, container, false);

        initView(rootView);
        initSmartRefresh();
        initReyclerView();
        // Loads the first page as soon as the view exists; the views and adapter set up above must
        // already be bound, because the success callback touches them.
        getData();
        return rootView;
    }


    private void initView(View rootView) {
        srlRefreshLayout = rootView.findViewById(R.id.srl_refreshLayout);
        rvDynamicList = rootView.findViewById(R.id.rv_dynamic_list);
        llEmpty = rootView.findViewById(R.id.ll_empty);

    }

    private void initSmartRefresh() {
        srlRefreshLayout.setEnableRefresh(true);
        srlRefreshLayout.setEnableOverScrollDrag(true);
        srlRefreshLayout.setEnableOverScrollBounce(false);
        // Load more is off while the list is shorter than the screen, and auto-load is off, so a
        // later page is fetched only on an explicit pull-up, with the footer trigger rate set to
        // 0.5.
        srlRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        srlRefreshLayout.setEnableScrollContentWhenLoaded(false);
        srlRefreshLayout.setEnableLoadMore(true);
        srlRefreshLayout.setFooterTriggerRate(0.5f);
        srlRefreshLayout.setEnableAutoLoadMore(false);
        srlRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isMore = false;
            pageNum = 1;
            getData();
        });
        srlRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isMore = true;
            // Example: after the first page, pageNum goes from 1 to 2 and getData asks for page 2
            // with pageSize 10.
            pageNum++;
            getData();
        });
    }

    private void initReyclerView() {
        ArrayList<NewDynamicBean> list = new ArrayList<>();
        adapter = new DynamicListAdapter(getActivity(), list);
        rvDynamicList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDynamicList.setAdapter(adapter);
    }

    private int pageNum = 1;
    private int pageSize = 10;

    //TODO  获取动态数据
    private void getData() {
        // 0 附近 1动态 2关注
        int dynamicType = getArguments() != null ? getArguments().getInt(ARG_TYPE, type) : type;
        Call<ApiBean<List<NewDynamicBean>>> call = null;
        switch (dynamicType) {
            case 0:
                call = SnsRepository.getInstance().getUserDynamicService().getNearList(pageNum, pageSize);
                break;
            case 1:
                call = SnsRepository.getInstance().getUserDynamicService().getAllList(pageNum, pageSize);
                break;
            case 2:
                call = SnsRepository.getInstance().getUserDynamicService().getFollowList(pageNum, pageSize);
                break;
        }
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<NewDynamicBean>>() {
            @Override
            public void onSuccess(List<NewDynamicBean> data) {
                // Both finish calls run on every success, so whichever indicator is spinning
                // stops.
                srlRefreshLayout.finishRefresh();
                srlRefreshLayout.finishLoadMore();

                if (data != null && data.size() > 0) {
                    // On refresh (isMore false) old rows are dropped before the new page is added;
                    // on load more they are kept.
                    if (!isMore) {
                        adapter.cleanList();
                    }
                    adapter.addList(data);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    // Only an empty first page shows the empty view; an empty later page leaves
                    // the current rows as they are, and pageNum keeps its incremented value.
                    if (pageNum == 1) {
                        srlRefreshLayout.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.VISIBLE);

                    }
                }

            }
        });


    }


}
