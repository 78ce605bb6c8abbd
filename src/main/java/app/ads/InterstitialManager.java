/*
 * Loads an interstitial ad when constructed and shows it on request, reporting the outcome through
 * an AdCallback. The constructor starts a first load and records its result in adLoaded and
 * adFailed. showAd then does one of three things: it shows a ready ad at once, reports a recorded
 * failure, or starts a fresh load behind a loading dialog with a five-second timeout. Each showAd
 * call replaces the ad listener, so the latest call's callback receives close and failure events.
 * A stored "purchased" flag skips loading in the constructor, and showAd then calls onAdClosed
 * straight away when a callback is given.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.main.AdIds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialManager {

    public InterstitialAd interstitialAd;
    public AdCallback callback;
    /**
     * Set by the constructor's listener once the ad reports ready, and cleared after the ad is
     * shown.
     */
    public boolean adLoaded = false;
    /**
     * Set only when the constructor's load fails; showAd reports it once and clears it.
     */
    public boolean adFailed = false;
    public TinyDB preferences;

    public Context context;

    public Dialog loadingDialog;
    public Handler handler;

    /**
     * Cleared by the timeout so that a load finishing after it is not shown.
     */
    public boolean canShowAd=true;

    public InterstitialManager(final Context context) {

        preferences = new TinyDB(context);
        
        this.context = context;

        // With the flag set, no ad object is created and interstitialAd stays null; showAd checks
        // the same flag before touching it.
        if (preferences.getBoolean("purchased")){
            Log.e("ShowInterstial","Ad is blocked");
            return;
        }

        this.context = context;

        adLoaded = false;

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdIds.AD_UNIT_IDS[0]);
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("Base_am_interstial", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adFailed = true;
                Log.e("Base_am_interstial", "onAdFailedToLoad " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    adLoaded = true;
                }
                Log.e("Base_am_interstial", "onAdLoaded");
            }
        });
    }

    public void showAd(final AdCallback callback) {

        // Reset on every call so that an earlier call's timeout does not block this call's ad.
        canShowAd=true;
        this.callback = callback;

        // With the flag set, the caller gets onAdClosed and carries on without an ad.
        if (preferences.getBoolean("purchased")){
            if(this.callback != null) {
                this.callback.onAdClosed();
            }
            Log.e("ShowInterstial","Ad is blocked");
            return;
        }

        if(!adLoaded){

            // A failed load is reported once; the next call starts a new load.
            if(adFailed){
                adFailed = false;
                callback.onAdFailed();
                return;
            }

            if(interstitialAd!=null) {
                // A load still in progress is left to finish; otherwise a new one starts and the
                // user is asked to wait.
                if (!interstitialAd.isLoading()) {
                    Log.e("Base_am_interstial", "ShowInterstial: nikss");
                    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
                    interstitialAd.loadAd(adRequest);
                    Toast.makeText(context, "Please wait we are loading ads for you", Toast.LENGTH_SHORT).show();
                }
            }

            // An earlier call's timeout and dialog give way to this call's.
            if(handler!=null)
                handler.removeCallbacksAndMessages(null);
            if(loadingDialog!=null)
                loadingDialog.dismiss();

            loadingDialog = LoadingDialogs.create(context);

            // Give up on the ad after five seconds.
            handler = new Handler(Looper.getMainLooper());
            // Example: if the ad arrives at 3 s, onAdLoaded below removes this runnable and shows
            // the ad. If nothing arrives by 5 s, the dialog closes, canShowAd turns false and the
            // caller gets onAdFailed, so a load that completes later is not shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(loadingDialog!=null)
                        loadingDialog.dismiss();

                    canShowAd=false;
                    InterstitialManager.this.callback.onAdFailed();
                }
            },5000);

            // This listener replaces the constructor's, so adLoaded is no longer set from here on;
            // onAdLoaded shows the ad directly.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    handler.removeCallbacksAndMessages(null);
                    super.onAdClosed();
                    InterstitialManager.this.callback.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    handler.removeCallbacksAndMessages(null);
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    super.onAdFailedToLoad(errorCode);
                    InterstitialManager.this.callback.onAdFailed();
                }

                @Override
                public void onAdLoaded() {
                    handler.removeCallbacksAndMessages(null);
                    if(loadingDialog!=null)
                        loadingDialog.dismiss();

                    super.onAdLoaded();
                    if (interstitialAd != null) {
                        if(canShowAd) {
                            interstitialAd.show();
                        }
                    }
                }
            });

        }else {

            Log.e("ShowInterstial", "Ad is showing");
            interstitialAd.show();

            // After showing, a new listener forwards close and failure to the current callback
            // when one is set.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (InterstitialManager.this.callback != null) {
                        InterstitialManager.this.callback.onAdClosed();
                    }
                    Log.e("Base_am_interstial", "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (InterstitialManager.this.callback != null) {
                        InterstitialManager.this.callback.onAdFailed();
                    }
                    Log.e("Base_am_interstial", "onAdFailedToLoad " + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("Base_am_interstial", "onAdLoaded");
                }
            });

            // Cleared so that the next showAd loads a fresh ad instead of reusing this one.
            adLoaded = false;

        }

    }
}
