package gov.s1.s1mobile.geoTag;

import android.os.Bundle;

import b.b.k.h_2;
import b.m.d.a0;
import b.m.d.q;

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
public class PreviewHelper extends h_2 {

    @Override
    public void onBackPressed() {
        // Finishes straight away, so the back-stack entry added in onCreate doesn't cost an extra
        // Back press.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeUtils.setActivityTheme(this, R.style.AppTheme_CompatFullScreenNoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_helper_layout);

        // A missing extras bundle or path throws inside this block; the exception is printed and
        // the layout stays empty.
        try {
            b.b.k.a_2 actionBar = i();
            if (actionBar != null) {
                actionBar.e();
            }
            Bundle bundle = getIntent().getExtras();
            // Path, edit flag and geotag flag are read from the intent under the GeotagFragment
            // argument keys.
            GeotagFragment geotagFragment = GeotagFragment.newInstance(bundle.getString(GeotagFragment.ARG_PATH), bundle.getBoolean(GeotagFragment.ARG_EDIT), bundle.getBoolean(GeotagFragment.ARG_GEOTAG));
            q fragmentManager = f();
            a0 transaction = new b.m.d.a_2(fragmentManager);
            transaction.a(R.id.geotagFragment, geotagFragment, null);
            transaction.a((String) null);
            transaction.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
