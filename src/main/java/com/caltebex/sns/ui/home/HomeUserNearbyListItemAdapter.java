/*
 * Backs the nearby-users grid with one mixed list, mDataSet, that holds an optional BannerList
 * first and UserInfo entries after it, and getItemViewType picks the banner or user layout from
 * the class of each entry. The fragment feeds it through setBannerInfo, then refreshItems for a
 * first or refreshed page and addItems for appended pages. Binding a user card shows the profile
 * fields and, when the signed-in user's sex code is 1, a greet button. On a user not yet greeted,
 * a tap fetches greeting texts, checks the diamond balance, sends one random greeting through
 * RongIM and reports the outcome to the server. On a user already greeted, a tap opens the private
 * conversation, and tapping the card itself logs the click and opens the user's profile.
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

import androidx.annotation.NonNull;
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

public class HomeUserNearbyListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "SNS---HomeUserNearbyListItemAdapter";
    /**
     * Holds either a BannerList or UserInfo objects; the bind methods cast by position, so each
     * entry must be one of these two types.
     */
    List<Object> mDataSet = new ArrayList<>();
    private Context mContext;

    /**
     * Kept so refreshItems can put the banner back at index 0 after clearing the list; stays null
     * until setBannerInfo is called.
     */
    BannerList bannerList = null;

    /**
     * View type codes returned by getItemViewType and compared again in onCreateViewHolder to
     * choose the layout.
     */
    private int VIEW_TYPE_BANNER = 0;
    private int VIEW_TYPE_USERLIST = 1;

    public HomeUserNearbyListItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Inserts the banner at index 0, ahead of any users already present, and remembers it for
     * later refreshes. No notify call is made here, so the new entry shows once the adapter is
     * attached or the list is refreshed.
     */
    public void setBannerInfo(BannerList bannerList) {
        mDataSet.add(0, bannerList);
        this.bannerList = bannerList;
    }

    /**
     * Replaces the whole list: the banner first if one was set, then the given users, then a full
     * redraw. For example, a banner plus 20 users gives 21 items with the banner at position 0.
     */
    public void refreshItems(List<UserInfo> userInfoList) {
        mDataSet.clear();
        if (bannerList != null) {
            mDataSet.add(bannerList);
        }
        mDataSet.addAll(userInfoList);
        notifyDataSetChanged();
    }

    /**
     * Appends users after the current items and announces only the inserted range; with 21 items
     * and 20 new users, positions 21 to 40 are inserted. Unlike refreshItems it never adds a
     * banner.
     */
    public void addItems(List<UserInfo> userInfoList) {
        int start = mDataSet.size();
        mDataSet.addAll(userInfoList);
        notifyItemRangeInserted(start, userInfoList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the object stored at that position, not from the index, so the
        // banner is recognised wherever it sits.
        if (mDataSet.get(position) instanceof BannerList) {
            return VIEW_TYPE_BANNER;
        }
        return VIEW_TYPE_USERLIST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建布局，返回不同的ViewHolder
        if (viewType == VIEW_TYPE_BANNER) {
            // 广告
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false);
            return new BannerViewHolder(view);
        } else {
            // 用户列表
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_user_list, parent, false);
            return new UserInfoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class was chosen in onCreateViewHolder from the same view type, so the cast
        // in each branch matches the entry at this position.
        if (holder instanceof BannerViewHolder) {
            onBindBannerViewHolder((BannerViewHolder) holder, position);
        } else {
            UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) holder;
            onBindUserInfoViewHolder(userInfoViewHolder, position);
        }
    }

    /**
     * Fills a reused card from the UserInfo at this position. Optional views are set in both
     * branches so that a recycled holder does not keep the previous user's text or visibility.
     */
    private void onBindUserInfoViewHolder(@NonNull UserInfoViewHolder holder, int position) {
        UserInfo itemBean = (UserInfo) mDataSet.get(position);
        holder.tvName.setText(itemBean.getNickName());
        // Age is shown as the number followed by the Chinese suffix for years old.
        holder.tvAge.setText(itemBean.getAge() + "岁");

        if (itemBean.getOnlineDesc() != null) {
            holder.tvStatus.setText(itemBean.getOnlineDesc());
        } else {
            // Clearing the text stops a recycled card from showing the previous user's status.
            holder.tvStatus.setText("");
        }

        // 城市
        if (itemBean.getCity() != null) {
            holder.tvCity.setVisibility(View.VISIBLE);
            holder.tvCity.setText(itemBean.getCity());
        } else {
            // INVISIBLE rather than GONE keeps the city's space, so the card layout does not shift
            // between users.
            holder.tvCity.setVisibility(View.INVISIBLE);
        }

        // 头像
        GlideUtils.load750X(mContext, itemBean.getHeadImgUrl(), holder.ivHeader);

        // 是否开启视频
        if (itemBean.getIsVideo() == 1) {
            holder.ivVideo.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo.setVisibility(View.INVISIBLE);
        }

        // 是否开启语音
        if (itemBean.getIsVoice() == 1) {
            holder.ivVoice.setVisibility(View.VISIBLE);
        } else {
            holder.ivVoice.setVisibility(View.INVISIBLE);
        }

        // 在线状态
        if (itemBean.getOnlineStatus() == 1) {
            // Status text is visible only for online status 1; any other value hides it, even when
            // a description was set above.
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setVisibility(View.INVISIBLE);
        }

        // 男性显示搭讪按钮
        int userSex = SnsRepository.getInstance().getUserSex();
        // The sex code checked here belongs to the signed-in user, read from SnsRepository, not to
        // the listed user.
        if (userSex == 1) {
            holder.tvAccost.setVisibility(View.VISIBLE);
        } else {
            holder.tvAccost.setVisibility(View.GONE);
        }

        // An already greeted user gets the private chat label and style; anyone else gets the
        // greet label.
        if (itemBean.getIsChatUp() == 1) {
            holder.tvAccost.setBackgroundResource(R.drawable.bg_auto_chat_close);
            holder.tvAccost.setText("私聊");
            holder.tvAccost.setOnClickListener(null);
        } else {
            holder.tvAccost.setBackgroundResource(R.drawable.bg_status_layout_offline);
            holder.tvAccost.setText("搭讪");
        }

        // The listener reads isChatUp at tap time rather than at bind time, so it follows the flag
        // after a successful greeting changes it.
        holder.tvAccost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemBean.getIsChatUp() == 1) {
                    // 打开聊天页面
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, itemBean.getUserId(), itemBean.getNickName());
                } else {
                    // The tapped view is kept as a TextView so its label can be changed after the
                    // send succeeds.
                    TextView tv = (TextView) v;

                    // 搭讪
                    Call call0 = SnsRepository.getInstance().getUserListService().chatUpTextList(System.currentTimeMillis());
                    // First request fetches the greeting texts; nothing happens if the list is
                    // null or empty.
                    SnsRepository.getInstance().execute(call0, new HttpSuccessCallBack<List<ChatUpText>>() {
                        @Override
                        public void onSuccess(List<ChatUpText> data0) {
                            if (data0 != null && data0.size() > 0) {
                                // Picks one greeting uniformly at random; with 5 texts the index
                                // is 0 to 4.
                                int index = new Random().nextInt(data0.size());
                                String chatUpText = data0.get(index).getText();
                                // 搭讪
                                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                // Second request fetches the balance, and it is only made after a
                                // greeting text has been chosen.
                                Call call1 = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
                                SnsRepository.getInstance().execute(call1, new HttpSuccessCallBack<UserBalance>() {
                                    @Override
                                    public void onSuccess(UserBalance data1) {
                                        // Sending is refused only when both diamond balances are
                                        // below 2; balances of 1 and 3, for example, still allow
                                        // the greeting.
                                        if (data1.getDiamonds() < 2 && data1.getDiamonds2() < 2) {
                                            ToastUtils.showLong("钻石余额不足，请充值");
                                        } else {
                                            TextMessage textMessage = TextMessage.obtain(chatUpText);
                                            Message message = Message.obtain(itemBean.getUserId(), conversationType, textMessage);
                                            // The text message is sent directly through
                                            // RongIMClient with null push content and push data,
                                            // and the result arrives in the callback below.
                                            RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {
                                                }

                                                @Override
                                                public void onSuccess(Message message) {
                                                    // This runs only after RongIM reports delivery. It
                                                    // reports the success and marks the user as greeted,
                                                    // so a later bind shows private chat; then, if the
                                                    // holder still shows this user, switches the button
                                                    // to private chat in place without rebinding the item.
                                                    AppLogUtils.chatUp(itemBean.getUserId());
                                                    pushSendSuccessUser(itemBean.getUserId());
                                                    ToastUtils.showLong("搭讪成功");
                                                    itemBean.setIsChatUp(1);
                                                    int pos = holder.getAdapterPosition();
                                                    // The check compares object references, so a
                                                    // refreshed list holding a new UserInfo for the same
                                                    // user at that position does not count as a match.
                                                    if (pos != RecyclerView.NO_POSITION && pos < mDataSet.size() && mDataSet.get(pos) == itemBean) {
                                                        v.setBackgroundResource(R.drawable.bg_auto_chat_close);
                                                        tv.setText("私聊");
                                                        holder.tvAccost.setOnClickListener(new View.OnClickListener() {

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
                                                    // A failed send is only reported to the server; the
                                                    // button stays on greet, so the user can tap again.
                                                    pushSendFailUser(itemBean.getUserId());
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        // The tag image appears only for users whose follow flag is not 1 and who have a tag URL;
        // every other case hides it.
        if (itemBean.getIsFollow() != 1) {
            if (!TextUtils.isEmpty(itemBean.getTagImgUrl())) {
                GlideUtils.loadView(this.mContext, itemBean.getTagImgUrl(), holder.iv_tag);
                holder.iv_tag.setVisibility(View.VISIBLE);
            } else {
                holder.iv_tag.setVisibility(View.GONE);
            }
        } else {
            holder.iv_tag.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the banner entry by hiding the carousel when it is empty, or else setting a click
     * delegate, an image-loading adapter and the list of image URLs.
     */
    public void onBindBannerViewHolder(@NonNull HomeUserNearbyListItemAdapter.BannerViewHolder holder, int position) {
        BannerList bannerList = (BannerList) mDataSet.get(position);

        // An empty banner list hides the carousel and skips all of the setup below.
        if (bannerList.getList().size() <= 0) {
            holder.b_banner.setVisibility(View.GONE);
            return;
        } else {
            holder.b_banner.setVisibility(View.VISIBLE);
        }

        holder.b_banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The carousel position indexes the same list the URLs are built from, so item i
                // opens the action URL of entry i.
                intent.putExtra("EXTRA_URL", ((BannerInfo) bannerList.getList().get(position)).getActionUrl());
                // The web page title is a fixed string, not one taken from the banner.
                intent.putExtra("EXTRA_TITLE", "净网行动");
                mContext.startActivity(intent);
            }
        });
        holder.b_banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // The same loading icon serves as both the placeholder and the error image, and
                // each image is center-cropped into the carousel view.
                Glide.with(mContext)
                        .load(model)
                        .placeholder(R.mipmap.icon_loading)
                        .error(R.mipmap.icon_loading)
                        .dontAnimate()
                        .centerCrop()
                        .into(itemView);
            }
        });

        // URLs are collected in list order so carousel positions line up with the entries used by
        // the click delegate.
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < bannerList.getList().size(); i++) {
            imageUrls.add(((BannerInfo) bannerList.getList().get(i)).getImgUrl());
        }
        // The second argument, null, gives the carousel no per-item tips.
        holder.b_banner.setData(imageUrls, null);
    }

    /**
     * Reports a delivered greeting for this user to the server; the response is only logged.
     */
    private void pushSendSuccessUser(String userId) {
        Call call = SnsRepository.getInstance().getAutoHelloService().reportSuccess(userId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                KLog.i("搭讪成功");
            }
        });
    }

    /**
     * Reports a failed greeting send for this user; the response is only logged.
     */
    private void pushSendFailUser(String userId) {
        Call call = SnsRepository.getInstance().getAutoHelloService().reportFail(userId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                KLog.i("搭讪失败");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes the banner entry when one is present.
        return mDataSet.size();
    }

    //region ViewHolder
    public class UserInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * View references are looked up once in the constructor and reused on every bind of this
         * holder.
         */
        TextView tvName;
        TextView tvAge;
        TextView tvCity;
        ImageView ivVideo;
        ImageView ivVoice;
        ImageView ivHeader;
        TextView tvStatus;

        TextView tvAccost;

        ImageView iv_tag;

        /**
         * Time of the last accepted card tap, in milliseconds, kept per holder to drop repeated
         * taps.
         */
        long lastTime = 0;

        public UserInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivHeader = itemView.findViewById(R.id.ivHeader);
            tvAge = itemView.findViewById(R.id.tvAge);
            tvCity = itemView.findViewById(R.id.tvCity);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            ivVoice = itemView.findViewById(R.id.ivVoice);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAccost = itemView.findViewById(R.id.tv_accost);
            iv_tag = itemView.findViewById(R.id.iv_tag);

            itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                long current = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted one are ignored; taps at 0 ms and 800
                // ms open the profile once, and a tap at 1200 ms opens it again.
                if (current - lastTime < 1000) {
                    return;
                }
                lastTime = current;
                // getLayoutPosition gives the position currently laid out; the cast holds because
                // this listener is set only on user cards.
                UserInfo itemBean = (UserInfo) mDataSet.get(this.getLayoutPosition());
                String clickType = "";
                // The click type is set only for users with sex code 2 and stays empty for
                // everyone else.
                if (itemBean.getSex() == 2) {
                    clickType = "near_girl";
                }
                // The click report does not block anything: its result is ignored and the profile
                // opens straight away.
                Call call = SnsRepository.getInstance().getUserListService().click(clickType, itemBean.getId(), itemBean.getTuiJianId());
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {

                    @Override
                    public void onSuccess(Boolean value) {
                    }
                });
                Intent intent = new Intent();
                // NEW_TASK is required because the activity is started from the application
                // context, which is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userId", itemBean.getUserId());
                intent.setClass(mContext, UserInfoActivity.class);
                SnsApplication.getContext().startActivity(intent);

                SnsRepository.getInstance().postClickLog("action_index_userinfo_click", itemBean.getUserId());
            });
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Carousel view looked up once and rebound by onBindBannerViewHolder.
         */
        BGABanner b_banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            b_banner = (BGABanner) itemView.findViewById(R.id.b_banner);
        }
    }
    //endregion ViewHolder
}
