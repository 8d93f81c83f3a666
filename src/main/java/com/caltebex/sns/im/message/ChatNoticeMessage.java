/*
 * Defines a custom RongCloud IM message, tagged "TT:ChatNoticeMsg", for chat notices whose whole
 * content is one JSON string. The four-argument factory puts text, color, action and param into a
 * JSONObject and wraps its text through the string factory. encode turns that string into bytes,
 * and the byte-array constructor decodes them back as UTF-8. writeToParcel and the Parcel
 * constructor carry the same single string in the same order.
 */
package com.caltebex.sns.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message is flagged to be persisted and counted as unread.
 */
@MessageTag(value = "TT:ChatNoticeMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ChatNoticeMessage extends MessageContent {

    private String content;

    /**
     * 聊天通知
     * @param text 通知内容
     * @param color 高亮文字颜色
     * @param action 跳转action
     * @param param 跳转参数
     */
    public static ChatNoticeMessage obtain(String text, String color, String action, String param) {
        // A JSONException is caught here, and the factory then returns null instead of a message.
        try {
            JSONObject json = new JSONObject();
            json.put("text", text);
            json.put("color", color);
            json.put("action", action);
            // Android's JSONObject drops a key whose value is null, so a null argument is left out
            // of the payload. Example: ("Hi","#0f0","chat","u1") gives
            // {"text":"Hi","color":"#0f0","action":"chat","param":"u1"}.
            json.put("param",param);
            ChatNoticeMessage callNoticeMessage= ChatNoticeMessage.obtain(json.toString());
            return callNoticeMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The content is taken verbatim; nothing checks that it is JSON.
     */
    public static ChatNoticeMessage obtain(String content) {
        ChatNoticeMessage temp = new ChatNoticeMessage();
        temp.content = content;
        return temp;
    }

    public ChatNoticeMessage() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public ChatNoticeMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    /**
     * A null array is logged and leaves content null.
     */
    public ChatNoticeMessage(byte[] data) {
        if (data == null) {
            KLog.e("UserCardMessage", "data is null ");
            return;
        }
        try {
            String jsonStr = new String(data, "UTF-8");
            setContent(jsonStr);
        } catch (UnsupportedEncodingException e) {
            KLog.e("UserCardMessage", "UnsupportedEncodingException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // Relies on the default charset being UTF-8, as it is on Android, to match the decode
        // above. This throws a NullPointerException if content is null.
        return getContent().getBytes();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
    }

    /**
     * Needed for Parcelable; it delegates to the Parcel constructor.
     */
    public static final Creator<ChatNoticeMessage> CREATOR = new Creator<ChatNoticeMessage>() {

        @Override
        public ChatNoticeMessage createFromParcel(Parcel source) {
            return new ChatNoticeMessage(source);
        }

        @Override
        public ChatNoticeMessage[] newArray(int size) {
            return new ChatNoticeMessage[size];
        }
    };

    @Override
    public String toString() {
        // Returns the JSON payload as is, which may be null.
        return getContent();
    }
}
