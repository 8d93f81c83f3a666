/*
 * Renders close-friend entries as rows: avatar, nickname, intimacy number, location, last-active
 * time, tag label and unread badge. Each row also gets a one-line preview of the latest private IM
 * message with that user, fetched asynchronously per row. The preview TextView's tag holds the
 * bound user id, and the callback compares against it to drop replies meant for a row that has
 * since been recycled. Tapping a row opens a private conversation. Two helpers parse and format
 * timestamps in the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.caltebex.sns.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.CloseFriendBean;
import com.caltebex.sns.im.message.ChatNoticeMessage;
import com.caltebex.sns.im.message.FreeTextMessage;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.utils.DateUtils;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloseFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "--" + CloseFriendsAdapter.class.getSimpleName();

    private Context context;

    /**
     * This field is overwritten on every create and bind, so it holds only the most recently
     * handled holder. Each method uses it at once, before the next call can change it.
     */
    private ViewHolder viewHolder;
    private List<CloseFriendBean.ListEntity> list;
    private List<TextView> textViewList = new ArrayList<>();


    public CloseFriendsAdapter(Context context, List<CloseFriendBean.ListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_close_friend, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        viewHolder = (CloseFriendsAdapter.ViewHolder) holder;
        GlideUtils.loadRoundedCorner(context, list.get(position).getHeadImgUrl(), viewHolder.ivHead);
        viewHolder.tvNickname.setText(list.get(position).getNickName());
        viewHolder.tvIntimacyNum.setText("" + list.get(position).getFriendly());
        // The location is shown only when the province is non-empty. It is the province and city
        // joined with no separator.
        if (!TextUtils.isEmpty(list.get(position).getProvince())) {
            viewHolder.tvAddress.setText(list.get(position).getProvince() + list.get(position).getCity());
        } else {
            viewHolder.tvAddress.setText("");
        }
        if (list.get(position).getLastTime() != null) {
            // lastTime is parsed with getDate. A string that does not match its pattern reaches
            // getAutoTimeNew as null.
            viewHolder.tvLastTime.setText(DateUtils.getAutoTimeNew(getDate(list.get(position).getLastTime())));
        } else {
            viewHolder.tvLastTime.setText("");
        }
        if (TextUtils.isEmpty(list.get(position).getAreaMsg())) {
            viewHolder.tvTag.setVisibility(View.GONE);
        } else {
            viewHolder.tvTag.setVisibility(View.VISIBLE);
            viewHolder.tvTag.setText(list.get(position).getAreaMsg());
        }

        // The badge is visible only for a positive unread count, but its text is set in every
        // case.
        if (list.get(position).getUnReplayMsg() > 0) {
            viewHolder.tvSysNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSysNum.setVisibility(View.GONE);
        }
        viewHolder.tvSysNum.setText("" + list.get(position).getUnReplayMsg());

        final String userId = list.get(position).getUserId();
        Log.i(TAG, "用户ID：" + userId);

        final TextView textView = viewHolder.tv_message_content;
        // The preview is cleared first so a recycled row does not keep another friend's text while
        // the new request is pending.
        textView.setText("");
        // The tag records which user this preview now belongs to. It is read back in the async
        // callback below.
        textView.setTag(userId);

        viewHolder.clItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // position is fixed at bind time. This guard stops a click from indexing past the
                // end of a list that has since shrunk.
                if (position >= list.size()) return;
                RongIM.getInstance()
                        .startConversation(context, Conversation.ConversationType.PRIVATE, userId, list.get(position).getNickName
                                ());
            }
        });
        // Requests only the single most recent message of the private conversation with userId.
        RongIM.getInstance().
                getLatestMessages(Conversation.ConversationType.PRIVATE, userId, 1, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // If the TextView has been rebound to another user, the reply is ignored.
                        // TextUtils.equals also treats two nulls as equal.
                        if (!TextUtils.equals(userId, (CharSequence) textView.getTag())) return;
                        if (messages != null && messages.size() > 0) {
                            Message message = messages.get(0);
                            MessageContent content = message.getContent();
                            // Each case casts the content to the class that matches its object
                            // name. Names not listed here leave the preview empty.
                            switch (messages.get(0).getObjectName()) {
                                case "RC:TxtMsg":
                                    TextMessage textMessage = (TextMessage) content;
                                    textView.setText("消息记录：" + textMessage.getContent());
                                    break;
                                case "RC:ImgMsg":
                                    textView.setText("消息记录：[图片]");
                                    break;
                                case "RC:HQVCMsg":
                                    textView.setText("消息记录：[语音消息]");
                                    break;
                                case "RC:VSTMsg":
                                    CallSTerminateMessage videoMessage = (CallSTerminateMessage) content;
                                    // Media type value 1 is labelled as a voice call. Any other
                                    // value is labelled as a video call.
                                    if (videoMessage.getMediaType().getValue() == 1) {
                                        textView.setText("消息记录：[语音通话]");
                                    } else {
                                        textView.setText("消息记录：[视屏通话]");

                                    }
                                    break;
                                case "TT:ChatNoticeMsg":
                                    // The notice body is JSON with a "data" array of objects.
                                    // Their "text" values are joined in order, so
                                    // [{"text":"A"},{"text":"B"}] gives "AB". A parse error leaves
                                    // the preview empty.
                                    ChatNoticeMessage chatNoticeMessage = (ChatNoticeMessage) content;
                                    try {
                                        JSONObject jsonObject = new JSONObject(chatNoticeMessage.getContent());
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        String noticeTxt = "";
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject dataObject = jsonArray.getJSONObject(i);
                                            noticeTxt += dataObject.getString("text");
                                        }
                                        textView.setText("消息记录：[通知消息]" + noticeTxt);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "TT:FreeTextMsg":
                                    FreeTextMessage rongYunTextMessage = (FreeTextMessage) content;
                                    textView.setText("消息记录：" + rongYunTextMessage.getContent());
                                    break;
                                case "TT:GiftMsg":
                                    GiftMessage giftMessage = (GiftMessage) content;
                                    try {
                                        JSONObject jsonObject = new JSONObject(giftMessage.getContent());
                                        // The gift name comes from the "giftName" field. A sex
                                        // value of 2 uses the received-gift wording, and any other
                                        // value uses the sent-gift wording.
                                        if (SnsRepository.getInstance().getUserSex() == 2) {
                                            textView.setText("消息记录：收到礼物：" + jsonObject.getString("giftName"));
                                        } else {
                                            textView.setText("消息记录：送出礼物：" + jsonObject.getString("giftName"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                default:
                            }
                        }
                    }

                    // Errors are ignored, so the preview stays at the empty text set during
                    // binding.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clItem;
        ImageView ivHead;
        TextView tvNickname;
        TextView tvTag;
        TextView tvIntimacyNum;
        TextView tvAddress;
        TextView tvLastTime;
        TextView tv_message_content;
        TextView tvSysNum;

        public ViewHolder(View view) {
            super(view);
            clItem = (ConstraintLayout) view.findViewById(R.id.cl_item);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tvIntimacyNum = (TextView) view.findViewById(R.id.tv_intimacy_num);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvLastTime = (TextView) view.findViewById(R.id.tv_last_time);
            tv_message_content = (TextView) view.findViewById(R.id.tv_message_content);
            tvSysNum = (TextView) view.findViewById(R.id.tv_sys_num);
        }
    }

    /**
     * Parses in the default time zone. Any exception, including a non-matching string or null
     * input, gives null instead of propagating.
     */
    public Date getDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Formats epoch milliseconds with the same pattern getDate parses, dropping the milliseconds.
     * Example: a value ending in 999 ms formats to its whole second.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

}
