/*
 * Shows the users who liked one post, in a paged, pull-to-refresh list. The post id is not an
 * argument: onCreateView registers a callback with the hosting DynamicDetailActivity, and each id
 * it delivers is stored in id and triggers getLikeList. The refresh and load-more listeners adjust
 * pageNum and isMore before calling getLikeList, whose success callback either replaces or appends
 * rows and switches between the list container and an empty view.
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
import com.caltebex.sns.data.http.model.DynamicListBean;
import com.caltebex.sns.dynamic.adapter.DynamicLikeListAdapter;
import com.caltebex.sns.ui.utils.DragLayout;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class DynamiclikeListFragment extends Fragment {
    private final String TAG = "SNS--" + DynamiclikeListFragment.class.getSimpleName();

    private SmartRefreshLayout srlRefreshLayout;
    private RecyclerView rvDynamicList;
    private DynamicLikeListAdapter adapter;
    private boolean isMore;
    private LinearLayout llEmpty;
    private DragLayout dlDragLayout;

    public DynamiclikeListFragment() {
    }

    //Fragment对应的layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dynamic_list2, container, false);
        initView(rootView);
        initSmartRefresh();
        initReyclerView();
        ((DynamicDetailActivity) getActivity()).setDynamicId(new DynamicDetailActivity.OnDynamicId() {
            @Override
            public void getDynamicId(int DynamicId) {
                id = DynamicId;
                KLog.i(TAG, "动态ID:" + id);
                //调用网络请求获取点赞列表
                getLikeList();
            }
        });
        return rootView;
    }

    private void initSmartRefresh() {
        srlRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull-down resets to page 1 and marks the result as a replacement of the current
            // rows.
            isMore = false;
            pageNum = 1;
            getLikeList();
        });
        srlRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isMore = true;
            pageNum++;
            getLikeList();
        });
    }

    /**
     * Post id from the activity callback; it stays 0 until that callback runs.
     */
    private int id;
    private int pageNum = 1;
    private int pageSize = 10;
    private void getLikeList() {
        Call<ApiBean<List<DynamicListBean>>> listCall = SnsRepository.getInstance().getUserDynamicService().getLikeList(id, pageNum, pageSize);
        SnsRepository.getInstance().execute(listCall, new HttpSuccessCallBack<List<DynamicListBean>>() {
            @Override
            public void onSuccess(List<DynamicListBean> data) {
                // Stops both the refresh and load-more indicators on every success.
                srlRefreshLayout.finishLoadMore();
                srlRefreshLayout.finishRefresh();
                if (data != null && data.size() > 0) {
                    // Non-empty data shows the drag layout holding the list and hides the empty
                    // view; rows are replaced on refresh and appended on load more.
                    dlDragLayout.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    if (!isMore) {
                        adapter.clearList();
                    }
                    adapter.addList(data);
                } else {
                    // Only an empty first page switches to the empty view; an empty later page
                    // keeps the rows already shown.
                    if (pageNum == 1) {
                        dlDragLayout.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initView(View rootView) {
        dlDragLayout = rootView.findViewById(R.id.dl_dragLayout);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        srlRefreshLayout = rootView.findViewById(R.id.srl_refreshLayout);
        rvDynamicList = rootView.findViewById(R.id.rv_dynamic_list);
    }

    private void initReyclerView() {
        ArrayList<DynamicListBean> list = new ArrayList<>();
        adapter = new DynamicLikeListAdapter(getContext(), list);
        rvDynamicList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDynamicList.setAdapter(adapter);
    }

}
