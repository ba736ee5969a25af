/*
 * A dialog for choosing which map sources are active and which of their layers, tracklogs,
 * waypoints and geotag photos are shown. onCreateView inflates the layout, routes clicks through
 * the single listener built in bindViews, fills the source labels from the AppOptions paths and
 * loads the tracklog list. The layer list is built only when its section is first expanded:
 * LoadLayersTask runs buildLayerAdapter in the background, and that method fills the shared layers
 * list through addLayers and sortLayers. While doing so it keeps a visibility text of
 * "path,name,on|off" entries joined by ";", which recordVisibility updates and which is written
 * back to a file when needsWrite or needsRewrite is set. Static fields keep the current source
 * names and the visibility text shared across instances.
 */
package app.map.layers;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.MobileMapPackage;

import app.autopopulate.AppOptions;
import app.data.TracklogFragment;
import app.data.WaypointLayer;
import app.data.session.FeatureInfoManager;
import app.geo.GisUtils;
import app.geotag.CaptureFragment;
import app.map.file.FeatureLayerAdapter;
import app.map.file.GeodatabaseItem;
import app.map.file.ImageSection;
import app.map.file.LayerRowHolder;
import app.map.view.SettingToggleListener;
import app.util2.BitmapCache;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.ShareActivity;
import gov.s1.s1mobile.managelayers.expandablelayouts.ExpandableRelativeLayout;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * The host activity must implement LayerCallbacks, because onCreateView casts the context to that
 * type; the instance is retained across configuration changes, so layers, mapPackage and the
 * adapters outlive a rotation.
 */
public class ManageLayersFragment extends DialogFragment
{
    /**
     * Callbacks into the host activity; in this class onLayerAction gets 7 when the fragment is
     * destroyed while map layers are hidden, and onRefreshRequested gets 1 after waypoint
     * visibility changes.
     */
    public interface LayerCallbacks
    {
        public void onLayerAction(int action);
        public void onRefreshRequested(int code);
    }

    public static ImageSection selectedLayer;
    /**
     * Static label text for the active geodatabase; its placeholder value doubles as the "nothing
     * loaded" marker that the expand handler compares against gdbLabel.
     */
    public static String currentGdbName = "No GDB's Currently Loaded";
    public static String currentRefMapName = "No Ref Maps Currently Loaded";
    public static String currentOfflineMapName = "";
    public Context context;
    public GeodatabaseItem selectedGdb;
    /**
     * Kept equal to the placeholder of currentGdbName, so equality with currentGdbName means no
     * geodatabase is loaded; it is also the text of the toast shown when expanding fails.
     */
    public String gdbLabel = "No GDB's Currently Loaded";
    public ListView gdbList, tracklogList;
    public Activity activity;
    public MobileMapPackage mapPackage;
    /**
     * Shared height in pixels written before each open animation: first the progress bar's height,
     * then the measured height of the layer or tracklog list.
     */
    public static Integer listHeight;
    public ImageButton gdbButton, offlineMapButton, localRefMapButton;
    public LayerCallbacks callbacks;
    public View rootView = null;

    /**
     * Visibility file in the data directory; its text is held in layerVisibilityData as entries of
     * the form "path,name,on" or "path,name,off" separated by ";".
     */
    public static File layerVisibilityFile;
    public static String layerVisibilityData = "";
    /**
     * needsRewrite is set by recordVisibility when a stored entry is switched; needsWrite is set
     * when the file was just created, which makes recordVisibility append entries instead of
     * switching them.
     */
    public Boolean needsRewrite = false;
    public Boolean needsWrite = false;

    /**
     * Backing list for LayerAdapter, appended to by addLayers and reordered in ranges by
     * sortLayers.
     */
    public ArrayList<ImageSection> layers = new ArrayList<>();
    /**
     * Folder name substituted for "files" in the external files path to find the geotag photo
     * folder.
     */
    public static String geotagFolderName = "Manage Geotag Photos";


    /**
     * Needs rootView inflated and gdbList already found; tracklogList is assigned later in
     * onCreateView but is only read when a click arrives.
     */
    public final void bindViews() {

        RelativeLayout relOffline = rootView.findViewById(R.id.relOffline);
        RelativeLayout relLocalRef = rootView.findViewById(R.id.relLocalRef);
        RelativeLayout relEditGDB = rootView.findViewById(R.id.relEditableGDB);
        RelativeLayout relTrl = rootView.findViewById(R.id.relTrackLog);
        offlineMapButton = rootView.findViewById(R.id.btnOfflineMapLayer);
        localRefMapButton = rootView.findViewById(R.id.btnLocalRefMap);
        gdbButton = rootView.findViewById(R.id.btnGDB);
        ImageButton trackLogButton = rootView.findViewById(R.id.btnTracklog);
        ImageButton geotagShareButton = rootView.findViewById(R.id.btnGeoTagShare);
        ImageButton btnWaypoints = rootView.findViewById(R.id.btnWaypoints);
        ImageView gdbArrow = rootView.findViewById(R.id.editGeodatabaseArrow);
        ImageView trlArrow = rootView.findViewById(R.id.tracklogArrow);
        CheckBox labelsCheckBox = rootView.findViewById(R.id.labelVisibility);

        // One listener serves all thirteen views registered below and dispatches on the clicked
        // view's id.
        View.OnClickListener onClick = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                switch(v.getId())
                {
                    case R.id.relEditableGDB:
                    case R.id.editGeodatabaseArrow:
                        //Retrieve the layout
                        ExpandableRelativeLayout editableGeodatabaseLayout = rootView.findViewById(R.id.expandEditableGDBLayers);
                        // Decides the arrow icon and whether the gdbLabel toast appears after the
                        // switch.
                        boolean success = true;
                        //If the layout is collapsed and the layers have not yet been loaded
                        if(!editableGeodatabaseLayout.expanded && gdbList.getAdapter() == null){

                            //Fail when the active geodatabase name is the "not loaded" label
                            if(gdbLabel.equals(currentGdbName))
                                success = false;
                            else success = true;

                            // First expansion: the arrow is set before the build starts so it
                            // reflects whether a geodatabase is loaded even while the list is
                            // still loading.
                            AppUtils.setArrowIcon(rootView, R.id.editGeodatabaseArrow, success);

                            // The adapter is built off the main thread; LoadLayersTask opens the
                            // section to the progress bar's height, then reopens it at the list's
                            // height once rows exist.
                            LoadLayersTask loadLayersTask = new LoadLayersTask(v);
                            loadLayersTask.execute(new Void[0]);

                        } else if(!editableGeodatabaseLayout.expanded && gdbList.getAdapter() != null) {
                            // The adapter already exists from an earlier expansion, so the list is
                            // remeasured to give the open animation its current height.
                            listHeight = measureListHeight();

                            // An empty list counts as a failure only when no geodatabase is
                            // loaded; with one loaded, an empty list still shows the success arrow
                            // and no toast.
                            if(listHeight <= 0){
                                if(gdbLabel.equals(currentGdbName))
                                    success = false;
                                else success = true;
                            } else {
                                success = true;
                            }

                            AppUtils.setArrowIcon(rootView, R.id.editGeodatabaseArrow, success);

                            //Trigger the layout to expand and indicate expansion to animation
                            editableGeodatabaseLayout.animateToOpenPosition();

                        } else {

                            //Collapse the layout
                            AppUtils.setArrowIcon(rootView, R.id.editGeodatabaseArrow, false);
                            // Collapsing never shows a toast, since success keeps its initial true
                            // value.
                            editableGeodatabaseLayout.animateToClosePosition();
                        }

                        if(!success){
                            android.widget.Toast.makeText(getActivity(), gdbLabel, android.widget.Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.relLocalRef:
                        // The row and its button open the same picker; relOffline and
                        // btnOfflineMapLayer likewise both open the base map picker.
                        showDataFragment(ManageLayersFragment.this, LayerListFragment.localRefType);
                        break;
                    case R.id.relOffline:
                        showDataFragment(ManageLayersFragment.this, LayerListFragment.baseMapsType);
                        break;
                    case R.id.labelVisibility:
                        // The checkbox has already toggled when onClick runs, so isChecked is the
                        // new state, applied to every feature layer on the map.
                        CheckBox labelsCheckBox = rootView.findViewById(R.id.labelVisibility);
                        if (labelsCheckBox.isChecked())
                            setLabelsVisible(true);
                        else
                            setLabelsVisible(false);
                        break;
                    case R.id.relTrackLog:
                    case R.id.tracklogArrow:
                        ExpandableRelativeLayout expandTracklogsLayout = rootView.findViewById(R.id.expandTrackLog);
                        // The tracklog section may be absent from the layout, in which case the
                        // click does nothing.
                        if(expandTracklogsLayout != null) {
                            //If the layout has not yet expanded
                            if (!expandTracklogsLayout.expanded) {

                                // Each row is inflated and measured with an unspecified spec to
                                // get its natural height.
                                ListAdapter listAdapter = tracklogList.getAdapter();
                                int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                int totalHeight = 0;
                                View listItem;

                                for (int i = 0; i < listAdapter.getCount(); i++) {
                                    listItem = listAdapter.getView(i, null, tracklogList);
                                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                                    totalHeight += listItem.getMeasuredHeight();
                                }

                                AppUtils.setArrowIcon(rootView, R.id.tracklogArrow, totalHeight > 0);

                                // Total height adds dividers between rows and the list padding;
                                // for example three 48 px rows, a 2 px divider and 8 px padding
                                // top and bottom give 144 + 4 + 16 = 164.
                                listHeight = totalHeight
                                        + (tracklogList.getDividerHeight() * (listAdapter.getCount() - 1))
                                        + tracklogList.getPaddingBottom()
                                        + tracklogList.getPaddingTop();

                                //Trigger the layout to expand and indicate expansion to animation
                                expandTracklogsLayout.animateToOpenPosition();

                                // The section still opens when empty; the toast then explains that
                                // no tracklogs were found.
                                if (totalHeight <= 0) {
                                    Toast.makeText(context, getString(R.string.tracklogNotFound), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                AppUtils.setArrowIcon(rootView, R.id.tracklogArrow, false);
                                expandTracklogsLayout.animateToClosePosition();
                                // Collapsing rebuilds the tracklog adapter, so the next expansion
                                // measures fresh rows.
                                loadTracklogs();
                            }
                        }
                        break;
                    case R.id.btnWaypoints:
                        showWaypointMenu(ManageLayersFragment.this, v);
                        break;
                    case  R.id.btnGDB:
                        showDataFragment(ManageLayersFragment.this, LayerListFragment.localGdbType);
                        break;
                    case R.id.btnLocalRefMap:
                        showDataFragment(ManageLayersFragment.this, LayerListFragment.localRefType);
                        break;
                    case R.id.btnOfflineMapLayer:
                        showDataFragment(ManageLayersFragment.this, LayerListFragment.baseMapsType);
                        break;
                    case R.id.btnTracklog:
                        // The popup appears only when tracklog rows exist; items 1, 2 and 3
                        // (archive, manage, share) are handled by TracklogMenuListener.
                        if (tracklogList.getAdapter().getCount() > 0)
                        {
                            PopupMenu pop = new PopupMenu(context, v);
                            pop.getMenu().add(1, 1, 1, getString(R.string.archive));
                            pop.getMenu().add(1, 2, 1, getString(R.string.manage));
                            pop.getMenu().add(1, 3, 1, getString(R.string.share));
                            pop.setOnMenuItemClickListener(new TracklogMenuListener(ManageLayersFragment.this));
                            pop.show();
                        }else {
                            Toast.makeText(context, getString(R.string.tracklogNotFound), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.btnGeoTagShare:
                        // The second external files directory, the secondary storage volume, is
                        // used when it exists; otherwise the primary one. Every "files" substring
                        // of that path becomes the geotag folder name.
                        File files[] = context.getExternalFilesDirs(null);
                        String dir1 = "";
                        if(files.length <= 1 || files[1] == null){
                            dir1 = files[0].toString().replace("files", geotagFolderName);
                        } else {
                            dir1 = files[1].toString().replace("files", geotagFolderName);
                        }

                        File directory = new File(dir1);
                        // list returns null when the folder is missing or is not a directory,
                        // which counts the same as an empty folder.
                        String directoryContent[] = directory.list();
                        if (directoryContent == null || directoryContent.length <= 0)
                        {
                            android.widget.Toast.makeText(context, "No Geotagged photos found", android.widget.Toast.LENGTH_SHORT).show();;
                            return;
                        }

                        // Entries are turned into full paths by joining them to the folder path
                        // with "/".
                        ArrayList<String> fileList = new ArrayList<>();
                        for(String file: directoryContent)
                        {
                            fileList.add(dir1 + "/" + file);
                        }

                        // The full photo paths go to ShareActivity as an ArrayList extra under
                        // "path".
                        Intent intent = new Intent(context, ShareActivity.class).putExtra("path", fileList);
                        startActivity(intent);
                        break;
                }
            }
        };

        // Every view here must exist in the manage_layers layout; a null would throw inside
        // onCreateView's try and skip the rest of its setup.
        View[] allViews = { relOffline, relLocalRef, relEditGDB, offlineMapButton, labelsCheckBox, localRefMapButton, gdbButton, trackLogButton, gdbArrow, trlArrow, relTrl, geotagShareButton, btnWaypoints };

        for(View view : allViews)
        {
            view.setOnClickListener(onClick);
        }
    }

    /**
     * Opens LayerListFragment with the source type under the "DataType" argument; every type uses
     * the same "basemapFragment" tag.
     */
    public static void showDataFragment(ManageLayersFragment fragment, String type)
    {
        LayerListFragment frag = new LayerListFragment();
        Bundle b = new Bundle();
        b.putString("DataType", type);
        frag.setArguments(b);
        frag.show(fragment.getActivity().getSupportFragmentManager(), "basemapFragment");
    }

    /**
     * Sums the measured row heights, then adds the list padding and one divider between each pair
     * of rows; with zero rows the divider term is minus one divider height.
     */
    public final int measureListHeight()
    {
        ListAdapter myListAdapter = gdbList.getAdapter();
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++)
        {
            View listItem = myListAdapter.getView(size, null, gdbList);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight + gdbList.getPaddingBottom() +
                gdbList.getPaddingTop() +
                (gdbList.getDividerHeight() * (myListAdapter.getCount() - 1));
    }

    /**
     * Rebuilds the tracklog adapter from the tracklog table: each feature becomes a
     * GeodatabaseItem, and the Archived attribute, not Visibility, decides the final isVisible
     * flag.
     */
    public void loadTracklogs()
    {
        try
        {
            selectedGdb = null;
            ArrayList<GeodatabaseItem> temp = new ArrayList<>();
            FeatureCollectionTable trackLogTable = TracklogFragment.findTracklogTable();
            if (trackLogTable != null)
            {
                for (Feature x : trackLogTable)
                {
                    Map<String, Object> a = x.getAttributes();
                    Object o = a.get("Visibility");
                    Object archive = a.get("Archived");
                    String name = String.valueOf(a.get("Name"));
                    // Compared as text, so a Boolean true or the string "TRUE" both count; a
                    // missing value becomes "null" and reads as false.
                    Boolean vis = String.valueOf(o).equalsIgnoreCase("true") ? true : false;
                    GeodatabaseItem gd = new GeodatabaseItem(name, x, vis);
                    temp.add(gd);
                    // Only an Archived value of "false" marks the track active; a missing value
                    // reads as "null" and is treated as archived. With several active tracks,
                    // selectedGdb ends on the last one.
                    if (String.valueOf(archive).equalsIgnoreCase("false"))
                    {
                        selectedGdb = gd;
                        gd.isVisible = true;
                    }
                    else gd.isVisible = false;
                }
            }
            // A missing table still yields an adapter, an empty one, which the tracklog handlers
            // treat as "no tracklogs".
            Context context = getContext();
            FeatureLayerAdapter adapter = new FeatureLayerAdapter(context, 0, temp);
            tracklogList.setAdapter(adapter);
        }
        catch (Exception x){ x.printStackTrace(); }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The dialog style comes from the app theme mapping; retaining the instance keeps fields
        // such as mapPackage and layers across configuration changes.
        setStyle(DialogFragment.STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment));
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {

            super.onCreateView(inflater, container, savedInstanceState);
            // Any exception below is caught at the end of this method, which then returns the view
            // with only part of its setup done.
            rootView = inflater.inflate(R.layout.manage_layers, container, false);
            ThemeUtils.setupFragmentToolbar(this, rootView, getResources().getString(R.string.manageMapLayers));
            context = getContext();
            callbacks = (LayerCallbacks) context;

            // gdbList must be found before bindViews, since the expand handler reads its adapter.
            gdbList = rootView.findViewById(R.id.lvGDBS);
            //Find views, assign listeners
            bindViews();

            // Public users get no local reference map row and no editable geodatabase row.
            if (AppOptions.getInstance().isPublicUser())
            {
                RelativeLayout relLocalRef = rootView.findViewById(R.id.relLocalRef);
                RelativeLayout relEditGDB = rootView.findViewById(R.id.relEditableGDB);
                relLocalRef.setVisibility(View.GONE);
                relEditGDB.setVisibility(View.GONE);
            }

            //Setting button label text
            TextView txtCurrentOffline = rootView.findViewById(R.id.txtCurrentOffline);
            TextView txtCurrentRefMap = rootView.findViewById(R.id.txtCurrentLocalRef);
            TextView txtCurrentGDB = rootView.findViewById(R.id.txtCurrentGDB);

            //Active GeoDatabase/MPK, Active Reference Map, Active Offline Map
            String activeGDB = AppOptions.getInstance().activeDbPath;
            String activeRefMap = AppOptions.getInstance().activeReferenceMap;
            String offlineMap = AppOptions.getInstance().activeBaseMap;

            //If the active database is a Mobile Map Package
            if(GisUtils.hasMobileMapPackage(activeGDB)){
                // The package loads asynchronously; addLayers later reads its first map, so the
                // package must have finished loading by the time the layer section is expanded.
                mapPackage = new MobileMapPackage(activeGDB);
                mapPackage.loadAsync();
                mapPackage.addDoneLoadingListener(new EmptyRunnable(this));
            }

            File gdbFile = new File(activeGDB);

            //GeoDatabase Label Set
            if(gdbFile.exists()) {
                // A web map directory is labelled with the text before the first "_WebMap_" in its
                // base name, so a base name "Parcels_WebMap_7" shows "Parcels".
                if(activeGDB.contains("WebMap") && gdbFile.isDirectory() ){
                    currentGdbName = AppUtils.getBaseName(activeGDB).split("_WebMap_")[0];
                } else if( gdbFile.isFile() ) {
                    // A path that exists but is neither a web map directory nor a file leaves the
                    // label at its previous static value.
                    currentGdbName = AppUtils.getBaseName(activeGDB);
                }
            } else {
                currentGdbName = "No GDB's Currently Loaded";
            }


            File refFile = new File(activeRefMap);

            //Reference Map Label Set
            if(refFile.exists() && refFile.isFile()) {
                // Only an existing regular file counts as a loaded reference map; anything else
                // shows the placeholder.
                currentRefMapName = AppUtils.getBaseName(activeRefMap);
            } else {
                currentRefMapName = "No Ref Maps Currently Loaded";
            }

            //Offline Map Layer
            currentOfflineMapName = AppUtils.getBaseName(offlineMap);

            txtCurrentOffline.setText(currentOfflineMapName);
            txtCurrentRefMap.setText(currentRefMapName);
            txtCurrentGDB.setText(currentGdbName);

            CheckBox cbx = rootView.findViewById(R.id.labelVisibility);
            boolean labelsEnabled = false;
            // The labels checkbox starts checked when at least one feature layer has labels
            // enabled.
            for (Layer layer : S1ViewerActivity.arcGISMap.getOperationalLayers())
            {
                if (layer instanceof FeatureLayer)
                {
                    FeatureLayer featureLayer = (FeatureLayer) layer;

                    if (featureLayer.isLabelsEnabled())
                    {
                        labelsEnabled = true;
                        break;
                    }
                }
            }
            cbx.setChecked(labelsEnabled);

            if(currentOfflineMapName.equals("Default_Map")){
                // The name "Default_Map" loads the bundled world.png through the class loader;
                // other names use the cached thumbnail for that name.
                try (InputStream d = getActivity().getClassLoader().getResourceAsStream("world.png")) {
                    offlineMapButton.setImageBitmap(BitmapFactory.decodeStream(d));
                }
            } else {
                offlineMapButton.setImageBitmap(BitmapCache.getThumbnail(currentOfflineMapName));
            }

            localRefMapButton.setImageBitmap(BitmapCache.getThumbnail(currentRefMapName));
            gdbButton.setImageBitmap(BitmapCache.getThumbnail(currentGdbName));
            // tracklogList must be assigned before loadTracklogs sets its adapter.
            tracklogList = rootView.findViewById(R.id.lstTracklogsML);
            loadTracklogs();

            //Getting geotag checkbox setting from last session, Default is checked =true
            activity = getActivity();
            // The wrapper only supplies a theme; default shared preferences are keyed by the
            // package, so this is the app's usual preference store.
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(new ContextThemeWrapper(activity, ThemeUtils.mapThemeStyle((Context)activity, R.style.AppTheme_Dialog)));
            CheckBox ckxVisibilityGeotag = rootView.findViewById(R.id.ckxVisibilityGeotag);
            // Geotag photos start visible when no choice has been saved.
            ckxVisibilityGeotag.setChecked(preferences.getBoolean( "visibilityGeotag", true));

            ckxVisibilityGeotag.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // The choice is saved and applied to the map renderer right away.
                    preferences.edit().putBoolean( "visibilityGeotag", isChecked).apply();
                    CaptureFragment.setMapRenderer(isChecked);
                }
            });

            //Setting the symbol
            ImageView geotagSymbolImage = rootView.findViewById(R.id.geotagSymbol);
            geotagSymbolImage.setImageDrawable(BitmapCache.getGeotagSymbol());


            // set the waypoint symbol image
            ImageView waypointsSymbolImage = rootView.findViewById(R.id.waypointsSymbol);
            // get() blocks the main thread until the waypoint symbol swatch has been drawn on
            // white.
            Bitmap bitmap = S1ViewerActivity.markerSymbol.createSwatchAsync(S1ViewerActivity.getInstance(), Color.WHITE).get();
            waypointsSymbolImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));


            CheckBox ckxVisibilityWaypoints = rootView.findViewById(R.id.ckxWaypointsVisibility);
            // The checkbox reflects the live layer, not the saved preference.
            ckxVisibilityWaypoints.setChecked(WaypointLayer.layer.isVisible());

            // A click listener rather than a checked-change listener, so the setChecked call above
            // does not save anything or request a refresh.
            ckxVisibilityWaypoints.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = ((CheckBox)v).isChecked();
                    // The visibility is applied to the layer, saved under "WaypointVisibility" in
                    // the "S1Prefs" file, and the host is asked to refresh with code 1.
                    SharedPreferences manageL = context.getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);
                    WaypointLayer.layer.setVisible(isChecked);
                    SharedPreferences.Editor edit = manageL.edit();
                    edit.putBoolean("WaypointVisibility", isChecked);
                    edit.apply();
                    FeatureInfoManager.getInstance().resetMode();
                    callbacks.onRefreshRequested(1);
                }
            });


        }
        catch(Exception ex){ex.printStackTrace();}
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Boolean.TRUE.equals also covers a null flag; only a hidden state sends action 7 to the
        // host.
        if(Boolean.TRUE.equals(S1ViewerActivity.layersHidden))
            callbacks.onLayerAction(7);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try
        {
            // Views are released before rootView is dropped; the fragment is then removed through
            // the activity's manager, and commitAllowingStateLoss lets this run after the state
            // has been saved.
            clearViews(rootView);
            rootView = null;
            FragmentManager fragmentManager = S1ViewerActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();

        }
        catch(IllegalStateException ise){ise.printStackTrace();}
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Walks the view tree depth-first, detaching background drawable callbacks and emptying each
     * group after its children are cleared.
     */
    public final void clearViews(View view) {

        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }

        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView))
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                clearViews(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Raw AsyncTask: onPreExecute runs on the main thread and opens the section at the progress
     * bar's height, doInBackground builds the adapter, and onPostExecute attaches it and reopens
     * the section at the list's height.
     */
    public class LoadLayersTask extends AsyncTask
    {
        public ProgressBar loadingProgress;
        public ExpandableRelativeLayout editableGeodatabaseLayout;
        public View viewArrow;

        public LoadLayersTask(View view){
            viewArrow = view;
        }

        @Override
        public Object doInBackground(Object[] objects)
        {
            return buildLayerAdapter(ManageLayersFragment.this);
        }

        @Override
        public void onPostExecute(Object result)
        {
            // A null result means writing the visibility file failed; the list then stays without
            // an adapter and only the progress bar is hidden.
            LayerAdapter adapter = (LayerAdapter) result;

            try
            {
                if (adapter != null)
                {
                    gdbList.setAdapter(adapter);
                    gdbList.setItemsCanFocus(false);
                    listHeight = measureListHeight();
                    // The second open animation uses the list height that was just measured.
                    editableGeodatabaseLayout.animateToOpenPosition();
                }
                loadingProgress.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute()
        {
            loadingProgress = rootView.findViewById(R.id.manageLayersExpandLayoutProgressBar);
            loadingProgress.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            editableGeodatabaseLayout = rootView.findViewById(R.id.expandEditableGDBLayers);
            loadingProgress.setVisibility(View.VISIBLE);
            //Measuring the progress bar view for height
            loadingProgress.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //Obtaining the progress bars height from the measurement spec of the view
            listHeight = loadingProgress.getMeasuredHeight();

            editableGeodatabaseLayout.animateToOpenPosition();
            LayerAdapter adapter = (LayerAdapter) gdbList.getAdapter();
        }
    }

    /**
     * Non-feature layers are left as they are.
     */
    public final void setLabelsVisible(boolean b)
    {
        for (Layer l : S1ViewerActivity.arcGISMap.getOperationalLayers())
        {
            if (l instanceof FeatureLayer)
            {
                FeatureLayer fl = (FeatureLayer) l;
                fl.setLabelsEnabled(b);
            }
        }
    }

    /**
     * Steps: load or create the visibility file, fill layers through addLayers (which also updates
     * the visibility text), then write the text back if anything changed. Lines are joined without
     * separators, so the stored entries rely only on ";" between them.
     */
    public static LayerAdapter buildLayerAdapter(ManageLayersFragment mlFrag)
    {
        //Read the layer visibility file, or create it if missing
        try
        {
            layerVisibilityFile = new File(S1ViewerActivity.dataDirectory, "S1LayerVisibility");
            if (layerVisibilityFile.exists())
            {
                layerVisibilityData = "";
                try (FileInputStream fis = new FileInputStream(layerVisibilityFile);
                     BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis)))
                {
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null)
                    {
                        stringBuilder.append(line);
                    }
                    layerVisibilityData = stringBuilder.toString();
                }
            }
            else
            {
                // A new empty file sets needsWrite, so addLayers appends an entry for every layer
                // it adds.
                layerVisibilityFile.createNewFile();
                layerVisibilityData = "";
                mlFrag.needsWrite = true;
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        // Inner class, so the adapter reads the fragment's layers list.
        LayerAdapter layerAdapter = mlFrag.new LayerAdapter();

        //If the Active Database is a Mobile Map
        if(GisUtils.hasMobileMapPackage(AppOptions.getInstance().activeDbPath)){
            // A mobile map package adds all geometry layers in one pass with no type filter, then
            // reverses the list so it runs opposite to the map's operational layer order.
            mlFrag.addLayers(layerAdapter, null);
            Collections.reverse(mlFrag.layers);

        } else {

            //Points
            mlFrag.addLayers(layerAdapter, GeometryType.POINT);
            // Otherwise layers are grouped as points, lines, then polygons, each group sorted by
            // name alone; for example, two point layers make lineStart 2, so sorting the lines
            // leaves the first two rows untouched.
            mlFrag.sortLayers(0, layerAdapter.getCount());
            //Lines
            int lineStart = layerAdapter.getCount();
            mlFrag.addLayers(layerAdapter, GeometryType.POLYLINE);
            mlFrag.sortLayers(lineStart, layerAdapter.getCount());
            //Polygons
            int polygonStart = layerAdapter.getCount();
            mlFrag.addLayers(layerAdapter, GeometryType.POLYGON);
            mlFrag.sortLayers(polygonStart, layerAdapter.getCount());

        }

        try
        {
            // A fresh file gets the appended entries written out and the flag cleared.
            if (mlFrag.needsWrite)
            {
                //Write the new layerVisibilityFile
                FileWriter fileWriter = new FileWriter(layerVisibilityFile.getPath(), false);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                try
                {
                    bufferedWriter.write(layerVisibilityData);
                }
                finally
                {
                    bufferedWriter.close();
                }
                mlFrag.needsWrite = false;
            }
            // When an existing entry was switched, the file is recreated and the whole visibility
            // text is written.
            if (mlFrag.needsRewrite)
            {
                //Delete the obsolete S1LayerVisibility file and create a new file with the same name
                layerVisibilityFile.delete();
                layerVisibilityFile.createNewFile();
                //Write the new layerVisibilityFile
                FileWriter fileWriter = new FileWriter(layerVisibilityFile.getPath(), false);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                try
                {
                    bufferedWriter.write(layerVisibilityData);
                }
                finally
                {
                    bufferedWriter.close();
                }
            }
        }
        catch (Exception ex) { ex.printStackTrace(); return null; }
        return layerAdapter;
    }

    /**
     * Does nothing when no database path is set. For a mobile map package the type argument is
     * ignored and only its first map is read.
     */
    public final void addLayers(LayerAdapter adapter, GeometryType type)
    {
        try
        {
            if (!AppOptions.getInstance().activeDbPath.equals(""))
            {

                if(GisUtils.hasMobileMapPackage(AppOptions.getInstance().activeDbPath)){
                    try
                    {
                        ArcGISMap theMap = mapPackage.getMaps().get(0);
                        for(Layer lyr : theMap.getOperationalLayers()) {
                            // Each operational layer is cast to a feature layer backed by a
                            // geodatabase table; a layer of another kind throws and ends the loop
                            // for the layers after it.
                            FeatureLayer featureLayer = (FeatureLayer) lyr;
                            FeatureTable featureTable = featureLayer.getFeatureTable();
                            GeodatabaseFeatureTable geofeatureTable =(GeodatabaseFeatureTable)featureTable;
                            geofeatureTable.getAddedFeaturesCountAsync().get();
                            // Tables without geometry get no row.
                            if(geofeatureTable.hasGeometry()){
                                //Create an Image Section of Layer Info
                                ImageSection imageSection =
                                        new ImageSection(geofeatureTable.getGeodatabase().getPath(),
                                        geofeatureTable.getLayerInfo().getServiceLayerName(),
                                        BitmapCache.getLegendItems(geofeatureTable));
                                layers.add(imageSection);
                                adapter.notifyDataSetChanged();
                                // The layer's live visibility is passed, so stored entries are
                                // switched to match the map.
                                recordVisibility(geofeatureTable.getGeodatabase().getPath(),
                                        geofeatureTable.getLayerInfo().getServiceLayerName(), featureLayer.isVisible());
                            }
                        }
                    } catch(Exception e){  e.printStackTrace();  }
                } else {
                    try{
                        // Each loaded geodatabase is read separately; a failure in one is caught
                        // inside and the next one is still read.
                        for (Geodatabase geodatabase : S1ViewerActivity.geodatabases){
                            try
                            {
                                for (GeodatabaseFeatureTable geodatabaseFeatureTable : geodatabase.getGeodatabaseFeatureTables())
                                {
                                    geodatabaseFeatureTable.getAddedFeaturesCountAsync().get();
                                    // Only tables whose geometry type matches the requested group
                                    // are added.
                                    if (geodatabaseFeatureTable.hasGeometry() && geodatabaseFeatureTable.getGeometryType().equals(type))
                                    {
                                        ImageSection imageSection = new ImageSection(geodatabase.getPath(),
                                                geodatabaseFeatureTable.getLayerInfo().getServiceLayerName(),
                                                BitmapCache.getLegendItems(geodatabaseFeatureTable));
                                        layers.add(imageSection);
                                        adapter.notifyDataSetChanged();
                                        // Null visibility: new entries are written as "on", and
                                        // existing ones keep their stored state.
                                        recordVisibility(geodatabase.getPath(), geodatabaseFeatureTable.getLayerInfo().getServiceLayerName(), null);
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }



            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Sorts a subList view, so only rows from start up to, but not including, end are reordered in
     * place. The comparison is case-sensitive: "Wells" sorts before "roads".
     */
    public final void sortLayers(int start, int end)
    {
        //Sort the given range of layers by name
        Collections.sort(layers.subList(start, end), new Comparator<ImageSection>()
        {
            @Override
            public int compare(ImageSection first, ImageSection second)
            {
                return String.valueOf(first.description).compareTo(second.description);
            }
        });
    }

    /**
     * One row per ImageSection: a checkable header with the layer name, above a horizontal
     * RecyclerView of legend items.
     */
    public class LayerAdapter extends BaseAdapter
    {
        public LayoutInflater inflater;

        public LayerAdapter()
        {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            return layers.size();
        }

        @Override
        public Object getItem(int position)
        {
            return layers.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            try
            {

                LayerRowHolder holder;
                // Recycled rows carry their holder in the view tag; new rows get one built and
                // stored there.
                if (convertView == null) holder = new LayerRowHolder();
                else holder = (LayerRowHolder) convertView.getTag();

                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.manage_layers_list_item, null);
                    holder.header = convertView.findViewById(R.id.checkedTextView1);
                    holder.recycler = convertView.findViewById(R.id.managerLayers_RecyclerView);
                    convertView.setTag(holder);
                }//End convertView == null

                //If there's an object in the adapter
                if (layers.get(position) != null)
                {
                    CheckedTextView tvHeader = holder.header;
                    String header = layers.get(position).description;
                    tvHeader.setText(header);
                    // The "NOTHING FOUND" placeholder row shows no check mark.
                    if ("NOTHING FOUND".equals(header)) tvHeader.setCheckMarkDrawable(null);
                    String displayLayer = layers.get(position).title;
                    String layerName = layers.get(position).description;
                    // The header is checked when the visibility text contains the entry in the
                    // "path,name,on" form written by recordVisibility, matched as a substring.
                    if (layerVisibilityData.contains(displayLayer + "," + layerName + ",on") == true) tvHeader.setChecked(true);
                    tvHeader.setOnClickListener(new SettingToggleListener());
                    RecyclerView recyclerView = holder.recycler;

                    // Each bind sets up a fresh horizontal layout manager for the row's legend
                    // list.
                    RecyclerView.LayoutManager mLayoutManager =  new LinearLayoutManager(S1ViewerActivity.getInstance(), LinearLayoutManager.HORIZONTAL,false);
                    //Set the layout manager
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    ImageView arrow = convertView.findViewById(R.id.editGeodatabaseItemArrow);

                    // The legend adapter gets the row's legend items and the row's arrow view.
                    recyclerView.setAdapter(new LegendAdapter(layers.get(position).items, arrow));
                }

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Entries are added only while building a new file (needsWrite); otherwise a stored entry is
     * switched to the given visibility. A null visibility counts as "on" when added. Example:
     * "/d/a.geodatabase", "Roads", false appends ";/d/a.geodatabase,Roads,off", or the same entry
     * without the ";" when the data is empty.
     */
    public final void recordVisibility(String path, String name, Boolean visibility)
    {
        try
        {
            //If we're creating a new file
            if (needsWrite)
            {
                //Append the entry to the visibility data
                String onOff = "on";
                if (visibility != null && !visibility) onOff = "off";
                //If the file is empty
                if (layerVisibilityData.equals("")) layerVisibilityData = path + "," + name + "," + onOff;
                    //If the file is not empty
                else layerVisibilityData = layerVisibilityData + ";" + path + "," + name + "," + onOff;
            }
            else
            {
                // A stored entry that differs from the layer's given visibility is switched; a null
                // visibility keeps the stored entry.
                if (layerVisibilityData.contains(path + "," + name + "," + "on"))
                {
                    // Boolean.FALSE.equals is used so a null visibility never switches an entry.
                    if (Boolean.FALSE.equals(visibility))
                    {
                        needsRewrite = true;
                        layerVisibilityData = layerVisibilityData.replace(path + "," + name + "," + "on",
                                path + "," + name + "," + "off");
                    }
                }
                // Runs after the on-to-off switch; when that switch happened, visibility is false
                // here, so the entry is not switched back.
                if (layerVisibilityData.contains(path + "," + name + "," + "off"))
                {
                    if (Boolean.TRUE.equals(visibility))
                    {
                        needsRewrite = true;
                        layerVisibilityData = layerVisibilityData.replace(path + "," + name + "," + "off",
                                path + "," + name + "," + "on");
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Offers "delete all" (item 1) and share (item 2), handled by WaypointMenuListener, only when
     * the waypoint table has features; otherwise a toast is shown.
     */
    public static void showWaypointMenu(ManageLayersFragment parent, View view){
        if (WaypointLayer.table.getTotalFeatureCount() > 0)
        {
            PopupMenu pop = new PopupMenu(parent.context, view);
            pop.getMenu().add(1, 1, 1, parent.getString(R.string.waypointDeleteAll));
            pop.getMenu().add(1, 2, 1, "Share Waypoints");
            pop.setOnMenuItemClickListener(new WaypointMenuListener(parent));
            pop.show();
        }
        else
        {
            Toast.makeText(parent.context, parent.getString(R.string.waypointsNotFound), Toast.LENGTH_SHORT).show();
        }
    }
}
