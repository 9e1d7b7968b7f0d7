/*
 * CameraSourceBuilder writes straight into one CameraSource and returns it from build. start opens
 * the camera with the requested facing. It picks the supported preview size and fps range nearest
 * to the requests, and applies focus and flash modes only when the camera supports them. Each
 * preview frame is wrapped as an NV21 Frame and posted to a handler thread that feeds the
 * detector. stop ends that thread and frees the camera, release also releases the detector, and
 * previewSize is set only once start has run.
 */
package com.veltebex.bjp_dms.hardware.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the device camera with the requested settings and hands each preview frame to a detector
 * on a frame-processing thread ("CameraSource frames"); the newest frame replaces one still waiting.
 */
public class CameraSource {
    private final Context context;
    private final Detector<?> detector;
    /**
     * createCamera throws IOException when no camera has this facing.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Requested preview size in pixels; the chosen size is the supported one with the smallest sum
     * of width and height differences from it.
     */
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    /**
     * Frames per second; it is multiplied by 1000 to compare with the camera's fps ranges, which
     * are in thousandths.
     */
    private float requestedFps = 30.0f;
    private String flashMode;
    private String focusMode;

    private Camera camera;
    /**
     * Set by createCamera and read by the preview callback for every frame.
     */
    private Camera.Size previewSize;
    private HandlerThread frameThread;
    /**
     * Bound to frameThread, so the frame tasks posted to it run one after another off the main
     * thread.
     */
    private Handler frameHandler;

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        /** The picture as JPEG data. */
        void onPictureTaken(byte[] data);
    }

    /**
     * Each setter writes into the one CameraSource made in the constructor, and build returns that
     * same object.
     */
    public static class CameraSourceBuilder {
        private final CameraSource cameraSource;

        public CameraSourceBuilder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(context, detector);
        }

        /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
        public CameraSourceBuilder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        public CameraSourceBuilder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedPreviewWidth = width;
            cameraSource.requestedPreviewHeight = height;
            return this;
        }

        public CameraSourceBuilder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        /** A Camera.Parameters flash mode, or null to leave the camera's own. */
        public CameraSourceBuilder setFlashMode(String mode) {
            cameraSource.flashMode = mode;
            return this;
        }

        /** A Camera.Parameters focus mode, or null to leave the camera's own. */
        public CameraSourceBuilder setFocusMode(String mode) {
            cameraSource.focusMode = mode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /** Opens the camera, shows its preview on the holder's surface and starts detection. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        // Calling start again while the camera is open does nothing and keeps the first holder.
        if (camera != null) {
            return this;
        }
        // createCamera also fills previewSize, which the callback below needs for every frame.
        camera = createCamera();
        camera.setPreviewDisplay(holder);
        frameThread = new HandlerThread("CameraSource frames");
        frameThread.start();
        frameHandler = new Handler(frameThread.getLooper());
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                final Frame frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), previewSize.width, previewSize.height, ImageFormat.NV21)
                        .build();
                // A slow detector therefore has at most one frame queued; if three frames arrive
                // during one detection, only the third is processed.
                frameHandler.removeCallbacksAndMessages(null);
                frameHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // receiveFrame runs on frameThread and passes its results to the
                        // detector's processor from there.
                        detector.receiveFrame(frame);
                    }
                });
            }
        });
        camera.startPreview();
        return this;
    }

    /** Stops detection and the preview and closes the camera; start can open it again. */
    public void stop() {
        if (frameThread != null) {
            // quit drops any frame still queued, while a detection already running finishes first.
            frameThread.quit();
            frameThread = null;
        }
        if (camera != null) {
            camera.stopPreview();
            // The callback is removed before release so no more frames are delivered for the
            // closed camera.
            camera.setPreviewCallback(null);
            camera.release();
            // Reset to null so that a later start opens the camera again instead of returning
            // early.
            camera = null;
        }
    }

    /** Stops the camera and releases the detector. */
    public void release() {
        stop();
        detector.release();
    }

    public void takePicture(final ShutterCallback shutter, final PictureCallback jpeg) {
        if (camera == null) {
            // With no open camera the request is ignored and neither callback runs.
            return;
        }
        // Only the shutter and JPEG callbacks are given; the raw-image slot is null.
        camera.takePicture(shutter == null ? null : new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                shutter.onShutter();
            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                jpeg.onPictureTaken(data);
                // taking a picture stops the preview
                camera.startPreview();
            }
        });
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    private Camera createCamera() throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // -1 means no match; the loop takes the first camera whose facing equals the requested
        // one.
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();

        previewSize = null;
        // For a 1024x768 request, 1280x720 scores 256+48=304 and 800x600 scores 224+168=392, so
        // 1280x720 wins; on a tie the earlier size stays.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (previewSize == null || distance(size) < distance(previewSize)) {
                previewSize = size;
            }
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        // 30 fps becomes 30000; ranges [15000,30000] and [30000,30000] then score 15000 and 0, so
        // the fixed 30 fps range is chosen.
        int fps = (int) (requestedFps * 1000.0f);
        int[] fpsRange = null;
        for (int[] range : parameters.getSupportedPreviewFpsRange()) {
            if (fpsRange == null || Math.abs(fps - range[0]) + Math.abs(fps - range[1])
                    < Math.abs(fps - fpsRange[0]) + Math.abs(fps - fpsRange[1])) {
                fpsRange = range;
            }
        }
        parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        // NV21 matches the format that the preview callback gives to Frame.Builder.
        parameters.setPreviewFormat(ImageFormat.NV21);

        if (focusMode != null && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        // getSupportedFlashModes returns null on cameras without a flash, which is why it is also
        // checked for null.
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);

        // turn the preview as the display is turned
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Turns the display's rotation constant (0 to 3) into degrees; ROTATION_90 gives 90.
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so the summed angle is turned back; orientation 270
            // in portrait (degrees 0) gives (360-270)%360=90.
            camera.setDisplayOrientation((360 - (info.orientation + degrees) % 360) % 360);
        } else {
            // Back camera: sensor orientation 90 gives 90 in portrait (degrees 0) and 0 in
            // landscape (degrees 90).
            camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        }
        return camera;
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
    }
}
