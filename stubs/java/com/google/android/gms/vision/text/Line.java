// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which is
// not served here: one line of a text block, made of words, under its real name. No recognition.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Line implements Text {
    private final String value;
    private final Rect boundingBox;
    private final List<Element> elements = new ArrayList<>();

    /** A line whose words are the words of value, each in its share of boundingBox. */
    public Line(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
        int end = 0;
        for (String word : value.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            int start = value.indexOf(word, end);
            end = start + word.length();
            elements.add(new Element(word, new Rect(
                    boundingBox.left + boundingBox.width() * start / value.length(), boundingBox.top,
                    boundingBox.left + boundingBox.width() * end / value.length(), boundingBox.bottom)));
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
        return elements;
    }
}
