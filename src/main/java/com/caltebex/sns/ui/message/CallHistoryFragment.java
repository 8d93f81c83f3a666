/*
 * Shows the locally stored call history in a pull-to-refresh list and swaps in an empty
 * placeholder when there are no rows. Two fields drive paging. offset is the page handed to the
 * database query, and isMore decides whether the result replaces the list or is appended to it. A
 * pull-down resets both and reloads. Load-more advances offset and appends. The list object is
 * created once and shared with the adapter, so every refresh changes it in place and then notifies
 * the adapter.
 */
package com.caltebex.sns.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.db.CallLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class CallHistoryFragment extends Fragment {

    private static String TAG = "SNS--"+CallHistoryFragment.class.getSimpleName();

    private SmartRefreshLayout smrlWithdrawalList;
    private RecyclerView rvList;
    private LinearLayout llEmpty;
    private CallHistoryAdapter adapter;
    private List<CallLog> callLogList;
    /**
     * The page index is passed unchanged to findPageList. It starts at 0 and goes up by one for
     * each load-more.
     */
    private int offset=0;
    /**
     * When false, refreshData clears the list before adding results. When true, it appends.
     */
    private boolean isMore=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_history, container, false);

        smrlWithdrawalList = (SmartRefreshLayout) view.findViewById(R.id.smrl_withdrawal_list);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        KLog.i(TAG,"刷新");
        initRefreshLayout();
        // This must run before refreshData: that method returns early while callLogList is null,
        // and it uses the adapter.
        initRecyclerView();
        refreshData();
        setListener();

        return view;
    }

    private void initRefreshLayout() {
        smrlWithdrawalList.setEnableRefresh(true);
        smrlWithdrawalList.setEnableOverScrollDrag(false);
        smrlWithdrawalList.setEnableOverScrollDrag(false);
        smrlWithdrawalList.setEnableOverScrollBounce(false);
        // Load-more can trigger even when the rows do not fill the screen, so a short first page
        // can still fetch the next one.
        smrlWithdrawalList.setEnableLoadMoreWhenContentNotFull(true);
        smrlWithdrawalList.setEnableLoadMore(true);
        smrlWithdrawalList.setFooterTriggerRate(0.5f);
    }

    private void setListener() {
        smrlWithdrawalList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down starts over from page 0 and replaces the current rows.
                offset =0;
                isMore=false;
                refreshData();
            }
        });
        smrlWithdrawalList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // offset is advanced before the query runs, so page n+1 is fetched and appended.
                offset++;
                isMore=true;
                refreshData();
            }
        });
    }

    public  void refreshData() {
        // The query is called directly, and its result is used as soon as it returns.
        List<CallLog> callLogs = SnsRepository.getInstance().getDbCallLogService().findPageList(offset);
        // This guards a call made before initRecyclerView has created the list. The query above
        // has already run by this point.
        if(callLogList==null) return;
        KLog.i(TAG, "数据大小：" + callLogs.size());
        if(isMore==false){
            callLogList.clear();
        }
        callLogList.addAll(callLogs);
        // Both finish calls are made, so whichever indicator, refresh or load-more, began the
        // request is stopped.
        smrlWithdrawalList.finishRefresh();
        smrlWithdrawalList.finishLoadMore();
        adapter.notifyDataSetChanged();
        KLog.i(TAG, "数据大小：" + callLogList.size());
        // When the list is empty the refresh layout itself is hidden, so pull-to-refresh is
        // unreachable until another refreshData call fills it.
        if (callLogList.size() <= 0) {
            smrlWithdrawalList.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            smrlWithdrawalList.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }


    private void initRecyclerView() {
        // The same list instance is handed to the adapter. refreshData changes it in place rather
        // than replacing it.
        callLogList = new ArrayList<>();
        adapter = new CallHistoryAdapter(getContext(), callLogList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
    }

}
