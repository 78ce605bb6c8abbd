/*
 * Resolves the launcher activity from the manifest instead of naming a class, so the dump follows
 * whichever activity the manifest lists. print walks the decor view depth first, adding two spaces
 * of indent per level.
 */
package easy.cast.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches the launcher activity the way a device's launcher does and prints what
 * the screen shows, one line per visible view. Run by the README's start command; it asserts
 * nothing, and its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Returns null if no activity in this package declares MAIN with LAUNCHER; the next line
        // would then throw NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).create().start().resume().visible().get();
        // Runs work posted during startup, so the dump shows what that work added to the screen.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + activityClass.getName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids made at run time have no package byte and no name.
        String id = view.getId() == View.NO_ID ? ""
                : (view.getId() >>> 24) == 0 ? " #" + view.getId() : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Resource ids print as their entry name; a generated id such as 5 prints as #5, because
        // getResourceEntryName would throw for it.
        System.out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
