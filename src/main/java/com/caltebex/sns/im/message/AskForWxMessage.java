/*
 * Defines a custom RongCloud IM message, tagged "TT:AskForWxMsg", whose whole payload is one JSON
 * string. The four-argument factory builds that JSON from order and gift fields and passes it to
 * the string factory. The same string then moves unchanged through encode, the byte-array
 * constructor, and the Parcel write and read. The Parcel methods write and read exactly one
 * string, and the order of both must stay the same.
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
 * ISPERSISTED and ISCOUNTED mark the message to be stored and counted as unread by the IM library.
 */
@MessageTag(value = "TT:AskForWxMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class AskForWxMessage extends MessageContent {

    private String content;

    /**
     * Returns null instead of throwing if JSON building fails. Under Android's JSONObject, a null
     * argument removes its key rather than storing null. Example: ("7","a.png","Rose","9") yields
     * {"orderId":"7","giftName":"Rose","giftIcon":"a.png","giftPrice":"9"}.
     */
    public static AskForWxMessage obtain(String orderId, String giftIcon, String giftName, String giftPrice) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("giftName", giftName);
            json.put("giftIcon", giftIcon);
            json.put("giftPrice", giftPrice);
            AskForWxMessage rongIMGiftMessage = AskForWxMessage.obtain(json.toString());
            return rongIMGiftMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Stores the string as given, with no check that it is JSON.
     */
    public static AskForWxMessage obtain(String content) {
        AskForWxMessage temp = new AskForWxMessage();
        temp.content = content;
        return temp;
    }

    public AskForWxMessage() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public AskForWxMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    /**
     * If data is null, content stays null.
     */
    public AskForWxMessage(byte[] data) {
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
        // Uses the default charset, which is UTF-8 on Android, and so matches the decode in the
        // byte-array constructor. A null content makes this throw a NullPointerException.
        return getContent().getBytes();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
    }

    /**
     * Required by Parcelable so that Android can rebuild instances through the Parcel constructor.
     */
    public static final Creator<AskForWxMessage> CREATOR = new Creator<AskForWxMessage>() {

        @Override
        public AskForWxMessage createFromParcel(Parcel source) {
            return new AskForWxMessage(source);
        }

        @Override
        public AskForWxMessage[] newArray(int size) {
            return new AskForWxMessage[size];
        }
    };

    @Override
    public String toString() {
        // Returns the raw JSON, or null if no content was set.
        return getContent();
    }
}
