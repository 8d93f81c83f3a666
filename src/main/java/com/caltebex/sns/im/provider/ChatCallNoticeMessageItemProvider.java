/*
 * Shows ChatCallNoticeMessage rows as a text line with audio and video call buttons, and supplies
 * the conversation-list summary. bindView and getContentSummary both parse the content as JSON.
 * bindView wires each button to start a one-to-one call with that JSON's targetUserId, and
 * getContentSummary returns its "txt" field. Tapping the row itself does nothing, and the
 * ViewHolder set by newView must already be on the view when bindView reads it.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.im.message.ChatCallNoticeMessage;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/*需要注意的点：
 *1、Spannable getContentSummary(T data)方法的 data 参数，是 Conversation 列表中显示的消息内容。
 *2、onItemClick(View view, int position, T data, UIMessage message)方法中的 message 参数，是 UIMessage。
 *3、bindView(View v, int position, T data, UIMessage message)方法中最后一个 message 参数，是 UIMessage。
 */
@ProviderTag(messageContent = ChatCallNoticeMessage.class,
        showReadState = true, showProgress = false, showPortrait = false)
public class ChatCallNoticeMessageItemProvider extends IContainerItemProvider.MessageProvider<ChatCallNoticeMessage> {

    /**
     * Expects JSON with "txt" and "targetUserId". Bad JSON or a missing key shows the update
     * prompt and clears the call listeners.
     */
    @Override
    public void bindView(View v, int position, ChatCallNoticeMessage content, UIMessage message) {

        ViewHolder viewHolder = (ViewHolder) v.getTag();
        //获取 json对象 转换
        //这里可以自定义外观和逻辑规则

        String contents = content.getContent();
        try {
            JSONObject jsonObject = new JSONObject(contents);
            String txt = jsonObject.getString("txt");
            // Both click listeners below capture this targetUserId. They are replaced on every
            // bind, so a reused row always calls the user of the message now shown.
            String targetUserId = jsonObject.getString("targetUserId");

            viewHolder.tvContent.setText(txt);


            KLog.i("通话："+content.toString());

            //音频
            viewHolder.llAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click to the Tracker library before the call starts.
                    Tracker.onClick(v);
                    // The audio call starts without checking the connection status, unlike the
                    // video button.
                    RongCallKit.startSingleCall(viewHolder.llItem.getContext(),
                            targetUserId, RongCallKit
                                    .CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                }
            });

            //视频
            viewHolder.llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // A video call starts only while the IM client reports CONNECTED; in any other
                    // state the tap does nothing.
                    if (RongIMClient.getInstance().getCurrentConnectionStatus()
                            .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                        RongCallKit.startSingleCall(viewHolder.llItem.getContext(),
                                targetUserId, RongCallKit
                                        .CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                    }
                }
            });


        } catch (JSONException e) {
            viewHolder.tvContent.setText("该消息无法显示，请更新版本");
            // Removing the listeners keeps a reused row from calling the user of the message it
            // showed before.
            viewHolder.llAudio.setOnClickListener(null);
            viewHolder.llVideo.setOnClickListener(null);
            return;
        }

    }

    @Override
    public Spannable getContentSummary(ChatCallNoticeMessage data) {
        //这里可以自定义消息内容展示，比如某些类型展示为固定文字。
        //这里返回的内容会展现在消息列表的最后一条消息上
        //使用 data.getContent() 获取消息内容
        String contents = "";
        // Needs only "txt" from the same JSON. A bad payload or a missing key gives the short
        // fallback text, without bindView's update hint.
        try {

            contents = data.getContent();
            JSONObject jsonObject = new JSONObject(contents);
            String txt = jsonObject.getString("txt");
            return new SpannableString(txt);
        } catch (JSONException e) {
            return new SpannableString("该消息无法显示");
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_call_notice, group, false);
        ViewHolder holder = new ViewHolder();

        holder.llItem = view.findViewById(R.id.cl_item);
        holder.tvContent = view.findViewById(R.id.tv_content);
        holder.llAudio = view.findViewById(R.id.ll_audio);
        holder.llVideo = view.findViewById(R.id.ll_video);


        view.setTag(holder);
        return view;
    }

    /**
     * Row taps are ignored; calls start only from the two buttons.
     */
    @Override
    public void onItemClick(View view, int position, ChatCallNoticeMessage data, UIMessage message) {

    }


    private class ViewHolder {
        LinearLayout llItem;
        TextView tvContent;

        LinearLayout llAudio;
        LinearLayout llVideo;

    }
}
