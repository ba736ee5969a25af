/*
 * Opens the Geo-Tag camera settings by placing a CameraSettingsFragment in the geotagFragment
 * container and adding it to the back stack. The only difference the GEOTAG_PREFERENCES extra
 * makes is the fragment's tag. It uses the platform android.app FragmentManager, not the support
 * one, so onBackPressed must query the same manager to see that back stack.
 */
package gov.s1.s1mobile.geoTag;

import android.app.FragmentManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.geotag.CameraSettingsFragment;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

/**
 *
 * PreferencesHelper.class
 *
 * Entry point for User defined Camera Settings. This activity hosts the settings fragment
 * for the Geo-Tag settings.
 *
 */
public class PreferencesHelper extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // This has to be the same platform manager used in onCreate; the support manager would
        // report an empty back stack.
        FragmentManager fm = getFragmentManager();

        int count = fm.getBackStackEntryCount();

        if (count == 0) {
            this.finish();
            this.overridePendingTransition(0, 0);
        } else {
            fm.popBackStack();
            // A count of 1 means only the settings fragment is on the stack. Popping it would
            // leave an empty container, so the activity finishes as well, with its exit animation
            // suppressed.
            if(count == 1){
                this.finish();
                this.overridePendingTransition(0,0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeUtils.setActivityTheme(this, R.style.AppTheme_CompatFullScreenNoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geotag_form);

        // Either branch shows the same fragment; only the tag differs, SettingsFragmentGeoTag or
        // SettingsFragment.
        if(getIntent().hasExtra("GEOTAG_PREFERENCES") && getIntent().getExtras().getBoolean("GEOTAG_PREFERENCES")) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.geotagFragment, new CameraSettingsFragment(), "SettingsFragmentGeoTag")
                    .addToBackStack(null)
                    .commit();
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.geotagFragment, new CameraSettingsFragment(), "SettingsFragment")
                    .addToBackStack(null)
                    .commit();
        }
    }
}
