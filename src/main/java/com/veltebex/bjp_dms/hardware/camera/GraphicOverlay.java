package com.veltebex.bjp_dms.hardware.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view drawn over the camera preview that holds graphics for what the detector found.
 * Graphics are added and cleared from the frame-processing thread.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    private final Object lock = new Object();
    private final List<T> graphics = new ArrayList<>();
    private int previewWidth;
    private int previewHeight;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Something drawn on the overlay; its detector positions are in preview coordinates.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /** Whether the point (in view coordinates) lies on this graphic. */
        public abstract boolean contains(float x, float y);

        /** Maps a rectangle from preview coordinates to view coordinates. */
        public RectF translateRect(Rect box) {
            float widthScale = overlay.previewWidth == 0 ? 1f : (float) overlay.getWidth() / overlay.previewWidth;
            float heightScale = overlay.previewHeight == 0 ? 1f : (float) overlay.getHeight() / overlay.previewHeight;
            RectF rect = new RectF(box.left * widthScale, box.top * heightScale,
                    box.right * widthScale, box.bottom * heightScale);
            if (overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                float left = overlay.getWidth() - rect.right;
                rect.right = overlay.getWidth() - rect.left;
                rect.left = left;
            }
            return rect;
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    /** Returns the graphic at the given screen position, or null. */
    public T getGraphicAtLocation(float rawX, float rawY) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        synchronized (lock) {
            for (T graphic : graphics) {
                if (graphic.contains(rawX - location[0], rawY - location[1])) {
                    return graphic;
                }
            }
        }
        return null;
    }

    /** The preview size (as seen on screen) and the facing of the camera the graphics come from. */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
