/*
 * Custom chat message content under the "TT:SystemMsg2" tag that is counted and persisted, and
 * whose whole payload is one string. obtain(text, color, action, param) packs the four values into
 * a JSON object string and passes it to obtain(String). The byte[] constructor decodes incoming
 * bytes as UTF-8, and encode() turns the string back into bytes. The Parcel constructor and
 * writeToParcel carry the same string through ParcelUtils, so the content field is the only state
 * every path reads or writes.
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

@MessageTag(value = "TT:SystemMsg2", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class System2Message extends MessageContent {


    private String content;

    /**
     * Returns null rather than a message if building the JSON fails. For example, text "Hi" and
     * color "red" with null action and param give a JSON object holding only text and color,
     * because JSONObject.put with a null value removes the key.
     */
    public static System2Message obtain(String text, String color, String action, String param) {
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

    public static System2Message obtain(String content) {
        System2Message obtain = new System2Message();
        obtain.setContent(content);
        return obtain;
    }


    public System2Message() {
    }

    public System2Message(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));//该类为工具类，消息属性
    }

    /**
     * On null data, content is left null and only an error is logged; a failed UTF-8 decode ends
     * the same way.
     */
    public System2Message(byte[] data) {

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
        // Writes only content. The Parcel constructor reads it back as the single field, so any
        // new field has to be added to both in the same order.
        ParcelUtils.writeToParcel(dest, content);//该类为工具类，消息属性
    }

    /**
     * Lets the platform rebuild the message from a Parcel by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<System2Message> CREATOR = new Parcelable.Creator<System2Message>() {
        @Override
        public System2Message createFromParcel(Parcel source) {
            return new System2Message(source);
        }

        @Override
        public System2Message[] newArray(int size) {
                return new System2Message[size];
            }
        };

    @Override
    public String toString() {
        return content;
    }
}
