// Stand-in for RongCloud IMKit's io.rong.imkit.manager.AudioPlayManager: plays voice messages with MediaPlayer,
// except during a VoIP call.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private boolean inVoipMode;
    private MediaPlayer player;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void setInVoipMode(boolean inVoipMode) {
        this.inVoipMode = inVoipMode;
        if (inVoipMode) stopPlay();
    }

    public void startPlay(Context context, Uri uri) {
        stopPlay();
        if (inVoipMode || uri == null) return;
        player = MediaPlayer.create(context, uri);
        if (player != null) {
            player.setOnCompletionListener(p -> stopPlay());
            player.start();
        }
    }

    public void stopPlay() {
        if (player != null) player.release();
        player = null;
    }
}
