/*
 * Makes a text span draw in a typeface loaded from the assets. The typeface is fetched once
 * through FontsManager when the span is built, then applied to the paint both when text is
 * measured and when it is drawn.
 */
package com.teltenix.turismo.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in a font from the assets, through FontsManager.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public TypefaceSpan(Context context, String assetPath) {
        // Resolved once when the span is built, not each time the text is drawn.
        typeface = FontsManager.getInstance(context).getTypeFace(assetPath);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Applying it while measuring as well as drawing keeps the line widths in step with the
        // glyphs that are painted.
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
