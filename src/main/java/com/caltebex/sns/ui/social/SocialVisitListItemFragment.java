/*
 * Shows a paged list of profile visitors from the visitList request inside a pull-to-refresh
 * layout, each row with name, age, sex icon, avatar and a relative visit time. onCreateView binds
 * views, sets up the refresh layout, requests page 1 and then registers the refresh and load-more
 * listeners; initView must come first since it assigns mRefreshLayout. initData sends each
 * response either to a full replace with empty-state handling (option 0) or to an append (option
 * 1). mPage and totalPage, shared by the listeners and the callback, decide when no more pages
 * remain. Tapping a row opens that user's UserInfoActivity.
 */
package com.caltebex.sns.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserInfoVisit;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.caltebex.sns.utils.DateUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class SocialVisitListItemFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";

    RecyclerViewAtViewPager2 recyclerView;
    SmartRefreshLayout mRefreshLayout;

    private Context mContext;

    private LinearLayout ll_empty;

    /**
     * Read from the column-count argument in onCreate; newInstance sets no arguments, so it keeps
     * the default of 1.
     */
    private int mColumnCount = 1;
    /**
     * Page number for the next visitList request; starts at 1 and goes back to 1 on
     * pull-to-refresh.
     */
    private int mPage = 1;
    /**
     * Page count from the last response; while still 0, any load-more ends with no more data since
     * 0 <= 1.
     */
    private int totalPage;

    private MyAdapter myAdapter;

    /**
     * Rows of the most recent response only; the adapter holds its own copy.
     */
    private List<UserInfoVisit> mList = new ArrayList<>();

    public SocialVisitListItemFragment() {
    }

    public static Fragment newInstance() {
        return new SocialVisitListItemFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_fans_item_list, container, false);
        Context context = view.getContext();
        mContext = context;

        initView(view);
        initRefreshLayout();
        initData(0);
        setListener();

        return view;
    }

    private void setListener(){
        // Refresh restarts at page 1 and reloads with option 0, replacing every row.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            initData(0);
            refreshLayout.finishRefresh();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            KLog.i(LogTag.COMMON, "总页数" + totalPage + "当前页" + mPage);

            // Example: with totalPage 2 and mPage 2 there is no page 3 to ask for, so the footer
            // is marked as having no more data.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            // Incremented before initData so the request carries the next page number.
            mPage++;
            KLog.i(LogTag.COMMON, "mPage:" + mPage);
            initData(1);
            myAdapter.notifyDataSetChanged();
            // The load-more is finished here rather than in the response callback.
            refreshLayout.finishLoadMore();
        });
    }

    private void initRefreshLayout() {

        // Lets the footer follow the last row once no more data is flagged.
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);

    }

    // 绑定组件id这里
    private void initView(View view){

        recyclerView = view.findViewById(R.id.list);
        ll_empty = view.findViewById(R.id.ll_empty);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // 创建适配器的实例
        myAdapter = new MyAdapter(getActivity());
        // Stable ids come from getItemId, which returns the row position.
        myAdapter.setHasStableIds(true);

        //获取刷新控制
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        //设置 Header 触发刷新阈值
        mRefreshLayout.setHeaderTriggerRate(0.5f);
        //设置 Footer 触发加载阈值
        mRefreshLayout.setFooterTriggerRate(0.5f);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    // 绑定数据信息这里
    private void initData(int option){
        // Fetches the page in mPage; option 0 replaces the adapter's rows and option 1 appends
        // them.
        Call<ApiBean<Page<UserInfoVisit>>> call = SnsRepository.getInstance().getUserService().visitList(mPage);
        SnsRepository.getInstance().execute(call, (Page<UserInfoVisit> page) -> {
            totalPage = page.getTotalPage();
            KLog.i(LogTag.COMMON, "总页数" + totalPage + "页");

            // Emptying the old response list leaves the adapter intact because refreshItems and
            // addItems copy rows with addAll.
            mList.clear();
            // A null list becomes an empty list so the size call and addAll below never receive
            // null.
            mList = page.getList() != null ? page.getList() : new ArrayList<>();

            KLog.i(LogTag.COMMON, "请求第" + mPage + "页" + mList.size() + "条数据新增");
            totalPage = page.getTotalPage();

            if (option == 0) {

                // Only a replace toggles the empty state: no rows hides the refresh layout and
                // shows ll_empty; appends leave it unchanged.
                if (page.getList()!=null && page.getList().size()>0){
                    ll_empty.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }else{
                    ll_empty.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }

                myAdapter.refreshItems(mList);
                // The adapter is attached on the first replace response, so the list shows nothing
                // before then.
                recyclerView.setAdapter(myAdapter);
            } else if (option == 1) {
                myAdapter.addItems(mList);
                myAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Keeps its own copy of the visit rows and binds each one to the item_social_visit layout; the
     * context inflates rows, loads avatars and builds the Intent.
     */
    public static class MyAdapter extends RecyclerView.Adapter {

        Context mContext;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName, tvAge;
            TextView tvTime;
            RelativeLayout llUserSex;
            QMUIRadiusImageView ivIconImage;

            public MyViewHolder(View itemView) {
                super(itemView);

                tvName = itemView.findViewById(R.id.user_name);
                tvAge = itemView.findViewById(R.id.tv_user_age);
                tvTime = itemView.findViewById(R.id.tv_time);
                llUserSex = itemView.findViewById(R.id.ll_user_sex);
                ivIconImage = itemView.findViewById(R.id.iv_icon_image);

                itemView.setOnClickListener(view -> {
                    Tracker.onClick(view);

                    // Assigning a UserInfoVisit to UserInfo compiles only because UserInfoVisit is
                    // a UserInfo type; the row's id goes to UserInfoActivity under the userId
                    // extra, with NEW_TASK because the start uses the application context.
                    UserInfo userInfo = mDataSet.get(getLayoutPosition());

                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userId",userInfo.getUserId());
                    intent.setClass(mContext, UserInfoActivity.class);
                    SnsApplication.getContext().startActivity(intent);
                });

            }
        }

        List<UserInfoVisit> mDataSet = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_social_visit, parent, false);// 设置条目控件显示模式
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;

            UserInfoVisit userInfo = mDataSet.get(position);

            viewHolder.tvName.setText(userInfo.getNickName());
            viewHolder.tvAge.setText(userInfo.getAge() + "岁");

            // The last visit time is wrapped in a Date and turned into display text by
            // DateUtils.getAutoTime.
            String showText = DateUtils.getAutoTime(new Date(userInfo.getLastVisitTime()));

            viewHolder.tvTime.setText(showText);

            // 性别：1 男，2 女
            switch (userInfo.getSex()) {
                case 1:
                    viewHolder.llUserSex.setBackgroundResource(R.drawable.ms_male_icon_small);
                    break;
                case 2:
                    viewHolder.llUserSex.setBackgroundResource(R.drawable.ms_female_icon_small);
                    break;
                default:
                    KLog.i("性别未设定");
                    break;
            }


            GlideUtils.load(mContext, //用户头像
                    userInfo.getHeadImgUrl(),
                    viewHolder.ivIconImage);

        }

        @Override
        public int getItemCount() {
            return this.mDataSet.size();
        }

        /**
         * Replaces all rows with a copy of itemList and redraws the whole list.
         */
        public void refreshItems(List<UserInfoVisit> itemList) {
            mDataSet.clear();
            mDataSet.addAll(itemList);
            notifyDataSetChanged();
        }

        /**
         * Appends without notifying; initData calls notifyDataSetChanged right after.
         */
        public void addItems(List<UserInfoVisit> itemList) {
            mDataSet.addAll(itemList);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        /**
         * Also appends without any change notification.
         */
        public void addItem(UserInfoVisit item) {
            mDataSet.add(item);
        }

        public void deleteItem(int position) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, mDataSet.size() - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


}
