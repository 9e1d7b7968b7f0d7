// Stand-in for Google Play services vision (com.google.android.gms:play-services-vision), which is
// not served here: recognised text (a block, a line or a word), under its real name. No recognition.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.List;

public interface Text {
    String getValue();

    Rect getBoundingBox();

    List<? extends Text> getComponents();
}
