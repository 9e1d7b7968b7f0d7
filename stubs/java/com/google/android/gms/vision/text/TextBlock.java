// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which is
// not served here: a block of text, made of lines, under its real name. No recognition: whoever
// plays the device makes the blocks printed on the card it holds up (TextRecognizer.holdUpCard).
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class TextBlock implements Text {
    private final String value;
    private final Rect boundingBox;
    private final List<Line> lines = new ArrayList<>();

    /** A block whose lines are the lines of value, stacked evenly in boundingBox. */
    public TextBlock(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
        String[] texts = value.split("\n");
        for (int i = 0; i < texts.length; i++) {
            lines.add(new Line(texts[i], new Rect(boundingBox.left,
                    boundingBox.top + boundingBox.height() * i / texts.length,
                    boundingBox.right,
                    boundingBox.top + boundingBox.height() * (i + 1) / texts.length)));
        }
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public Rect getBoundingBox() {
        return boundingBox;
    }

    @Override
    public List<? extends Text> getComponents() {
        return lines;
    }
}
