/*
 * Reacts only to the positive button and never dismisses the dialog itself. It records whether the
 * attribute container is visible, then saves the form under the "staticDBPoint" tag with false as
 * its argument, or refreshes the active fragment when no such form exists.
 */
package app.geo;

import android.content.DialogInterface;
import android.view.View;

import app.data.FeatureFormFragment;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class StaticDbClickListener implements DialogInterface.OnClickListener {

    public final S1ViewerActivity activity;

    public StaticDbClickListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON_POSITIVE) {
            activity.attributesVisible = activity.attributeContainer.getVisibility() == View.VISIBLE;
            FeatureFormFragment fragment = (FeatureFormFragment) activity.getSupportFragmentManager().findFragmentByTag("staticDBPoint");
            if (fragment != null) {
                fragment.saveFeature(Boolean.valueOf(false));
            } else {
                activity.refreshActiveFragment();
            }
        }
    }
}
