/*
 * A started service that opens the camera named in the intent, sets the JPEG rotation, starts a
 * preview on an off-screen SurfaceTexture and takes one picture. The picture callback hands the
 * bytes to CaptureListener to save, then releases the camera and stops this start. Any failure
 * while opening or configuring is logged, releases the camera and stops the start. Every path
 * returns START_NOT_STICKY, so the system never restarts it on its own.
 */
package com.lanvazo.lock.applockerpro.util.camera;

import android.app.Service;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;
import android.util.Log;

import camera.CaptureListener;
import camera.IntruderCamera;

/**
 * Takes one intruder photo with the legacy camera API, without a visible preview, for the lock shown
 * outside an activity. Extras: camType (camera id), filename and dirName (where the JPEG goes),
 * orientation (degrees), pname (the locked package).
 */
public final class CameraSurfacePreview extends Service {
    private static final String TAG = "CameraSurfacePreview";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras, so this start is simply ended.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String fileName = intent.getStringExtra("filename");
        final String dirName = intent.getStringExtra("dirName");
        final String packageName = intent.getStringExtra("pname");
        Camera camera = null;
        try {
            // If camType is missing, camera id 0 is used.
            camera = Camera.open(intent.getIntExtra("camType", 0));
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(intent.getIntExtra("orientation", 0));
            camera.setParameters(parameters);
            // The legacy API needs a preview target before takePicture; a SurfaceTexture on
            // texture name 0 gives one that nothing displays.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            // The callback needs an effectively final reference to release the camera this start
            // opened.
            final Camera opened = camera;
            camera.takePicture(null, null, (data, cam) -> {
                new CaptureListener(new IntruderCamera(this), packageName)
                        .savePhoto(data, dirName != null ? dirName : "thifs", fileName != null ? fileName : "m");
                opened.release();
                // stopSelf(startId) stops the service only if no later start has arrived since.
                stopSelf(startId);
            });
        } catch (Throwable t) {
            Log.w(TAG, "Failed to take picture", t);
            if (camera != null) camera.release();
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
