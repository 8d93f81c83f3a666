/*
 * Holds an online notice as one opaque string that Rong IM sends under its tag, with flags that
 * count it as unread and persist it. Unlike its siblings it builds no JSON: obtain stores whatever
 * text it receives. encode and the byte-array constructor move that text to and from bytes.
 * writeToParcel and the Parcel constructor move it through a Parcel for CREATOR.
 */
package com.caltebex.sns.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * @desc 在线通知消息
 */
@MessageTag(value = "TT:OnlineNotic", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class OnlineNoticeMessage extends MessageContent {
    /**
     * 消息内容
     */
    private String content;

    /**
     * The caller defines the whole body; nothing here gives it any structure.
     */
    public static OnlineNoticeMessage obtain(String content) {
        OnlineNoticeMessage giftNoticeMessage = new OnlineNoticeMessage();
        giftNoticeMessage.content = content;
        return giftNoticeMessage;
    }

    public OnlineNoticeMessage() {
    }

    /**
     * 初始化内容消息
     *
     * @param in 初始化消息的内容。
     */
    public OnlineNoticeMessage(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
    }

    /**
     * 从消息的字节数据中读取内容。
     *
     * @param data data
     */
    public OnlineNoticeMessage(byte[] data) {
        // Decodes with UTF-8 and stores the text. A null array is logged and leaves content null,
        // as does a failed decode.
        String jsonStr = null;
        if (data == null) {
            KLog.e("OnlineNoticeMessage", "data is null ");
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
        // Default-charset bytes, which on Android means UTF-8 and therefore round-trips through
        // the byte-array constructor. A null content makes this throw a NullPointerException.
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
        // Writes the single string that createFromParcel reads back through the Parcel
        // constructor.
        ParcelUtils.writeToParcel(dest, content);
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Parcelable.Creator<OnlineNoticeMessage> CREATOR = new Parcelable.Creator<OnlineNoticeMessage>() {

        @Override
        public OnlineNoticeMessage createFromParcel(Parcel source) {
            return new OnlineNoticeMessage(source);
        }

        @Override
        public OnlineNoticeMessage[] newArray(int size) {
            return new OnlineNoticeMessage[size];
        }
    };

    @Override
    public String toString() {
        // Returns the stored text, null if none was set.
        return content;
    }
}
