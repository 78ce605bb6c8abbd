package app.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * The plain background a native ad slot shows while its ad loads.
 */
public class PlaceholderBackground {

    public ColorDrawable getBackground() {
        return new ColorDrawable(Color.LTGRAY);
    }

}
