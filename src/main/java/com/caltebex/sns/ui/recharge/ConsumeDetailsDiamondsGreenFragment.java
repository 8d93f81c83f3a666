/*
 * Fragment listing green-diamond consumption records from the pay service's green consumer-detail
 * endpoint, 20 per page, with pull-to-refresh and load-more. onCreateView finds the views and
 * builds the adapter in initView, configures mRefreshLayout, and asks for page 1 with initData(0).
 * A loadType of 0 replaces the adapter rows, shows either the list or the empty placeholder, and
 * attaches the adapter; 1 appends the next page. MyAdapter binds each row into item_consume_list
 * and shows the green icon. A row tap turns the record's target uid into a user id and opens
 * UserInfoActivity.
 */
package com.caltebex.sns.ui.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ConsumerDetail;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

/**
 * A fragment representing a list of Items.
 */
public class ConsumeDetailsDiamondsGreenFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private Context mContext;
    /**
     * 1-based page to request next. It is reset to 1 on refresh and incremented before each
     * load-more.
     */
    private int mPage = 1;
    /**
     * Holds only the rows of the latest response; the adapter's mDataSet is the list that grows
     * across pages.
     */
    private List<ConsumerDetail> mList = new ArrayList<>();
    /**
     * Page count from the latest response. While it is 0, load-more ends with no more data because
     * 0 <= mPage.
     */
    private int totalPage = 0;
    /**
     * Placeholder shown instead of the refresh layout when the first page is empty.
     */
    private LinearLayout ll_empty;

    SmartRefreshLayout mRefreshLayout;
    RecyclerViewAtViewPager2 recyclerView;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ConsumeDetailsDiamondsGreenFragment() {
    }

    /**
     * Takes no arguments, so every instance starts on page 1.
     */
    public static Fragment newInstance() {
        ConsumeDetailsDiamondsGreenFragment fragment = new ConsumeDetailsDiamondsGreenFragment();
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
        // mContext must be set before initView, which uses it for the layout manager.
        mContext = view.getContext();
        // initView must come first, since the calls after it use the views and adapter it assigns.
        initView(view);
        initRefreshLayout();
        initData(0);
        setListener();
        return view;
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            initData(0);
            refreshLayout.finishRefresh();
        });
        // With totalPage 4 and mPage 4 the footer ends with no more data. With totalPage 4 and
        // mPage 3, page 4 is requested and appended.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            KLog.i(LogTag.COMMON, "总页数" + totalPage + "当前页" + mPage);
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            mPage++;
            KLog.i(LogTag.COMMON, "mPage:" + mPage);
            initData(1);
            // addItems does not notify on its own. The response callback also notifies after appending.
            myAdapter.notifyDataSetChanged();
            // The footer is released at once, not when the requested page arrives.
            refreshLayout.finishLoadMore();
        });
    }

    private MyAdapter myAdapter;
    private void initView(View view) {
        recyclerView = (RecyclerViewAtViewPager2) view.findViewById(R.id.list);
        ll_empty = view.findViewById(R.id.ll_empty);
        // The RecyclerView size doesn't depend on adapter contents, so re-measuring can be
        // skipped. Up to 20 off-screen rows are kept for reuse.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter(getActivity());
        // Stable ids come from getItemId, which returns the row position.
        myAdapter.setHasStableIds(true);

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh and load-more trigger once the header or footer is pulled to half its height.
        mRefreshLayout.setHeaderTriggerRate(0.5f);
        mRefreshLayout.setFooterTriggerRate(0.5f);
        // The list starts visible. The first response hides it only if page 1 has no rows.
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void initData(int loadType) {

        // Green-diamond records for page mPage, 20 per page.
        Call call = SnsRepository.getInstance().getPayService().getConsumerDetailGreen(mPage,20);
        SnsRepository.getInstance().execute(call, (Page<ConsumerDetail> data) -> {
            totalPage = data.getTotalPage();
            KLog.i(LogTag.COMMON, "总页数" + totalPage + "页");
            mList.clear();
            // A null list becomes an empty one, so the adapter methods below never receive null.
            mList = data.getList() != null ? data.getList() : new ArrayList<>();
            KLog.i(LogTag.COMMON, "请求第" + mPage + "页" + mList.size() + "条数据新增");

            totalPage = data.getTotalPage();
            // Refresh and first-load path. Chooses between the list and the placeholder from the
            // page's row count, then replaces the rows and attaches the adapter.
            if (loadType == 0) {
                if (data.getList() != null && data.getList().size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
                myAdapter.refreshItems(mList);
                recyclerView.setAdapter(myAdapter);
            }

            // Load-more path. Appends the page after the rows already held and notifies the
            // adapter, since addItems doesn't notify.
            if (loadType == 1) {
                myAdapter.addItems(mList);
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Static, so it holds no reference to the fragment. It uses the given context for inflating
     * rows and loading images, and keeps its rows in mDataSet.
     */
    public static class MyAdapter extends RecyclerView.Adapter {

        List<ConsumerDetail> mDataSet = new ArrayList();
        Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // This adapter inflates item_consume_list, whose views include both a regular gift
            // icon and a green one.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_consume_list, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            MyViewHolder vh = (MyViewHolder) holder;
            ConsumerDetail consumerDetail = mDataSet.get(position);
            // Both icon visibilities are set on every bind, so a recycled row always shows the
            // green icon.
            vh.ivIcon.setVisibility(View.GONE);
            vh.ivIconGreen.setVisibility(View.VISIBLE);
            vh.tvName.setText(consumerDetail.getNickName());
            vh.tvTime.setText(consumerDetail.getCtime());
            // A null description clears tvTarget's text.
            if (consumerDetail.getDesc() != null) {
                vh.tvTarget.setText(consumerDetail.getDesc());
            } else {
                vh.tvTarget.setText("");
            }
            // Concatenating with an empty string turns the diamond amount into text for setText.
            vh.tvPrice.setText("" + consumerDetail.getOptDiamonds());

            GlideUtils.load(mContext,consumerDetail.getHeadImgUrl(),vh.ivIconImage);
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        /**
         * 刷新数据
         */
        public void refreshItems(List<ConsumerDetail> datas) {
            // Clears and then copies the elements, so later changes to the caller's list don't
            // reach the rows shown. The notify rebinds every row.
            mDataSet.clear();
            this.mDataSet.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * 加载更多
         */
        public void addItems(List<ConsumerDetail> datas) {
            // Appends without notifying, so the caller has to notify the adapter.
            mDataSet.addAll(datas);
        }

        /**
         * 添加
         */
        public void addItem(ConsumerDetail data) {
            // Adds one row without notifying.
            mDataSet.add(data);
        }

        public void deleteItem(int position) {
            // Removes the row, notifies its removal, then notifies a range change from row 0 so
            // later rows rebind at their shifted positions.
            mDataSet.remove(position);
            //刷新被删除的地方
            notifyItemRemoved(position);
            //刷新列表数据
            notifyItemRangeChanged(0, mDataSet.size()-1);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an id moves to another record when earlier rows are removed.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder  {
            QMUIRadiusImageView ivIconImage;
            ImageView ivIcon;
            ImageView ivIconGreen;
            TextView tvName;
            TextView tvTarget;
            TextView tvTime;
            TextView tvMessageType;
            TextView tvGiftName;
            TextView tvPrice;

            public MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
                ivIconImage = view.findViewById(R.id.img_consume_head);
                tvPrice = view.findViewById(R.id.tvPrice);
                tvTime = view.findViewById(R.id.tvTime);
                tvMessageType = view.findViewById(R.id.tvMessageType);
                tvGiftName = view.findViewById(R.id.tvGiftName);
                ivIcon = view.findViewById(R.id.iv_gift_icon);
                ivIconGreen = view.findViewById(R.id.iv_gift_icon_green);
                tvTarget = view.findViewById(R.id.tvTarget);
                view.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    // getLayoutPosition gives the row's current place in the layout, which is used
                    // to look up its record in mDataSet.
                    ConsumerDetail consumerDetail = mDataSet.get(getLayoutPosition());
                    // 获取用户详情传递参数
                    Call call = SnsRepository.getInstance().getUserListService().uidToUserId(consumerDetail.getToUid());
                    // The profile opens only after the uid lookup returns. The new-task flag is
                    // needed because the start goes through the application context.
                    SnsRepository.getInstance().execute(call, (String data) -> {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userId", data);
                        intent.setClass(mContext, UserInfoActivity.class);
                        // 实例化启动的内容
                        SnsApplication.getContext().startActivity(intent);
                    });
                });
            }
        }
    }
}
