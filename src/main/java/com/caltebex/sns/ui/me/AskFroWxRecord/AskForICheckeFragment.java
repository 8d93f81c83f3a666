/*
 * Shows a paged pull-to-refresh list of the records fetched with askToList, twenty per page.
 * onCreateView finds the views, sets up the refresh layout, sends the first request and only then
 * builds the adapter over beans. The adapter reads beans directly, so every change to that list is
 * followed by notifyDataSetChanged. Pull-to-refresh resets to page 1 and replaces the rows, while
 * load-more advances intPageNum and appends. The isMore flag, set by whichever gesture started the
 * request, tells the reply handler whether to replace or append, and on failure whether to roll
 * the page back.
 */
package com.caltebex.sns.ui.me.AskFroWxRecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.AskForWxRecordBean;
import com.caltebex.sns.data.http.model.Page;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 我请求查看的微信记录
 */
public class AskForICheckeFragment extends Fragment {

    private static final String TAG = "SNS--AskForICheckeFragment";

    /**
     * Rows on screen; this same list object is handed to the adapter, so it is only cleared and
     * filled in place and never reassigned.
     */
    private List<AskForWxRecordBean> beans = new ArrayList<>();

    private RecyclerView rvList;

    private AskForWxRecordAdapter adapter;

    private ClassicsFooter cfClassicsFooter;
    private ClassicsHeader chClassicsHeader;

    /**
     * One-based number of the page last requested: 1 for the first load and after every refresh.
     */
    private int intPageNum = 1;
    private SmartRefreshLayout srlRefreshLayout;

    /**
     * True while the pending request came from load-more, so its rows are appended; false for the
     * first load and for refreshes, whose rows replace the list.
     */
    private boolean isMore = false;
    private LinearLayout llEmpty;

    public AskForICheckeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ask_for_wx_record, container, false);
        // The first request is sent before initRecyclerView creates the adapter, which is why the
        // reply handler checks adapter for null before notifying it.
        initView(view);
        initSmartRefreshLayout();
        initData();
        initRecyclerView();
        return view;
    }


    private void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        cfClassicsFooter = view.findViewById(R.id.cf_classics_footer);
        chClassicsHeader = view.findViewById(R.id.ch_ClassicsHeader);
        srlRefreshLayout = view.findViewById(R.id.srl_refresh_layout);
        llEmpty = view.findViewById(R.id.ll_empty);
    }

    /**
     * 初始化智能刷新控件
     */
    private void initSmartRefreshLayout() {
        srlRefreshLayout.setEnableRefresh(true);
        srlRefreshLayout.setEnableOverScrollDrag(false);
        srlRefreshLayout.setEnableOverScrollDrag(false);
        srlRefreshLayout.setEnableOverScrollBounce(false);
        // Load-more stays available even when the rows do not fill the screen, such as after one
        // short page.
        srlRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        srlRefreshLayout.setEnableLoadMore(true);
        // Load-more fires once the footer has been pulled half its height.
        srlRefreshLayout.setFooterTriggerRate(0.5f);

        //设置下拉刷新监听
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 with isMore cleared makes the reply replace every row
                // instead of adding to them.
                intPageNum = 1;
                isMore = false;
                initData();
            }
        });
        //设置加载更多监听
        srlRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is bumped before the request; an error answer rolls it back.
                intPageNum++;
                // For example, after the first page intPageNum becomes 2 and askToList(2, 20) is
                // sent.
                isMore = true;
                initData();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // true selects the adapter's outgoing wording for each row's content line.
        adapter = new AskForWxRecordAdapter(getContext(), beans, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
    }

    private void initData() {
        // isMore is read when the reply arrives, not when the request is sent.
        Call call = SnsRepository.getInstance().getWeiXinService().askToList(intPageNum, 20);
        SnsRepository.getInstance().execute(call, new HttpCallBack<Page<AskForWxRecordBean>>() {
            @Override
            public void onSuccess(Page<AskForWxRecordBean> page) {
                // Both finish calls run whichever gesture started the request, so neither the
                // header nor the footer is left spinning.
                srlRefreshLayout.finishRefresh();
                srlRefreshLayout.finishLoadMore();
                // A null or empty page leaves the rows and the empty view as they were on a
                // load-more; on a first load or refresh it clears the rows and shows the empty view.
                if (!isMore && (page == null || page.getList().size() == 0)) {
                    // The shared list is emptied before the notify so the adapter reports zero
                    // rows; srlRefreshLayout keeps its visibility in this branch.
                    beans.clear();
                    llEmpty.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // A load-more page with no rows skips this block and keeps intPageNum advanced,
                // since only onError rolls it back. With rows, two load-mores of 20 after a first
                // page of 20 leave 60 rows.
                if (page != null && page.getList().size() > 0) {
                    if (!isMore) {
                        beans.clear();
                        srlRefreshLayout.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                    beans.addAll(page.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The repository shows no toast for an error answer here, so it is shown now; a
                // failed load-more asks for the same page again next time.
                ToastUtils.showLong(msg);
                srlRefreshLayout.finishRefresh();
                srlRefreshLayout.finishLoadMore();
                // For example, a failed request for page 3 puts intPageNum back to 2, and the rows
                // already shown stay as they were.
                if (isMore) intPageNum--;
            }
        });
    }
}
