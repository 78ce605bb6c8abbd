/*
 * Small numeric helpers for indicator drawing: dp to pixels, item offsets and halving.
 */
package app.util.dimen;

import android.content.res.Resources;

import app.util.indicator.IndicatorOptions;

public final class DimenMath {

    public static final DimenMath INSTANCE = new DimenMath();

    public static final int dpToPx(float dp) {
        Resources system = Resources.getSystem();
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28 px.
        return (int) ((dp * system.getDisplayMetrics().density) + 0.5f);
    }

    public final float indicatorOffset(IndicatorOptions indicatorOptions,
            float itemWidth, int index) {
        // Example: itemWidth 10, option width 8, gap 4 and index 2 give 5 + 12 × 2 = 29.
        return (itemWidth / 2)
                + ((indicatorOptions.getItemWidth() + indicatorOptions.getItemGap()) * index);
    }

    public final float half(float value) {
        return value / 2;
    }
}
