// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which is
// not served here: an image handed to a detector, under its real name. The stand-in recognizer
// does no recognition, so nothing reads the pixels back.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {
    private Bitmap bitmap;
    private ByteBuffer imageData;
    private int width;
    private int height;
    private int format;

    private Frame() {
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap image) {
            frame.bitmap = image;
            frame.width = image.getWidth();
            frame.height = image.getHeight();
            return this;
        }

        /** Image data in one of the camera's preview formats (e.g. ImageFormat.NV21). */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.imageData = data;
            frame.width = width;
            frame.height = height;
            frame.format = format;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
