/*
 * Supplies a ViewPager2 with three how-to-use pages, each built on demand by position through its
 * fragment's companion factory.
 */
package app.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.cast.ui.HowToUseOneFragment;
import app.cast.ui.HowToUseThreeFragment;
import app.cast.ui.HowToUseTwoFragment;

public final class ThreePageAdapter extends FragmentStateAdapter {
    public ThreePageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions 0 and 1 map to the first and second pages; 2, and any other value, falls
        // through to the third.
        if (position == 0) {
            return HowToUseOneFragment.companion.createFragment();
        }
        if (position == 1) {
            return HowToUseTwoFragment.companion.createFragment();
        }
        return HowToUseThreeFragment.companion.createFragment();
    }
}
