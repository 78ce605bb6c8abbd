/*
 * Stand-in for the Google Mobile Ads SDK's native ad (see AdRequest): holds the texts AdLoader
 * gives it.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;

    /**
     * This public constructor exists only in the stub, since the SDK's native ad class is
     * abstract.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
