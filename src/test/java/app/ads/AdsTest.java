/*
 * Robolectric tests of the ad helpers. AdRequest.setTestAnswer steers each load: a first argument
 * of 0 means success, 3 means failure, and the second argument is a delay in milliseconds. The
 * main looper is idled by hand so each test can check state before and after a load answers.
 */
package app.ads;

import static easy.cast.com.MainScreenTest.idle;
import static easy.cast.com.MainScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import screencast.easycast.screenmirroring.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Activity activity;
    private final List<String> outcomes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdClosed() {
            outcomes.add("closed");
        }

        @Override
        public void onAdFailed() {
            outcomes.add("failed");
        }
    };

    @Before
    public void startApp() {
        activity = launch();
    }

    /**
     * setTestAnswer is called on the class, so it is reset to immediate success here; otherwise a
     * later test would inherit a failure or a delay.
     */
    @After
    public void adsAnswerAgain() {
        AdRequest.setTestAnswer(0, 0);
    }

    private void purchase() {
        // apply updates the in-memory preferences at once, so a TinyDB created right after already
        // reads purchased as true.
        new TinyDB(activity).prefs.edit().putBoolean("purchased", true).apply();
    }

    @Test
    public void loadedInterstitialShowsAndReportsClosed() {
        InterstitialManager manager = new InterstitialManager(activity);
        idle();
        manager.showAd(callback);
        // Showing does not report synchronously; the close arrives only after the looper runs.
        assertEquals(List.of(), outcomes);
        idle();
        assertEquals(List.of("closed"), outcomes);
        assertFalse(manager.interstitialAd.isLoaded());
    }

    @Test
    public void runningLoadShowsTheLoadingDialogUntilItFails() {
        AdRequest.setTestAnswer(3, 0);
        InterstitialManager manager = new InterstitialManager(activity);
        // There has been no idle yet, so the load is still running and showAd waits behind the
        // loading dialog.
        manager.showAd(callback);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertEquals(List.of("failed"), outcomes);
    }

    @Test
    public void afterAFailedLoadShowAdFailsAtOnce() {
        AdRequest.setTestAnswer(3, 0);
        InterstitialManager manager = new InterstitialManager(activity);
        idle();
        manager.showAd(callback);
        assertEquals(List.of("failed"), outcomes);
        assertNull(ShadowDialog.getLatestDialog());
        // Once the network is back, the next call loads and shows an ad.
        AdRequest.setTestAnswer(0, 0);
        // This call starts a fresh load, which the idle completes, and the ad then shows.
        manager.showAd(callback);
        idle();
        assertEquals(List.of("failed", "closed"), outcomes);
    }

    @Test
    public void noAnswerInFiveSecondsFails() {
        AdRequest.setTestAnswer(0, 8000);
        InterstitialManager manager = new InterstitialManager(activity);
        manager.showAd(callback);
        // At 4999 ms neither answer has come: the 8000 ms ad is still pending and the wait has not
        // run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(List.of(), outcomes);
        // One more millisecond reaches the five-second limit, which fails the show and dismisses
        // the loading dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("failed"), outcomes);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The ad that arrives late is not shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("failed"), outcomes);
        assertTrue(manager.interstitialAd.isLoaded());
    }

    @Test
    public void purchasedClosesAtOnceWithNoAd() {
        purchase();
        InterstitialManager manager = new InterstitialManager(activity);
        manager.showAd(callback);
        assertEquals(List.of("closed"), outcomes);
        assertNull(manager.interstitialAd);
    }

    @Test
    public void bannerAddsAnAdViewUnlessPurchased() {
        RelativeLayout slot = new RelativeLayout(activity);
        BannerAds.loadBanner(activity, slot);
        assertTrue(slot.getChildAt(0) instanceof AdView);

        purchase();
        slot = new RelativeLayout(activity);
        BannerAds.loadBanner(activity, slot);
        // A purchased user's banner slot is taken out of the layout with GONE, unlike the native
        // slots, which become INVISIBLE.
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void nativeAdsFillTheSlotWithTheSmallOrFullLayout() {
        RelativeLayout small = new RelativeLayout(activity);
        NativeAdHelper.loadNativeSmall(activity, small);
        // Before the idle, only the placeholder background, a ColorDrawable, is in place and no ad
        // view has been added.
        assertTrue(small.getBackground() instanceof ColorDrawable);
        assertEquals(0, small.getChildCount());
        RelativeLayout full = new RelativeLayout(activity);
        NativeAdHelper.loadNative(activity, full);
        idle();
        assertNotNull(small.findViewById(R.id.ad_headline));
        assertNull(small.findViewById(R.id.ad_body));
        assertNotNull(full.findViewById(R.id.ad_body));
    }

    @Test
    public void failedOrPurchasedNativeAdHidesTheSlot() {
        AdRequest.setTestAnswer(3, 0);
        RelativeLayout failed = new RelativeLayout(activity);
        NativeAdHelper.loadNative(activity, failed);
        idle();
        // The failure hides the slot with INVISIBLE, which keeps its space in the layout.
        assertEquals(View.INVISIBLE, failed.getVisibility());

        // Loads would succeed here, so an invisible slot with no children can only come from the
        // purchased check.
        AdRequest.setTestAnswer(0, 0);
        purchase();
        RelativeLayout purchased = new RelativeLayout(activity);
        NativeAdHelper.loadNativeSmall(activity, purchased);
        idle();
        assertEquals(View.INVISIBLE, purchased.getVisibility());
        assertEquals(0, purchased.getChildCount());
    }
}
