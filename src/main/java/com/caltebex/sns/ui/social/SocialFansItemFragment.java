/*
 * Lists the users the current user follows, fetched page by page through the follow service's
 * following call, with pull-to-refresh and load-more. onCreateView looks up the views, requests
 * page 1 as a refresh, then installs the listeners. Each response records totalPage. A refresh
 * replaces the adapter data, toggles the empty view and attaches the adapter, while a load-more
 * appends the page. mPage and totalPage are shared between the listeners and the response callback
 * to decide when paging ends. Rows open the profile screen of the tapped user. FansAdapter binds
 * the same row layout through a BaseQuickAdapter.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.BaseResponse;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;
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

public class SocialFansItemFragment extends Fragment {

    /**
     * Argument key read in onCreate into mColumnCount.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    RecyclerViewAtViewPager2 recyclerView;
    SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page number sent to following. Refresh resets it to 1 and load-more raises it by
     * one before requesting.
     */
    private int mPage = 1;
    private int totalPage;//总页数
    /**
     * Holds only the latest response's users; each response swaps in a new list.
     */
    private List<UserInfo> mList = new ArrayList<>();
    private Context mContext;
    private MyAdapter myAdapter;
    /**
     * Empty-state view shown instead of the refresh layout when a refresh brings no users.
     */
    private LinearLayout ll_empty;
    /**
     * Returns a new instance of this fragment.
     */
    @SuppressWarnings("unused")
    public static Fragment newInstance() {
        return new SocialFansItemFragment();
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
        mContext = view.getContext();
        // initView comes first, because it assigns mRefreshLayout, which initRefreshLayout and
        // setListener depend on.
        initView(view);
        initRefreshLayout();
        // The adapter is set on the RecyclerView only in the refresh response, so the list stays
        // without one until page 1 returns.
        initData(0);
        setListener();
        return view;
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {//刷新
            mPage = 1;
            initData(0);
            refreshLayout.finishRefresh();//传入false表示刷新失败
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {//加载更多
            KLog.i(LogTag.COMMON,"总页数"+totalPage+"当前页"+mPage);
            // Example: with totalPage 4 and mPage 4, no request is made and the footer shows no
            // more data. With mPage 2, page 3 is requested.
            if (totalPage<=mPage){
                KLog.i(LogTag.COMMON,"没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                return;
            }
            mPage++;
            KLog.i(LogTag.COMMON,"mPage:"+mPage);
            initData(1);
            // addItems sends no change notice of its own; the response notifies after appending.
            myAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        });

    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    private void initView(View view) {
        recyclerView = (RecyclerViewAtViewPager2) view.findViewById(R.id.list);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        recyclerView.setHasFixedSize(true);
        // Holds up to 20 off-screen item views before they are handed to the recycled pool.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        myAdapter = new MyAdapter(getActivity());
        // Stable ids make RecyclerView use getItemId, which returns the row position.
        myAdapter.setHasStableIds(true);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh and load-more trigger once the header or footer is pulled half its height.
        mRefreshLayout.setHeaderTriggerRate(0.5f);
        mRefreshLayout.setFooterTriggerRate(0.5f);
        mRefreshLayout.setVisibility(View.VISIBLE);

    }
    /**
     * 0 刷新 1 加载更多
     */
    private void initData(final int type) {
            Call<ApiBean<Page<UserInfo>>> call = SnsRepository.getInstance().getUserFollowService().following(mPage);
            SnsRepository.getInstance().execute(call,(Page<UserInfo> mData)->{
                totalPage = mData.getTotalPage();
                KLog.i(LogTag.COMMON,"总页数"+totalPage+"页");
                mList.clear();
                // A null list from the server becomes an empty list, so size and the adapter calls
                // below never see null.
                mList = mData.getList() != null ? mData.getList() : new ArrayList<>();
                KLog.i(LogTag.COMMON,"请求第"+mPage+"页"+mList.size()+"条数据新增");
                totalPage = mData.getTotalPage();
                if (type == 0){
                    // Only refresh responses change the empty view; an empty load-more page keeps
                    // the current visibility.
                    if (mData.getList()!=null&& mData.getList().size()>0){
                        ll_empty.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }else{
                        ll_empty.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                    }
                    myAdapter.refreshItems(mList);
                    recyclerView.setAdapter(myAdapter);
                } else if (type == 1){
                    myAdapter.addItems(mList);
                    myAdapter.notifyDataSetChanged();
                }
            });
    }


    /**
     * Adapter over mDataSet, replaced on refresh and appended to on load-more. Each row shows the
     * name, age, sex badge and avatar, and taps open the user's profile.
     */
    public static class MyAdapter extends RecyclerView.Adapter {
        List<UserInfo> mDataSet = new ArrayList<>();
        Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_social_fans, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            UserInfo userInfo = mDataSet.get(position);
            myViewHolder.tvName.setText(userInfo.getNickName());
            // Age is shown with a year suffix; an age of 30 shows as 30岁.
            myViewHolder.tvAge.setText(userInfo.getAge()+"岁");
            // The follow button in the shared row layout is hidden on every row.
            myViewHolder.tvFocus.setVisibility(View.INVISIBLE);
            // Sex 1 gives the male badge and 2 the female badge. Other values set no background
            // and are only logged.
            if (userInfo.getSex() == 1) {
                //男
                myViewHolder.llUserSex.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (userInfo.getSex() == 2) {
                //女
                myViewHolder.llUserSex.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else {
                KLog.i("性别未设定");
            }
            GlideUtils.load(mContext,userInfo.getHeadImgUrl(),myViewHolder.ivIconImage);
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        /**
         * Copies the items into mDataSet, so clearing the caller's list afterwards does not empty
         * the adapter.
         */
        public void refreshItems(List<UserInfo> list) {
            mDataSet.clear();
            mDataSet.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * New rows begin at the previous size. For example, 10 rows plus a page of 10 occupy
         * positions 10 to 19.
         */
        public void addItems(List<UserInfo> list) {
            mDataSet.addAll(list);
        }

        public void addItem(UserInfo data) {
            mDataSet.add(data);
        }

        /**
         * After the removal notice, size-1 rows from position 0 are marked changed. With 3 rows
         * left, positions 0 and 1 are rebound.
         */
        public void deleteItem(int position) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, mDataSet.size() - 1);
        }

        /**
         * The id is the position, so ids follow list places rather than users.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvAge;
            TextView tvFocus;
            RelativeLayout llUserSex;
            QMUIRadiusImageView ivIconImage;

            public MyViewHolder(View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.user_name);
                tvAge = (TextView) view.findViewById(R.id.tv_user_age);
                tvFocus = (TextView) view.findViewById(R.id.tv_focus);
                llUserSex = (RelativeLayout) view.findViewById(R.id.ll_user_sex);
                ivIconImage = (QMUIRadiusImageView) view.findViewById(R.id.iv_icon_image);

                // The tapped user is found by getLayoutPosition at click time. The activity starts
                // from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
                view.setOnClickListener(v -> {//跳转用户详情页面
                    Tracker.onClick(v);
                    UserInfo userInfo = mDataSet.get(getLayoutPosition());
                    Intent intent =new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userId",userInfo.getUserId());
                    intent.setClass(mContext,UserInfoActivity.class);
                    SnsApplication.getContext().startActivity(intent);

                });
            }
        }

    }

    /**
     * BaseQuickAdapter form of the same row binding. convert sets the name and the age with its
     * suffix, hides the follow button, picks the sex badge and loads the avatar. It does this
     * through view ids on the helper instead of holder fields.
     */
    public class FansAdapter extends BaseQuickAdapter<UserInfo,BaseViewHolder>{

        public FansAdapter(int layoutResId, List<UserInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfo item) {
            helper.setText(R.id.user_name,item.getNickName())
                    .setText(R.id.tv_user_age,item.getAge()+"岁")
                    .setVisible(R.id.tv_focus,false);
            // Sex 1 selects the male badge and 2 the female badge; other values leave the
            // background unset and only log.
            if (item.getSex()==1){
                //男
                helper.setBackgroundResource(R.id.ll_user_sex,R.drawable.ms_male_icon_small);
            }else if (item.getSex()==2){
                //女
                helper.setBackgroundResource(R.id.ll_user_sex,R.drawable.ms_female_icon_small);
            }else{
                KLog.i("性别未设定");
            }
            // As an inner class it reads the enclosing fragment's mContext, so a FansAdapter can
            // only be created from a fragment instance.
            GlideUtils.load(SocialFansItemFragment.this.mContext,item.getHeadImgUrl(),helper.getView(R.id.iv_icon_image));
        }
    }
}
