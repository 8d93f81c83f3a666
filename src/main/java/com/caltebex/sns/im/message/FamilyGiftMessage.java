/*
 * Defines a custom RongCloud IM message, tagged "TT:FamilyGiftMsg", that records a gift as one
 * JSON string. The eleven-argument factory builds the JSON from gift, purchase and sender fields,
 * then passes it to the string factory. The string moves unchanged through encode, the byte-array
 * constructor and the Parcel methods. The Parcel read must mirror the single-string write.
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
 * The tag flags make the library store this message and count it as unread.
 */
@MessageTag(value = "TT:FamilyGiftMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class FamilyGiftMessage extends MessageContent {

    private String content;

    /**
     * giftId int      礼物ID
     * giftName String  礼物名称
     * imgUrl String 礼物图标
     * svgUrl String 礼物动画资源
     * count int	礼物个数
     * price int	礼物价格
     * remark String	赠送留言（固定为空）
     * @param logId 购买日志id
     * @param nickName 昵称
     * @param headUrl 头像
     * @param userId 用户id
     */
    public static FamilyGiftMessage obtain(int giftId, String giftName, String imgUrl, String svgUrl, int count, int price, String logId, String nickName, String headUrl, String userId,int fid) {
        // Returns null when JSON building throws. Under Android's JSONObject, a null string
        // argument removes that key from the payload.
        try {
            JSONObject json = new JSONObject();
            json.put("giftId",giftId);
            json.put("giftName", giftName);
            json.put("imgUrl", imgUrl);
            json.put("svgUrl", svgUrl);
            // Integer arguments are stored as JSON numbers, not as strings. Example: giftId 3,
            // count 2 and price 10 appear as "giftId":3,"count":2,"price":10.
            json.put("count", count);
            json.put("price", price);
            // The remark field is always written as an empty string; the factory does not accept a
            // remark argument.
            json.put("remark", "");
            json.put("logId", logId);
            json.put("nickName", nickName);
            json.put("headUrl", headUrl);
            json.put("userId", userId);
            // fid is stored as a number after all the documented fields.
            json.put("fid",fid);
            FamilyGiftMessage giftMessage= FamilyGiftMessage.obtain(json.toString());
            return giftMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Wraps the given string without parsing it, so a malformed payload is only found by whoever
     * reads it.
     */
    public static FamilyGiftMessage obtain(String content) {
        FamilyGiftMessage temp = new FamilyGiftMessage();
        temp.content = content;
        return temp;
    }

    public FamilyGiftMessage() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public FamilyGiftMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    /**
     * Decodes the bytes as UTF-8; if data is null, the object is left with null content.
     */
    public FamilyGiftMessage(byte[] data) {
        if (data == null) {
            KLog.e("GiftMessage", "data is null ");
            return;
        }
        try {
            String jsonStr = new String(data, "UTF-8");
            setContent(jsonStr);
        } catch (UnsupportedEncodingException e) {
            KLog.e("GiftMessage", "UnsupportedEncodingException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // Uses the default charset, which on Android is UTF-8, matching the decode above. This
        // throws a NullPointerException when content is null.
        return getContent().getBytes();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, the one the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, getContent());
    }

    /**
     * Parcelable creator that delegates to the Parcel constructor.
     */
    public static final Creator<FamilyGiftMessage> CREATOR = new Creator<FamilyGiftMessage>() {

        @Override
        public FamilyGiftMessage createFromParcel(Parcel source) {
            return new FamilyGiftMessage(source);
        }

        @Override
        public FamilyGiftMessage[] newArray(int size) {
            return new FamilyGiftMessage[size];
        }
    };

    @Override
    public String toString() {
        // Exposes the raw JSON payload, or null if none was set.
        return getContent();
    }
}
