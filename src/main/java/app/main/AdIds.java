/*
 * Holds interstitial ad unit ids; InterstitialManager uses index 0.
 */
package app.main;

public final class AdIds {
    public static final String[] AD_UNIT_IDS = new String[]{"YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2"};
}
