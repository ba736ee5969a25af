/*
 * Builds the add-feature picker: a dialog that lists tracklog, geotag and waypoint buttons, then
 * one button per editable geodatabase layer, with optional indented rows for its feature types.
 * Layer data is gathered once into the static layerEntries cache by loadLayers, run from
 * LoadTask's background step, and the buttons are built from that cache on the UI thread in
 * onPostExecute. Factory methods and arguments set the mode flags in onCreate, and those flags
 * decide which buttons appear. The hosting context must implement FeatureListener, which receives
 * the choice from the click listeners and from onCoordinatesEntered.
 */
package app.data;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.Symbol;

import app.autopopulate.AppOptions;
import app.util2.AnalyticsHelper;
import app.util2.AppUtils;
import app.util2.ThemeUtils;
import app.geo.GisUtils;
import app.coords.EnterCoordinatesDialog;
import app.data.session.FeatureInfoManager;
import app.data.session.TableInfo;
import app.map.file.NamedBitmap;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddFeatureDialog extends DialogFragment {

    /**
     * Static cache of layers that can be added to, keyed by the same position stored in each
     * TableInfo.rowCount. A LinkedHashMap keeps load order, so buttons appear in the order tables
     * were found. It outlives any single dialog and is filled only while empty.
     */
    public static Map<Integer, TableInfo> layerEntries = new LinkedHashMap<Integer, TableInfo>();
    /**
     * Mode flags read from the fragment arguments in onCreate; pointOnly also brings pointX and
     * pointY.
     */
    public Boolean nestedFeature = false;
    public Boolean copyGeometry = false;
    public Boolean bufferGeometry = false;
    public Boolean pointOnly = false;
    public double pointX;
    public double pointY;
    public View rootView = null;
    public FeatureListener listener;
    public ViewGroup featureContainer;

    public AddFeatureDialog() {
        // Required empty public constructor
    }

    /**
     * Runs off the UI thread from LoadTask and blocks on each async legend and swatch call with
     * get(). A table is cached only if it allows adds, has geometry, plays no DESTINATION role in
     * any relationship, and passes the activeDatabase filter.
     */
    public static void loadLayers(AddFeatureDialog addFeatureDialog) {
        // Counts only tables actually added, so keys stay dense: three qualifying tables get keys
        // 0, 1 and 2, whatever their place in geodatabaseList.
        int comboBoxLayers = 0;

        // Create feature table info objects to match what is in the feature layers
        List<GeodatabaseFeatureTable> geodatabaseList = GisUtils.getGeodatabaseFeatureTables();
        for (GeodatabaseFeatureTable geodatabaseTable : geodatabaseList) {
            if (geodatabaseTable.canAdd() && geodatabaseTable.hasGeometry()) {
                // Tables on the destination side of a relationship are skipped.
                boolean isDestinationTable = false;
                List<RelationshipInfo> relationships = geodatabaseTable.getLayerInfo().getRelationshipInfos();
                for (RelationshipInfo relationshipInfo : relationships) {
                    if (relationshipInfo.getRole() == RelationshipRole.DESTINATION) {
                        isDestinationTable = true;
                    }
                }

                if (!isDestinationTable) {
                    // An empty activeDatabase admits every table; otherwise the string must
                    // contain this table's entry as "geodatabasePath,serviceLayerName,on".
                    if (S1ViewerActivity.activeDatabase.equals("") ||
                            S1ViewerActivity.activeDatabase.contains(geodatabaseTable.getGeodatabase().getPath() + "," + geodatabaseTable.getLayerInfo().getServiceLayerName() + ",on"
                            )) {
                        TableInfo tableInfo = new TableInfo();

                        // Set feature table object
                        tableInfo.table = geodatabaseTable;

                        // Set the position of this table in the list of layers
                        tableInfo.rowCount = comboBoxLayers;

                        // This list will hold the bitmap and name pair that populates a feature type row.
                        List<NamedBitmap> swatches = new ArrayList<>();
                        // A failure while fetching legends or swatches is only logged; the table
                        // is still cached with whatever swatches were gathered before the failure,
                        // possibly none.
                        try {
                            // This is the legend info that corresponds to the rendering of the Feature Table's Renderer
                            ListenableFuture<List<LegendInfo>> future = geodatabaseTable.getLayer().fetchLegendInfosAsync();
                            List<LegendInfo> legendInfoList = future.get();

                            // Loop through each of the legend entries and create a swatch for it
                            for (LegendInfo legendInfo : legendInfoList) {
                                Symbol symbol = legendInfo.getSymbol();
                                // The swatch is drawn on a transparent background, and its legend
                                // name is kept so feature-type rows can find their icon by caption
                                // later.
                                ListenableFuture<Bitmap> bitmapFuture = symbol.createSwatchAsync(S1ViewerActivity.getInstance(), Color.TRANSPARENT);
                                Bitmap bitmap = bitmapFuture.get();
                                NamedBitmap namedBitmap = new NamedBitmap(legendInfo.getName(), bitmap);
                                swatches.add(namedBitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Add the swatches to the table info object.
                        tableInfo.rows.addAll(swatches);

                        // Keep this list of rows for populating the adapter.
                        layerEntries.put(comboBoxLayers++, tableInfo);
                    }
                }
            }
        }
    }

    /**
     * Returns a dialog whose arguments set copy_Geometry, the key onCreate reads into
     * copyGeometry.
     */
    public static AddFeatureDialog newCopyGeometryDialog() {
        AnalyticsHelper.logItemSelected("S1_CopyGeometry");
        AddFeatureDialog addFeatureDialog = new AddFeatureDialog();
        Bundle args = new Bundle();
        args.putBoolean("copy_Geometry", true);
        addFeatureDialog.setArguments(args);
        return addFeatureDialog;
    }

    /**
     * Returns a dialog whose arguments set nested_Feature, which hides the tracklog button and
     * makes restoreSelection act.
     */
    public static AddFeatureDialog newNestFeatureDialog() {
        AnalyticsHelper.logItemSelected("S1_NestFeature");
        AddFeatureDialog addFeatureDialog = new AddFeatureDialog();
        Bundle args = new Bundle();
        args.putBoolean("nested_Feature", true);
        addFeatureDialog.setArguments(args);
        return addFeatureDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so the dialog created later uses the mapped
        // theme.
        setStyle(DialogFragment.STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment));
        super.onCreate(savedInstanceState);

        // The retained instance keeps the mode flags and point coordinates across configuration
        // changes.
        setRetainInstance(true);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("nested_Feature")) {
                nestedFeature = getArguments().getBoolean("nested_Feature");
            }

            if (args.containsKey("copy_Geometry")) {
                copyGeometry = getArguments().getBoolean("copy_Geometry");
            }

            if (args.containsKey("buffer_Geometry")) {
                bufferGeometry = getArguments().getBoolean("buffer_Geometry");
            }

            // The coordinates are read only when PointOnly is present; otherwise pointX and pointY
            // stay 0.
            if (args.containsKey("PointOnly")) {
                pointOnly = args.getBoolean("PointOnly");
                pointX = args.getDouble("X");
                pointY = args.getDouble("Y");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the theme chosen in onCreate.
        return new Dialog(getActivity(), getTheme()) {
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.listitem, container, false);

        ThemeUtils.setupFragmentToolbar(this, rootView, getResources().getString(R.string.addFeatureDialogFragmentTitle));

        featureContainer = rootView.findViewById(R.id.featureBtnsParent);

        DisplayMetrics displayMetrics = S1ViewerActivity.getAppContext().getResources().getDisplayMetrics();
        int px = (int) (S1ViewerActivity.getAppContext().getResources().getDimension(R.dimen.bottom_margin_add_feature) / displayMetrics.density);

        // Apply the value as top and bottom margin in dp
        Resources resources = S1ViewerActivity.getAppContext().getResources();
        float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, resources.getDisplayMetrics());
        float bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, resources.getDisplayMetrics());
        float leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
        float rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(Math.round(leftMargin), Math.round(topMargin), Math.round(rightMargin), Math.round(bottomMargin));
        featureContainer.setLayoutParams(params);

        // The hosting context must implement FeatureListener, or this cast throws
        // ClassCastException.
        listener = (FeatureListener) this.getContext();

        // Started only after featureContainer is set, because onPreExecute looks up the progress
        // bar inside it and onPostExecute adds rows to it.
        LoadTask loadTask = new LoadTask();
        loadTask.execute();

        return rootView;
    }

    /**
     * Adds the waypoint row, whose icon is the map's marker symbol drawn on a fixed background
     * color. If making the swatch fails, the row is still added without an icon.
     */
    public static void addWaypointButton(AddFeatureDialog addFeatureDialog) {
        LayoutInflater inflater = addFeatureDialog.getActivity().getLayoutInflater();
        // Inflating with the container as parent but not attached gives the row the container's
        // layout params; addView attaches it below.
        View layout = inflater.inflate(R.layout.add_feature_item, addFeatureDialog.featureContainer, false);

        TextView featureButton = (TextView) layout.findViewById(R.id.featureButton);

        ImageView imageView = (ImageView) layout.findViewById(R.id.featureTypeImage);
        BitmapDrawable bDrawable = null;

        try {
            int currentColor = Color.parseColor("#D0D0D0");
            ListenableFuture<Bitmap> future = S1ViewerActivity.markerSymbol.createSwatchAsync(addFeatureDialog.rootView.getContext(), currentColor);
            Bitmap bitmap = future.get();
            bDrawable = new BitmapDrawable(addFeatureDialog.getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageView.setImageDrawable(bDrawable);
        featureButton.setText(addFeatureDialog.getResources().getString(R.string.S1Waypoint));

        addFeatureDialog.featureContainer.addView(layout);

        featureButton.setOnClickListener(new AddWaypointClickListener(addFeatureDialog));
    }

    /**
     * Skipped in point-only and nested modes. The tracklog fragment is looked up by the tag
     * "Tracklog", and the label says Disable only when that fragment exists and is tracking.
     */
    public static void addTracklogButton(AddFeatureDialog addFeatureDialog) {
        if (!addFeatureDialog.pointOnly && !addFeatureDialog.nestedFeature) {
            // Offer to disable the tracklog if it is running, otherwise to enable it.
            FragmentManager fm = addFeatureDialog.getActivity().getSupportFragmentManager();
            TracklogFragment tracklogFragment = (TracklogFragment) fm.findFragmentByTag("Tracklog");

            String trackingButtonText = "Enable Tracklog";
            if (tracklogFragment != null && tracklogFragment.isTracking()) {
                trackingButtonText = "Disable Tracklog";
            }

            LayoutInflater inflater = addFeatureDialog.getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.add_feature_item, null);

            TextView featureButton = (TextView) layout.findViewById(R.id.featureButton);
            ImageView imageView = (ImageView) layout.findViewById(R.id.featureTypeImage);
            BitmapDrawable bDrawable = null;
            try {
                ListenableFuture<Bitmap> future = TracklogFragment.markerSymbol.createSwatchAsync(addFeatureDialog.rootView.getContext(), Color.TRANSPARENT);
                Bitmap bitmap = future.get();
                bDrawable = new BitmapDrawable(addFeatureDialog.getResources(), bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setImageDrawable(bDrawable);
            featureButton.setText(trackingButtonText);

            addFeatureDialog.featureContainer.addView(layout);

            // The listener gets the fragment as found, which is null when no tracklog fragment is
            // attached.
            featureButton.setOnClickListener(new TracklogToggleClickListener(addFeatureDialog, tracklogFragment));
        }
    }

    /**
     * Adds the photo geotag row unless in point-only mode; if the icon fails to load, the row is
     * shown without it.
     */
    public static void addGeoTagButton(AddFeatureDialog addFeatureDialog) {
        if (!addFeatureDialog.pointOnly) {
            LayoutInflater inflater = addFeatureDialog.getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.add_feature_item, null);

            TextView featureButton = (TextView) layout.findViewById(R.id.featureButton);
            ImageView imageView = (ImageView) layout.findViewById(R.id.featureTypeImage);
            Drawable drawable = null;
            try {
                drawable = addFeatureDialog.getResources().getDrawable(R.drawable.photo_camera_24, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setImageDrawable(drawable);
            featureButton.setText(addFeatureDialog.getResources().getString(R.string.S1GeoTag));

            addFeatureDialog.featureContainer.addView(layout);

            featureButton.setOnClickListener(new GeoTagClickListener(addFeatureDialog));
        }
    }

    /**
     * Only in nested mode: closes the feature info session and moves the selected graphic from the
     * selection overlay onto extentOverlay2.
     */
    public static void restoreSelection(AddFeatureDialog addFeatureDialog) {
        if (addFeatureDialog.nestedFeature) {
            FeatureInfoManager featureInfoManager = FeatureInfoManager.getInstance();
            featureInfoManager.closed = true;
            featureInfoManager.close();

            // Redisplay the current selection in the overlay
            if (S1ViewerActivity.selectedIndex != null) {
                // The graphic must be fetched before the clear on the next line, or the index
                // would no longer point at it.
                Graphic graphic = S1ViewerActivity.selectionOverlay.getGraphics().get(S1ViewerActivity.selectedIndex);
                // Clear the selectionOverlay
                S1ViewerActivity.selectionOverlay.getGraphics().clear();
                // Draw the selected geometry
                S1ViewerActivity.extentOverlay2.getGraphics().add(graphic);
            }
        }
    }

    /**
     * Appends the dialog's stored pointX and pointY, in the map view's spatial reference, to the
     * current feature's points. It then dismisses the dialog tagged "EnterCoordinates" and tells
     * the listener: -5 with no id for a GPS waypoint, otherwise -4 with the entered text.
     */
    public static void onCoordinatesEntered(AddFeatureDialog addFeatureDialog, boolean gpsWaypoint, String textEntry) {
        // Add the entered point, given in the map's spatial reference, to the current feature's points.
        Point point = new Point(addFeatureDialog.pointX, addFeatureDialog.pointY, S1ViewerActivity.mapView.getSpatialReference());
        FeatureInfoManager.getInstance().getCurrent().points.add(point);
        EnterCoordinatesDialog ecd = (EnterCoordinatesDialog) addFeatureDialog.getActivity().getSupportFragmentManager().findFragmentByTag("EnterCoordinates");
        // Assumes the EnterCoordinates dialog is still attached; if it is not found, ecd is null
        // and this call throws.
        ecd.dismiss();

        if (gpsWaypoint) {
            addFeatureDialog.listener.onFeatureSelected(-5, null);
        } else {
            addFeatureDialog.listener.onFeatureSelected(-4, textEntry);
        }
    }

    /**
     * Adds a small dark-gray section caption with the given top padding. Public users get no
     * captions.
     */
    public static void addLabel(AddFeatureDialog addFeatureDialog, String textString, int padding) {
        AppOptions appOptions = AppOptions.getInstance();
        if (appOptions.isPublicUser()) {
            return;
        }

        TextView tv = new TextView(addFeatureDialog.getContext());
        tv.setText(textString);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, addFeatureDialog.getResources().getDimension(R.dimen.textFontSizeSmall));
        tv.setPadding(4, padding, 0, 0);
        tv.setTextColor(Color.DKGRAY);
        addFeatureDialog.featureContainer.addView(tv);
    }

    /**
     * Public users see no layer buttons. Each cached table gets a button tagged with its rowCount;
     * in point-only mode, only point tables get one.
     */
    public static void addLayerButtons(AddFeatureDialog addFeatureDialog) {
        AppOptions appOptions = AppOptions.getInstance();
        if (appOptions.isPublicUser()) {
            return;
        }

        for (Map.Entry<Integer, TableInfo> entry : layerEntries.entrySet()) {
            TableInfo tableInfo = entry.getValue();

            if (!addFeatureDialog.pointOnly | (addFeatureDialog.pointOnly && (tableInfo.table.getGeometryType() == GeometryType.POINT))) {
                LayoutInflater inflater = addFeatureDialog.getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.add_feature_item, addFeatureDialog.featureContainer, false);

                TextView featureButton = (TextView) layout.findViewById(R.id.featureButton);
                ImageView imageView = (ImageView) layout.findViewById(R.id.featureTypeImage);

                Bitmap bDrawable = null;
                // The table's first legend swatch is its icon; a table with no swatches gets a
                // button without an image.
                if (tableInfo.rows.size() > 0) {
                    bDrawable = tableInfo.rows.get(0).bitmap;
                }

                imageView.setImageBitmap(bDrawable);
                featureButton.setText(tableInfo.table.getLayerInfo().getServiceLayerName());
                // The rowCount tag lets a click be traced back to its entry in layerEntries.
                featureButton.setTag(tableInfo.getRowCount());

                featureButton.setOnClickListener(new FeatureTypeClickListener(addFeatureDialog));

                addFeatureDialog.featureContainer.addView(layout);

                List<FeatureType> featureTypes = tableInfo.table.getFeatureTypes();

                try {
                    // Feature-type rows are built only when a table has more than one type; a
                    // single type, or an exception while reading the list, leaves just the layer
                    // button.
                    if (!(featureTypes.size() > 1)) {
                        // Only one feature type
                        featureTypes = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    featureTypes = null;
                }

                if (featureTypes != null) {
                    ImageView arrowButton = (ImageView) layout.findViewById(R.id.featureTypeArrow);
                    arrowButton.setTag(tableInfo.getRowCount());
                    arrowButton.setVisibility(View.VISIBLE);

                    // The arrow starts expanded or collapsed to match tableInfo.loaded, so the
                    // arrow and the type rows below stay in step.
                    if (!tableInfo.loaded) {
                        AppUtils.setArrowIcon(arrowButton, R.id.featureTypeArrow, false);
                    } else {
                        AppUtils.setArrowIcon(arrowButton, R.id.featureTypeArrow, true);
                    }

                    arrowButton.setOnClickListener(new FeatureTypeExpandClickListener(addFeatureDialog, tableInfo));

                    // For each feature type defined for this table produce a new row
                    for (FeatureType featureType : featureTypes) {
                        inflater = addFeatureDialog.getActivity().getLayoutInflater();
                        layout = inflater.inflate(R.layout.add_feature_item, addFeatureDialog.featureContainer, false);

                        // These rows require collapse/expand functionality
                        if (!tableInfo.loaded) {
                            // Collapsed tables add their type rows hidden instead of leaving them
                            // out, so expanding them later only changes visibility.
                            layout.setVisibility(View.GONE);
                        }

                        // Store this tag now, because must use it to determine which controls to show/hide
                        layout.setTag(tableInfo.getRowCount());

                        LinearLayout featureWrapper = (LinearLayout) layout.findViewById(R.id.featureWrapper);
                        featureButton = (TextView) layout.findViewById(R.id.featureButton);
                        imageView = (ImageView) layout.findViewById(R.id.featureTypeImage);

                        String caption = null;

                        // Go to the templates and pick out their names
                        List<FeatureTemplate> featureTemplates = featureType.getTemplates();
                        // A type with exactly one template is captioned with that template's name;
                        // with zero or several templates the type's own name is used.
                        if (featureTemplates.size() == 1) {
                            // One template for this feature type
                            FeatureTemplate featureTemplate = featureTemplates.get(0);
                            caption = featureTemplate.getName();
                        } else {
                            // More than one template for this feature type
                            caption = featureType.getName();
                        }

                        // Search for this feature type in the list of NamedBitmaps to show its swatch.
                        for (NamedBitmap namedBitmap : tableInfo.rows) {
                            // The first swatch whose legend name equals the caption, ignoring
                            // case, becomes the icon; with no match the row has no image.
                            if (namedBitmap.name.equalsIgnoreCase(caption)) {
                                // Match on feature type
                                imageView.setImageBitmap(namedBitmap.bitmap);
                                break;
                            }
                        }

                        // Indent the feature type rows with a left padding.
                        featureWrapper.setPadding(addFeatureDialog.getResources().getDimensionPixelSize(R.dimen.margin), 0, 0, 0);

                        featureButton.setText(caption);
                        featureButton.setTag(tableInfo.getRowCount());
                        featureButton.setTag(R.id.featureTypeTagID, featureType.getId());

                        featureButton.setOnClickListener(new FeatureTypeClickListener(addFeatureDialog));

                        addFeatureDialog.featureContainer.addView(layout);
                    }
                }
            }
        }
    }

    /**
     * Implemented by the hosting context. It gets a template index and an optional id or text;
     * onCoordinatesEntered passes -5 and -4 here.
     */
    public interface FeatureListener {
        void onFeatureSelected(int templateIndex, String selectedFeatureId);
    }

    /**
     * Loads layer data in the background when needed, then builds every button on the UI thread.
     * Creating the task and calling execute once, as onCreateView does, is what runs this
     * sequence.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {

        public ProgressBar progressBar;

        /// After executing the code in the thread
        public void onPostExecute(Void result) {
            // Row order is fixed: the on-device caption, tracklog, geotag and waypoint, then a
            // downloaded-data caption only when geodatabase tables exist, then the layer buttons.
            // An exception stops the remaining rows from being added but is only logged.
            try {
                String textString = getString(R.string.alwaysOnDevice);
                addLabel(AddFeatureDialog.this, textString, 0);

                addTracklogButton(AddFeatureDialog.this);
                addGeoTagButton(AddFeatureDialog.this);
                addWaypointButton(AddFeatureDialog.this);

                List<GeodatabaseFeatureTable> geodatabaseList = GisUtils.getGeodatabaseFeatureTables();
                if (geodatabaseList.size() > 0) {
                    textString = getString(R.string.downloadedData);
                    addLabel(AddFeatureDialog.this, textString, 14);
                }
                addLayerButtons(AddFeatureDialog.this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // progressBar is null when featureContainer was missing in onPreExecute, so this check
            // avoids a null dereference.
            if ((progressBar) != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        /// Before starting background thread Then run doInBackground Then run onPostExecute
        public void onPreExecute() {
            if (AddFeatureDialog.this.featureContainer != null) {
                this.progressBar = AddFeatureDialog.this.featureContainer.findViewById(R.id.indeterminateBar);
                // Tints the indeterminate spinner by multiplying it with black.
                this.progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            }
        }

        /// The code to be executed in a background thread.
        public Void doInBackground(Void... ignore) {
            // Public users skip loading entirely, matching addLayerButtons, which shows them no
            // layers.
            if (!AppOptions.getInstance().isPublicUser()) {
                // Layers are loaded only while the static cache is empty, so later dialogs reuse
                // the first load and do not see tables added after it.
                if ((layerEntries != null) && (layerEntries.size() == 0)) {
                    try {
                        loadLayers(AddFeatureDialog.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }
}
