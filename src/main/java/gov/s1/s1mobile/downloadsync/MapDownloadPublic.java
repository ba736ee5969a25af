/*
 * Shows the portal's downloadable tile-package maps as pins on a map and as a list, and lets the
 * user filter them and open a download dialog for one. onCreate builds the views and map, then
 * either redraws the static mapEntriesById cache (when the last fetch chain completed) or starts
 * FetchMapsTask, which pages through portal queries in fetchPortalMaps and adds one point and one
 * hidden footprint polygon per item. Each viewpoint change calls refreshMaps, whose
 * CollectMapsTask turns the visible points inside the current extent into list entries. The filter
 * tasks only toggle point visibility, which collectVisibleMaps then honours. Taps on a pin, the
 * callout or a list row set the static selectedMap before MapDownloadInfoDialog is shown.
 */
package gov.s1.s1mobile.downloadsync;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalQueryParameters;
import com.esri.arcgisruntime.portal.PortalQueryResultSet;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import app.basemap.MapDownloadInfoDialog;
import app.items.gesture.SwipeTouchListener;
import app.items.portal.DistanceItem;
import app.items.portal.ItemLabel;
import app.items.portal.PortalItemAdapter;
import app.items.portal.SaveIconTask;
import app.geo.GisUtils;
import app.util2.BitmapCache;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class MapDownloadPublic extends FragmentActivity {
    public boolean tablet;
    /**
     * Set true in FetchMapsTask.onPreExecute and false only when fetchPortalMaps ends its chain or
     * fails; onCreate and the swipe-left handler read it to tell whether a fetch is still running.
     */
    public Boolean isLoading = false;
    /**
     * Start index for the next portal page; fetchPortalMaps grows it by 101 after the first page
     * of a tag and by 100 after each later page, and resets it to 0 when switching tags.
     */
    public int pageOffset = 0;
    public Spinner filterSpinner;
    public InputMethodManager imm;
    public ArcGISMap arcGISMap;
    public MapView mapView;

    public LocationDisplay locationDisplay;
    public Graphic selectedGraphic;

    //Map List
    public LinearLayout searchPanel;
    public LinearLayout loadingPanel;
    public ImageButton filterAlphaButton;
    public ImageButton filterOmegaButton;
    public ImageButton swipeLeftButton;
    public ImageButton swipeRightButton;
    public ImageButton clearFilterButton;
    public ImageButton clearAlphaFilterButton;
    public ListView mapListView;
    public PortalItemAdapter mapAdapter;
    public View omegaView;
    public View alphaView;
    /**
     * Static, so fetched items outlive this activity and a later instance can redraw them without
     * querying again. It is also the lock object that guards pointOverlay's graphics list, because
     * the fetch chain adds graphics on a background thread while collectVisibleMaps copies them.
     */
    public static final HashMap<String, ItemLabel> mapEntriesById = new HashMap<>();
    /**
     * Set once the whole portal fetch chain has finished, so onCreate reuses only a full cache.
     */
    private static volatile boolean mapEntriesComplete = false;
    /**
     * Placeholder thumbnail for BLM items until their own thumbnail is fetched; defaultBitmap is
     * used for every other agency.
     */
    public Bitmap worldBitmap;
    public Bitmap defaultBitmap;
    public TextView titleView;

    // callout
    public Callout callout;
    public TextView calloutTitleView;
    public View calloutView;
    public ImageView agencyIconView;

    /**
     * The most recent CollectMapsTask; refreshMaps cancels it when running, and collectVisibleMaps
     * polls its cancelled flag to stop adding items.
     */
    public AsyncTask currentTask;
    public LocationManager locationManager;

    //Graphics
    public final GraphicsOverlay pointOverlay = new GraphicsOverlay();
    /**
     * Holds each item's footprint, hidden until a tap on its pin in onIdentifyResult shows it.
     */
    public final GraphicsOverlay polygonOverlay = new GraphicsOverlay();

    //Distance
    public final AngularUnit angularUnit = new AngularUnit(AngularUnitId.DEGREES);
    public final LinearUnit linearUnit = new LinearUnit(LinearUnitId.MILES);
    /**
     * Stays null until a location arrives; setUserLocation stores it projected to Web Mercator.
     */
    public Point userLocation;
    /**
     * Bounding geometry of the current viewpoint, captured by refreshMaps before each list
     * rebuild.
     */
    public Geometry searchExtent;
    public String keywordFilter;
    public String distanceFilter;
    public Boolean firstFix = true;

    /**
     * Static so it can be reached without this instance; each path that shows
     * MapDownloadInfoDialog sets it first.
     */
    public static DistanceItem selectedMap;

    /**
     * Must run first in onCreate, because every other setup method dereferences the fields
     * assigned here.
     */
    public final void findViews()
    {
        mapView = findViewById(R.id.map_extent_public);
        callout = mapView.getCallout();

        locationDisplay = mapView.getLocationDisplay();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        searchPanel = findViewById(R.id.llsearchpublic);
        loadingPanel = findViewById(R.id.spinner_layout_mp);
        mapListView = findViewById(R.id.portalContentListView_mp);
        titleView = findViewById(R.id.tvmappublictitle);
        filterSpinner = findViewById(R.id.spnSearchCriteria);
        alphaView = findViewById(R.id.alpha);
        omegaView = findViewById(R.id.omega);
        filterAlphaButton = findViewById(R.id.filter_alpha);
        filterOmegaButton = findViewById(R.id.filter_omega);
        swipeLeftButton = findViewById(R.id.swipe_left);
        swipeRightButton = findViewById(R.id.swipe_right);
        clearFilterButton = findViewById(R.id.filter_clear);
        clearAlphaFilterButton = findViewById(R.id.filter_clear_alpha);
        tablet = getResources().getBoolean(R.bool.isTablet);
        // Created here but only attached to mapListView in setupCallout.
        mapAdapter = new PortalItemAdapter(this, R.layout.itemwithimagepublic);
        // Both images are read from the class loader's resources; try-with-resources closes both
        // streams even when decoding fails.
        try (InputStream worldStream = getClassLoader().getResourceAsStream("world.png");
             InputStream defaultStream = getClassLoader().getResourceAsStream("FSBitmapMaster.png")) {
            worldBitmap = BitmapFactory.decodeStream(worldStream);
            defaultBitmap = BitmapFactory.decodeStream(defaultStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // load the callout view up front so that it can be used throughout program.
        calloutView = getLayoutInflater().inflate(R.layout.sqmi, mapView, false);
        calloutTitleView = calloutView.findViewById(R.id.callout_title);
        agencyIconView = calloutView.findViewById(R.id.agencyicon);
    }

    /**
     * All symbol creation sits in one try, so if any marker fails to build, the exception is
     * printed and setRenderer on pointOverlay is not reached.
     */
    public final void setupRenderers()
    {
        try {
            // create a simple line symbol with style SOLID, blue color and width 3
            SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLUE, 3);
            // create a simple fill symbol with a blue forward diagonal fill and the above outline
            SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.FORWARD_DIAGONAL, Color.BLUE, simpleLineSymbol);
            // create a simple renderer with the above symbol
            SimpleRenderer simpleFillRenderer = new SimpleRenderer(simpleFillSymbol);
            // add renderer to the graphicsOverlay
            polygonOverlay.setRenderer(simpleFillRenderer);

            // create a classic pin icon
            Drawable classicSymbol = getResources().getDrawable(ThemeUtils.getMapPinResource("Classic"), null);
            // create symbol from the classic pin icon
            PictureMarkerSymbol classicMarker = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) classicSymbol).get();
            // create a blm pin icon
            Drawable blmSymbol = getResources().getDrawable(ThemeUtils.getMapPinResource("BLM"), null);
            // create symbol from the blm pin icon
            PictureMarkerSymbol blmMarker = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) blmSymbol).get();
            // create a usfs pin icon
            Drawable usfsSymbol = getResources().getDrawable(ThemeUtils.getMapPinResource("USFS"), null);
            // create symbol from the usfs pin icon
            PictureMarkerSymbol usfsMarker = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) usfsSymbol).get();

            // create a unique value renderer
            UniqueValueRenderer uniqueValueRenderer = new UniqueValueRenderer(null, null, null, classicMarker);
            // render by the Agency field
            uniqueValueRenderer.getFieldNames().add("Agency");

            // new unique value definition
            List<Object> blmAgency = new ArrayList<>();
            blmAgency.add("BLM");
            UniqueValueRenderer.UniqueValue blm = new UniqueValueRenderer.UniqueValue("BLM", "BLM", blmMarker, blmAgency);
            uniqueValueRenderer.getUniqueValues().add(blm);

            // new unique value definition
            List<Object> usfsAgency = new ArrayList<>();
            usfsAgency.add("USFS");
            UniqueValueRenderer.UniqueValue usfs = new UniqueValueRenderer.UniqueValue("USFS", "USFS", usfsMarker, usfsAgency);
            uniqueValueRenderer.getUniqueValues().add(usfs);

            // add renderer to the graphicsOverlay
            pointOverlay.setRenderer(uniqueValueRenderer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Besides the callout, finishes view setup that depends on the device class: tablets keep both
     * list panes and hide the swipe buttons, phones hide alphaView and show the swipe and alpha
     * filter buttons.
     */
    public final void setupCallout()
    {
        //callout
        Callout.Style style = new Callout.Style(this, R.xml.callout_public);
        callout.setStyle(style);
        callout.setContent(calloutView);

        //loading progress
        ProgressBar pgb = findViewById(R.id.pgbLoading_mp);
        AppUtils.tintProgressBar(pgb);

        //location
        locationDisplay.setShowAccuracy(true);

        //list view
        mapListView.setAdapter(mapAdapter);

        if(tablet)
        {
            swipeRightButton.setVisibility(View.GONE);
            swipeLeftButton.setVisibility(View.GONE);
        }
        else
        {
            alphaView.setVisibility(View.GONE);
            swipeRightButton.setVisibility(View.VISIBLE);
            swipeLeftButton.setVisibility(View.VISIBLE);
            filterAlphaButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One touch listener serves every button: on ACTION_DOWN it greys the button and runs its
     * action, on ACTION_UP it clears the grey. It always returns true, so the event is consumed
     * and no click listener on these buttons sees it.
     */
    public final void setupTouchListeners()
    {
        ImageButton cancelSearch = findViewById(R.id.btnCancelSearch);
        ImageButton searchForMaps = findViewById(R.id.btnSearchForMaps);

        View.OnTouchListener onTouchListener = (v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                v.setBackgroundColor(Color.GRAY);
                v.invalidate();

                int id  = v.getId();

                // Swipe left opens the list pane and rebuilds the list when a fetch is still
                // running or the list is empty, so the pane is not left showing stale or no
                // results.
                if(id == R.id.swipe_left)
                {
                    swipeLeftButton.setVisibility(View.GONE);
                    swipeRightButton.setVisibility(View.VISIBLE);
                    searchPanel.setVisibility(View.GONE);
                    showAlphaPanel();

                    if(isLoading)
                    {
                        refreshMaps();
                    }
                    else if(mapAdapter.items.size() == 0)
                    {
                        refreshMaps();
                    }
                }
                else if(id == R.id.swipe_right)
                {
                    swipeRightButton.setVisibility(View.GONE);
                    swipeLeftButton.setVisibility(View.VISIBLE);
                    searchPanel.setVisibility(View.GONE);
                    if (alphaView.getVisibility() == View.VISIBLE)
                    {
                        alphaView.setVisibility(View.GONE);
                        omegaView.setVisibility(View.VISIBLE);
                    }
                }
                else if(id == R.id.filter_alpha)
                {
                    searchPanel.setVisibility(View.VISIBLE);
                }
                else if(id == R.id.filter_omega)
                {
                    searchPanel.setVisibility(View.VISIBLE);
                }
                else if(id == R.id.btnCancelSearch)
                {
                    TextView distanceFilterTV = findViewById(R.id.searchDistance);
                    TextView keywordfilterTV = findViewById(R.id.searchCriteria);
                    distanceFilterTV.setText("");
                    keywordfilterTV.setText("");
                    searchPanel.setVisibility(View.GONE);
                }
                else if(id == R.id.btnSearchForMaps)
                {
                    // The spinner's display text picks the action, so these case strings must
                    // match the spinner entries exactly; an unmatched text does nothing.
                    String selected =  filterSpinner.getSelectedItem().toString();
                    switch(selected)
                    {
                        case "Filter by Distance":
                            distanceFilter =((TextView) findViewById(R.id.searchDistance)).getText().toString();

                            // Distance filtering needs both a known user location and a typed
                            // distance; either missing only shows a toast and starts no task.
                            if(userLocation == null)
                            {
                                Toast.makeText(this, "Location not available.  If you are inside make sure that under Settings that Location is set to High Accuracy", Toast.LENGTH_LONG).show();
                            }
                            else if(distanceFilter.equals(""))
                            {
                                Toast.makeText(this, "Filter distance not entered.",  Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                new DistanceFilterTask().execute();
                            }
                            break;
                        case "Sort A to Z":
                            new SortMapsTask().execute();
                            break;
                        case "Filter by Key Word":
                            keywordFilter =((TextView) findViewById(R.id.searchCriteria)).getText().toString();
                            if(keywordFilter.equals(""))
                            {
                                Toast.makeText(this, "No Key Word Entered distance not entered.",  Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                new KeywordFilterTask().execute();
                            }
                            break;
                    }
                }
                else if((id == R.id.filter_clear) || (id == R.id.filter_clear_alpha))
                {
                    TextView distanceFilterTV = findViewById(R.id.searchDistance);
                    TextView keywordfilterTV = findViewById(R.id.searchCriteria);
                    distanceFilterTV.setText("");
                    keywordfilterTV.setText("");

                    // The loading panel is shown here and hidden again by
                    // ClearFilterTask.onPostExecute.
                    loadingPanel.setVisibility(View.VISIBLE);
                    new ClearFilterTask().execute();
                }
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                v.setBackgroundColor(Color.TRANSPARENT);
                v.invalidate();
            }

            return true;
        };

        // Every view in this array gets the same listener; the id switch above tells them apart.
        View[] views = new View[]{swipeLeftButton,
                swipeRightButton,
                filterAlphaButton,
                filterOmegaButton,
                cancelSearch,
                searchForMaps,
                clearFilterButton,
                clearAlphaFilterButton,
                filterOmegaButton};

        for (View view : views)
        {
            view.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * Only swaps panes when alphaView is gone, so calling it again while the list pane is open
     * leaves it open rather than toggling back.
     */
    public final void showAlphaPanel()
    {
        if(alphaView.getVisibility() == View.GONE)
        {
            alphaView.setVisibility(View.VISIBLE);
            omegaView.setVisibility(View.GONE);
        }
    }

    public final void setupListeners()
    {
        // Map taps go to MapTouchListener, which runs the identify on pointOverlay.
        mapView.setOnTouchListener(new MapTouchListener(MapDownloadPublic.this,mapView));
        // Every pan or zoom rebuilds the list for the new extent through refreshMaps.
        mapView.addViewpointChangedListener(viewpointChangedEvent -> refreshMaps());

        locationDisplay.addLocationChangedListener(locationChangedEvent -> {
            // Only the first location update moves the map: it stores the user location and
            // centers on it at scale 4000000; later updates are ignored here.
            if(firstFix) {
                firstFix = false;
                LocationDataSource.Location location = locationChangedEvent.getSource().getLocation();
                setUserLocation(location.getPosition().getX(), location.getPosition().getY());
                mapView.setViewpointCenterAsync(location.getPosition(), 4000000);
            }
        });

        // Report a basemap load failure, then start from the main viewer's extent.
        arcGISMap.addDoneLoadingListener(() -> {
            if(arcGISMap.getLoadStatus() == LoadStatus.FAILED_TO_LOAD)
            {
                MessageDialog.showErrorWithListener(this, "Basemap load time out.  Please try again later.", (dialog1, which1) -> {});
            }
            Viewpoint vp = S1ViewerActivity.mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
            arcGISMap.setInitialViewpoint(vp);
        });

        calloutView.setOnTouchListener(new SwipeTouchListener(MapDownloadPublic.this) {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch-down on the callout opens the info dialog for selectedMap, which
                // onIdentifyResult set when the callout was shown; the event is still passed to
                // the gesture detector.
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    showInfoDialog(selectedMap);
                }

                return this.gestureDetector.onTouchEvent(event);
            }
        });

        mapListView.setOnItemClickListener((parent, view, position, id) -> {
            // The row position indexes mapAdapter.items directly, so it relies on the adapter
            // showing that list in the same order.
            selectedMap = mapAdapter.items.get(position);
            new MapDownloadInfoDialog().show(getSupportFragmentManager(), "MapInformationDownload");
        });

        final EditText searchCriteria = findViewById(R.id.searchCriteria);
        final EditText searchDistance = findViewById(R.id.searchDistance);

        // Only shows the input field that the chosen mode reads: keyword text for key word,
        // distance text for distance, neither for sorting.
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                String selected =  filterSpinner.getSelectedItem().toString();
                switch(selected)
                {
                    case "Filter by Distance":
                        searchCriteria.setVisibility(View.GONE);
                        searchDistance.setVisibility(View.VISIBLE);
                        break;
                    case "Sort A to Z":
                        searchCriteria.setVisibility(View.GONE);
                        searchDistance.setVisibility(View.GONE);
                        break;
                    case "Filter by Key Word":
                        searchCriteria.setVisibility(View.VISIBLE);
                        searchDistance.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Captures the extent first so the next CollectMapsTask reads the current view. If a task is
     * running it is only cancelled; that task's onCancelled starts the replacement, so at most one
     * new collection follows a burst of viewpoint changes.
     */
    public final void refreshMaps()
    {
        try {
            searchExtent = mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry();

            if(currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                currentTask.cancel(true);
            } else {
                currentTask = new CollectMapsTask().execute();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The theme is applied before setContentView so the inflated layout uses it.
            ThemeUtils.applyDefaultTheme(this);

            setContentView(R.layout.map_download_multipane);

            ThemeUtils.setupActivityToolbar(this, getResources().getString(R.string.mapsAvailableForDownload));

            findViews();

            //basemap
            Basemap basemap = Basemap.createNationalGeographic();
            arcGISMap = new ArcGISMap(basemap);
            // Loading starts before the map is set on the view; the done-loading listener added in
            // setupListeners then sets the initial viewpoint.
            arcGISMap.loadAsync();

            mapView.setMap(arcGISMap);

            //graphics
            mapView.getGraphicsOverlays().add(pointOverlay);
            mapView.getGraphicsOverlays().add(polygonOverlay);

            // Rotation is disabled and reset to 0 so the map stays north-up.
            mapView.getInteractionOptions().setRotateEnabled(false);
            mapView.setViewpointRotationAsync(0);

            setupRenderers();
            setupCallout();
            setupTouchListeners();
            setupListeners();

            // Reuses the static cache only when it is non-empty and mapEntriesComplete says the
            // whole fetch chain finished, and only when nothing is loading and no points are drawn
            // yet.
            if(!isLoading && pointOverlay.getGraphics().size() == 0 && mapEntriesById.size() > 0 && mapEntriesComplete)
            {
                addMapGraphics(mapEntriesById);
                loadingPanel.setVisibility(View.GONE);
            }
            else if(!isLoading && pointOverlay.getGraphics().size() == 0)
            {
                // A partial cache from a failed or interrupted chain is dropped before refetching.
                // The thread-pool executor lets the long fetch chain run without queuing
                // CollectMapsTask, which uses the default executor, behind it.
                mapEntriesById.clear();
                new FetchMapsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            // Called last, after the location listener in setupListeners is in place.
            startLocationUpdates();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // A restored instance closes itself instead of rebuilding its state.
        finish();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try
        {
            // Releases the map view's resources; exceptions are only printed.
            mapView.dispose();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showInfoDialog(DistanceItem clickedItem)
    {
        selectedMap = clickedItem;
        new MapDownloadInfoDialog().show(getSupportFragmentManager(), "MapInformationDownload");
    }

    /**
     * Only coarse location permission is checked; without it this method does nothing and the
     * permission is not requested here. With both GPS and network providers off it runs the
     * settings check; otherwise it seeds userLocation from the last known location and starts the
     * location display.
     */
    public final void startLocationUpdates()
    {
        boolean locationServicesEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean locationNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean permissionGranted = true;

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            permissionGranted = false;
        }

        if(permissionGranted) {
            if(!locationServicesEnabled && !locationNetworkEnabled) {
                // Location is turned off: ask the user to turn it on.
                GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
                googleApiClient.connect();

                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                locationRequest.setInterval(10000);
                locationRequest.setFastestInterval(5000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

                result.setResultCallback(result1 -> {
                    Status status = result1.getStatus();

                    int statusCode = status.getStatusCode();
                    if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the
                            // result in onActivityResult().
                            status.startResolutionForResult(
                                    this,
                                    1);
                        } catch (IntentSender.SendIntentException e1) {
                            Toast.makeText(this, "Cannot set location.  You may have to change location settings manually under Device Settings>Location", Toast.LENGTH_LONG).show();
                        }
                    } else if (statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Toast.makeText(this, "Cannot set location.  You may have to change location settings manually under Device Settings>Location", Toast.LENGTH_LONG).show();
                    }
                    googleApiClient.disconnect();
                });
            }
            else
            {
                try {
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    // One specific older tablet model gets the accuracy circle and course symbol
                    // turned off, plus a warning toast.
                    if (manufacturer.equals("samsung") && model.equals("SM-T280")) {
                        locationDisplay.setShowAccuracy(false);
                        locationDisplay.setUseCourseSymbolOnMovement(false);
                        Toast.makeText(this, "S1 had detected this is an older Samsung Tab A (SM-T280). You may notice screen flickering with GPS turned on.", Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
                // Longitude is passed as x and latitude as y, the order setUserLocation expects. A
                // null last location is ignored, and the location display's first update sets the
                // location instead.
                client.getLastLocation().addOnSuccessListener(this, location -> {
                    if(location != null)
                    {
                        setUserLocation(location.getLongitude(), location.getLatitude());
                    }
                });

                // Starts the updates that the location-changed listener in setupListeners handles.
                locationDisplay.startAsync();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Watch for user choosing preferred location services option
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK:
                    startLocationUpdates();
                    break;
                case RESULT_CANCELED:
                    Toast.makeText(this, "You chose to cancel location.  Ability to sort maps by distance is disabled.", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Runs on FetchMapsTask's background thread, since get() blocks until the portal answers. Each
     * call fetches one page of tile packages with tag tagId, sorted by title from index offSet,
     * draws them, and then recurses for the next page, so the whole chain runs as nested calls on
     * one thread.
     */
    public final void fetchPortalMaps(String tagId, Integer offSet)
    {
        try
        {
            String portalAddress = GisUtils.serverUrl(this, getResources().getString(R.string.portal_url));
            Portal portal = new Portal(portalAddress);

            PortalQueryParameters queryParams = new PortalQueryParameters();
            // The limit is far above a page, so page size is whatever the portal returns; the
            // branches below treat exactly 100 results as a full page.
            queryParams.setLimit(5000000);
            queryParams.setSortField("title");
            queryParams.setSortOrder(PortalQueryParameters.SortOrder.ASCENDING);
            queryParams.setStartIndex(offSet);
            queryParams.setQuery(PortalItem.Type.TILE_PACKAGE, tagId, null);

            ListenableFuture<PortalQueryResultSet<PortalItem>> listenableFuture = portal.findItemsAsync(queryParams);
            PortalQueryResultSet<PortalItem> fullSet = listenableFuture.get();

            // The agency label comes from the tag id: the one id compared here gives "USFS", and
            // any other tag gives "BLM".
            String label = "BLM";
            if(tagId.equalsIgnoreCase("1c9d890b197c4b2f9d72604b77ea43cb")) {
                label = "USFS";
            }
            List<PortalItem> temp = fullSet.getResults();
            HashMap<String, ItemLabel> mapEntries = new HashMap<>();
            int tempSize = temp.size();

            // Each item goes both into this page's own map, which is drawn right away, and into
            // the static cache, under its lock because other threads read it.
            for(PortalItem item : temp){
                ItemLabel itemLabel = new ItemLabel(item, label);
                mapEntries.put(item.getItemId(), itemLabel);
                synchronized (mapEntriesById) {
                    mapEntriesById.put(item.getItemId(), itemLabel);
                }
            }

            addMapGraphics(mapEntries);

            // Example chain: USFS page at 0 returns 100, pageOffset becomes 101, next USFS page
            // starts at 101; it returns 100, pageOffset becomes 201; it returns 37, so pageOffset
            // resets to 0 and BLM starts at 0; that full page moves pageOffset to 101; a BLM page
            // of 12 ends the chain.
            if(pageOffset == 0)
            {
                pageOffset +=101;
            }
            else
            {
                pageOffset += 100;
            }

            /*
            USFS maps are fetched first: a full page of 100 fetches the next USFS page starting at pageOffset.
            A shorter USFS page resets pageOffset and starts on the BLM maps.
            A full BLM page fetches the next BLM page; anything else ends the loading.
             */
            if((tempSize == 100) && ("USFS".equalsIgnoreCase(label)) )
            {
                fetchPortalMaps("1c9d890b197c4b2f9d72604b77ea43cb", pageOffset);
            }
            else if ((tempSize < 100) && ("USFS".equalsIgnoreCase(label)) )
            {
                pageOffset = 0;
                fetchPortalMaps("a809e5714093455d8a7370bd08ffad4e", 0);
            }
            else if ((tempSize == 100) && ("BLM".equalsIgnoreCase(label)) )
            {
                fetchPortalMaps("a809e5714093455d8a7370bd08ffad4e", pageOffset);
            }
            else
            {
                // Marking the cache complete lets a later onCreate reuse it; refreshMaps then
                // builds the list from all drawn points.
                mapEntriesComplete = true;
                isLoading = false;
                refreshMaps();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On failure, entries and graphics added by earlier pages stay, but the flag stays
            // false, so the next onCreate clears the cache and fetches again.
            mapEntriesComplete = false;
            isLoading = false;
        }
    }

    /**
     * Starts the fetch chain from the first tag at pageOffset. Because fetchPortalMaps recurses
     * synchronously, onPostExecute only hides the loading panel after every page has been fetched
     * or the chain failed.
     */
    @SuppressLint("StaticFieldLeak")
    public class FetchMapsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            fetchPortalMaps("1c9d890b197c4b2f9d72604b77ea43cb", pageOffset);
            return null;
        }

        @Override
        public void onPreExecute() {
            loadingPanel.setVisibility(View.VISIBLE);
            isLoading = true;
        }

        @Override
        public void onPostExecute(Void result) {
            loadingPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Orders items by title for A to Z sorting; the first title goes through String.valueOf, so a
     * null there compares as the text "null".
     */
    public static int compareByTitle(DistanceItem one, DistanceItem two) {
        return String.valueOf(one.portalItem.getTitle()).compareTo(two.portalItem.getTitle());
    }

    /**
     * Called from the fetch chain's background thread and from onCreate for cached entries. Each
     * entry yields a point at the center of the item's extent and a rectangle built from the
     * extent's four corners, both projected to sr3857 and sharing one attributes map.
     */
    public final void addMapGraphics(HashMap<String, ItemLabel> mapEntries){

        Set<Map.Entry<String, ItemLabel>> mapSet = mapEntries.entrySet();
        Iterator<Map.Entry<String, ItemLabel>> mapIterator = mapSet.iterator();

        //Loop through mapEntries
        while(mapIterator.hasNext()){
            Map.Entry<String, ItemLabel> mapEntry = mapIterator.next();

            Item currentMap = mapEntry.getValue().portalItem;
            String currentMapAgency = mapEntry.getValue().label;

            Envelope envelope = currentMap.getExtent();

            Point center = envelope.getCenter();

            // The corner ring is labelled sr4326, while the center point keeps the envelope's own
            // spatial reference when projected.
            SpatialReference sr4326 = SpatialReference.create(4326);
            SpatialReference sr3857 = SpatialReference.create(102100);
            PointCollection pointCollection = new PointCollection(sr4326);
            // Corners go top-right, top-left, bottom-left, bottom-right, forming one closed ring
            // for the footprint polygon.
            pointCollection.add(envelope.getXMax(), envelope.getYMax());
            pointCollection.add(envelope.getXMin(), envelope.getYMax());
            pointCollection.add(envelope.getXMin(), envelope.getYMin());
            pointCollection.add(envelope.getXMax(), envelope.getYMin());

            // Project map selection point for xy values.
            Geometry g = GeometryEngine.project(center, sr3857);
            Point p = (Point) g;

            String key = currentMap.getTitle();
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("Title", key);
            attributes.put("Agency", currentMapAgency);
            attributes.put("PortalItemID", currentMap.getItemId());

            // Create graphics for the map and add to graphics list.
            Graphic gr = new Graphic(p, attributes);
            // Added under the cache lock so collectVisibleMaps never copies the list while it is
            // being changed.
            synchronized (mapEntriesById) {
                pointOverlay.getGraphics().add(gr);
            }
            Polygon pl = new Polygon(pointCollection);

            Geometry geometry = GeometryEngine.project(pl, sr3857);
            // Create graphics for the map and add to graphics list.
            Graphic gr2 = new Graphic(geometry, attributes);
            // Footprints start hidden; onIdentifyResult shows the one matching a tapped pin.
            gr2.setVisible(false);
            polygonOverlay.getGraphics().add(gr2);
        }
    }

    public class MapTouchListener extends DefaultMapViewOnTouchListener {
        public MapTouchListener(Context context, MapView mapView) {
            super(context, mapView);
        }

        /**
         * Converts the tap to a map point and back to screen coordinates for the identify, hides
         * the previous footprint and callout, and hands the result to onIdentifyResult. The
         * loading panel shown here is hidden there, on every outcome.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            boolean result = false;

            try {
                android.graphics.Point screenPoint = new android.graphics.Point(Math.round(e.getX()), Math.round(e.getY()));

                // convert the screen point to a mapPoint
                Point mapPoint = mMapView.screenToLocation(screenPoint);

                loadingPanel.setVisibility(View.VISIBLE);

                android.graphics.Point screenCoord = mapView.locationToScreen(mapPoint);

                if(selectedGraphic != null) {
                    selectedGraphic.setVisible(false);
                }

                if (callout != null) {
                    callout.dismiss();
                }

                // for the map selection, call identify
                final ListenableFuture<IdentifyGraphicsOverlayResult> identifyFuture = mapView.identifyGraphicsOverlayAsync(pointOverlay, screenCoord, 10.0, false, 10);

                // identify future listener
                identifyFuture.addDoneListener(() -> onIdentifyResult(identifyFuture, mapPoint));

                result = true;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return result;
        }

        /**
         * Neither this nor onRotate calls the superclass version; both just return false.
         */
        @Override
        public boolean onUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onRotate(MotionEvent event, double rotationAngle) {
            return false;
        }
    }

    /**
     * Builds the list off the main thread and installs it in onPostExecute. When cancelled by
     * refreshMaps it starts a replacement in onCancelled, so the newest searchExtent is always
     * collected once.
     */
    public class CollectMapsTask extends AsyncTask<Void, Void, ArrayList> {

        @Override
        public ArrayList doInBackground(Void... voids) {
            return collectVisibleMaps(MapDownloadPublic.this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onPostExecute(ArrayList visibleMaps) {
            // The new list replaces the adapter's items; with a known user location it is ordered
            // by distance, otherwise by title.
            mapAdapter.items = visibleMaps;
            mapAdapter.notifyDataSetChanged();

            if(userLocation != null)
            {
                sortMapsByDistance(MapDownloadPublic.this);
            }
            else
            {
                Collections.sort(mapAdapter.items, MapDownloadPublic::compareByTitle);
            }
            updateTitleText(MapDownloadPublic.this);
        }

        @Override
        public void onCancelled()
        {
            currentTask = new CollectMapsTask().execute();
        }

        @Override
        public void onPreExecute() { }
    }

    /**
     * Copies pointOverlay's graphics under the cache lock so the background fetch can keep adding
     * while this loop runs. A point is kept only if it is visible (not filtered out), the current
     * task is not cancelled, and searchExtent contains it.
     */
    public static ArrayList collectVisibleMaps(MapDownloadPublic mapDownloadPublic)
    {
        ArrayList<DistanceItem> collectedMaps = new ArrayList<>();

        List<Graphic> graphics;
        synchronized (mapEntriesById) {
            graphics = new ArrayList<>(mapDownloadPublic.pointOverlay.getGraphics());
        }
        for(Graphic graphic : graphics)
        {
            if(!graphic.isVisible())
            {
                continue;
            }

            Map<String, Object> attributesMap = graphic.getAttributes();
            String currentLabel = attributesMap.get("Agency").toString();
            String id =  attributesMap.get("PortalItemID").toString();
            Geometry geometry = graphic.getGeometry();

            if (!mapDownloadPublic.currentTask.isCancelled() && GeometryEngine.contains(mapDownloadPublic.searchExtent, geometry)) {
                // -99 marks an unknown distance
                int distance = -99;
                try {
                    if (mapDownloadPublic.userLocation != null) {
                        distance = Double.valueOf(GeometryEngine.distanceGeodetic(mapDownloadPublic.userLocation, (Point) geometry, mapDownloadPublic.linearUnit, mapDownloadPublic.angularUnit, GeodeticCurveType.GEODESIC).getDistance()).intValue();
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                // A failure on one item is printed and skipped, so the rest of the list is still
                // collected.
                try {
                    ItemLabel entry;
                    synchronized (mapEntriesById) {
                        entry = mapEntriesById.get(id);
                    }
                    collectedMaps.add(mapDownloadPublic.createMapItem(currentLabel, entry.portalItem, distance));
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        return collectedMaps;
    }

    /**
     * Picks the title text by whether the adapter's current list is empty.
     */
    public static void updateTitleText(MapDownloadPublic mapDownloadPublic)
    {
        if(mapDownloadPublic.mapAdapter.items.size() == 0)
        {
            mapDownloadPublic.titleView.setText(mapDownloadPublic.getString(R.string.title_no_maps));
        }
        else
        {
            mapDownloadPublic.titleView.setText(mapDownloadPublic.getString(R.string.title_has_maps));
        }
    }

    /**
     * Sorts in place, in ascending miles; it does not notify the adapter itself.
     */
    public static void sortMapsByDistance(MapDownloadPublic mapDownloadPublic)
    {
        Collections.sort(mapDownloadPublic.mapAdapter.items, (one, two) -> one.distanceMiles.compareTo(two.distanceMiles));
    }

    /**
     * Handles the identify started by MapTouchListener. Exactly one hit selects that map with
     * distance 0, shows its footprint and opens the callout at the tapped point. More than one hit
     * opens the list pane so the user picks from the list; no hit only hides the loading panel.
     */
    public void onIdentifyResult(ListenableFuture<IdentifyGraphicsOverlayResult> future, Point calloutPoint)
    {
        try {
            final IdentifyGraphicsOverlayResult layerResult = future.get();
            final List<Graphic> resultGraphics = layerResult.getGraphics();

            int size = resultGraphics.size();

            if ((size) == 1) {
                Graphic result = resultGraphics.get(0);

                String id = result.getAttributes().get("Title").toString();
                String agency = result.getAttributes().get("Agency").toString();
                String mapId = result.getAttributes().get("PortalItemID").toString();

                selectedMap = createMapItem(agency, mapEntriesById.get(mapId).portalItem, 0);

                // Footprints are matched by Title, not item id, so every footprint with the same
                // title is shown and selectedGraphic ends as the last match.
                for (int i = 0; i < polygonOverlay.getGraphics().size(); i++) {
                    Graphic g = polygonOverlay.getGraphics().get(i);
                    if ((g.getAttributes().get("Title").toString()).equals(id)) {
                        selectedGraphic = g;
                        g.setVisible(true);
                    }
                }

                String formattedId = formatTitle(id);

                //callout
                SpannableString content = new SpannableString(formattedId);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                calloutTitleView.setText(content);

                if (agency.equalsIgnoreCase("USFS")) {
                    agencyIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_forestservice, null));
                } else {
                    agencyIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_blm, null));
                }

                // show the callout at the last tapped spot on the map, where the icon was displayed,
                // as opposed to wherever the map is currently centered
                callout.setLocation(calloutPoint);
                callout.refresh();
                callout.show();

            } else if (size > 1) {
                swipeLeftButton.setVisibility(View.GONE);
                if(!tablet){
                    swipeRightButton.setVisibility(View.VISIBLE);
                }
                showAlphaPanel();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Outside the try, so the panel shown by the tap is hidden even when the identify fails.
        loadingPanel.setVisibility(View.GONE);
    }

    /**
     * Titles of more than three words are split after the third: "Upper Fork Creek Trail Map"
     * becomes "Upper Fork Creek" and "Trail Map" on a second line. Words are rejoined with single
     * spaces, so runs of whitespace collapse; shorter titles are returned unchanged.
     */
    public final String formatTitle(String titleText)
    {
        //Titles longer than 3 words cause the popup callout window to expand.
        String[] textWrapper = titleText.split("\\s+");
        if(textWrapper.length > 3)
        {
            String wrapper1 = textWrapper[0] + " " + textWrapper[1] + " " + textWrapper[2];
            String wrapper2 = "";
            for (int i = 3; i < textWrapper.length; i++)
            {
                if(i == 3)
                {
                    wrapper2 = textWrapper[i];
                }
                else
                {
                    wrapper2 = wrapper2 + " " + textWrapper[i];
                }
            }

            return wrapper1 + "\n" + wrapper2;
        }

        return titleText;
    }

    /**
     * Does no background work; the title sort runs on the main thread in onPostExecute, and
     * resetSearchUi then switches the buttons to the cleared-filter state.
     */
    @SuppressLint("StaticFieldLeak")
    public class SortMapsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            return  null;
        }

        @Override
        public void onPostExecute(Void result) {
            Collections.sort(mapAdapter.items, MapDownloadPublic::compareByTitle);
            mapAdapter.notifyDataSetChanged();
            resetSearchUi(MapDownloadPublic.this);
        }

        @Override
        public void onCancelled()
        {

        }
    }

    /**
     * Hides every point whose item has no tag matching keywordFilter and counts the matches; the
     * list itself is rebuilt by the refreshMaps call in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class KeywordFilterTask extends AsyncTask<Void, Void, Void> {

        private int matchCount;

        @Override
        public Void doInBackground(Void... params) {
            for (Graphic graphic : pointOverlay.getGraphics()) {
                String mapID = String.valueOf(graphic.getAttributes().get("PortalItemID"));
                // Relies on every point's PortalItemID being in the cache, which holds because
                // each drawn point came from a cached entry.
                Item mapItem = mapEntriesById.get(mapID).portalItem;
                if(doesTagContainKeyword(mapItem)){
                    graphic.setVisible(true);
                    matchCount++;
                } else{
                    graphic.setVisible(false);
                }
            }
            return null;
        }

        /**
         * Matches when either string contains the other, ignoring case: keyword "creek" matches
         * tag "Cedar Creek", and keyword "cedar creek area" matches tag "creek". Lowercasing uses
         * Locale.US so the result does not depend on the device language.
         */
        private boolean doesTagContainKeyword(Item tagItem){
            for (String tagString : tagItem.getTags()){
                if (keywordFilter.toLowerCase(Locale.US).contains(tagString.toLowerCase(Locale.US)) ||
                        tagString.toLowerCase(Locale.US).contains(keywordFilter.toLowerCase(Locale.US))){
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Void result) {

            // Starts an asynchronous list rebuild; the notify, title and sort steps below act on
            // the items the adapter already holds until that rebuild finishes.
            refreshMaps();
            try{
                View view = getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                mapAdapter.notifyDataSetChanged();
                resetSearchUi(MapDownloadPublic.this);
                updateTitleText(MapDownloadPublic.this);

                if(matchCount == 0)
                {
                    Toast.makeText(MapDownloadPublic.this, "No maps match your SEARCH key word.", Toast.LENGTH_LONG).show();
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }

            sortMapsByDistance(MapDownloadPublic.this);
        }

        @Override
        public void onPreExecute() {
            loadingPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides each point farther from userLocation than the typed number of miles; equal distances
     * stay visible. With a filter of 25, a map 30.2 miles away is hidden and one 25.0 miles away
     * is shown. Text that does not parse as a number is caught and changes no visibility.
     */
    @SuppressLint("StaticFieldLeak")
    public class DistanceFilterTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try{
                double filter = Double.parseDouble(distanceFilter);
                for (int i = 0; i < pointOverlay.getGraphics().size(); i++) {
                    Graphic graphic = pointOverlay.getGraphics().get(i);
                    Point point = (Point) graphic.getGeometry();
                    double distance = GeometryEngine.distanceGeodetic(userLocation, point, linearUnit, angularUnit, GeodeticCurveType.GEODESIC).getDistance();

                    if(distance > filter)
                    {
                        graphic.setVisible(false);
                    }
                    else
                    {
                        graphic.setVisible(true);
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // Like the keyword task, the list is rebuilt asynchronously by refreshMaps; the
            // remaining steps close the search panel and swap the filter button for the clear
            // button.
            refreshMaps();
            mapAdapter.notifyDataSetChanged();
            updateTitleText(MapDownloadPublic.this);
            sortMapsByDistance(MapDownloadPublic.this);

            View view = getCurrentFocus();

            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            loadingPanel.setVisibility(View.GONE);

            searchPanel.setVisibility(View.GONE);

            filterOmegaButton.setVisibility(View.GONE);
            clearFilterButton.setVisibility(View.VISIBLE);
            if(!tablet) {
                filterAlphaButton.setVisibility(View.GONE);
                clearAlphaFilterButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            loadingPanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Makes every point visible again, restores the filter buttons and collects the list for the
     * current extent.
     */
    @SuppressLint("StaticFieldLeak")
    public class ClearFilterTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {

            for (Graphic graphic : pointOverlay.getGraphics()) {
                graphic.setVisible(true);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            loadingPanel.setVisibility(View.GONE);

            filterOmegaButton.setVisibility(View.VISIBLE);
            clearFilterButton.setVisibility(View.GONE);
            if(!tablet) {
                filterAlphaButton.setVisibility(View.VISIBLE);
                clearAlphaFilterButton.setVisibility(View.GONE);
            }
            // Started directly rather than through refreshMaps, so searchExtent and currentTask
            // keep their current values.
            new CollectMapsTask().execute();
        }

        @Override
        public void onCancelled()
        {

        }

    }

    /**
     * Only BLM items get a per-map thumbnail, cached as the title plus .png under the icons folder
     * of referenceDataPath. Other agencies use defaultBitmap. distancePoint is passed through
     * unchanged, and -99 means unknown.
     */
    public final DistanceItem createMapItem(String agency, PortalItem mapItem, int distancePoint)
    {
        // The returned item is usable at once: a BLM item without a saved icon starts with
        // worldBitmap, and its thumbnail field is replaced when the async fetch finishes.
        DistanceItem currentItem;

        if(agency.equals("BLM"))
        {
            String thumbnailFileName = mapItem.getTitle();
            String thumbnailPath = S1ViewerActivity.referenceDataPath + "/icons/" + thumbnailFileName + ".png";
            File file = new File(thumbnailPath);

            if(!file.exists())
            {
                currentItem = new DistanceItem(mapItem, worldBitmap, distancePoint);
                ListenableFuture<byte[]> ft = mapItem.fetchThumbnailAsync();
                DistanceItem finalCurrentItem = currentItem;
                ft.addDoneListener(() -> {
                    try {
                        byte[] item = ft.get();
                        Bitmap bmp = BitmapFactory.decodeByteArray(item, 0, item.length);
                        finalCurrentItem.thumbnail = bmp;

                        // The fetched thumbnail is saved under the title, so a later call finds
                        // the file and loads it through BitmapCache instead of fetching again.
                        new SaveIconTask(bmp, thumbnailFileName).execute();
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                });
            }
            else
            {
                Bitmap thumbnail = BitmapCache.getThumbnail(thumbnailFileName);
                currentItem = new DistanceItem(mapItem, thumbnail, distancePoint);
            }
        }
        else
        {
            currentItem = new DistanceItem(mapItem, defaultBitmap, distancePoint);
        }

        return currentItem;
    }

    /**
     * Puts the panels in the filtered state: hides the loading and search panels and replaces the
     * filter button with the clear button, on phones also for the list pane's buttons.
     */
    public static void resetSearchUi(MapDownloadPublic mapDownloadPublic)
    {
        mapDownloadPublic.loadingPanel.setVisibility(View.GONE);
        mapDownloadPublic.searchPanel.setVisibility(View.GONE);
        mapDownloadPublic.filterOmegaButton.setVisibility(View.GONE);
        mapDownloadPublic.clearFilterButton.setVisibility(View.VISIBLE);
        if(!mapDownloadPublic.tablet)
        {
            mapDownloadPublic.filterAlphaButton.setVisibility(View.GONE);
            mapDownloadPublic.clearAlphaFilterButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * x is longitude and y is latitude in WGS84; the point is projected to Web Mercator before
     * being stored as userLocation.
     */
    public final void setUserLocation(double x, double y)
    {
        SpatialReference sr = SpatialReferences.getWgs84();
        SpatialReference sr2 = SpatialReferences.getWebMercator();
        Point tempPoint = new Point(x, y, sr);
        userLocation = (Point) GeometryEngine.project(tempPoint, sr2);
    }
}
