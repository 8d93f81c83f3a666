// Stand-in for RongCloud RTC's local room member: publishes and subscribes streams (bookkeeping only, no media).
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;

import java.util.ArrayList;
import java.util.List;

public class RCRTCLocalUser {
    private final List<Object> published = new ArrayList<>();
    private final List<RCRTCInputStream> subscribed = new ArrayList<>();

    /**
     * Only records the streams and reports success at once; the SDK publishes media to the room.
     */
    public void publishStreams(List<?> streams, IRCRTCResultCallback callback) {
        published.addAll(streams);
        if (callback != null) callback.onSuccess();
    }

    public void unpublishStream(RCRTCOutputStream stream, IRCRTCResultCallback callback) {
        published.remove(stream);
        if (callback != null) callback.onSuccess();
    }

    public void subscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        subscribed.addAll(streams);
        if (callback != null) callback.onSuccess();
    }
}
