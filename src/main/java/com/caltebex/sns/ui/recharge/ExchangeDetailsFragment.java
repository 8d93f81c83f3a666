/*
 * Shows a paged list of exchange records fetched 20 per page from the pay service's exchangeDetail
 * endpoint. onCreateView inflates the layout, wires the views and the refresh layout, loads page 1
 * and then installs pull-to-refresh and load-more listeners. mPage and totalPage are shared
 * between those listeners and initData: refresh resets mPage to 1 and replaces the rows, while
 * load-more advances mPage only while it is below totalPage and appends. MyAdapter keeps its own
 * copy of the rows, filled through refreshItems or addItems, so the fragment's mList is only a
 * holder for the latest response.
 */
package com.caltebex.sns.ui.recharge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ConsumerDetail;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class ExchangeDetailsFragment extends Fragment {


    private static final String ARG_COLUMN_COUNT = "column-count";
    RecyclerViewAtViewPager2 recyclerView;
    SmartRefreshLayout mRefreshLayout;
    private int mColumnCount = 1;
    /**
     * One-based page number sent with each request; it keeps the last requested page so load-more
     * can compare it with totalPage.
     */
    private int mPage = 1;
    private Context mContext;
    private List<ConsumerDetail> mList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Page count from the latest response; it stays 0 until a response arrives, and because 0 <=
     * mPage, a load-more before then finishes with no more data.
     */
    private int totalPage;
    private LinearLayout ll_empty;

    public static Fragment newInstance() {
        ExchangeDetailsFragment fragment = new ExchangeDetailsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consume_details_diamonds, container, false);
        // The context comes from the inflated view, and initView uses it for the layout manager,
        // so this assignment must come before initView.
        mContext = view.getContext();
        // initView assigns mRefreshLayout, which initRefreshLayout and setListener use, so it has
        // to run first.
        initView(view);
        initRefreshLayout();
        // Type 0 takes the replace path, which is also the only place the adapter is attached to
        // the RecyclerView.
        initData(0);
        setListener();
        return view;
    }

    private void initRefreshLayout() {
        // 没有更多数据时，Footer 跟随内容显示
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    private void setListener() {

        // 刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // 刷新列表为第一页数据
            mPage = 1;
            initData(0);
            refreshLayout.finishRefresh();
        });

        //加载更多
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            KLog.i(LogTag.COMMON,"总页数"+totalPage+"当前页"+mPage);
            // Example: with totalPage 3 and mPage 3 the footer shows no more data; with mPage 2
            // the page becomes 3 and page 3 is requested.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON,"没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            mPage++;
            KLog.i(LogTag.COMMON,"mPage:"+mPage);
            initData(1);
            myAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        });
    }

    /**
     * The adapter is created here but not attached; the first type-0 response attaches it in
     * initData.
     */
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.list);
        ll_empty = view.findViewById(R.id.ll_empty);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        myAdapter = new MyAdapter(getActivity());
        // Stable ids come from getItemId, which returns the position itself.
        myAdapter.setHasStableIds(true);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setHeaderTriggerRate(0.5f);
        mRefreshLayout.setFooterTriggerRate(0.5f);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新数据
     * @param type 0:刷新，1:加载更多
     */
    private void initData(int type) {
        // Requests page mPage with a fixed page size of 20.
        Call<ApiBean<Page<ConsumerDetail>>> listCall = SnsRepository.getInstance().getPayService().exchangeDetail(mPage,20);
        SnsRepository.getInstance().execute(listCall, result -> {
            totalPage = result.getTotalPage();
            KLog.i(LogTag.COMMON,"总页数"+totalPage+"页");
            // mList is replaced by the response list, and a null list becomes an empty one, so the
            // size log and the adapter calls below never receive null.
            mList.clear();
            mList = result.getList();
            if (mList == null) {
                mList = new ArrayList<>();
            }
            KLog.i(LogTag.COMMON,"请求第"+mPage+"页"+mList.size()+"条数据新增");
            totalPage = result.getTotalPage();
            if(type == 0){
                // An empty first page shows ll_empty and hides the whole refresh layout, list
                // included.
                if (result.getList() != null && result.getList().size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
                // refreshItems copies the rows into the adapter's own list, so replacing mList on
                // the next response leaves the shown rows untouched.
                myAdapter.refreshItems(mList);
                recyclerView.setAdapter(myAdapter);
            }else if(type == 1){
                // addItems does not notify the adapter, so the notification follows it here once
                // the rows have been appended.
                myAdapter.addItems(mList);
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Static adapter with one view type; its rows live in mDataSet, independent of the fragment's
     * mList.
     */
    public static class MyAdapter extends RecyclerView.Adapter {

        Context mContext;
        List<ConsumerDetail> mDataSet = new ArrayList<>();

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the context passed to the constructor, which the fragment supplies
            // from getActivity().
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_detail_list, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ConsumerDetail item = mDataSet.get(position);
            viewHolder.tvExchangeTime.setText(item.getCtime());
            // Concatenating with an empty string turns the diamond value into text before it is
            // shown.
            viewHolder.tvDiamondNum.setText(item.getOptDiamonds() + "");
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvExchangeTime;
            TextView tvDiamondNum;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvExchangeTime = itemView.findViewById(R.id.tv_exchange_time);
                tvDiamondNum = itemView.findViewById(R.id.tv_diamond_num);
            }
        }

        //刷新操作
        public void refreshItems(List<ConsumerDetail> list) {
            mDataSet.clear();
            mDataSet.addAll(list);
            // Refresh replaces every row, so a full data-set notification follows the copy.
            notifyDataSetChanged();
        }

        //添加更多
        public void addItems(List<ConsumerDetail> list) {
            mDataSet.addAll(list);
        }

        //添加单个item
        public void addItem(ConsumerDetail item) {
            mDataSet.add(item);
        }

        //删除item
        public void deleteItem(int position) {
            // position must lie in 0..size-1; List.remove(int) throws IndexOutOfBoundsException
            // otherwise.
            mDataSet.remove(position);
            notifyItemRemoved(position);
            //解决deleteItem 后，item 索引错乱的问题
            notifyItemRangeChanged(0, mDataSet.size() - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
