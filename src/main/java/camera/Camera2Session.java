/*
 * Takes a still with each camera in turn, without a preview. openCamera starts at currentCameraId,
 * and onOpened leads to takePicture. Every outcome, success or failure, ends in next, which polls
 * cameraIds and loops back to openCamera. The caller must set picturesTaken, capturingListener,
 * cameraIds and currentCameraId before calling openCamera. A failing camera is logged and skipped,
 * never retried.
 */
package camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * One silent capture through camera2: opens currentCameraId, takes one JPEG still, stores it in
 * picturesTaken under the camera id, then goes on with the next id of cameraIds; when none is left the
 * capturing listener gets all the pictures.
 */
public final class Camera2Session {
    private static final String TAG = "Camera2Session";

    public final Context context;
    public final CameraManager cameraManager;
    public TreeMap<String, byte[]> picturesTaken;
    public CaptureListener capturingListener;
    public LinkedList<String> cameraIds;
    public String currentCameraId;
    private CameraDevice cameraDevice;
    private ImageReader imageReader;
    /**
     * Every camera, session and reader callback is delivered through this handler on the main
     * looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Camera2Session(Context context) {
        this.context = context;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void openCamera() {
        // With no camera to start, for example an empty id list, the listener is told at once with
        // whatever picturesTaken holds.
        if (currentCameraId == null) {
            capturingListener.onDoneCapturingAllPhotos(picturesTaken);
            return;
        }
        try {
            // Opening is asynchronous, and the result arrives in the state callback below rather
            // than as a return value.
            cameraManager.openCamera(currentCameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    takePicture();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                    Log.w(TAG, "Camera " + currentCameraId + " error " + error);
                    // An error skips this camera and moves on rather than aborting the whole run.
                    next();
                }
            }, handler);
        } catch (CameraAccessException | SecurityException e) {
            // This also covers a missing camera permission, which surfaces as SecurityException.
            Log.w(TAG, "Cannot open camera " + currentCameraId, e);
            next();
        }
    }

    private void takePicture() {
        try {
            // A 640 x 480 JPEG reader with room for one image, since only one still is taken per
            // camera.
            imageReader = ImageReader.newInstance(640, 480, ImageFormat.JPEG, 1);
            imageReader.setOnImageAvailableListener(reader -> {
                // try-with-resources closes the Image even when reading fails, freeing the
                // reader's single slot.
                try (Image image = reader.acquireLatestImage()) {
                    if (image != null) {
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                        // remaining() is the encoded JPEG's length, so the array holds exactly the
                        // compressed bytes.
                        byte[] bytes = new byte[buffer.remaining()];
                        buffer.get(bytes);
                        // Keyed by camera id, giving one picture per camera; the TreeMap keeps the
                        // pictures in id order.
                        picturesTaken.put(currentCameraId, bytes);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "Cannot read the picture", t);
                }
                // Runs whether or not a picture was read, so each image arrival advances to the
                // next camera.
                closeCamera();
                next();
            }, handler);
            final CaptureRequest.Builder request = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            request.addTarget(imageReader.getSurface());
            cameraDevice.createCaptureSession(Collections.singletonList(imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            try {
                                // No capture callback is passed, because the picture arrives
                                // through the reader's listener instead.
                                session.capture(request.build(), null, handler);
                            } catch (CameraAccessException e) {
                                Log.w(TAG, "Capture failed", e);
                                closeCamera();
                                next();
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            closeCamera();
                            next();
                        }
                    }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            // Catching RuntimeException as well means any unchecked setup failure also releases
            // the camera and moves on.
            Log.w(TAG, "Cannot take a picture", e);
            closeCamera();
            next();
        }
    }

    /**
     * Each resource is closed once and then nulled, so a second call does nothing.
     */
    private void closeCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    /** Goes on with the next camera, or reports all pictures when every camera is done. */
    private void next() {
        // poll removes the head, so each id is tried once; an empty list yields null and ends the
        // run.
        currentCameraId = cameraIds.poll();
        if (currentCameraId != null) {
            openCamera();
        } else {
            capturingListener.onDoneCapturingAllPhotos(picturesTaken);
        }
    }
}
