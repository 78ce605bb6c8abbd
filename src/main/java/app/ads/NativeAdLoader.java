/*
 * Fills a RelativeLayout slot with one native ad, or hides the slot through HideCallback. A
 * purchased user is answered at once and no request is made. Otherwise the slot gets a placeholder
 * background and an AdLoader request starts. On success the listener inflates the full or small
 * layout, binds the headline, the body when full, and the call-to-action, then swaps that view
 * into the slot. A failed load calls onHide instead.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import screencast.easycast.screenmirroring.R;

/**
 * Loads one native ad into a slot: the full-size layout when full is true, the small one when
 * false. Purchased users and failed loads get hideCallback instead.
 */
public class NativeAdLoader {

    public static void load(final Context context, final RelativeLayout layout, final boolean full,
            final HideCallback hideCallback) {

        // Checked before the slot is touched, so a purchased user's slot gets no placeholder and
        // no children.
        if (new TinyDB(context).getBoolean("purchased")) {
            hideCallback.onHide();
            return;
        }

        // Shown until the ad arrives.
        layout.setBackground(new PlaceholderBackground().getBackground());

        AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-3940256099942544/2247696110")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // Inflated against layout for its layout params but not attached; it is
                        // added only after all assets are bound.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                                .inflate(full ? R.layout.native_ad : R.layout.native_ad_small, layout, false);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        headline.setText(nativeAd.getHeadline());
                        adView.setHeadlineView(headline);
                        // Only the full layout is bound with a body; the small layout has no
                        // ad_body view, so findViewById would return null there.
                        if (full) {
                            TextView body = adView.findViewById(R.id.ad_body);
                            body.setText(nativeAd.getBody());
                            adView.setBodyView(body);
                        }
                        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
                        callToAction.setText(nativeAd.getCallToAction());
                        adView.setCallToActionView(callToAction);
                        adView.setNativeAd(nativeAd);

                        // Clearing first means a repeated load into the same slot replaces the
                        // earlier ad instead of stacking views.
                        layout.removeAllViews();
                        layout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        hideCallback.onHide();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same as load: full is passed through unchanged and still picks the layout.
     */
    public static void loadSmall(Context context, RelativeLayout layout, boolean full, HideCallback hideCallback) {
        load(context, layout, full, hideCallback);
    }
}
