/*
 * Lists the user's income records page by page, ten per request, inside a pull-to-refresh layout
 * with an empty-state view. The activity owns one list and hands it to the adapter. Each accepted
 * response appends to that list, and a refresh clears it first. pageNum and isMore are shared by
 * the refresh and load-more listeners and the response callback: refresh resets to page 1 and
 * marks a replace, while load more advances the page and marks an append. After each accepted
 * response the screen switches between the list and the empty view.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.TmqqIncomeBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.GameActivity.tmqq.adapter.TmqqIncomeAdapter;
import com.caltebex.sns.ui.utils.InitRefreshUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class TmqqIncomeActivity extends BaseActivity {
    @BindView(R.id.rv_income_list)
    RecyclerView rvIncomeList;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srlList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private TmqqIncomeAdapter adapter;
    private List<TmqqIncomeBean> tmqqIncomeBeanList;
    private static String TAG = "SNS--TmqqIncomeActivity";
    /**
     * Next page to request, counted from 1.
     */
    private int pageNum = 1;
    /**
     * True appends the response rows and false replaces them. It starts true, so the first load
     * just appends to the empty list.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmqq_income);
        ButterKnife.bind(this);
        initTitles();
        // Must run before getData, because the callback writes to the list and adapter created
        // there.
        initData();
        setRefreshLayoutListener();
        getData();
    }

    private void initTitles() {
        initTitle("甜蜜亲亲收益");
    }

    private void getData() {
        // Sends the current page number with a fixed page size of 10.
        Call call = SnsRepository.getInstance()
                .getLuckyDrawService()
                .queryGiftLog(pageNum, 10);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Page<TmqqIncomeBean>>() {
            @Override
            public void onSuccess(Page<TmqqIncomeBean> bean) {
                // Both indicators are stopped on each successful response, whichever one started
                // the request.
                srlList.finishRefresh();
                srlList.finishLoadMore();
                // A later page with no rows is ignored and the existing rows stay. An empty first
                // page is accepted so the empty view can appear.
                if (bean != null && bean.getList() != null && (bean.getList().size() > 0 || pageNum == 1)) {
                    // A refresh drops the old rows only after the response has arrived, so the list
                    // is never blank while the request is in flight.
                    if (!isMore) {
                        tmqqIncomeBeanList.clear();
                    }
                    tmqqIncomeBeanList.addAll(bean.getList());
                    // Checked after the merge, so the empty view shows only when no rows at all
                    // are held.
                    if (tmqqIncomeBeanList.size() <= 0) {
                        srlList.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        srlList.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                    // Redraws all rows, since the change may be a full replace.
                    adapter.notifyDataSetChanged();
                } else {
                    KLog.i(TAG, "没返回甜蜜亲亲收益列表");
                }
            }
        });

    }

    private void initData() {
        InitRefreshUtil.getInstance().init(srlList);
        tmqqIncomeBeanList = new ArrayList<>();
        adapter = new TmqqIncomeAdapter(this, tmqqIncomeBeanList);
        rvIncomeList.setAdapter(adapter);
    }

    private void setRefreshLayoutListener() {
        srlList.setOnRefreshListener((RefreshLayout layout) -> {
            // A refresh always restarts from page 1 and replaces the rows.
            pageNum = 1;
            isMore = false;
            getData();
        });
        srlList.setOnLoadMoreListener((RefreshLayout layout) -> {
            // Example: after pages 1 and 2 have loaded, load more requests page 3 and appends its
            // rows.
            pageNum++;
            isMore = true;
            getData();
        });
    }
}
