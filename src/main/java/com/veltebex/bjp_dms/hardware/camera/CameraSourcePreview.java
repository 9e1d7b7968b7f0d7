/*
 * A layout group that owns a SurfaceView for the camera picture and stretches every child, such as
 * the overlay, over its full area. start records the source and overlay and sets a flag.
 * startIfReady runs from both start and surfaceCreated, and it clears the flag once it starts the
 * camera, so one request starts the camera once. stop closes the camera but keeps the source for a
 * later start, while release gives the source up.
 */
package com.veltebex.bjp_dms.hardware.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera preview on a surface; its children (e.g. the GraphicOverlay) fill it.
 * The camera starts once both start was called and the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    /**
     * True from a start call until startIfReady has started the camera.
     */
    private boolean startRequested;
    /**
     * Follows the holder callbacks, because the camera cannot preview without a live surface.
     */
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    // The failure is only logged, because a surface callback cannot throw the
                    // checked IOException.
                    Log.e("CameraSourcePreview", "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        startRequested = true;
        startIfReady();
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                Camera.Size size = cameraSource.getPreviewSize();
                boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                // in portrait the preview is turned, so its width and height swap on screen
                overlay.setCameraInfo(portrait ? size.height : size.width, portrait ? size.width : size.height,
                        cameraSource.getCameraFacing());
                // Removes graphics from an earlier run so they are not drawn at the new scale.
                overlay.clear();
            }
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); ++i) {
            // Every child gets the whole box measured from this view's own origin, so the overlay
            // lines up exactly with the surface.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
