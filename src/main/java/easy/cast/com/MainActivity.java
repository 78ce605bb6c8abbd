/*
 * Launcher screen: a ViewPager2 with the two pages from TwoPageAdapter, and a banner loaded into
 * banner_container. Back never finishes the activity directly; it opens ExitDialog, whose yes
 * button finishes it.
 */
package easy.cast.com;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import app.ads.BannerAds;
import app.main.ExitDialog;
import app.main.LocaleActivity;
import app.main.TwoPageAdapter;

import screencast.easycast.screenmirroring.R;

/**
 * The launcher: the cast page and the material page, with a banner below them.
 */
public class MainActivity extends LocaleActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TwoPageAdapter(getSupportFragmentManager(), getLifecycle()));
        BannerAds.loadBanner(this, findViewById(R.id.banner_container));
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the activity stays open until a choice is made in the dialog.
        new ExitDialog().build(this).show();
    }
}
