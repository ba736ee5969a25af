/*
 * Applies the typed name to the selected tracklog when the rename dialog's positive button is
 * pressed. The feature is updated in its table and the table is passed to writeTable; then the
 * list item and the layers screen follow.
 */
package app.data;

import android.content.DialogInterface;
import android.widget.EditText;

import com.esri.arcgisruntime.data.Feature;

import app.map.file.GeodatabaseItem;

import java.util.Map;

public class TracklogRenameListener implements DialogInterface.OnClickListener
{
    public final EditText input;
    public final TracklogManagementFragment fragment;

    public TracklogRenameListener(TracklogManagementFragment fragment, EditText input){
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                try
                {

                    // The text is used as it is; an empty name is not rejected.
                    String txt = input.getText().toString();

                    final TracklogManagementFragment host = this.fragment;

                    final GeodatabaseItem item = host.selectedTracklog;
                    Feature feat = item.feature;
                    Map<String, Object> attrib = feat.getAttributes();
                    attrib.put("Name", txt);
                    // get() waits for the update and rethrows its failure, so on error the list
                    // item keeps its old name and only the stack trace is printed.
                    feat.getFeatureTable().updateFeatureAsync(feat).get();

                    TracklogFragment.writeTable(TracklogFragment.findTracklogTable());

                    //rename the tracklog
                    host.selectedTracklog.name = txt;

                    host.adapter.notifyDataSetChanged();

                    TracklogManagementFragment.refreshLayers(host);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                break;
        }
    }

}
