/*
 * Pages through a family list, 20 items per page. It uses the hot list when argument position is 0
 * and the other list otherwise. Pull-to-refresh and load-more both set pageNum and isMore and then
 * call getData. Its callback uses isMore to decide whether to replace or append, and which
 * indicator to stop. The list is shared with FamilyListAdapter, so it is changed in place and
 * never replaced.
 */
package com.caltebex.sns.ui.Family.fragment;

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
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.FamilyListBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.Family.adapter.FamilyListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 家族广场列表。参数 "position"：0 热门，1 同城
 */
public class FamilyListFragment extends Fragment {
    private SmartRefreshLayout smrlList;
    private FamilyListAdapter adapter;
    private List<FamilyListBean> list = new ArrayList<>();
    private int position;
    private int pageNum = 1;
    private int pageSize = 20;
    private boolean isMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_family_list, container, false);
        // No arguments means position 0, the hot list.
        position = getArguments() == null ? 0 : getArguments().getInt("position");
        smrlList = rootView.findViewById(R.id.smrl_list);
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        adapter = new FamilyListAdapter(getContext(), list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        // Lets load-more fire even when the first page does not fill the screen.
        smrlList.setEnableLoadMoreWhenContentNotFull(true);
        smrlList.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            isMore = false;
            getData();
        });
        smrlList.setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            isMore = true;
            getData();
        });
        getData();
        return rootView;
    }

    private void getData() {
        Call<ApiBean<Page<FamilyListBean>>> call = position == 0
                ? SnsRepository.getInstance().getFamilyService().getHotFamilyList(pageNum, pageSize)
                : SnsRepository.getInstance().getFamilyService().getFamilyList(pageNum, pageSize);
        SnsRepository.getInstance().execute(call, new HttpCallBack<Page<FamilyListBean>>() {
            @Override
            public void onSuccess(Page<FamilyListBean> page) {
                finishLoading();
                // Clearing only on success keeps the old items on screen when a refresh fails.
                if (!isMore) list.clear();
                if (page != null && page.getList() != null) list.addAll(page.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // Rolls back the page that failed. Example: after page 3, a failed load of page 4
                // sets pageNum back to 3, so the next load-more asks for page 4 again.
                if (isMore) pageNum--;
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        // isMore records which gesture started the request, so the matching indicator is the one
        // stopped.
        if (isMore) smrlList.finishLoadMore();
        else smrlList.finishRefresh();
    }
}
