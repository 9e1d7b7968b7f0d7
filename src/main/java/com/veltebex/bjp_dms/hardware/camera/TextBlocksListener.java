package com.veltebex.bjp_dms.hardware.camera;

import android.util.SparseArray;

import com.google.android.gms.vision.text.TextBlock;

/**
 * Receives the text blocks found in each camera frame (on the frame-processing thread).
 */
public interface TextBlocksListener {
    void onTextBlocksDetected(SparseArray<TextBlock> textBlocks);
}
