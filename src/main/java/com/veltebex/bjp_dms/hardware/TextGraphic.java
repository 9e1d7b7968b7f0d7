/*
 * Draws one TextBlock as a white outline around the block, with each of its lines written in white
 * at the line's lower-left corner. Every box comes in preview coordinates and goes through
 * translateRect, so it matches the overlay's size and is mirrored for a front camera.
 */
package com.veltebex.bjp_dms.hardware;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.veltebex.bjp_dms.hardware.camera.GraphicOverlay;

/**
 * Draws one detected text block (its frame and its lines) on the overlay.
 */
public class TextGraphic extends GraphicOverlay.Graphic {
    private final TextBlock textBlock;
    private final Paint rectPaint = new Paint();
    private final Paint textPaint = new Paint();

    public TextGraphic(GraphicOverlay overlay, TextBlock textBlock) {
        super(overlay);
        this.textBlock = textBlock;
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(54.0f);
    }

    public TextBlock getTextBlock() {
        return textBlock;
    }

    @Override
    public boolean contains(float x, float y) {
        // Uses the same translated box as draw, so a tap matches what the user sees;
        // GraphicOverlay.getGraphicAtLocation relies on this check.
        return translateRect(textBlock.getBoundingBox()).contains(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(translateRect(textBlock.getBoundingBox()), rectPaint);
        for (Text line : textBlock.getComponents()) {
            RectF lineRect = translateRect(line.getBoundingBox());
            // The text baseline sits on the bottom edge of the line's box, so the glyphs appear
            // over the detected line.
            canvas.drawText(line.getValue(), lineRect.left, lineRect.bottom, textPaint);
        }
    }
}
