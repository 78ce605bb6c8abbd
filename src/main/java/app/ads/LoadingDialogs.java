/*
 * Builds and shows a loading dialog with no title that back presses cannot dismiss; the caller
 * keeps the returned Dialog and dismisses it.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import screencast.easycast.screenmirroring.R;

/**
 * The dialog shown while an interstitial is still loading.
 */
public class LoadingDialogs {

    /**
     * Shows a small loading dialog that the user cannot cancel. The caller dismisses it.
     */
    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, or the window feature request throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
