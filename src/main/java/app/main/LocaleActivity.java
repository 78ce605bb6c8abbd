/*
 * Base activity that applies a stored language to its context and keeps the app fullscreen.
 * attachBaseContext wraps the base context with the locale read from the "lang" preference,
 * defaulting to "en". It uses createConfigurationContext on API 24 and later, and
 * updateConfiguration on older versions. onStart records the locale in effect; onRestart compares
 * it with the stored one and recreates the activity when they differ, so a language changed
 * elsewhere takes effect on return. The system bars are hidden at creation and whenever the window
 * regains focus.
 */
package app.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.TinyDB;

import java.util.Locale;

@SuppressLint("Registered")
public class LocaleActivity extends AppCompatActivity {
    public Locale currentLocale;

    public final Context wrapContext(Context context) {
        String language = new TinyDB(context).getString("lang", "en");
        Locale locale = new Locale(language);
        // Also sets the JVM default locale, which affects formatting calls that take no explicit
        // locale.
        Locale.setDefault(locale);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? updateLocaleApi24(context, locale) : updateLocaleLegacy(context, locale);

    }

    @TargetApi(Build.VERSION_CODES.N)
    public final Context updateLocaleApi24(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * The pre-24 path changes the context's Resources in place and returns the same context.
     */
    public final Context updateLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    public final void hideSystemUi() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Immersive sticky fullscreen: hides status and navigation bars.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(wrapContext(base));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideSystemUi();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Locale locale = new Locale(new TinyDB(this).getString("lang", "en"));
        // Example: a stored "fr" against a recorded "en" gives unequal Locales, so the activity is
        // recreated and attachBaseContext applies "fr".
        if (!locale.equals(this.currentLocale)) {
            this.currentLocale = locale;
            recreate();
        }
        Log.e("onRestart", "onRestart: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Resources resources = getResources();
        // Records the locale for the next onRestart, which the platform calls before the following
        // onStart.
        this.currentLocale = resources.getConfiguration().locale;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
