/*
 * Shows the records fetched with askForList, twenty per page, in the same paged pull-to-refresh
 * list as AskForICheckeFragment, with the adapter's incoming wording. onCreateView binds the
 * views, configures the refresh layout and issues the first request. Only then does it create the
 * adapter over beans, a list the adapter shares and the fragment changes in place. Refresh
 * restarts from page 1 and replaces the rows, while load-more bumps intPageNum and appends. isMore
 * tells the reply handler which of the two is pending and whether a failure should undo the page
 * bump.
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
 * 查看我的微信记录
 */
public class AskForViewMineFragment extends Fragment {
    private static final String TAG = "SNS--AskForICheckeFragment";


    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<AskForWxRecordBean> beans = new ArrayList<>();

    private RecyclerView rvList;

    private AskForWxRecordAdapter adapter;

    private ClassicsFooter cfClassicsFooter;
    private ClassicsHeader chClassicsHeader;

    /**
     * Page number of the latest request, counted from 1.
     */
    private int intPageNum = 1;
    private SmartRefreshLayout srlRefreshLayout;

    /**
     * Set by the gesture that started the pending request: true appends the reply, false replaces
     * the list.
     */
    private boolean isMore = false;
    private LinearLayout llEmpty;

    public AskForViewMineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ask_for_wx_record, container, false);
        initView(view);
        initSmartRefreshLayout();
        // Sent before the adapter exists, so the reply handler checks adapter for null before it
        // notifies.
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
        // Load-more can be pulled even when fewer rows than fill the screen are shown.
        srlRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        srlRefreshLayout.setEnableLoadMore(true);
        // The footer triggers loading at half its height.
        srlRefreshLayout.setFooterTriggerRate(0.5f);

        //设置下拉刷新监听
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting both values makes the next reply start the list over from page 1.
                intPageNum = 1;
                isMore = false;
                initData();
            }
        });
        //设置加载更多监听
        srlRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before fetching; an error answer rolls it back.
                intPageNum++;
                // Example: from page 2, intPageNum becomes 3 and askForList(3, 20) is sent.
                isMore = true;
                initData();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // false selects the adapter's incoming wording for the content line.
        adapter = new AskForWxRecordAdapter(getContext(), beans, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
    }

    private void initData() {
        // Asks for page intPageNum with 20 rows; the reply reads isMore as it is when the reply
        // arrives.
        Call call = SnsRepository.getInstance().getWeiXinService().askForList(intPageNum, 20);
        SnsRepository.getInstance().execute(call, new HttpCallBack<Page<AskForWxRecordBean>>() {
            @Override
            public void onSuccess(Page<AskForWxRecordBean> page) {
                // Both indicators are stopped whatever started the request.
                srlRefreshLayout.finishRefresh();
                srlRefreshLayout.finishLoadMore();
                // When the page is null or empty in replace mode, the list is cleared and the
                // empty view is shown.
                if (page != null && page.getList().size() > 0) {
                    // Replacing the list also swaps the empty view back for the list, undoing the
                    // empty branch below.
                    if (!isMore) {
                        beans.clear();
                        srlRefreshLayout.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                    // Appended rows follow the existing ones in order; e.g. a second page of 20
                    // gives 40 rows.
                    beans.addAll(page.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (!isMore) {
                    beans.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Unlike AskForICheckeFragment, the empty case hides the whole refresh layout,
                    // not just the rows. A load-more page with no rows changes nothing and keeps
                    // intPageNum advanced.
                    srlRefreshLayout.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The repository shows no toast for an error answer here, so it is shown now; a
                // failed load-more asks for the same page again next time.
                ToastUtils.showLong(msg);
                srlRefreshLayout.finishRefresh();
                srlRefreshLayout.finishLoadMore();
                // A failed request for page 3 sets intPageNum back to 2, and the rows shown are
                // left unchanged.
                if (isMore) intPageNum--;
            }
        });
    }
}
