/*
 * Full-screen dialog that lists the features of the tracklog table, lets the user pick one and
 * wires the rename and delete buttons to TracklogButtonListener. The list, its adapter and the
 * selection are public fields shared with the dialog listeners. After changing a feature, those
 * listeners edit these fields and call refreshLayers so the layers screen reloads as well.
 */
package app.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;

import app.map.layers.ManageLayersFragment;
import app.map.file.GeodatabaseItem;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.Map;

public class TracklogManagementFragment extends DialogFragment
{
    public View rootView = null;
    /**
     * Backs the adapter, so listeners change this list and then call notifyDataSetChanged.
     */
    public ArrayList<GeodatabaseItem> tracklogs = new ArrayList<>();
    public ArrayAdapter<GeodatabaseItem> adapter;
    public ListView lstTracklogs;
    /**
     * Null until a row is clicked; the button and dialog listeners act on it.
     */
    public GeodatabaseItem selectedTracklog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        int mapTheme = ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragmentFull);
        // The style has to be set before the dialog is created to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, mapTheme);
        super.onCreate(savedInstanceState);
        // A retained instance keeps the tracklog list and the selection across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_tracklog_management, container, false);

        ThemeUtils.setupFragmentToolbar(this, rootView, "Tracklogs");

        lstTracklogs = (ListView) rootView.findViewById(R.id.lstTracklogs);

        if (lstTracklogs != null)
        {
            try
            {
                FeatureCollectionTable ft = TracklogFragment.findTracklogTable();
                if(ft != null)
                {
                    // Clearing first keeps a retained instance from listing each tracklog twice
                    // when the view is built again.
                    tracklogs.clear();
                    for (Feature feat : ft)
                    {
                        Map<String, Object> attrib = feat.getAttributes();
                        Object name = attrib.get("Name");
                        GeodatabaseItem trk = new GeodatabaseItem(String.valueOf(name), feat, null);
                        // Only "false" in any letter case makes a tracklog visible, so "FALSE"
                        // counts; any other value, including a missing one read as "null", marks
                        // it not visible.
                        if (String.valueOf(attrib.get("Archived")).equalsIgnoreCase("false"))
                        {
                            trk.isVisible = true;
                        }
                        else
                        {
                            trk.isVisible = false;
                        }
                        tracklogs.add(trk);
                    }
                    adapter = new ArrayAdapter<GeodatabaseItem>(rootView.getContext(), R.layout.listitem_custom, tracklogs);
                    lstTracklogs.setAdapter(adapter);
                }
            }
            catch (Exception ex)
            {
                // A failure while reading only prints the stack trace; the listeners below are
                // still attached.
                ex.printStackTrace();
            }

            lstTracklogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int index,
                                        long arg3) {
                    view.setSelected(true);
                    selectedTracklog = (GeodatabaseItem) arg0.getAdapter().getItem(index);
                }

            });

            Button btnRename = (Button) rootView.findViewById(R.id.btnRenameTracklog);
            Button btnDelete = (Button) rootView.findViewById(R.id.btnDeleteTracklog);

            TracklogButtonListener listener = new TracklogButtonListener(this);
            // One listener serves both buttons and tells them apart by view id; a button absent
            // from the layout is skipped.
            for (Button button : new Button[]{btnRename, btnDelete})
            {
                if (button != null)
                {
                    button.setOnClickListener(listener);
                }
            }
        }
        return rootView;
    }

    // reloads the tracklogs of the manage layers fragment, if it is shown
    public static void refreshLayers(TracklogManagementFragment host)
    {
        ManageLayersFragment manageLayers = (ManageLayersFragment)host.getActivity().getSupportFragmentManager().findFragmentByTag("manageLayers");
        if (manageLayers != null)
        {
            manageLayers.loadTracklogs();
        }
    }
}
