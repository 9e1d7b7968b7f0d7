// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which is
// not served here: the on-device OCR engine, under its real name. It does no recognition: detect
// returns the text blocks of the card held up to the camera, which whoever plays the device (a test,
// the start example) gives it with holdUpCard; with no card held it finds nothing.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public final class TextRecognizer extends Detector<TextBlock> {
    private static volatile TextBlock[] card = new TextBlock[0];

    private TextRecognizer() {
    }

    /** Holds a card with these text blocks up to the camera; with no blocks, takes the card away. */
    public static void holdUpCard(TextBlock... blocks) {
        card = blocks;
    }

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        TextBlock[] held = card;
        SparseArray<TextBlock> blocks = new SparseArray<>(held.length);
        for (int i = 0; i < held.length; i++) {
            blocks.append(i, held[i]);
        }
        return blocks;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
