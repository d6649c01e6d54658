/*
 * Plays the device's default notification sound, and appends text lines to files in a folder on
 * external storage.
 */
package com.cylanex.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

public class mediaplayer {
    /**
     * The volume scale is the notification stream volume divided by 7. For example, 7 gives 1.0
     * and 3 gives about 0.43. The player is released when the sound ends.
     */
    public static void playSound(Context context){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // MediaPlayer.create returns the player already prepared, so start can be called without
        // prepare.
        MediaPlayer mp = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // No player when the device has no notification sound to play.
        if (mp == null)
            return;
        try {
            mp.setVolume((float)(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)/7.0),(float)(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)/7.0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No reference to the player is kept, so releasing it on completion frees it once playback
        // ends.
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    /**
     * Writes to the default file dump.txt.
     */
    public static void putToFilenew(String txt){
        putToFilenew(txt , null );
    }
    public static void putToFilenew(String txt , String filename){

        // The folder "123" sits directly under the external storage root.
        String path =  Environment.getExternalStorageDirectory() +File.separator +"123" ;
        File dirFolder = new File(path);
        // mkdirs also creates missing parents and returns false when the folder already exists,
        // which is not an error here.
        dirFolder.mkdirs();
        dirFolder.mkdir() ;
        File file = new File( path+ File.separator + ( filename !=null ? filename : "dump.txt"));
        try {
            file.createNewFile();
            // Append mode keeps earlier lines, so each call adds one line ending in CRLF.
            Writer writer = new FileWriter(file, true);
            writer.append(txt + "\r\n");
            writer.close();
        }catch (Throwable error){
            error.printStackTrace();
        }
    }

    public static void putToFile(String txt){
    }
}
