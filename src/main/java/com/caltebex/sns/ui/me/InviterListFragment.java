/*
 * Shows a paged, pull-to-refresh list of inviters, requesting page pageNum with a page size of 20
 * and either replacing the rows on refresh or appending them on load more. The isMore flag, set by
 * the swipe listeners, tells the shared callback which mode finished and which indicator to stop.
 * The first page is requested when the view is created, and the list and adapter must exist before
 * that request.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.InviterListBean;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class InviterListFragment extends Fragment {
    private SmartRefreshLayout smrl_rank_list ;
    private RecyclerView rv_rank_list ;
    private InviterListAdapter adapter ;
    /**
     * One-based page index; refresh resets it to 1, and load more raises it before the request.
     */
    private int pageNum = 1 ;
    private int pageSize = 20 ;
    /**
     * False means the current request is a first load or a refresh, true means a load-more page;
     * it starts false, so the initial fetch clears the list and calls finishRefresh.
     */
    private boolean isMore ;

    private List<InviterListBean.ListEntity> list ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_share_ranking_list, container, false);
        initView(rootView);
        initRefreshLayout();
        // Must run before getInviterList, because the success callback writes into list and
        // notifies adapter.
        initRecyclerView();
        getInviterList();
        setListener();
        return rootView;
    }

    private void initView(View rootView) {
        smrl_rank_list = (SmartRefreshLayout) rootView.findViewById(R.id.smrl_rank_list) ;
        rv_rank_list = (RecyclerView) rootView.findViewById(R.id.rv_rank_list) ;
    }

    private void initRefreshLayout() {
        smrl_rank_list.setEnableRefresh(true);
        smrl_rank_list.setEnableOverScrollDrag(false);
        smrl_rank_list.setEnableOverScrollDrag(false);
        smrl_rank_list.setEnableOverScrollBounce(false);
        // Load more is allowed even when the rows do not fill the screen, so a short first page
        // can still be extended by dragging up.
        smrl_rank_list.setEnableLoadMoreWhenContentNotFull(true);
        smrl_rank_list.setEnableLoadMore(true);
        smrl_rank_list.setFooterTriggerRate(0.5f);
    }

    private void initRecyclerView() {
        list = new ArrayList<InviterListBean.ListEntity>();
        adapter = new InviterListAdapter(getContext() , list);
        rv_rank_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_rank_list.setAdapter(adapter);
    }

    private void getInviterList() {
        Call<ApiBean<InviterListBean>> call = SnsRepository.getInstance().getShareService().findThisRegUserList(pageNum,pageSize);
        SnsRepository.getInstance().execute(call, new HttpCallBack<InviterListBean>() {
            @Override
            public void onSuccess(InviterListBean response) {
                if (response != null){
                    // On a refresh the old rows stay visible until the new page arrives, then are
                    // replaced in one step.
                    if (!isMore){
                        list.clear();
                        smrl_rank_list.finishRefresh();
                    }else {
                        smrl_rank_list.finishLoadMore();
                    }
                    // Each page is appended to the shared list; for example, pages 1 and 2 of 20
                    // give 40 rows.
                    list.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String info) {
                // stop the running refresh/load-more indicator
                if (!isMore){
                    smrl_rank_list.finishRefresh();
                }else {
                    // Undoes the increment from onLoadMore, so after a failed load of page 3 the
                    // counter returns to 2 and the next drag asks for page 3 again.
                    pageNum -- ;
                    smrl_rank_list.finishLoadMore();
                }
            }
        });
    }

    private void setListener() {
        smrl_rank_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting both values makes the next success clear the list rather than append
                // to it.
                pageNum = 1 ;
                isMore = false ;
                getInviterList();
            }
        });
        smrl_rank_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNum ++ ;
                isMore = true ;
                getInviterList();
            }
        });
    }
}
