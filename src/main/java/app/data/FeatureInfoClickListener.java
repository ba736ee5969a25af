/*
 * Handles a click by reading the viewer activity's shared edit state: kind 0 previews the selected
 * geotag, and any other kind opens a feature info popup titled from that state.
 */
package app.data;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import gov.s1.s1mobile.map.S1ViewerActivity;

public final class FeatureInfoClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (S1ViewerActivity.editState.kind==0) {
            S1ViewerActivity.previewSelectedGeotag();
        } else {
                // The cast throws ClassCastException if the map view's context is not a
                // FragmentActivity.
                FragmentActivity activity = (FragmentActivity) S1ViewerActivity.mapView.getContext();
                String title = S1ViewerActivity.editState.title;
                FeatureInfoFragment fragment = FeatureInfoFragment.newInstance(title);
                fragment.show(activity.getSupportFragmentManager(), "FeatureInfoPopup");
            }
        }
    }
