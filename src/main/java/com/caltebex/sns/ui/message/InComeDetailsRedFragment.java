/*
 * Shows the paged list of red-packet income records, 20 per request, from the redPackDetail
 * endpoint inside a pull-to-refresh layout. onCreateView finds the views, builds the adapter, asks
 * for the first page and then wires the refresh and load-more listeners. Pulling down resets mPage
 * to 1 and replaces the adapter contents. Loading more raises mPage only while it is below
 * totalPage and appends the new page. mPage and totalPage are shared between the listeners and the
 * response callback in initData, which keeps totalPage up to date.
 */
package com.caltebex.sns.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.IncomeDetailsRed;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.caltebex.sns.data.http.model.ApiBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class InComeDetailsRedFragment extends Fragment {

    SmartRefreshLayout mRefreshLayout;
    RecyclerViewAtViewPager2 recyclerView;
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Read from the "column-count" argument, but newInstance passes no Bundle, so it stays 1 for
     * fragments made there.
     */
    private int mColumnCount = 1;
    /**
     * One-based page index sent with each request; refresh sets it back to 1 and load-more raises
     * it before it asks.
     */
    private int mPage = 1;
    private MyAdapter myAdapter;
    /**
     * Holds only the most recent page from the server and is replaced on each response; the
     * adapter keeps its own accumulated copy.
     */
    private List<IncomeDetailsRed> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Total page count from the last response; it stays 0 until the first response arrives, so a
     * load-more before then stops at once because 0 <= mPage.
     */
    private int totalPage;

    public InComeDetailsRedFragment() {

    }

    public static Fragment newInstance() {
        InComeDetailsRedFragment fragment = new InComeDetailsRedFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_details_gift, container, false);

        mContext = view.getContext();
        // initView must run first: it creates the adapter, the RecyclerView and the refresh layout
        // that initRefreshLayout, the response callback and setListener all use.
        initView(view);
        initRefreshLayout();
        initData(0);
        setListener();

        return view;
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting before the request makes initData fetch page 1; finishRefresh is called
            // right away rather than when the response arrives.
            mPage = 1;
            initData(0);
            refreshLayout.finishRefresh();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

            KLog.i(LogTag.COMMON, "总页数" + totalPage + "当前页" + mPage);

            // Example: with totalPage 3 and mPage 3 the footer shows no more data; with mPage 2
            // the page becomes 3 and page 3 is requested.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }

            mPage++;
            KLog.i(LogTag.COMMON, "mPage:" + mPage);
            // loadType 1 makes the callback append the page instead of replacing the list.
            initData(1);
            myAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        });


    }

    private void initRefreshLayout() {
        // Keeps the footer right under the last item once no more data is reported.
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.list);

        recyclerView.setHasFixedSize(true);//告知RecyclerView所有的item都相同宽高，防止重复测量宽高的时候耗时
        recyclerView.setItemViewCacheSize(20);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(getActivity());
        // Item ids come from getItemId, which returns the position itself.
        myAdapter.setHasStableIds(true);

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setHeaderTriggerRate((float) 0.5);//触发刷新距离 = 0.5*Header.头部高度
        mRefreshLayout.setFooterTriggerRate((float) 0.5);
        mRefreshLayout.setVisibility(View.VISIBLE);//显示内容
    }

    private void initData(final int loadType) {

        // Requests page mPage with a page size of 20.
        Call<ApiBean<Page<IncomeDetailsRed>>> call = SnsRepository.getInstance().getIncomeDetailsService().redPackDetail(mPage, 20);

        SnsRepository.getInstance().execute(call, page -> {

            totalPage = page.getTotalPage();
            KLog.i(LogTag.COMMON, "总页数" + totalPage + "页");
            // Clears the previous page's list, whose items the adapter has already copied in
            // refreshItems or addItems.
            mList.clear();
            mList = page.getList();
            KLog.i(LogTag.COMMON, "请求第" + mPage + "页" + mList.size() + "条数据新增");
            totalPage = page.getTotalPage();

            //刷新
            if (loadType == 0) {
                // loadType 0 replaces all rows and attaches the adapter to the RecyclerView, which
                // first happens here on the first response; any loadType other than 0 or 1 changes
                // nothing.
                myAdapter.refreshItems(mList);
                recyclerView.setAdapter(myAdapter);
            } else if (loadType == 1) {
                //加载
                myAdapter.addItems(mList);
                myAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Keeps its own list of records, filled by refreshItems or addItems, and binds each record to
     * an item_consume_red row.
     */
    public static class MyAdapter extends RecyclerView.Adapter {
        List<IncomeDetailsRed> mDataSet = new ArrayList<>();
        Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_consume_red, parent, false);
            return new MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            IncomeDetailsRed incomeDetails = mDataSet.get(position);

            myViewHolder.tvName.setText(incomeDetails.getNickName());
            myViewHolder.tvTime.setText(incomeDetails.getGrabTime());
            // The price text is shown with a leading "+" and the diamond unit, e.g. price 5 shows
            // "+5钻石".
            myViewHolder.tvPrice.setText(incomeDetails.getPrice() + "钻石");
            myViewHolder.tvPrice.setText("+" + incomeDetails.getPrice() + "钻石");
            GlideUtils.load(mContext, incomeDetails.getHeadImgUrl(), myViewHolder.ivIconImage);

        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }


        //刷新数据
        public void refreshItems(List<IncomeDetailsRed> list) {
            mDataSet.clear();
            // Copies the given list, so later changes to that list do not reach the adapter.
            mDataSet.addAll(list);
            notifyDataSetChanged();
        }

        //加载更多
        public void addItems(List<IncomeDetailsRed> list) {
            // Does not notify the RecyclerView; the caller must call notifyDataSetChanged, as
            // initData does.
            mDataSet.addAll(list);
        }

        //添加单个
        public void addItem(IncomeDetailsRed incomeDetails) {
            // Like addItems, this only changes the data and does not notify.
            mDataSet.add(incomeDetails);
        }

        //删除单个
        public void deleteItem(int position) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, mDataSet.size() - 1);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so each id belongs to a place in the list rather than to a
            // record.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName, tvPrice, tvTime, tvMessageType, tvGiftName;
            QMUIRadiusImageView ivIconImage;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                ivIconImage = itemView.findViewById(R.id.img_consume_head);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvTime = itemView.findViewById(R.id.tvTime);
                tvGiftName = itemView.findViewById(R.id.tvGiftName);
                tvMessageType = itemView.findViewById(R.id.tvMessageType);

            }
        }

    }

}
