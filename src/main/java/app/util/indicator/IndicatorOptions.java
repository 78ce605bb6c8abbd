/*
 * Plain mutable fields that a page indicator reads when drawing; the default sizes are 8 dp,
 * converted to pixels when an instance is constructed.
 */
package app.util.indicator;

import android.graphics.Color;

import app.util.dimen.DimenMath;

/**
 * What a page indicator draws from: its colours and sizes, the page count and the current page.
 * Sizes are in pixels.
 */
public class IndicatorOptions {
    public int normalColor = Color.LTGRAY;
    public int checkedColor = Color.DKGRAY;
    public float normalWidth = DimenMath.dpToPx(8);
    public float checkedWidth = DimenMath.dpToPx(8);
    public float itemGap = DimenMath.dpToPx(8);
    public float sliderHeight = DimenMath.dpToPx(8);
    public int slideMode;
    public int indicatorStyle;
    public int pageSize;
    public int currentPosition;

    /**
     * The room each item takes, wide enough for the checked one.
     */
    public float getItemWidth() {
        // Example: normalWidth 8 and checkedWidth 16 give 16 for every item.
        return Math.max(normalWidth, checkedWidth);
    }

    public float getItemGap() {
        return itemGap;
    }
}
