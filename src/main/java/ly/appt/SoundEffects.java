/*
 * Plays raw sound resources through a single static MediaPlayer slot. Each player releases itself
 * when it finishes and clears the slot only if it is still the one held there; stopSound stops and
 * releases whatever the slot holds.
 */
package ly.appt;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the app's raw sounds, one player at a time unless a sound may play concurrently.
 */
public class SoundEffects {

    private static MediaPlayer player;

    public static void playSound(Context context, int resId, int num, boolean concur) {
        if (!concur) {
            // A concurrent sound leaves the previous player running. Only the newest player is
            // kept in the slot, and the older one still releases itself on completion.
            stopSound();
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
        // MediaPlayer.create returns null when the resource cannot be played, and the sound is
        // then skipped.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (player == mp) {
                    player = null;
                }
            }
        });
        player = mediaPlayer;
        mediaPlayer.start();
    }

    public static void stopSound() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
