/*
 * Carries a family invitation as a single JSON string for the Rong IM layer, registered under its
 * tag with flags that count it as unread and persist it. The four-argument obtain builds that JSON
 * and passes it to the string obtain, which stores it unparsed. encode and the byte-array
 * constructor move the same string to and from the wire. writeToParcel and the Parcel constructor,
 * reached through CREATOR, copy it between processes.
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

/**
 * @desc 家族邀请消息
 */
@MessageTag(value = "TT:FamilyInvitationMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FamilyInvitationMessage extends MessageContent {

    /**
     * 消息内容
     */
    private String content;

    /**
     * Puts the keys text, color, action and param into one JSON object. With Android's org.json, a
     * null argument removes its key rather than storing null. Returns null only after a caught
     * JSONException, whose stack trace is printed.
     */
    public static FamilyInvitationMessage obtain(String text, String color, String action, String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", text);
            jsonObject.put("color", color);
            jsonObject.put("action", action);
            jsonObject.put("param", param);
            return obtain(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the string as given, with no parsing or checks, so any text, including null, becomes
     * the message body.
     */
    public static FamilyInvitationMessage obtain(String content) {
        FamilyInvitationMessage familyNoticeMessage = new FamilyInvitationMessage();
        familyNoticeMessage.content = content;
        return familyNoticeMessage;
    }

    public FamilyInvitationMessage() {
    }

    /**
     * 初始化内容消息
     *
     * @param in 初始化消息的内容。
     */
    public FamilyInvitationMessage(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
    }

    /**
     * Decodes the received bytes as UTF-8 into content without reading the JSON inside. On null
     * data, or if UTF-8 were unsupported, an error is logged and content stays null.
     */
    public FamilyInvitationMessage(byte[] data) {
        String jsonStr = null;
        if (data == null) {
            KLog.e("UserCardMessage", "data is null ");
            return;
        }

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.e("UserCardMessage", "UnsupportedEncodingException " + e.getMessage());
        }

        this.content = jsonStr;
    }

    /**
     * 写入消息中的内容。
     *
     * @param content content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取消息内容。
     *
     * @return content  content
     */
    public String getContent() {
        return content;
    }


    @Override
    public byte[] encode() {
        // getBytes uses the platform default charset, which is UTF-8 on Android, so the byte-array
        // constructor reads the same string back. content must be non-null here, or a
        // NullPointerException is thrown.
        return content.getBytes();
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。（这里使用默认值0即可）
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single string that the Parcel constructor reads back, so the two must change
        // together.
        ParcelUtils.writeToParcel(dest, content);
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Parcelable.Creator<FamilyInvitationMessage> CREATOR = new Parcelable.Creator<FamilyInvitationMessage>() {

        @Override
        public FamilyInvitationMessage createFromParcel(Parcel source) {
            return new FamilyInvitationMessage(source);
        }

        @Override
        public FamilyInvitationMessage[] newArray(int size) {
            return new FamilyInvitationMessage[size];
        }
    };

    @Override
    public String toString() {
        // Returns the raw JSON body, which is null when the message was built from null data.
        return content;
    }
}
