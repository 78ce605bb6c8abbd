/*
 * Supplies a ViewPager2 with two pages: the screen cast fragment at position 0 and the material
 * fragment at position 1.
 */
package app.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.cast.ui.MaterialFragment;
import app.cast.ui.ScreenCastFragment;

public final class TwoPageAdapter extends FragmentStateAdapter {
    public TwoPageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return ScreenCastFragment.Companion.create();
        }
        // Every position other than 0 yields the material page.
        return MaterialFragment.companion.createFragment();
    }
}
