/*
 * Shows the paged list of gift income records, 20 per request, with pull-to-refresh and load-more.
 * It works like the red-packet list: mPage and totalPage are shared between the listeners and the
 * response callback, refresh goes back to page 1 and replaces the rows, and load-more appends the
 * next page only while mPage is below totalPage. Each row shows the sender, time, gift name and
 * count, revenue in crystals and a status label. Tapping a row asks the server to turn the
 * sender's uid into a userId and then opens UserInfoActivity with it.
 */
package com.caltebex.sns.ui.message;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.IncomeDetailsGift;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.caltebex.sns.data.http.model.ApiBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class IncomeDetailsGiftFragment extends Fragment {

    SmartRefreshLayout mRefreshLayout;
    RecyclerViewAtViewPager2 recyclerView;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    /**
     * One-based page index; refresh sets it to 1 and load-more raises it before each request.
     */
    private int mPage = 1;
    private MyAdapter myAdapter;
    private List<IncomeDetailsGift> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Total page count from the last response; it is 0 until the first response, so an early
     * load-more reports no more data.
     */
    private int totalPage;

    public IncomeDetailsGiftFragment() {

    }

    public static Fragment newInstance() {
        IncomeDetailsGiftFragment fragment = new IncomeDetailsGiftFragment();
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
        initView(view);
        initRefreshLayout();
        // Runs after initView, because the response callback uses the adapter and RecyclerView
        // created there.
        initData(0);
        setListener();

        return view;
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            initData(0);
            refreshLayout.finishRefresh();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

            KLog.i(LogTag.COMMON, "总页数" + totalPage + "当前页" + mPage);

            // Example: totalPage 2 and mPage 2 stops here; totalPage 2 and mPage 1 goes on to
            // request page 2.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            mPage++;
            KLog.i(LogTag.COMMON, "mPage:" + mPage);
            initData(1);
            myAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        });


    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }



    private void initView(View view) {
        recyclerView = view.findViewById(R.id.list);

        recyclerView.setHasFixedSize(true);//告知RecyclerView所有的item都相同宽高，防止重复测量宽高的时候耗时
        recyclerView.setItemViewCacheSize(20);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(getActivity());
        myAdapter.setHasStableIds(true);

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setHeaderTriggerRate((float) 0.5);//触发刷新距离 = 0.5*Header.头部高度
        mRefreshLayout.setFooterTriggerRate((float) 0.5);
        mRefreshLayout.setVisibility(View.VISIBLE);//显示内容
    }

    private void initData(final int loadType) {

        // Requests page mPage with a page size of 20 from the gift income endpoint.
        Call<ApiBean<Page<IncomeDetailsGift>>> call = SnsRepository.getInstance().getIncomeDetailsService().getIncomeDetailsGift(mPage, 20);

        SnsRepository.getInstance().execute(call, page -> {

            totalPage = page.getTotalPage();
            KLog.i(LogTag.COMMON, "总页数" + totalPage + "页");
            // Drops the previous page's list, which the adapter has already copied.
            mList.clear();
            mList = page.getList();
            KLog.i(LogTag.COMMON, "请求第" + mPage + "页" + mList.size() + "条数据新增");
            totalPage = page.getTotalPage();

            //刷新
            if (loadType == 0) {
                // A refresh replaces all rows and sets the adapter on the RecyclerView, which
                // first happens here; a load-more appends and redraws.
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
     * Binds gift income records to item_consume_list rows and keeps its own list, filled by
     * refreshItems or addItems.
     */
    public static class MyAdapter extends RecyclerView.Adapter {
        List<IncomeDetailsGift> mDataSet = new ArrayList<>();
        Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_consume_list, parent, false);
            return new MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            IncomeDetailsGift incomeDetailsGift = mDataSet.get(position);

            myViewHolder.tvName.setText(incomeDetailsGift.getNickName());
            myViewHolder.tvTime.setText(incomeDetailsGift.getCtime());

            KLog.i(LogTag.COMMON, incomeDetailsGift.getStatus() + "--");
            // Restores the colour from the layout first, because a recycled holder may still show
            // the red used for status 99.
            myViewHolder.tvMessageType.setTextColor(myViewHolder.defaultTypeColors);
            // Status 0 shows the revenue without a sign, status 1 shows it with "+", and status 99
            // marks a refund in red; e.g. revenue 10 with status 1 shows "+10水晶". Any other status
            // sets only the label text.
            switch (incomeDetailsGift.getStatus()) {
                case 0:
                    myViewHolder.tvMessageType.setText("未确认");
                    myViewHolder.tvPrice.setText(incomeDetailsGift.getRevenue() + "水晶");
                    break;
                case 1:
                    myViewHolder.tvMessageType.setText("确认");
                    myViewHolder.tvPrice.setText("+" + incomeDetailsGift.getRevenue() + "水晶");
                    break;
                case 99:
                    myViewHolder.tvMessageType.setText("未在规定时间回复消息，已退款");
                    myViewHolder.tvMessageType.setTextColor(Color.parseColor("#ffff0000"));
                    myViewHolder.tvPrice.setText(incomeDetailsGift.getRevenue() + "水晶");
                    break;
                default:
                    myViewHolder.tvMessageType.setText("未知状态");


            }
            myViewHolder.tvGiftName.setVisibility(View.VISIBLE);
            // Shows the gift name and count joined by "*", e.g. "Rose*3".
            myViewHolder.tvGiftName.setText(incomeDetailsGift.getGiftName() + "*" + incomeDetailsGift.getCount());
            GlideUtils.load(mContext, incomeDetailsGift.getHeadImgUrl(), myViewHolder.ivIconImage);

        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }


        //刷新数据
        public void refreshItems(List<IncomeDetailsGift> list) {
            // Replaces every row with a copy of the given list and redraws.
            mDataSet.clear();
            mDataSet.addAll(list);
            notifyDataSetChanged();
        }

        //加载更多
        public void addItems(List<IncomeDetailsGift> list) {
            // Appends without notifying; initData calls notifyDataSetChanged afterwards.
            mDataSet.addAll(list);
        }

        //添加单个
        public void addItem(IncomeDetailsGift sessionListResponse) {
            mDataSet.add(sessionListResponse);
        }

        //删除单个
        public void deleteItem(int position) {
            // Removes the record and tells the RecyclerView, then asks it to rebind the rows that
            // remain so their positions update.
            mDataSet.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, mDataSet.size() - 1);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, matching setHasStableIds(true) in the fragment.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName, tvPrice, tvTime, tvMessageType, tvGiftName;
            QMUIRadiusImageView ivIconImage;
            ColorStateList defaultTypeColors;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                ivIconImage = itemView.findViewById(R.id.img_consume_head);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvTime = itemView.findViewById(R.id.tvTime);
                tvMessageType = itemView.findViewById(R.id.tvMessageType);
                // Captured when the holder is created, so onBindViewHolder can reset the status
                // colour on reuse.
                defaultTypeColors = tvMessageType.getTextColors();
                tvGiftName = itemView.findViewById(R.id.tvGiftName);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // getLayoutPosition picks the record shown in this row at tap time, not
                        // when the holder was created.
                        IncomeDetailsGift incomeDetailsGift = mDataSet.get(getLayoutPosition());
                        // The server maps the sender's uid to the userId that UserInfoActivity
                        // expects; the activity opens only in the success callback.
                        Call<ApiBean<String>> call = SnsRepository.getInstance().getUserListService().uidToUserId(incomeDetailsGift.getFromUid());
                        SnsRepository.getInstance().execute(call, s -> {
                            Intent intent = new Intent();
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from the application context, not from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("userId", s);
                            intent.setClass(mContext, UserInfoActivity.class);
                            SnsApplication.getContext().startActivity(intent);
                        });
                    }
                });
            }
        }

    }

}
