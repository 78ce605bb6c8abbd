/*
 * Starts native ad loads into a given layout through NativeAdLoader, in a full and a small form,
 * and makes the layout invisible when the loader calls back to hide it.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeAdHelper {

    public static void loadNative(Context context, RelativeLayout layout){

        NativeAdLoader.load(context,layout,true, new HideCallback() {
            @Override
            public void onHide() {
                // INVISIBLE keeps the slot's space in the layout, unlike GONE.
                layout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public static void loadNativeSmall(Context context, RelativeLayout layout){
        NativeAdLoader.loadSmall(context, layout,false, new HideCallback() {
            @Override
            public void onHide() {
                layout.setVisibility(View.INVISIBLE);
            }
        });
    }

}
