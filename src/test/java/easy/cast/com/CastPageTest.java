/*
 * Robolectric tests of the cast page on the main screen. connect taps the page's connect button
 * and returns the newest dialog, whichever one the Wi-Fi state led to. Started activities are read
 * from the shadow activity's queue, where each getNextStartedActivity call removes one intent.
 */
package easy.cast.com;

import static easy.cast.com.MainScreenTest.idle;
import static easy.cast.com.MainScreenTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.viewpager2.widget.ViewPager2;

import app.main.ThreePageAdapter;
import app.util.dimen.DimenMath;
import app.util.indicator.IndicatorOptions;

import com.zhpan.indicator.IndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import screencast.easycast.screenmirroring.R;

@RunWith(RobolectricTestRunner.class)
public class CastPageTest {

    /**
     * The three permissions the connect button requests, in the order the request lists them.
     */
    private static final String[] WIFI_PERMISSIONS = {Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE};

    private MainActivity mainWithWifi(boolean on) {
        // Wi-Fi is switched after launch; the page reads its state when connect is clicked, as
        // these tests rely on.
        MainActivity activity = launch();
        ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
        return activity;
    }

    private Dialog connect(MainActivity activity) {
        activity.findViewById(R.id.btn_connect).performClick();
        // Runs posted work so the dialog is shown before getLatestDialog reads it.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void wifiOffShowsTheWifiDialog() {
        MainActivity activity = mainWithWifi(false);
        Dialog dialog = connect(activity);
        dialog.findViewById(R.id.btn_tunon).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(activity).getNextStartedActivity().getAction());

        dialog = connect(activity);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel starts nothing; the queue is empty because the Wi-Fi panel intent was already
        // taken above.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void castDialogShowsThreePagesThatTheIndicatorFollows() {
        Dialog dialog = connect(mainWithWifi(true));
        ViewPager2 pager = dialog.findViewById(R.id.pager_help);
        assertTrue(pager.getAdapter() instanceof ThreePageAdapter);
        IndicatorView indicator = dialog.findViewById(R.id.indicator_view);
        assertEquals(3, indicator.options.pageSize);
        pager.setCurrentItem(2);
        idle();
        assertEquals(2, indicator.options.currentPosition);
    }

    @Test
    public void castConnectAsksForPermissionsThenOpensTheCastScreen() {
        MainActivity activity = mainWithWifi(true);
        // The dialog has its own btn_connect, separate from the page's button that opened it.
        connect(activity).findViewById(R.id.btn_connect).performClick();
        assertArrayEquals(WIFI_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity with this action; the
        // null that follows shows no cast screen was opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(WIFI_PERMISSIONS);
        connect(activity).findViewById(R.id.btn_connect).performClick();
        // With all three permissions granted, the same tap opens the Wi-Fi display settings
        // directly.
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // Makes Robolectric throw ActivityNotFoundException for intents no activity resolves, so
        // this launch fails and the page shows its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        connect(activity).findViewById(R.id.btn_connect).performClick();
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheShareText() {
        MainActivity activity = launch();
        activity.findViewById(R.id.share).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // Only the package id inside the text is checked.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("id=screencast.easycast.screenmirroring"));
    }

    @Test
    public void howToUseOpensTheThreeHelpPages() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_howtouse).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not start the intent, so the activity is built from it by hand.
        HowtouseActivity howto = Robolectric.buildActivity(HowtouseActivity.class, intent).setup().get();
        idle();
        ViewPager2 pager = howto.findViewById(R.id.pager_help);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(pager.getAdapter() instanceof ThreePageAdapter);
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void dimenMathGivesTheValuesItsCommentsState() {
        // At 420 dpi one dp is 420/160 = 2.625 px, so 10 dp is 26.25 px, and the expected 26 drops
        // the fraction.
        assertEquals(26, DimenMath.dpToPx(10));
        IndicatorOptions options = new IndicatorOptions();
        // Plain pixel values replace the dp defaults so the expected offset does not depend on
        // density.
        options.normalWidth = 8;
        options.checkedWidth = 8;
        options.itemGap = 4;
        assertEquals(29f, DimenMath.INSTANCE.indicatorOffset(options, 10, 2), 0f);
        assertEquals(4f, DimenMath.INSTANCE.half(8), 0f);
    }
}
