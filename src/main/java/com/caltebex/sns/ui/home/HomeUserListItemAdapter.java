/*
 * Drives a RecyclerView whose items are either one banner list or user profiles, all kept in a
 * single mixed list, and each element's runtime class decides its view type. The fragment fills
 * the list through setBannerInfo, refreshItems and addItems. Binding then either builds an image
 * carousel from the banner entries or fills a user card. The chat-up button on a card runs a chain
 * of asynchronous calls: it fetches greeting texts, checks the diamond balance, sends an IM text
 * message, reports the outcome to the server and switches the button to open a private
 * conversation. Clicking a card reports the click and opens that user's profile screen.
 */
package com.caltebex.sns.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ChatUpText;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.vo.BannerInfo;
import com.caltebex.sns.data.vo.BannerList;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.webview.WebViewActivity;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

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

public class HomeUserListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "---" + "HomeUserListItemAdapter";
    private Context mContext;
    /**
     * Holds a BannerList at index 0 when a banner is set, followed by UserInfo entries. Binding
     * casts each element by position, so any other element type would fail the UserInfo cast.
     */
    List<Object> mDataSet = new ArrayList<>();
    /**
     * Kept so that refreshItems can put the banner back at the head after clearing the list. It
     * stays null until setBannerInfo is called.
     */
    BannerList bannerList = null;

    /**
     * The two view types are plain ints compared in onCreateViewHolder. getItemViewType returns
     * the banner type for any BannerList element, not only for position 0.
     */
    private int VIEW_TYPE_BANNER = 0;
    private int VIEW_TYPE_USERLIST = 1;


    public void setBannerInfo(BannerList bannerList) {
        // Inserts the banner at index 0 and remembers it for later refreshes. No change
        // notification is sent here; the next refreshItems rebuilds the list and notifies.
        mDataSet.add(0, bannerList);
        this.bannerList = bannerList;
    }

    public HomeUserListItemAdapter(Context context) {
        this.mContext = context;
    }

    // Replaces all items, keeping the banner at the top
    public void refreshItems(List<UserInfo> newItems) {
        mDataSet.clear();
        if (bannerList != null)
            mDataSet.add(bannerList);
        mDataSet.addAll(newItems);
        // A full refresh notifies a whole data change, because the banner is re-added along with
        // every user.
        notifyDataSetChanged();
    }

    // Appends a further page of users
    public void addItems(List<UserInfo> moreItems) {
        // The insertion range starts at the old size. For example, 1 banner plus 20 users gives
        // start 21, and a further page of 20 users notifies positions 21 to 40.
        int start = mDataSet.size();
        mDataSet.addAll(moreItems);
        notifyItemRangeInserted(start, moreItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataSet.get(position) instanceof BannerList) {
            return VIEW_TYPE_BANNER;
        } else {
            return VIEW_TYPE_USERLIST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BANNER) {
            // Inflating with attachToRoot false leaves it to the RecyclerView to attach the view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false);
            return new BannerViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_list, parent, false);
            return new UserInfoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class that onCreateViewHolder made for this position's view
        // type, so the element cast matches the holder.
        if (holder instanceof BannerViewHolder) {
            BannerList bannerList = (BannerList) mDataSet.get(position);
            onBindBannerViewHolder((BannerViewHolder) holder, bannerList);
        } else {
            onBindUserInfoViewHolder((UserInfoViewHolder) holder, position);
        }
    }

    public void onBindBannerViewHolder(BannerViewHolder holder, BannerList bannerList) {
        // An empty banner list hides the carousel, but the item still takes its position in the
        // list.
        if (bannerList.getList().size() <= 0) {
            holder.b_banner.setVisibility(View.GONE);
            return;
        }
        holder.b_banner.setVisibility(View.VISIBLE);
        // The click delegate maps the clicked page's position to the same index in the banner list
        // and opens that entry's action URL in WebViewActivity with a fixed title.
        holder.b_banner.setDelegate(new BGABanner.Delegate<View, Object>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                intent1.putExtra("EXTRA_URL", ((BannerInfo) bannerList.getList().get(position)).getActionUrl());
                intent1.putExtra("EXTRA_TITLE", "\u51c0\u7f51\u884c\u52a8");
                mContext.startActivity(intent1);
            }
        });
        holder.b_banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each page model is an image URL string, loaded center-cropped with the loading
                // icon as both placeholder and error image.
                Glide.with(mContext)
                        .load(model)
                        .placeholder(R.mipmap.icon_loading)
                        .error(R.mipmap.icon_loading)
                        .dontAnimate()
                        .centerCrop()
                        .into(itemView);
            }
        });
        // URLs are collected in banner-list order, so carousel positions match the indexes the
        // click delegate reads. setData gets null in place of tips.
        List<String> listUrl = new ArrayList<>();
        for (int i = 0; i < bannerList.getList().size(); i++) {
            listUrl.add(((BannerInfo) bannerList.getList().get(i)).getImgUrl());
        }
        holder.b_banner.setData(listUrl, null);
    }


    public void onBindUserInfoViewHolder(UserInfoViewHolder mHolder, int i) {
        // Each bind resets every view it touches, because a recycled holder keeps whatever state
        // it showed for an earlier user.
        UserInfo itemBean = (UserInfo) mDataSet.get(i);
        mHolder.tvName.setText(itemBean.getNickName());
        mHolder.tvAge.setText(itemBean.getAge() + "\u5c81");

        // A null online description becomes empty text, so a recycled holder does not keep an
        // earlier user's text.
        if (itemBean.getOnlineDesc() != null) {
            mHolder.tvStatus.setText(itemBean.getOnlineDesc());
        } else {
            mHolder.tvStatus.setText("");
        }
        if (itemBean.getCity() != null) {
            mHolder.tvCity.setVisibility(View.VISIBLE);
            mHolder.tvCity.setText(itemBean.getCity());
        } else {
            // INVISIBLE rather than GONE keeps the city's space in the layout; the video and voice
            // icons below follow the same rule.
            mHolder.tvCity.setVisibility(View.INVISIBLE);
        }
        GlideUtils.load750X(mContext, itemBean.getHeadImgUrl(), mHolder.ivHeader);
        if (itemBean.getIsVideo() == 1) {
            mHolder.ivVideo.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivVideo.setVisibility(View.INVISIBLE);
        }
        if (itemBean.getIsVoice() == 1) {
            mHolder.ivVoice.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivVoice.setVisibility(View.INVISIBLE);
        }

        // Whether the status text is visible depends on the online status, separately from the
        // text set above. Only status 1 shows it.
        if (itemBean.getOnlineStatus() == 1) {
            mHolder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvStatus.setVisibility(View.GONE);
        }

        // Only the current user of sex 1 gets the chat-up button
        if (SnsRepository.getInstance().getUserSex() == 1) {
            mHolder.tvAccost.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvAccost.setVisibility(View.GONE);
        }

        // isChatUp 1 marks a user already greeted, so the button gets the other background and
        // label. The listener set below checks the same flag again when tapped.
        if (itemBean.getIsChatUp() == 1) {
            mHolder.tvAccost.setBackgroundResource(R.drawable.bg_auto_chat_close);
            mHolder.tvAccost.setText("\u79c1\u804a");
            mHolder.tvAccost.setOnClickListener(null);

        } else {
            mHolder.tvAccost.setBackgroundResource(R.drawable.bg_status_layout_offline);
            mHolder.tvAccost.setText("\u642d\u8baa");
        }
        // The flag is read at tap time, not bind time, so a flag set by a successful send takes
        // effect without a rebind.
        mHolder.tvAccost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemBean.getIsChatUp() == 1) {
                    RongIM.getInstance().startConversation(mContext,
                            Conversation.ConversationType.PRIVATE,
                            itemBean.getUserId(),
                            itemBean.getNickName());
                } else {
                    // The tapped view is the chat-up TextView itself, kept so it can be relabeled
                    // after a send.
                    TextView textView = (TextView) v;
                    // The request takes the current time in milliseconds as its argument, as the
                    // balance request below does.
                    Call<ApiBean<List<ChatUpText>>> call = SnsRepository.getInstance()
                            .getUserListService()
                            .chatUpTextList(System.currentTimeMillis());
                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<ChatUpText>>() {
                        @Override
                        public void onSuccess(List<ChatUpText> result) {
                            // A null or empty text list ends the chain silently: nothing is sent
                            // and no toast appears.
                            if (result != null && result.size() > 0) {
                                // Pick a random greeting text
                                String sayHello = result.get(new Random().nextInt(result.size())).getText();
                                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

                                // Send only if either diamond balance covers the cost
                                Call<ApiBean<UserBalance>> callBalance =
                                        SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
                                SnsRepository.getInstance().execute(callBalance, new HttpSuccessCallBack<UserBalance>() {
                                    @Override
                                    public void onSuccess(UserBalance result) {

                                        // Either balance field reaching 2 is enough. For example,
                                        // diamonds 0 and diamonds2 3 still lets the greeting go
                                        // out.
                                        if (result.getDiamonds() >= 2 || result.getDiamonds2() >= 2) {

                                            TextMessage textMessage = TextMessage.obtain(sayHello);

                                            Message msg = Message.obtain(itemBean.getUserId(), conversationType, textMessage);

                                            // The message goes out through the IM client with null
                                            // push content and push data. The outcome arrives in
                                            // the callback below.
                                            io.rong.imlib.RongIMClient.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {

                                                // Nothing is done when the message is attached
                                                // before sending.
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                @Override
                                                public void onSuccess(Message message) {

                                                    // On success the send is logged and reported, the
                                                    // user is marked as greeted so a later bind keeps
                                                    // the private-chat style, and the button, if its
                                                    // holder still shows this user, switches to that
                                                    // style now. Its listener is replaced so later taps
                                                    // open the conversation instead of sending again.
                                                    AppLogUtils.chatUp(itemBean.getUserId());
                                                    pushSendSuccessUser(itemBean.getUserId());
                                                    ToastUtils.showLong("\u642d\u8baa\u6210\u529f");
                                                    itemBean.setIsChatUp(1);
                                                    // getAdapterPosition gives -1 when the holder is not
                                                    // bound. The identity check on itemBean rejects a
                                                    // holder since rebound to another user, which would
                                                    // otherwise get this user's label and listener.
                                                    int pos = mHolder.getAdapterPosition();
                                                    if (pos >= 0 && pos < mDataSet.size() && mDataSet.get(pos) == itemBean) {
                                                        v.setBackgroundResource(R.drawable.bg_auto_chat_close);
                                                        textView.setText("\u79c1\u804a");
                                                        mHolder.tvAccost.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Tracker.onClick(v);
                                                                RongIM.getInstance().startConversation(mContext,
                                                                        Conversation.ConversationType.PRIVATE,
                                                                        itemBean.getUserId(),
                                                                        itemBean.getNickName());
                                                            }
                                                        });
                                                    }

                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                    // A failed send is only reported to the server. The
                                                    // flag and button stay unchanged, so the user can
                                                    // tap again.
                                                    pushSendFailUser(itemBean.getUserId());
                                                }
                                            });
                                        } else {
                                            // An insufficient balance ends the chain with a toast;
                                            // no message is sent and nothing is reported.
                                            ToastUtils.showLong("\u94bb\u77f3\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5145\u503c");
                                        }
                                    }
                                });
                            }

                        }
                    });
                }
            }
        });

        // The tag image is loaded only for users with isFollow other than 1. It is shown only
        // when the tag URL is non-empty.
        if (itemBean.getIsFollow() != 1) {
            if (!TextUtils.isEmpty(itemBean.getTagImgUrl())) {
                GlideUtils.loadView(mContext, itemBean.getTagImgUrl(), mHolder.iv_tag);
                mHolder.iv_tag.setVisibility(View.VISIBLE);
            } else {
                mHolder.iv_tag.setVisibility(View.GONE);
            }

        } else {
            mHolder.iv_tag.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a successful greeting for the given user id. Only onSuccess is handled, and it logs
     * a fixed message.
     */
    private void pushSendSuccessUser(String sendObjUserId) {

        Call<ApiBean<Boolean>> call = SnsRepository.getInstance()
                .getAutoHelloService().reportSuccess(sendObjUserId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                KLog.i("\u642d\u8baa\u6210\u529f");
            }
        });

    }

    /**
     * Reports a failed send for the given user id. As with the success report, only a successful
     * response is handled, and it is only logged.
     */
    private void pushSendFailUser(String sendObjUserId) {
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance()
                .getAutoHelloService().reportFail(sendObjUserId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                KLog.i("\u642d\u8baa\u5931\u8d25");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The banner, when present, counts as one item.
        return mDataSet.size();
    }

    /**
     * Looks up the card views once per holder, so every bind reuses them.
     */
    public class UserInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvStatus;
        TextView tvAccost;
        TextView tvCity;
        TextView tvAge;
        QMUIRadiusImageView2 ivHeader;
        ImageView ivVideo;
        ImageView ivVoice;
        TextView tv_level;
        ImageView iv_level;

        ImageView iv_tag;
        ImageView ivRealNameAuth;
        ImageView ivRealPersonAuth;

        /**
         * lastTime belongs to each holder, so the one-second guard applies to repeated taps on the
         * same card view, not across cards.
         */
        long lastTime = 0;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivHeader = itemView.findViewById(R.id.ivHeader);
            tvAge = itemView.findViewById(R.id.tvAge);
            tvCity = itemView.findViewById(R.id.tvCity);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            ivVoice = itemView.findViewById(R.id.ivVoice);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAccost = itemView.findViewById(R.id.tv_accost);
            iv_level = itemView.findViewById(R.id.iv_level);
            tv_level = itemView.findViewById(R.id.tv_level);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            ivRealNameAuth = itemView.findViewById(R.id.iv_real_name_auth);
            ivRealPersonAuth = itemView.findViewById(R.id.iv_real_person_auth);

            itemView.setOnClickListener(view -> {
                Tracker.onClick(view);
                // Ignore repeated clicks within one second
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastTime < 1000) return;
                lastTime = nowTime;

                // The position is read at click time, so the user is whichever element the card
                // shows now. With a banner present, the position already counts it.
                UserInfo userInfo = (UserInfo) mDataSet.get(getLayoutPosition());
                // The tab sent with the click report follows the clicked user's sex: 2 gives the
                // girl tab, and any other value gives the boy tab.
                String tab = "index_boy";
                if (userInfo.getSex() == 2) {
                    tab = "index_girl";
                }
                Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserListService().click(tab, userInfo.getId(), userInfo.getTuiJianId());
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }
                });


                Intent intent = new Intent();
                // The activity is started from the application context, which is not an activity,
                // so FLAG_ACTIVITY_NEW_TASK is required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userId", userInfo.getUserId());
                intent.setClass(mContext, UserInfoActivity.class);

                SnsApplication.getContext().startActivity(intent);
                // A click log entry is posted right after the profile is started, separately from
                // the click report above.
                SnsRepository.getInstance().postClickLog("action_index_userinfo_click", userInfo.getUserId());
            });
        }
    }


    /**
     * Wraps the carousel view found in the banner item layout.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        BGABanner b_banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            b_banner = itemView.findViewById(R.id.b_banner);
        }
    }


}
