/*
 * Shows a paged list of past diamond exchanges with pull-to-refresh and load-more. onCreate wires
 * the refresh listeners, creates the adapter over a shared list, then fetches the first page. Each
 * listener sets mPage and isMore before calling getData. getData's callback clears the list on a
 * refresh, appends the page's items, and switches between the list and the empty view. The adapter
 * holds the same list object the activity fills, so notifyDataSetChanged is enough to show new
 * rows.
 */
package com.caltebex.sns.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ExchangeDetailBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class ExchangeDetailActivity extends BaseActivity {
    private static String TAG = "SNS--ExchangeDetailActivity";
    @BindView(R.id.rv_exchange_details_list)
    RecyclerView rvExchangeDetailsList;
    @BindView(R.id.recharge_details_refreshLayout)
    SmartRefreshLayout rechargeDetailsRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private ExchangeDetailAdapter adapter;

    /**
     * This is the same instance as the adapter's mList. It is only cleared and refilled in place,
     * never reassigned after initRecyclerView.
     */
    private List<ExchangeDetailBean> list;
    /**
     * True means the next response is appended, false means it replaces the rows. It starts true,
     * so the first load in onCreate appends to the empty list.
     */
    private boolean isMore = true;
    /**
     * Page index sent with each request; it starts at 1 and a refresh resets it to 1.
     */
    private int mPage = 1;
    private int mPageSize = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        ButterKnife.bind(this);
        initTitle("兑换详情");
        initSmartRefresh();
        initRecyclerView();

        getData();

    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ExchangeDetailAdapter(this, list);
        rvExchangeDetailsList.setLayoutManager(new LinearLayoutManager(this));
        rvExchangeDetailsList.setAdapter(adapter);
    }


    private void initSmartRefresh() {
        //SmartRefreshLayout的是否当没有更多数据的时候显示它的尾巴
        rechargeDetailsRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        //下拉刷新
        rechargeDetailsRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh asks for page 1 again and marks the result to replace the current rows.
            mPage = 1;
            isMore = false;
            getData();
        });

        //上拉加载更多
        rechargeDetailsRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load more asks for the next page and marks it to be appended.
            mPage++;
            isMore = true;
            getData();
        });


    }

    private void getData() {
        Call<ApiBean<Page<ExchangeDetailBean>>> call = SnsRepository.getInstance().getTakeMoneyService().convertList(mPage, mPageSize);
        SnsRepository.getInstance().execute(call, page -> {
            // A null page or null list only finishes the indicators and steps a load-more page
            // back before returning, so the list and the views stay as they were.
            if (null == page || null == page.getList()) {
                rechargeDetailsRefreshLayout.finishLoadMore();
                rechargeDetailsRefreshLayout.finishRefresh();
                // Only load-more advanced the page, so only it is undone; for example, a failed
                // page 3 steps back to 2, and the next load-more asks for 3 again.
                if (isMore && mPage > 1) {
                    mPage--;
                }
                return;
            }
            KLog.i(TAG, "兑换列表：" + page.getList().size());

            // Finishing both indicators covers either gesture without tracking which one started
            // the request.
            rechargeDetailsRefreshLayout.finishLoadMore();
            rechargeDetailsRefreshLayout.finishRefresh();
            if (!isMore) {
                list.clear();
            }
            list.addAll(page.getList());
            // With rows, the adapter is told the whole set changed. With none, the refresh layout
            // itself is hidden and the empty view is shown.
            if (list.size() > 0) {
                rechargeDetailsRefreshLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                llEmpty.setVisibility(View.GONE);
            } else {
                rechargeDetailsRefreshLayout.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Reads the activity's list by reference. Each row shows the time and the diamond count with a
     * leading plus, so 50 shows as +50.
     */
    class ExchangeDetailAdapter extends RecyclerView.Adapter<ExchangeDetailAdapter.ViewHolder> {

        private Context context;
        private List<ExchangeDetailBean> mList;

        public ExchangeDetailAdapter(Context context, List<ExchangeDetailBean> mList) {
            this.context = context;
            this.mList = mList;
        }

        @Override
        public ExchangeDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exchange_detail, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ExchangeDetailAdapter.ViewHolder holder, int position) {
            ExchangeDetailBean bean = mList.get(position);
            holder.tvTime.setText(bean.getCtime());
            holder.tvDiamondNum.setText("+" + bean.getOptDiamonds());
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Looks up both TextViews once per inflated row, so binding only sets text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTime;
            TextView tvDiamondNum;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvDiamondNum = itemView.findViewById(R.id.tv_diamond_num);
            }
        }

    }

}
