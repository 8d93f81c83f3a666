/*
 * Shows a paged list of message income records, loaded 20 at a time from the repository, inside a
 * pull-to-refresh layout. onCreateView builds the views and loads page 1 in replace mode. It then
 * installs two listeners: refresh resets mPage to 1 and reloads in replace mode, and load-more
 * advances mPage while pages remain and loads in append mode. Each response updates totalPage and
 * hands its items to MyAdapter, which keeps its own list of every shown row. Tapping a row
 * converts the sender's uid to a user id through the repository, then opens that user's profile.
 */
package com.caltebex.sns.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.IncomeDetailsMessage;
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

public class IncomeDetailsMessageFragment extends Fragment {

    /**
     * Argument key read in onCreate; newInstance supplies no arguments, so mColumnCount stays 1
     * unless a caller sets them.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private MyAdapter myAdapter;
    RecyclerViewAtViewPager2 recyclerView;
    SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page number sent with each request; reset to 1 on refresh and incremented just
     * before each load-more request.
     */
    private int mPage = 1;
    /**
     * Page count from the last response; it is 0 until the first response arrives, so a load-more
     * before then finds 0 <= 1 and reports no more data.
     */
    private int totalPage;
    /**
     * Holds only the most recent page's items; each success points it at the response list, so
     * pages accumulate in the adapter, not here.
     */
    private List<IncomeDetailsMessage> mList = new ArrayList<>();
    private Context mContext;

    public static Fragment newInstance() {
        IncomeDetailsMessageFragment fragment = new IncomeDetailsMessageFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_details_message, container, false);
        // Taken before initView, which needs it for the layout manager.
        mContext = view.getContext();
        // Order matters: initRefreshLayout, initData's callback and setListener all use the views
        // and adapter that initView creates.
        initView(view);
        initRefreshLayout();
        // Mode 0 replaces the adapter's rows with page mPage (1 here) and attaches the adapter to
        // the list once the response arrives.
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
            // Example: with totalPage 3 and mPage 3, the footer shows no-more-data and mPage stays
            // 3; with mPage 2 it becomes 3 and page 3 is requested for appending.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            mPage++;
            KLog.i(LogTag.COMMON, "mPage:" + mPage);
            // Mode 1 appends the response items to the adapter's existing rows when the request
            // completes.
            initData(1);
            myAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        });
    }

    private void initRefreshLayout() {
        // The footer keeps following the content after finishLoadMoreWithNoMoreData has been
        // called.
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    private void initView(View view) {
        recyclerView = (RecyclerViewAtViewPager2) view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(getActivity());
        // Ids come from getItemId, which returns the row position.
        myAdapter.setHasStableIds(true);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setHeaderTriggerRate(0.5f);
        mRefreshLayout.setFooterTriggerRate(0.5f);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void initData(int mode) {
        // The page number is read when the call is built, so the value of mPage at that moment
        // decides which page comes back.
        Call<ApiBean<Page<IncomeDetailsMessage>>> incomeDetailsMessage = SnsRepository.getInstance().getIncomeDetailsService().getIncomeDetailsMessage(mPage, 20);
        SnsRepository.getInstance().execute(incomeDetailsMessage, new HttpSuccessCallBack<Page<IncomeDetailsMessage>>() {
            @Override
            public void onSuccess(Page<IncomeDetailsMessage> data) {
                totalPage = data.getTotalPage();
                KLog.i(LogTag.COMMON, "总页数" + totalPage + "页");
                // Clearing the previous list leaves the adapter untouched because the adapter
                // copied its items; mList is then reassigned to the response's list object.
                mList.clear();
                mList = data.getList();
                KLog.i(LogTag.COMMON, "请求第" + mPage + "页" + mList.size() + "条数据新增");
                totalPage = data.getTotalPage();
                // Mode 0 replaces the adapter contents and sets the adapter on the view; mode 1
                // appends. Any other value only updates mList and totalPage.
                if (mode == 0) {
                    myAdapter.refreshItems(mList);
                    recyclerView.setAdapter(myAdapter);
                } else if (mode == 1) {
                    myAdapter.addItems(mList);
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adapter over its own list mDataSet; each record is bound into an item_consume_list row, and
     * rows are only added through refreshItems, addItems or addItem.
     */
    public static class MyAdapter extends RecyclerView.Adapter {
        Context mContext;
        List<IncomeDetailsMessage> mDataSet = new ArrayList<>();

        public MyAdapter(Context context) {
            mContext = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;
            QMUIRadiusImageView ivIconImage;
            TextView tvPrice, tvTime, tvMessageType,tvGiftName;
            /**
             * The label's colour at inflation; it is restored on every bind because status 99
             * turns the label red, and a recycled row would otherwise stay red.
             */
            int defaultTypeColor;

            public MyViewHolder(View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.tvName);
                ivIconImage = (QMUIRadiusImageView) view.findViewById(R.id.img_consume_head);
                tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                tvTime = (TextView) view.findViewById(R.id.tvTime);
                tvMessageType = (TextView) view.findViewById(R.id.tvMessageType);
                defaultTypeColor = tvMessageType.getCurrentTextColor();
                tvGiftName = (TextView) view.findViewById(R.id.tvGiftName);
                view.setOnClickListener(v-> {
                        Tracker.onClick(v);
                        // getLayoutPosition indexes mDataSet for the tapped row.
                        IncomeDetailsMessage incomeDetailsMessage = mDataSet.get(getLayoutPosition());
                        // Records carry the sender's uid, but the profile screen takes a user id,
                        // so a lookup call converts it first; the profile opens only when that
                        // call succeeds.
                        Call<ApiBean<String>> call = SnsRepository.getInstance().getUserListService().uidToUserId(incomeDetailsMessage.getFromUid());
                        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
                            @Override
                            public void onSuccess(String userIdString) {
                                Intent intent = new Intent();
                                // The activity is started from the application context, not an
                                // activity, so it needs FLAG_ACTIVITY_NEW_TASK.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("userId", userIdString);
                                intent.setClass(mContext, UserInfoActivity.class);
                                SnsApplication.getContext().startActivity(intent);
                            }
                        });
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_consume_list, parent, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            IncomeDetailsMessage incomeDetailsMessage = mDataSet.get(position);
            myViewHolder.tvName.setText(incomeDetailsMessage.getNickName());
            myViewHolder.tvTime.setText(incomeDetailsMessage.getCtime());
            myViewHolder.tvGiftName.setVisibility(View.VISIBLE);
            // A null description shows empty text so that a recycled row does not keep the
            // previous record's text.
            if (incomeDetailsMessage.getDesc() != null) {
                myViewHolder.tvGiftName.setText(incomeDetailsMessage.getDesc());
            } else {
                myViewHolder.tvGiftName.setText("");
            }
            myViewHolder.tvMessageType.setTextColor(myViewHolder.defaultTypeColor);
            // Status sets the label and the price format: 0 unconfirmed, 1 confirmed with a "+"
            // prefix, 99 not answered in time and returned to the user (in red), and any other
            // value unknown. Example: status 1 with revenue 50 shows "+50水晶".
            switch (incomeDetailsMessage.getStatus()) {
                case 0:
                    myViewHolder.tvMessageType.setText("未确认");
                    myViewHolder.tvPrice.setText(incomeDetailsMessage.getRevenue() + "水晶");
                    break;
                case 1:
                    myViewHolder.tvMessageType.setText("已确认");
                    myViewHolder.tvPrice.setText("+" + incomeDetailsMessage.getRevenue() + "水晶");
                    break;
                case 99:
                    myViewHolder.tvMessageType.setText("未在规定时间回复消息，已退回用户");
                    myViewHolder.tvMessageType.setTextColor(Color.parseColor("#ffff0000"));
                    myViewHolder.tvPrice.setText(incomeDetailsMessage.getRevenue() + "水晶");
                    break;
                default:
                    myViewHolder.tvMessageType.setText("未知状态");
                    myViewHolder.tvPrice.setText(incomeDetailsMessage.getRevenue() + "水晶");
                    break;
            }
            // A null or empty URL clears the image so that a recycled row does not show the
            // previous avatar.
            if (!TextUtils.isEmpty(incomeDetailsMessage.getHeadImgUrl())) {
                KLog.i("---IncomeDetailsMessage", incomeDetailsMessage.getHeadImgUrl());
                GlideUtils.load(mContext, incomeDetailsMessage.getHeadImgUrl(), myViewHolder.ivIconImage);
            } else {
                myViewHolder.ivIconImage.setImageDrawable(null);
            }
        }


        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        /**
         * Replaces all rows with a copy of data and redraws; used for mode 0.
         */
        public void refreshItems(List<IncomeDetailsMessage> data) {
            mDataSet.clear();
            mDataSet.addAll(data);
            this.notifyDataSetChanged();
        }

        /**
         * Appends without notifying the view; the caller must call notifyDataSetChanged, as
         * initData does in mode 1.
         */
        public void addItems(List<IncomeDetailsMessage> data) {
            mDataSet.addAll(data);
        }

        public void addItem(IncomeDetailsMessage data) {
            mDataSet.add(data);
        }

        /**
         * Animates removal of row i, then rebinds every remaining position, because rows after i
         * shift down by one.
         */
        public void deleteItem(int i) {
            mDataSet.remove(i);
            this.notifyItemRemoved(i);
            this.notifyItemRangeChanged(0, mDataSet.size());
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
