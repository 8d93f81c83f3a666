/*
 * Shows a paged list of reward entries from the share service's myCommissionList call inside a
 * pull-to-refresh layout. onCreateView binds the views, configures refresh and load-more, attaches
 * the adapter to a shared backing list, requests page 1 and then registers the listeners. Each
 * listener sets pageNum and isMore before calling getRewardList, and the callback reads isMore to
 * choose between replacing and appending, so both fields must be set before every request.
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
import com.caltebex.sns.data.http.model.RewardListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RewardListFragment extends Fragment {

    private SmartRefreshLayout smrl_rank_list;
    private RecyclerView rv_rank_list;
    /**
     * Page index sent to the server, starting at 1; load-more raises it before the request, and a
     * failed load-more lowers it again so the same page is asked for next time.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Backing list handed to the adapter by reference; it is cleared or appended to in place, and
     * the adapter sees the change after notifyDataSetChanged.
     */
    private List<RewardListBean.ListEntity> list;
    private RewardListAdapter adapter;

    private int intFragmentPosition;
    private boolean isViewCreated;
    private boolean isUIVisible;
    /**
     * True while the current request is a load-more; the success callback uses it to append
     * instead of replace, and the error callback uses it to roll back pageNum.
     */
    private boolean isMore;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_reward_list, container, false);
        initView(view);
        initRefreshLayout();
        initRecyclerView();
        // The first request runs before the listeners exist, with pageNum 1 and isMore false from
        // the field defaults, so its result replaces the empty list.
        getRewardList();
        setListener();
        return view;
    }

    private void initView(View view) {
        smrl_rank_list = (SmartRefreshLayout) view.findViewById(R.id.smrl_rank_list);
        rv_rank_list = (RecyclerView) view.findViewById(R.id.rv_rank_list);
    }

    private void initRefreshLayout() {
        smrl_rank_list.setEnableRefresh(true);
        smrl_rank_list.setEnableOverScrollDrag(false);
        smrl_rank_list.setEnableOverScrollDrag(false);
        smrl_rank_list.setEnableOverScrollBounce(false);
        smrl_rank_list.setEnableLoadMoreWhenContentNotFull(true);
        smrl_rank_list.setEnableLoadMore(true);
        smrl_rank_list.setFooterTriggerRate(0.5f);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new RewardListAdapter(getContext(), list);
        rv_rank_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_rank_list.setAdapter(adapter);
    }

    private void getRewardList() {
        Call call = SnsRepository.getInstance().getShareService().myCommissionList(pageNum, pageSize);
        SnsRepository.getInstance().execute(call, new HttpCallBack<RewardListBean>() {

            @Override
            public void onSuccess(RewardListBean data) {
                smrl_rank_list.finishRefresh();
                smrl_rank_list.finishLoadMore();
                // With a null body both indicators have already been stopped above, and the list
                // is left as it was.
                if (data != null) {
                    if (!isMore) {
                        list.clear();
                        smrl_rank_list.finishRefresh();
                    } else {
                        smrl_rank_list.finishLoadMore();
                    }
                    // On refresh the list was just cleared, so it ends up holding page 1 alone; on
                    // load-more the new page is added after the rows already shown, so with
                    // pageSize 20 page 2 fills rows 21 to 40.
                    list.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                smrl_rank_list.finishRefresh();
                smrl_rank_list.finishLoadMore(false);
                if (isMore) {
                    // Example: a load-more that moved pageNum from 2 to 3 and then failed sets it
                    // back to 2, so the next pull asks for page 3 again.
                    pageNum = pageNum - 1;
                }
            }
        });
    }

    private void setListener() {
        smrl_rank_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isMore = false;
                getRewardList();
            }
        });
        smrl_rank_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum = pageNum + 1;
                isMore = true;
                getRewardList();
            }
        });
    }
}
