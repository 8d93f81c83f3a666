/*
 * Custom chat message content under the "TT:SystemMsg" tag that is counted and persisted, and
 * carries one string payload. The four-argument obtain builds a JSON string of text, color, action
 * and param and passes it to obtain(String). Received bytes are decoded as UTF-8 in the byte[]
 * constructor, and encode() converts the string back to bytes. Parcel transfer writes and reads
 * that same single string through ParcelUtils, so content is the one field all paths share.
 */
package com.caltebex.sns.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "TT:SystemMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SystemMessage extends MessageContent {


    private String content;

    /**
     * On a JSONException the method returns null, so callers get no message object. Null values
     * are not stored: put with null drops the key, so obtain("Hi", null, null, null) yields JSON
     * holding only "text".
     */
    public static SystemMessage obtain(String text, String color, String action, String param) {
        JSONObject contentObj = null;
        try {
            contentObj = new JSONObject();
            contentObj.put("text", text);
            contentObj.put("color", color);
            contentObj.put("action", action);
            contentObj.put("param", param);
            return obtain(contentObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SystemMessage obtain(String content) {
        SystemMessage obtain = new SystemMessage();
        obtain.setContent(content);
        return obtain;
    }


    public SystemMessage() {
    }

    public SystemMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));//该类为工具类，消息属性
    }

    /**
     * Null data leaves content null after logging an error; a failed UTF-8 decode also leaves it
     * null.
     */
    public SystemMessage(byte[] data) {

        if (data == null) {
            KLog.e("UserCardMessage", "data is null ");
            return;
        }
        try {
            content = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.e("UserCardMessage", "UnsupportedEncodingException " + e.getMessage());
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * 将对象转为byte数组,自定义的消息类需要重写。
     */
    @Override
    public byte[] encode() {
        return content.getBytes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads exactly this one value back, so the write and read sides
        // must change together.
        ParcelUtils.writeToParcel(dest, content);//该类为工具类，消息属性
    }

    /**
     * Rebuilds the message from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<SystemMessage> CREATOR = new Parcelable.Creator<SystemMessage>() {
        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source);
        }

        @Override
        public SystemMessage[] newArray(int size) {
                return new SystemMessage[size];
            }
        };

    @Override
    public String toString() {
        return content;
    }
}
