/*
 * Lets a caller hear that an interstitial ad closed or failed.
 */
package app.ads;

public interface AdCallback {

    void onAdClosed();

    void onAdFailed();
}
