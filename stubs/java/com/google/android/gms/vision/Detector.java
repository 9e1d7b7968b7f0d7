// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which is
// not served here: the detector base class, under its real name. It recognises nothing itself.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private final Object processorLock = new Object();
    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (processorLock) {
            this.processor = processor;
        }
    }

    /** Runs detection on a frame and hands the results to the processor. */
    public void receiveFrame(Frame frame) {
        synchronized (processorLock) {
            processor.receiveDetections(new Detections<>(detect(frame)));
        }
    }

    public void release() {
        synchronized (processorLock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
