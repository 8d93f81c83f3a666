/*
 * Defines a custom RongCloud IM message, tagged "TT:ChatCallNoticeMsg", that carries a notice as a
 * single JSON string. The four-field factory puts text, a highlight color, an action and its
 * parameter into JSON, then hands the result to the string factory. Encoding, the byte-array
 * constructor and the Parcel methods all move only that string. The Parcel constructor therefore
 * has to read exactly what writeToParcel writes.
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
 * The flags make the IM library store this message and count it toward unread totals.
 */
@MessageTag(value = "TT:ChatCallNoticeMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ChatCallNoticeMessage extends MessageContent {

    private String content;

    /**
     * 连麦通知
     * @param text 通知内容
     * @param color 高亮文字颜色
     * @param action 跳转action
     * @param param 跳转参数
     */
    public static ChatCallNoticeMessage obtain(String text,String color,String action,String param) {
        // If a JSON error occurs, the stack trace is printed and null is returned, so callers must
        // check for null before sending.
        try {
            JSONObject json = new JSONObject();
            json.put("text", text);
            json.put("color", color);
            json.put("action", action);
            // Under Android's JSONObject, a null param removes the key instead of writing a null.
            // For example, ("Join","#f00","open","5") gives
            // {"text":"Join","color":"#f00","action":"open","param":"5"}.
            json.put("param",param);
            ChatCallNoticeMessage callNoticeMessage= ChatCallNoticeMessage.obtain(json.toString());
            return callNoticeMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Accepts any string as the payload without parsing it.
     */
    public static ChatCallNoticeMessage obtain(String content) {
        ChatCallNoticeMessage temp = new ChatCallNoticeMessage();
        temp.content = content;
        return temp;
    }

    public ChatCallNoticeMessage() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public ChatCallNoticeMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    /**
     * Decodes as UTF-8; when data is null, the object is left with null content.
     */
    public ChatCallNoticeMessage(byte[] data) {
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
        // Encodes with the platform default charset, which is UTF-8 on Android. A null content
        // throws a NullPointerException here.
        return getContent().getBytes();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes the payload as the only value in the Parcel, in the form the Parcel constructor
        // reads back.
        ParcelUtils.writeToParcel(dest, getContent());
    }

    /**
     * Parcelable factory that rebuilds a message, or an empty array of messages, from a Parcel.
     */
    public static final Creator<ChatCallNoticeMessage> CREATOR = new Creator<ChatCallNoticeMessage>() {

        @Override
        public ChatCallNoticeMessage createFromParcel(Parcel source) {
            return new ChatCallNoticeMessage(source);
        }

        @Override
        public ChatCallNoticeMessage[] newArray(int size) {
            return new ChatCallNoticeMessage[size];
        }
    };

    @Override
    public String toString() {
        return getContent();
    }
}
