// Stand-in for RongCloud's io.rong.message.HQVoiceMessage (RC:HQVCMsg): a recorded voice file with its length in
// seconds; the in-memory server keeps the local file URI (nothing is uploaded).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * RongCloud's HQVoiceMessage extends MediaMessageContent and carries a remote media URL set by
 * upload. This stub extends MessageContent, so it holds only the local path, and its encode and
 * byte constructor leave out sender user info.
 */
@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class HQVoiceMessage extends MessageContent {
    private Uri localPath;
    private int duration;
    private String extra;

    public static HQVoiceMessage obtain(Uri localPath, int duration) {
        HQVoiceMessage m = new HQVoiceMessage();
        m.localPath = localPath;
        m.duration = duration;
        return m;
    }

    private HQVoiceMessage() {
    }

    public HQVoiceMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String p = o.optString("localPath", null);
            localPath = p == null ? null : Uri.parse(p);
            duration = o.optInt("duration");
            extra = o.optString("extra", null);
        } catch (JSONException ignored) {
        }
    }

    public HQVoiceMessage(Parcel in) {
        String p = ParcelUtils.readFromParcel(in);
        localPath = p == null ? null : Uri.parse(p);
        duration = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("localPath", localPath == null ? null : localPath.toString()).put("duration", duration)
                    .putOpt("extra", extra);
        } catch (JSONException ignored) {
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, localPath == null ? null : localPath.toString());
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<HQVoiceMessage> CREATOR = new Creator<HQVoiceMessage>() {
        @Override
        public HQVoiceMessage createFromParcel(Parcel in) {
            return new HQVoiceMessage(in);
        }

        @Override
        public HQVoiceMessage[] newArray(int size) {
            return new HQVoiceMessage[size];
        }
    };
}
