/*
 * Shows the users the current user follows as a grid, loaded page by page from the follow service,
 * with pull-to-refresh and pull-up loading. onCreateView wires the views first, then picks the
 * column count from the current user's sex, starts the first request, and only then installs the
 * refresh listeners. initData makes the request: its argument decides whether the response
 * replaces or extends the adapter's list, while the page number itself comes from mPage. The
 * nested adapter binds each user card, opens the profile on a tap, and drives the greeting button:
 * it fetches greeting texts, checks the diamond balance, sends a random greeting through the
 * RongIM client and reports the outcome to the auto-hello service. The fields mPage and totalPage
 * are shared between the load-more listener and the response handler.
 */
package com.caltebex.sns.ui.home;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ChatUpText;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.DragLayout;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * A fragment showing the list of users the current user follows.
 */
public class HomeUserAttentionListItemFragment extends Fragment {

    /**
     * Bundle key under which newInstance(int) stores the column count that onCreate reads back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Grid column count. It starts at 2 and may be set from the arguments in onCreate, but
     * initMyUserInfoData always overwrites it (3 when the user's sex is 2, else 2) before the
     * first request.
     */
    private int mColumnCount = 2;
    private MyAdapter myAdapter;
    private Context mContext;
    RecyclerViewAtViewPager2 recyclerView;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Next page number the follow request asks for. It is 1-based, is reset to 1 by
     * pull-to-refresh and is raised by one before each load-more request.
     */
    private int mPage = 1;
    /**
     * Page count from the latest response. It stays 0 until a response arrives, so a load-more
     * before then stops at once because 0 <= mPage.
     */
    private int totalPage;
    private LinearLayout llEmpty;
    private LinearLayout llLoading;
    private DragLayout dl_dragLayout;
    /**
     * Holds only the items of the latest response, not the whole grid; the adapter keeps its own
     * copy in mDataSet.
     */
    private List<UserInfo> mList = new ArrayList<>();
    /**
     * Set to 2 or 1 from the current user's sex in initMyUserInfoData.
     */
    private int intSex;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HomeUserAttentionListItemFragment() {
    }

    /**
     * Creates the fragment without arguments, so onCreate leaves mColumnCount at its default of 2.
     */
    public static Fragment newInstance() {
        HomeUserAttentionListItemFragment fragment = new HomeUserAttentionListItemFragment();
        return fragment;
    }

    /**
     * Stores the column count in the arguments bundle so that it survives re-creation by the
     * fragment manager.
     */
    public static HomeUserAttentionListItemFragment newInstance(int columnCount) {
        HomeUserAttentionListItemFragment fragment = new HomeUserAttentionListItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments made by newInstance() carry no arguments, so the default column count is kept.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_user_list, container, false);
        mContext = view.getContext();
        // initView must run first: the calls after it use recyclerView, mRefreshLayout, the empty
        // and loading views and myAdapter, which it assigns.
        initView(view);
        initMyUserInfoData();
        initRefreshLayout();
        // The first request runs in refresh mode, which also attaches the adapter to the recycler
        // view on success; until then the grid has no adapter.
        initData(0);
        setListener();
        return view;
    }

    /**
     * page is a mode flag, 0 to replace the grid and 1 to append to it, not the page number; the
     * number sent is mPage.
     */
    private void initData(int page) {
        Call<ApiBean<Page<UserInfo>>> call = SnsRepository.getInstance().getUserFollowService().following(mPage);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Page<UserInfo>>() {
            @Override
            public void onSuccess(Page<UserInfo> data) {
                llLoading.setVisibility(View.GONE);
                totalPage = data.getTotalPage();
                KLog.i(LogTag.COMMON, "总页数" + totalPage + "页");
                /*
                 *使用集合储存信息
                 */
                mList.clear();
                // mList now points at this response's list (a new empty one when the response has
                // none), so it holds only the latest page. The adapter copies items with addAll, so
                // clearing the old list just above does not empty the grid.
                mList = data.getList() != null ? data.getList() : new ArrayList<>();
                // The empty view replaces the grid only for an empty refresh; an empty load-more
                // page leaves the grid as it is.
                if (mList.size() == 0 && page == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    dl_dragLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    dl_dragLayout.setVisibility(View.VISIBLE);
                }
                KLog.i(LogTag.COMMON, "请求第" + mPage + "页" + mList.size() + "条数据新增");
                totalPage = data.getTotalPage();
                /**
                 * 0 为刷新，1 为加载更多
                 */
                if (page == 0) {
                    // refreshItems clears the adapter's copy and adds this page, so after
                    // pull-to-refresh the grid shows page 1 only.
                    myAdapter.refreshItems(mList);
                    // Setting the adapter on every refresh also attaches it the first time; after
                    // later refreshes it reattaches the same adapter.
                    recyclerView.setAdapter(myAdapter);
                } else if (page == 1) {
                    // addItems does not notify the recycler view, so the full rebind on the next
                    // line is what makes the appended users appear.
                    myAdapter.addItems(mList);
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void initView(View view) {
        dl_dragLayout = view.findViewById(R.id.dl_dragLayout);
        recyclerView = view.findViewById(R.id.list);
        // This layout manager uses the argument column count; initMyUserInfoData replaces it right
        // after with the count from the user's sex.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, mColumnCount));
        myAdapter = new MyAdapter(getActivity());
        // RecyclerView allows this change only while the adapter has no registered observers, so
        // it is set here, before setAdapter runs in initData.
        myAdapter.setHasStableIds(true);
        // 初始化下拉刷新
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setHeaderTriggerRate(0.5f);// 触发刷新距离 与 HeadView 高度之比
        mRefreshLayout.setFooterTriggerRate(0.5f);// 触发加载距离 与 FootView 高度之比
        llEmpty = view.findViewById(R.id.ll_empty);
        // A tap on the empty view retries the request in refresh mode with the current mPage.
        llEmpty.setOnClickListener(v -> {
            Tracker.onClick(v);
            initData(0);
        });
        llLoading = view.findViewById(R.id.ll_loading);
    }

    private void initMyUserInfoData() {
        //获取我的性别
        if (SnsRepository.getInstance().getUserSex() == 2) {
            mColumnCount = 3;
            intSex = 2;
        } else {
            mColumnCount = 2;
            intSex = 1;
        }
        // A new layout manager is needed because the one from initView was built with the earlier
        // column count.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, mColumnCount));
    }

    private void initRefreshLayout() {
        mRefreshLayout.setReboundDuration(500);//回弹动画时长（毫秒）
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);//没有更多数据的时候底部跟随内容移动
    }

    private void setListener() {
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(refresh -> {
            mPage = 1;//刷新重置
            // finishRefresh is called right after initData returns, not from the response
            // callback.
            initData(0);
            refresh.finishRefresh();
        });

        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(refre -> {
            KLog.i(LogTag.COMMON, "总页数" + totalPage + "当前页" + mPage);
            // Example: with totalPage 3 and mPage 3 the footer switches to no-more-data; with
            // mPage 2 it becomes 3 and page 3 is requested in append mode.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "没有数据新增");
                refre.finishLoadMoreWithNoMoreData();
                return;
            }
            //请求加载更多
            mPage = mPage + 1;
            KLog.i(LogTag.COMMON, "mPage:" + mPage);
            initData(1);
            myAdapter.notifyDataSetChanged();
            refre.finishLoadMore();
        });
    }

    /**
     * Adapter for the user grid. mDataSet is its own list, filled by copying from the lists passed
     * in, so later changes to those lists do not reach it.
     */
    public static class MyAdapter extends RecyclerView.Adapter {

        /**
         * Context given by the fragment (its activity), used to inflate items, load images, start
         * conversations and build intents.
         */
        Context mContext;
        List<UserInfo> mDataSet = new ArrayList<>();

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_home_user_list, parent, false);
            return new MyAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder as a MyViewHolder, so the cast holds.
            MyAdapter.MyViewHolder mHolder = (MyAdapter.MyViewHolder) holder;
            final UserInfo itemBean = mDataSet.get(position);

            mHolder.tvName.setText(itemBean.getNickName());
            mHolder.tvAge.setText(itemBean.getAge() + "岁");
            // A missing online description shows empty text, so a recycled holder does not keep
            // the previous user's text.
            if (itemBean.getOnlineDesc() != null) {
                mHolder.tvStatus.setText(itemBean.getOnlineDesc());
            } else {
                mHolder.tvStatus.setText("");
            }

            // A missing city is hidden with INVISIBLE, so it keeps its space in the card.
            if (itemBean.getCity() != null) {
                mHolder.tvCity.setText(itemBean.getCity());
                mHolder.tvCity.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvCity.setVisibility(View.INVISIBLE);
            }
            /**
             * 头像
             */
            GlideUtils.load750X(mContext, itemBean.getHeadImgUrl(), mHolder.ivHeader);
            /**
             * 是否可视频
             */
            if (itemBean.getIsVideo() == 1) {
                mHolder.ivVideo.setVisibility(View.VISIBLE);
            } else {
                mHolder.ivVideo.setVisibility(View.INVISIBLE);
            }
            /**
             * 是否可语音
             */
            if (itemBean.getIsVoice() == 1) {
                mHolder.ivVoice.setVisibility(View.VISIBLE);
            } else {
                mHolder.ivVoice.setVisibility(View.INVISIBLE);
            }
            if (itemBean.getOnlineStatus() == 1) {
                mHolder.tvStatus.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvStatus.setVisibility(View.INVISIBLE);
            }
            // The greeting button is made visible only when the current user's sex is 1; otherwise
            // it keeps the visibility that the item layout or an earlier bind gave it.
            if (SnsRepository.getInstance().getUserSex() == 1) {
                mHolder.tvAccost.setVisibility(View.VISIBLE);
            }

            // isChatUp 1 means this user was already greeted, so the button reads private chat;
            // otherwise it reads greet.
            if (itemBean.getIsChatUp() == 1) {
                mHolder.tvAccost.setBackgroundResource(R.drawable.bg_auto_chat_close);
                mHolder.tvAccost.setText("私聊");
                mHolder.tvAccost.setOnClickListener(null);
            } else {
                mHolder.tvAccost.setBackgroundResource(R.drawable.bg_status_layout_offline);
                mHolder.tvAccost.setText("搭讪");
            }

            // One listener is attached in both states and reads isChatUp at click time. It
            // replaces the null listener set above and follows the flag once onSuccess below sets
            // it.
            mHolder.tvAccost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (itemBean.getIsChatUp() == 1) {
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, itemBean.getUserId(), itemBean.getNickName());
                    } else {
                        TextView textView = (TextView) v;
                        // The greeting makes three calls in a chain: the text list, then the
                        // balance, then the message send. Each step starts only inside the
                        // previous success callback, and an empty text list ends the chain
                        // silently.
                        Call<ApiBean<List<ChatUpText>>> call = SnsRepository.getInstance().getUserListService().chatUpTextList(System.currentTimeMillis());
                        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<ChatUpText>>() {
                            @Override
                            public void onSuccess(List<ChatUpText> list) {
                                if (list == null || list.size() <= 0) {
                                    return;
                                }
                                // nextInt(size) returns 0 to size-1, so with 4 texts any of
                                // indexes 0 to 3 may be picked.
                                String sayHello = list.get(new Random().nextInt(list.size())).getText();
                                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                Call<ApiBean<UserBalance>> balanceCall = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
                                SnsRepository.getInstance().execute(balanceCall, new HttpSuccessCallBack<UserBalance>() {
                                    @Override
                                    public void onSuccess(UserBalance userBalance) {
                                        // Either diamond balance is enough: diamonds 1 and
                                        // diamonds2 3 passes, while 1 and 1 shows the low-balance
                                        // toast and sends nothing.
                                        if (userBalance.getDiamonds() >= 2 || userBalance.getDiamonds2() >= 2) {
                                            TextMessage content = TextMessage.obtain(sayHello);
                                            Message message = Message.obtain(itemBean.getUserId(), conversationType, content);
                                            // The two null arguments are the push content and the
                                            // push data of the message.
                                            RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                @Override
                                                public void onSuccess(Message message) {
                                                    AppLogUtils.chatUp(itemBean.getUserId());
                                                    pushSendSuccessUser(itemBean.getUserId());
                                                    ToastUtils.showLong("搭讪成功");
                                                    // The user is marked as greeted, so the next bind
                                                    // also shows private chat. The view is changed here
                                                    // only while the holder still shows this user.
                                                    itemBean.setIsChatUp(1);
                                                    // The holder may have been recycled to another user
                                                    // while the send was in flight. The identity check
                                                    // against mDataSet changes the button only when the
                                                    // holder still shows itemBean; otherwise the next
                                                    // bind reads the flag.
                                                    int pos = mHolder.getAdapterPosition();
                                                    if (pos != RecyclerView.NO_POSITION && pos < mDataSet.size() && mDataSet.get(pos) == itemBean) {
                                                        v.setBackgroundResource(R.drawable.bg_auto_chat_close);
                                                        textView.setText("私聊");
                                                        mHolder.tvAccost.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Tracker.onClick(v);
                                                                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, itemBean.getUserId(), itemBean.getNickName());
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                    // Only a failed send is reported here; a failed text
                                                    // or balance request ends without a report.
                                                    pushSendFailUser(itemBean.getUserId());
                                                }
                                            });
                                        } else {
                                            ToastUtils.showLong("钻石余额不足，请充值");
                                        }
                                    }
                                });
                            }

                        });
                    }
                }


            });
        }

        /**
         * Tells the auto-hello service that a greeting to userId went out; the result is only
         * logged.
         */
        private void pushSendSuccessUser(String userId) {
            Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getAutoHelloService().reportSuccess(userId);
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    KLog.i("搭讪成功");
                }
            });
        }

        /**
         * Tells the auto-hello service that the greeting to userId failed to send; the result is
         * only logged.
         */
        private void pushSendFailUser(String userId) {
            Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getAutoHelloService().reportFail(userId);
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    KLog.i("搭讪失败");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        /**
         * Replaces the whole content with a copy of infoList and rebinds every item.
         */
        public void refreshItems(List<UserInfo> infoList) {
            mDataSet.clear();
            mDataSet.addAll(infoList);
            notifyDataSetChanged();
        }

        /**
         * Appends without notifying, so the caller must call a notify method, as initData does.
         */
        public void addItems(List<UserInfo> infoList) {
            mDataSet.addAll(infoList);
        }


        /**
         * Adds one user without notifying the recycler view.
         */
        public void addItem(UserInfo Info) {
            mDataSet.add(Info);
        }

        /**
         * position must be within 0 to size-1. notifyItemRangeChanged takes a start and a count,
         * so with 5 items left it marks positions 0 to 3 as changed.
         */
        public void deleteItem(int position) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, mDataSet.size() - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;
            ImageView ivHeader;
            TextView tvAge;
            TextView tvCity;
            ImageView ivVideo;
            ImageView ivVoice;
            TextView tvStatus;
            TextView tvAccost;
            /**
             * Time in milliseconds of the last accepted tap on this card. It is kept per holder,
             * so the one-second guard does not span cards.
             */
            long lastTime = 0;

            public MyViewHolder(final View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                ivHeader = itemView.findViewById(R.id.ivHeader);
                tvAge = itemView.findViewById(R.id.tvAge);
                tvCity = itemView.findViewById(R.id.tvCity);
                ivVideo = itemView.findViewById(R.id.ivVideo);
                ivVoice = itemView.findViewById(R.id.ivVoice);
                tvStatus = itemView.findViewById(R.id.tvStatus);
                tvAccost = itemView.findViewById(R.id.tv_accost);

                itemView.setOnClickListener(v -> {
                    Tracker.onClick(v);

                    // 防止一秒内重复点击
                    long now_time = System.currentTimeMillis();
                    // Example: taps at 10000 ms and 10800 ms open one profile; a further tap at
                    // 11100 ms opens another.
                    if (now_time - lastTime < 1000) {
                        return;
                    }
                    lastTime = now_time;

                    // The layout position indexes mDataSet to find the tapped user.
                    int position = getLayoutPosition();
                    UserInfo Info = mDataSet.get(position);
                    Intent intent2 = new Intent();
                    // The activity is started from the application context, which Android allows
                    // only with FLAG_ACTIVITY_NEW_TASK.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("userId", Info.getUserId());
                    intent2.setClass(mContext, UserInfoActivity.class);
                    SnsApplication.getContext().startActivity(intent2);
                    SnsRepository.getInstance().postClickLog("action_index_userinfo_click", Info.getUserId());
                });
            }
        }


    }
}
