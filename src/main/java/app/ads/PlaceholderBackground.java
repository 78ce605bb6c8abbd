package app.ads;

import android.graphics.drawable.ColorDrawable;

/**
 * getBackground throws NullPointerException, as throwing null does in Java.
 */
public class PlaceholderBackground {

    // Not implemented; always throws.
    public ColorDrawable getBackground() {
        throw null;
    }

}
