/*
 * Hook whose implementations in NativeAdHelper hide an ad layout.
 */
package app.ads;

public interface HideCallback {

    public void onHide();

}
