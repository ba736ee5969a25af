/*
 * Shows one GeotagFragment full screen. The path, hide-buttons flag and low-quality flag for it
 * are read from the intent extras under the fragment's ARG_ keys. The action bar is hidden, and
 * back always finishes the activity directly.
 */
package gov.s1.s1mobile.geoTag;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.geotag.GeotagFragment;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

/**
 *
 * PreviewHelper.class
 *
 * Provides entry into the GeotagFragment, built from the path and flags passed in the intent extras.
 *
 */
public class PreviewHelper extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Finishes without popping the fragment, so back never leaves an empty container on
        // screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeUtils.setActivityTheme(this, R.style.AppTheme_CompatFullScreenNoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_helper_layout);

        // Any exception while reading the extras or building the fragment is caught and printed.
        // In that case the layout shows without a fragment.
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            Bundle bundle = getIntent().getExtras();
            GeotagFragment geotagFragment = GeotagFragment.newInstance(bundle.getString(GeotagFragment.ARG_PATH), bundle.getBoolean(GeotagFragment.ARG_HIDE_BUTTONS), bundle.getBoolean(GeotagFragment.ARG_LOW_QUALITY));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.geotagFragment, geotagFragment, null);
            transaction.addToBackStack((String) null);
            // Allows the commit even after the activity state has been saved, at the cost of the
            // transaction not being restored if that state is used.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
