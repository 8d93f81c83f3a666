/*
 * Carries a gift notice as one JSON string for Rong IM, registered under its tag with flags that
 * count it as unread and persist it. The eight-argument obtain serialises the gift's id, name,
 * image and svg URLs, count, price, log id and type, then hands the JSON to the string obtain.
 * From there every path keeps the string as is. encode and the byte-array constructor give the
 * wire form, and writeToParcel with the Parcel constructor give the Parcel form behind CREATOR.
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
 * @desc 礼物消息
 */
@MessageTag(value = "TT:GiftMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GiftMessage extends MessageContent {

    /**
     * 消息内容
     */
    private String content;

    /**
     * giftId, count and price go in as JSON numbers and are always present. A null string argument
     * drops its key under Android's org.json. remark is always written as an empty string that
     * callers cannot set. Returns null only after a caught JSONException.
     */
    public static GiftMessage obtain(int giftId,
                                     String giftName,
                                     String imgUrl,
                                     String svgUrl,
                                     int count,
                                     int price,
                                     String logId,
                                     String giftType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("giftId", giftId);
            jsonObject.put("giftName", giftName);
            jsonObject.put("imgUrl", imgUrl);
            jsonObject.put("svgUrl", svgUrl);
            jsonObject.put("count", count);
            jsonObject.put("price", price);
            jsonObject.put("remark", "");
            jsonObject.put("logId", logId);
            jsonObject.put("giftType", giftType);
            return obtain(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the text unchecked; callers that skip the eight-argument form must supply the JSON
     * layout themselves.
     */
    public static GiftMessage obtain(String content) {
        GiftMessage giftNoticeMessage = new GiftMessage();
        giftNoticeMessage.content = content;
        return giftNoticeMessage;
    }

    public GiftMessage() {
    }

    /**
     * 初始化内容消息
     *
     * @param in 初始化消息的内容。
     */
    public GiftMessage(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
    }

    /**
     * Decodes the payload as UTF-8 and keeps the JSON unparsed, so gift fields are read only by
     * whoever reads content. Null data is logged and leaves content null.
     */
    public GiftMessage(byte[] data) {
        String jsonStr = null;
        if (data == null) {
            KLog.e("GiftMessage", "data is null ");
            return;
        }

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.e("GiftMessage", "UnsupportedEncodingException " + e.getMessage());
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
        // The default charset on Android is UTF-8, matching the decoding above. content must be
        // non-null, or a NullPointerException is thrown.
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
        // Only content crosses the Parcel, and the Parcel constructor reads that one string back.
        ParcelUtils.writeToParcel(dest, content);
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Parcelable.Creator<GiftMessage> CREATOR = new Parcelable.Creator<GiftMessage>() {

        @Override
        public GiftMessage createFromParcel(Parcel source) {
            return new GiftMessage(source);
        }

        @Override
        public GiftMessage[] newArray(int size) {
            return new GiftMessage[size];
        }
    };

    @Override
    public String toString() {
        // Returns the gift JSON itself, or null when unset.
        return content;
    }
}
