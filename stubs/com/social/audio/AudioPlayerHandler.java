// Stand-in for the voice library's player: plays a recorded voice file with MediaPlayer.
package com.social.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

public class AudioPlayerHandler {
    private static final AudioPlayerHandler INSTANCE = new AudioPlayerHandler();
    private MediaPlayer player;

    public static AudioPlayerHandler getInstance() { return INSTANCE; }

    public void startPlay(String path) {
        stopPlayer();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("AudioPlayerHandler", "cannot play " + path, e);
            stopPlayer();
        }
    }

    public void stopPlayer() {
        if (player != null) player.release(); // release() also stops, in any state
        player = null;
    }

    public boolean isPlaying() { return player != null && player.isPlaying(); }

    /** Earpiece or loudspeaker: the speakerphone is on only for MODE_NORMAL. */
    @SuppressWarnings("deprecation") // setSpeakerphoneOn still works and covers every API level
    public void setAudioMode(int mode, Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setMode(mode);
        am.setSpeakerphoneOn(mode == AudioManager.MODE_NORMAL);
    }
}
