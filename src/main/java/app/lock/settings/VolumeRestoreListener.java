/*
 * Completion callback that puts the music stream volume back to the value saved when it was
 * created.
 */
package app.lock.settings;

import android.media.AudioManager;
import android.media.MediaPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class VolumeRestoreListener implements MediaPlayer.OnCompletionListener {
    public final AudioManager audioManager;
    public final int volume;

    public VolumeRestoreListener(AudioManager audioManager, int volume) {
        this.audioManager = audioManager;
        this.volume = volume;
    }

    @Override 
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioManager audioManager = this.audioManager;
        Intrinsics.checkNotNullParameter(audioManager, "$mAudioManager");
        // Flags 0 changes the volume without showing the system volume UI or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.volume, 0);
    }
}
