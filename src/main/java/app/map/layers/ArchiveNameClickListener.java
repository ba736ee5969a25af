/*
 * Handles the archive-name dialog for a tracklog. On the positive button it marks the feature
 * selected in ManageLayersFragment as archived under the typed name and stores the change. It then
 * refreshes the tracklog list and clears the drawn trace.
 */
package app.map.layers;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;

import app.data.TracklogFragment;
import app.map.file.FeatureLayerAdapter;
import app.util2.AnalyticsHelper;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class ArchiveNameClickListener implements DialogInterface.OnClickListener {

    public final ManageLayersFragment layerManager;
    public final EditText nameField;

    public ArchiveNameClickListener(final ManageLayersFragment layerManager, final EditText nameField) {

        this.layerManager = layerManager;
        this.nameField = nameField;
    }

    /**
     * Archives the selected tracklog under the entered name, writes the tracklog table,
     * reloads the tracklog list and clears the drawn trace.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // Any other button leaves the tracklog and its table unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {

                AnalyticsHelper.logItemSelected("S1_ArchiveTracklog");
                TracklogFragment.removeTracklog(layerManager.getActivity());

                final String name = nameField.getText().toString();
                // layerManager.selectedGdb must already hold the tracklog feature when the button
                // is pressed.
                final Feature tracklog = layerManager.selectedGdb.feature;
                tracklog.getAttributes().put("Name", name);
                tracklog.getAttributes().put("Archived", "true");
                tracklog.getAttributes().put("Date", TracklogFragment.todayDate());
                // get() blocks until the table update finishes, so writeTable and loadTracklogs
                // below see the new attributes; a failed update throws into the catch.
                tracklog.getFeatureTable().updateFeatureAsync(tracklog).get();
                TracklogFragment.writeTable(TracklogFragment.findTracklogTable());
                layerManager.loadTracklogs();

                // clear trace
                S1ViewerActivity.downloadOverlay.getGraphics().clear();
                // The overlay is emptied but left visible for the next trace.
                S1ViewerActivity.downloadOverlay.setVisible(true);

                ((FeatureLayerAdapter) layerManager.tracklogList.getAdapter()).notifyDataSetChanged();
            } catch (Exception ex) {

                // A failure stops the remaining steps and is logged and shown to the user; steps
                // already done are not undone.
                ex.printStackTrace();
                if (layerManager.getActivity() != null) {
                    Toast.makeText(layerManager.getActivity(), "Tracklog could not be archived.",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
