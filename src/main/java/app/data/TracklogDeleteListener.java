/*
 * Deletes the selected tracklog once the confirmation dialog's positive button is pressed. It then
 * updates, in order, the map overlay, the tracklog table, the list and the layers screen.
 */
package app.data;

import android.content.DialogInterface;
import android.widget.Toast;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class TracklogDeleteListener implements DialogInterface.OnClickListener
{
    public final TracklogManagementFragment fragment;

    public TracklogDeleteListener(TracklogManagementFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                try
                {
                    final TracklogManagementFragment host = this.fragment;

                    //if this tracklog is not archived, clear the overlay graphics
                    if (host.selectedTracklog.isVisible)
                    {
                        // A non-archived tracklog is also drawn on the map, so its overlay
                        // graphics are cleared and it is removed through TracklogFragment before
                        // its feature is deleted.
                        S1ViewerActivity.downloadOverlay.getGraphics().clear();

                        TracklogFragment.removeTracklog(host.getActivity());
                    }

                    // get() blocks until the delete finishes and rethrows its failure, so a failed
                    // delete skips the steps below and shows the toast instead.
                    host.selectedTracklog.feature.getFeatureTable().deleteFeatureAsync(host.selectedTracklog.feature).get();

                    TracklogFragment.writeTable(TracklogFragment.findTracklogTable());

                    host.tracklogs.remove(host.selectedTracklog);

                    host.adapter.notifyDataSetChanged();

                    TracklogManagementFragment.refreshLayers(host);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this.fragment.getActivity(), "Tracklog could not be deleted", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
}
