/*
 * Shows the third static page of the how-to-use guide. The companion returns a new fragment,
 * onCreateView inflates how_to_use_3 without attaching it, and onDestroyView clears the view cache
 * when that map exists.
 */
package app.cast.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import screencast.easycast.screenmirroring.R;

public final class HowToUseThreeFragment extends Fragment {
    public static final HowToUseThreeCompanion companion = new HowToUseThreeCompanion();
    /**
     * No code in this class assigns this map, so it is normally null; clearViewCache guards
     * against null before clearing it.
     */
    public HashMap viewCache;

    public static final class HowToUseThreeCompanion {
        public HowToUseThreeCompanion() {
        }

        public final HowToUseThreeFragment createFragment() {
            return new HowToUseThreeFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment framework adds the returned view to the container;
        // passing true would attach it a second time.
        return inflater.inflate(R.layout.how_to_use_3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
