/*
 * Adds a smart banner ad view to a given layout, or hides the layout when the stored "purchased"
 * flag is set. The flag is read from default shared preferences through TinyDB on every call.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAds {

    public static TinyDB preferences;

    public static void loadBanner(Context context, RelativeLayout layout){

        preferences = new TinyDB(context);

        // A missing flag reads as false, so the banner loads by default.
        if (preferences.getBoolean("purchased")){
            layout.setVisibility(View.GONE);
            Log.e("ShowInterstial","Ad is blocked");
            return;
        }

        // Create the adView.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        layout.addView(adView);

    }

}
