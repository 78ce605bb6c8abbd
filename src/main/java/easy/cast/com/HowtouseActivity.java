/*
 * Hosts a ViewPager2 filled by ThreePageAdapter, which gets the activity's fragment manager and
 * lifecycle so its page fragments are tied to this activity.
 */
package easy.cast.com;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import app.main.LocaleActivity;
import app.main.ThreePageAdapter;

import screencast.easycast.screenmirroring.R;

/**
 * Shows the three help pages.
 */
public class HowtouseActivity extends LocaleActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_howtouse);
        ViewPager2 viewPager = findViewById(R.id.pager_help);
        viewPager.setAdapter(new ThreePageAdapter(getSupportFragmentManager(), getLifecycle()));
    }
}
