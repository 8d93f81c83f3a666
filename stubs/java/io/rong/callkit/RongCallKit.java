// Stand-in for RongCloud CallKit's io.rong.callkit.RongCallKit: opens the app's 1-to-1 call screen (the activity the
// manifest gives the io.rong.intent.action.voip.SINGLEAUDIO / SINGLEVIDEO actions) and listens for incoming calls.
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.calllib.RongCallClient;

public class RongCallKit {
    public enum CallMediaType {CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO}

    static final String ACTION_AUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";
    static final String ACTION_VIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        Intent intent = new Intent(mediaType == CallMediaType.CALL_MEDIA_TYPE_AUDIO ? ACTION_AUDIO : ACTION_VIDEO)
                .setPackage(context.getPackageName())
                .putExtra("conversationType", "private")
                .putExtra("targetId", targetId)
                .putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The main screen is up: from now on incoming calls are shown (see RongCallModule). */
    public static void onViewCreated() {
        RongCallClient.setReceivedCallListener(new RongCallModule());
    }
}
