/*
 * Connects the text recognizer to the screen and to the app. For each batch of detections it
 * empties the overlay, adds one TextGraphic per detected block and then passes the same blocks to
 * the listener. release leaves the overlay empty when the detector shuts down.
 */
package com.veltebex.bjp_dms.hardware;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.veltebex.bjp_dms.hardware.camera.GraphicOverlay;
import com.veltebex.bjp_dms.hardware.camera.TextBlocksListener;

/**
 * Receives the text recognizer's detections on the frame-processing thread: shows each block on
 * the overlay and hands the blocks to the listener.
 */
public class OcrDetectorProcessor implements Detector.Processor<TextBlock> {
    private final GraphicOverlay<TextGraphic> graphicOverlay;
    private final TextBlocksListener listener;

    public OcrDetectorProcessor(GraphicOverlay<TextGraphic> graphicOverlay, TextBlocksListener listener) {
        this.graphicOverlay = graphicOverlay;
        this.listener = listener;
    }

    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        // Clearing first makes the overlay show only the latest frame's blocks instead of piling
        // up earlier ones.
        graphicOverlay.clear();
        SparseArray<TextBlock> items = detections.getDetectedItems();
        // The SparseArray is walked by index with valueAt, because its keys are block ids, not
        // positions.
        for (int i = 0; i < items.size(); ++i) {
            graphicOverlay.add(new TextGraphic(graphicOverlay, items.valueAt(i)));
        }
        // The listener runs after the overlay is updated and still on the frame thread, so any
        // view changes it makes have to be posted to the main thread.
        listener.onTextBlocksDetected(items);
    }

    @Override
    public void release() {
        graphicOverlay.clear();
    }
}
