/*
 * Defines a text message whose wire form is a JSON object holding the text, an extra string,
 * sender user info, mention info and burn-after-read settings. Sending goes through encode, which
 * first rewrites escapes such as [/u41] into real characters with getEmotion and then writes each
 * set field. Receiving goes through the byte-array constructor, which reads the same keys back
 * through this class's and the inherited setters. writeToParcel and the Parcel constructor copy
 * six values in one fixed order for CREATOR. Only content and extra are fields here; user, mention
 * and destruct state are reached through inherited accessors.
 */
package com.caltebex.sns.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 自定义文本消息类,在MessageTag 注解不能使用CONTENT_TYPE_MESSAGE_DESTRUCTION，CONTENT_TYPE_MESSAGE_EX的时候，需要使用DestructionTag 去注解
 * <p>
 * 1、对应MessageTag的value值，必须要自己保证唯一性。
 * 2、对应 MessageTag的flag值，是为了在消息列表界面，约定刷新策略，比如：是否计入未读消息、是否存入数据库。
 */

@DestructionTag(destructionFlag = 0)
@MessageTag(value = "TT:FreeTextMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FreeTextMessage extends MessageContent {
    /**
     * Log tag used only by the KLog line in encode; the other logs pass a literal tag.
     */
    private static final String TAG = "SNS--FreeTextMessage";
    /**
     * 消息内容
     */
    private String content;

    /**
     * extra
     */
    protected String extra;


    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    /**
     * encode
     *
     * @return encode
     */
    @Override
    public byte[] encode() {
        // content, extra, user and mentionedInfo are written only when non-empty or non-null, but
        // the two burn-after-read keys are always written. A receiver can rely on the
        // burn-after-read keys but must test for the others.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getContent())) {
                // The escape conversion happens only on the wire copy: the content field keeps its
                // [/u…] tokens. getEmotion runs a second time for the log line.
                jsonObj.put("content", getEmotion(getContent()));
                KLog.i(TAG, "接收FreeTextMsg" + getEmotion(getContent()));
            }

            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());

            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());

            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            // A JSONException stops filling the object but is only logged, so keys already put are
            // still encoded below.
            RLog.e("FreeTextMessage", "JSONException " + e.getMessage());
        }

        try {
            // Returns the JSON text as UTF-8 bytes; null is returned only if UTF-8 were
            // unsupported.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("FreeTextMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Replaces each [/u<hex>] token with the character whose code point the hex names, and leaves
     * a token as written when it names no valid code point. Example: [/u41] parses to 65 and
     * becomes A. [/u110000] parses to 1114112, above the last Unicode code point, so it stays.
     * FFFFFFFF overflows int, falls to -1 and also stays.
     */
    private String getEmotion(String content) {
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(content);
        while (m.find()) {
            String matStr = m.group(1);
            int codeInt = 0;
            if (matStr != null) {
                //16进制转换为10进制
                try {
                    codeInt = Integer.parseInt(matStr, 16);
                } catch (NumberFormatException e) {
                    codeInt = -1;
                }
            }
            String rep = Character.isValidCodePoint(codeInt) ? String.valueOf(Character.toChars(codeInt)) : m.group(0);
            // quoteReplacement matters because a token like [/u24] yields $, which
            // appendReplacement would otherwise read as a group reference and throw on.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        // Copies the text after the last match, or the whole input when nothing matched.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Protected, so code outside the package and subclasses builds instances through obtain or the
     * public constructors.
     */
    protected FreeTextMessage() {
    }

    /**
     * 构造一个文本消息。
     *
     * @param content 消息的文本内容。
     * @return 文本消息。
     */

    public static FreeTextMessage obtain(String content) {
        FreeTextMessage model = new FreeTextMessage();
        model.setContent(content);
        return model;
    }


    /**
     * Parses the JSON that encode writes, setting each value only when its key exists, so missing
     * keys keep their defaults. A payload of 40 KB (40960 bytes) or more is logged but still
     * parsed. Null data, a failed decode or unparsable text leaves everything unset.
     */
    public FreeTextMessage(byte[] data) {
        String jsonStr = null;

        if (data == null) {
            RLog.e("FreeTextMessage", "data is null ");
            return;
        }

        try {
            if (data.length >= 1024 * 40) {
                RLog.e("FreeTextMessage", "FreeTextMessage length is larger than 40KB, length :" + data.length); // 如果消息包长度大于40kB,就抛出提醒
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("FreeTextMessage", "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            RLog.e("FreeTextMessage", "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            if (jsonObj.has("user")) {
                // getJSONObject and the getBoolean and getLong calls below throw when a key holds
                // the wrong type. That ends parsing at that key, while values set before it are
                // kept.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            if (jsonObj.has("isBurnAfterRead")) {
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }

            if (jsonObj.has("burnDuration")) {
                setDestructTime(jsonObj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e("FreeTextMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * 写入消息中的内容。
     *
     * @param content 内容。
     */
    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is extra, content, user info, mention info, the destruct flag as 1 or 0, then
        // the destruct time. Parcel values are positional, so the Parcel constructor must read in
        // this same order.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    public static final Parcelable.Creator<FreeTextMessage> CREATOR = new Parcelable.Creator<FreeTextMessage>() {

        @Override
        public FreeTextMessage createFromParcel(Parcel source) {
            return new FreeTextMessage(source);
        }

        @Override
        public FreeTextMessage[] newArray(int size) {
            return new FreeTextMessage[size];
        }
    };

    /**
     * 初始化内容消息
     *
     * @param in 初始化消息的内容。
     */

    public FreeTextMessage(Parcel in) {
        // Mirrors writeToParcel's order exactly. The destruct flag is true only when the stored
        // int is 1.
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }


    @Override
    public String toString() {
        // Shows only content and extra; the user, mention and burn-after-read values are left out.
        return "FreeTextMessage{" +
                "content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * Gives the same result as obtain: only content is set, and every other value keeps its
     * default.
     */
    public FreeTextMessage(String content) {
        setContent(content);
    }

    /**
     * 获取消息的内容。
     *
     * @return content  内容。
     */
    public String getContent() {
        return content;
    }

    @Override
    public List<String> getSearchableWord() {
        // The single search term is the raw content with its [/u…] escapes not expanded, and it is
        // null if content was never set.
        List<String> result = new ArrayList<>();
        result.add(content);
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

}
