/*
 * Listens for shared-preference changes and recomputes the fragment's slope distance when the
 * offset distance or its unit changes. All other keys, including the azimuth and inclination keys
 * written by OffsetDialogListener, are ignored.
 */
package app.geo;

import android.content.SharedPreferences;

import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final OffsetFragment fragment;

    public OffsetPrefsListener(OffsetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        switch (s) {
            case "offsetDistance":
            case "offsetUnit":
                OffsetFragment.refreshSlopeDistance(fragment);
                break;
        }
    }
}
