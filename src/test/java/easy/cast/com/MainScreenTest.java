/*
 * Robolectric tests of the main screen, which also supply the launch, idle, fragment and tap
 * helpers that the other test classes import. Clicks, page changes and dialog shows complete
 * through work posted to the main looper, so each action is followed by an idle before its effect
 * is checked.
 */
package easy.cast.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.TinyDB;
import app.cast.ui.MaterialFragment;
import app.cast.ui.ScreenCastFragment;
import app.main.ExitDialog;
import app.main.ExitListener;
import app.main.TwoPageAdapter;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import screencast.easycast.screenmirroring.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity launch() {
        // setup drives create, start, postCreate, resume and visible; the idle then runs what
        // those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        // ViewPager2's fragment adapter adds its pages to this manager, so a page is found by
        // class; the first match wins, and null means the page was never created.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    // A finger's tap at the middle of a view, sent through the window as the screen would.
    static void tap(Dialog dialog, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle of the view in window coordinates: a 200 by 60 view at (40, 100) gives (140,
        // 130).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, short of the long-press timeout, so the pair counts as a
        // click.
        dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts the click when a touch ends, so the listener runs only during this idle.
        idle();
    }

    @Test
    public void startShowsBothPagesAndTheBanner() {
        MainActivity activity = launch();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertTrue(pager.getAdapter() instanceof TwoPageAdapter);
        assertTrue(fragment(activity, ScreenCastFragment.class).isResumed());
        // With smoothScroll false the pager jumps straight to page 1, and the idle lets its
        // fragment reach resumed.
        pager.setCurrentItem(1, false);
        idle();
        assertTrue(fragment(activity, MaterialFragment.class).isResumed());
        View banner = activity.findViewById(R.id.banner_container);
        assertTrue(((ViewGroup) banner).getChildAt(0) instanceof AdView);
    }

    @Test
    public void backShowsTheExitDialogWhoseYesFinishes() {
        MainActivity activity = launch();
        activity.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tap is used instead of performClick so the button is reached through the dialog's touch
        // dispatch.
        tap(dialog, dialog.findViewById(R.id.yesexit));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogTellsItsListener() {
        MainActivity activity = launch();
        final List<String> told = new ArrayList<>();
        ExitDialog exitDialog = new ExitDialog().build(activity);
        // With this listener in place, yes only reports exit; the later isFinishing check shows
        // the activity is not finished.
        exitDialog.listener = new ExitListener() {
            @Override
            public void onExit() {
                told.add("exit");
            }

            @Override
            public void onStay() {
                told.add("stay");
            }
        };
        exitDialog.show();
        idle();
        tap(exitDialog.dialog, exitDialog.dialog.findViewById(R.id.nothanks));
        assertFalse(exitDialog.dialog.isShowing());
        exitDialog.show();
        idle();
        tap(exitDialog.dialog, exitDialog.dialog.findViewById(R.id.yesexit));
        assertEquals(List.of("stay", "exit"), told);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedLanguageIsUsedAndAChangeRecreatesOnRestart() {
        new TinyDB(RuntimeEnvironment.getApplication()).putString("lang", "fr");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());

        // The language is unchanged, so restart keeps the same instance.
        controller.pause().stop().restart();
        idle();
        assertSame(activity, controller.get());

        controller.pause().stop();
        new TinyDB(activity).putString("lang", "de");
        // Changing the saved language while the activity is stopped makes restart recreate it: the
        // old instance is destroyed and the controller holds a new one in de.
        controller.restart();
        idle();
        assertTrue(activity.isDestroyed());
        assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void settingsReadBackAndNullsAreRefusedBeforeWriting() {
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        assertFalse(tinyDB.getBoolean("purchased"));
        tinyDB.prefs.edit().putBoolean("purchased", true).apply();
        // A new TinyDB reads the same stored preferences, so the flag carries across instances.
        assertTrue(new TinyDB(RuntimeEnvironment.getApplication()).getBoolean("purchased"));
        tinyDB.putString("lang", "es");
        assertEquals("es", tinyDB.getString("lang", "en"));

        // Both calls throw before writing, so neither the key nor a null key is left in the
        // preferences.
        assertThrows(NullPointerException.class, () -> tinyDB.putString(null, "x"));
        assertThrows(NullPointerException.class, () -> tinyDB.putString("key", null));
        assertFalse(tinyDB.prefs.contains("key"));
        assertFalse(tinyDB.prefs.contains(null));
    }
}
