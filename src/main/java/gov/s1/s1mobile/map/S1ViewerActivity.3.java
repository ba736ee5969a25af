package gov.s1.s1mobile.map;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.GeomagneticField;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import b.m.d.a0;
import b.m.d.d_2;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.google.android.gms.security.ProviderInstaller;

import app.bluetooth.BluetoothConnectDialogFragment;
import app.data.QueryFeaturesFragment;
import app.data.FeatureFormFragment;
import app.data.AddFeatureDialog;
import app.data.TracklogFragment;
import app.data.BufferPointDialog;
import app.data.session.FeatureInfoManager;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.BaseMapDialog;
import app.basemap.PortalContentDialog2;
import app.geotag.capture.GeotagDialog;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.geo.LayerVisibilityRunnable;
import app.pager.FeatureInfo;
import app.geo.MapCalculationDialog;
import app.geo.GisUtils;
import app.geo.AddGraphicRunnable;
import app.coords.CompassFragment;
import app.coords.EnterCoordinatesDialog;
import app.autopopulate.AppOptions;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.util2.AnalyticsHelper;
import app.util2.ModeController;
import app.util2.ThemeUtils;
import app.ui.form.InfestationFragment;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**A class to house the S1Mobile App*/
public class S1ViewerActivity extends d_2 implements MapCalculationDialog.ModeListener, LayerListFragment.SelectionCallback,
        TracklogFragment.OnTracklogUtilityListener, EnterCoordinatesDialog.CoordinateListener, FeatureServiceLoginDialog.StatusListener, ManageLayersFragment.LayerCallbacks, ThemeUtils.NavBubbleHost, ProviderInstaller.ProviderInstallListener, AddFeatureDialog.FeatureListener, QueryFeaturesFragment.PositionCallback, FeatureFormFragment.FormCallback, TreatmentFormFragment.FormNavigator, SurveyFragment.SurveyHost, InfestationFragment.InfestationHost, GeotagDialog.GeotagListener, StartupController.LoginCallback, MapExtentDownloadFS.ExtentSelectionListener, MapExtentDownload.TileCacheDownloader, MapExtentDownloadWM.DownloadListener, BaseMapDialog.DownloadCallback, PortalContentDialog2.DownloadCallback, MapDownloadInfoDialog.DownloadCallback, BluetoothConnectDialogFragment.DeviceSelectedListener, BufferPointDialog.BufferListener {

    /**Store the location manager.*/
    public static LocationManager locationManager;
    /**Store the location display.*/
    public static LocationDisplay locationDisplay;
    /**Store the map view.*/
    public static MapView mapView;
    /**Store the ArcGIS map.*/
    public static ArcGISMap arcGISMap;
    /**Store the full extent of the map.*/
    public static Envelope fullExtent;

    /**
     * Weak references let static code reach the activity and its views without keeping them alive.
     */
    public static WeakReference<S1ViewerActivity> activityRef;
    public static GeomagneticField geomagneticField;
    public static WeakReference<ImageButton> buttonRef;
    public static Point lastPoint;
    public ImageButton toolbarButton;
    public static WeakReference<TextView> downloadPercentRef;

    /**
     * Orange circle at alpha 180 of 255, so features under it stay partly visible.
     */
    public static final SimpleMarkerSymbol markerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.argb(180, 255, 128, 64), 11);
    /**Store the attribute map.*/
    public static final HashMap<String, String> attributeMap = new HashMap<>();
    /**Store the graphics overlay for the map.*/
    public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    /**Decide if location manager has a fix.*/
    public static boolean hasFix;
    /**Decide if there is a network connection.*/
    public static Boolean networkEnabled;
    /**Decide if a Bluetooth GPS is connected.*/
    public static boolean bluetoothConnected;
    /**Store the fix type read from the NMEA GGA sentences.*/
    public static String locationStatusText;
    public static final SimpleLineSymbol lineSymbol;

    /** Dynamically register listeners for GPS and location updates */
    public LocationDisplay.LocationChangedListener locationChangedListener;
    public OnNmeaMessageListener nmeaListener;
    public static Boolean firstRunPending;
    public GpsStatus.Listener gpsStatusListener;
    public Boolean isLocked;
    public Envelope extent;
    public Geometry geometry;
    public GnssStatus.Callback gnssCallback;
    public Location lastLocation;
    public boolean fixReceived;
    public GpsStatus.NmeaListener legacyNmeaListener;
    public String downloadSource;
    /**
     * Number of satellites used in the latest fix, written by the GNSS callbacks.
     */
    public int fixQuality;
    public ModeController controller;
    public LinearLayout bottomLayout;
    /**Store the image view for the compasss.*/
    public ImageView imageView;
    /**Store the bottom panel.*/
    public LinearLayout bottomPanel;
    public ViewPager viewPager;
    public Boolean hasTrackLog;
    public ArrayList<FeatureInfo> featureList;
    public ArrayList<FeatureInfo> attributeList;

    public final void initMapListeners() {
        mapView.addViewpointChangedListener(event -> {
            try {
                String mapViewEvent = event.getSource().toString();
                Viewpoint viewpoint = mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
                // Only viewpoint events whose source string names the MapView class and contains
                // "ID" are checked; any other source is ignored.
                if (mapViewEvent.contains("ID") && mapViewEvent.contains("arcgisruntime.mapping.view.MapView")) {
                    Geometry extent = viewpoint.getTargetGeometry();
                    LinearUnit linearUnit = new LinearUnit(LinearUnitId.MILES);
                    if (extent != null) {
                        // The visible extent is buffered by half a mile along geodesic curves, so
                        // the view snaps back to the first base layer's full extent only once it
                        // has drifted more than half a mile clear of that layer's coverage.
                        Geometry bufferGeometry = GeometryEngine.bufferGeodetic(extent, 0.5, linearUnit, Double.NaN, GeodeticCurveType.GEODESIC);
                        // Only base layer 0 is used as the coverage boundary, so the basemap must
                        // have at least one base layer when this runs.
                        if (!GeometryEngine.intersects(bufferGeometry, arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent())) {
                            mapView.setViewpointGeometryAsync(arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        locationDisplay.addAutoPanModeChangedListener(new LocationDisplay.AutoPanModeChangedListener() {
            @Override
            public void onAutoPanModeChanged(LocationDisplay.AutoPanModeChangedEvent event) {
                LocationDisplay.AutoPanMode mode = event.getAutoPanMode();

                // Set the UI button's icon according to the auto pan mode.
                if (mode == LocationDisplay.AutoPanMode.RECENTER) {
                    // While a download is running, the icon goes on the pan button; otherwise it
                    // goes on the zoom-in button.
                    if (GisUtils.isDownloadRunning()) {
                        BitmapDrawable d = (BitmapDrawable) getDrawable(R.drawable.bluetoothgps);
                        getPanButton().setImageDrawable(d);
                    } else {
                        BitmapDrawable d = (BitmapDrawable) getDrawable(R.drawable.gpson);
                        getZoomInButton().setImageDrawable(d);
                    }
                } else if (mode == LocationDisplay.AutoPanMode.OFF) {
                    if (GisUtils.isDownloadRunning()) {
                        BitmapDrawable d = (BitmapDrawable) getDrawable(R.drawable.bluetoothgpson_panoff);
                        getPanButton().setImageDrawable(d);
                    } else {
                        BitmapDrawable d = (BitmapDrawable) getDrawable(R.drawable.gpson_panoff);
                        getZoomInButton().setImageDrawable(d);
                    }
                }
            }
        });

        /** Overrides the default ESRI compass and sets an custom image view */
        mapView.addMapRotationChangedListener(new MapRotationChangedListener() {
            @Override
            public void mapRotationChanged(MapRotationChangedEvent event) {
                // The image is turned by the negative of the map rotation, so it keeps pointing
                // north as the map turns.
                float rotation = (float) mapView.getMapRotation();
                imageView.setRotation(-rotation);
            }
        });

        /** A long press event to lock and unlock map rotation **/
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // String.valueOf turns a missing tag into "null", so the first long press always
                // locks the map.
                if ("locked".equalsIgnoreCase(String.valueOf(imageView.getTag()))) {
                    Drawable bm1 = getDrawable(R.drawable.round_navigation_black_24dp);
                    imageView.setImageDrawable(bm1);
                    imageView.setTag("unlocked");

                } else {
                    Drawable bm1 = getDrawable(R.drawable.baseline_lock_black_24dp);
                    imageView.setImageDrawable(bm1);
                    imageView.setTag("locked");
                    // Locking resets both the compass image and the map to north-up.
                    imageView.setRotation(0);
                    mapView.setViewpointRotationAsync(0);

                }
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // a normal click afterwards.
                return false;
            }
        });

        arcGISMap.loadAsync();
        // once the map is loaded, load each geodatabase feature table of the operational layers
        arcGISMap.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                // Caps how far the map can zoom in, at a scale of 1:70.
                arcGISMap.setMaxScale(70);
                // Feature tables are loaded only when a mobile map exists at the active database
                // path.
                if (GisUtils.hasMobileMap(AppOptions.getInstance().activeDbPath)) {
                    try {
                        for (Layer layer : arcGISMap.getOperationalLayers()) {
                            if (layer instanceof FeatureLayer) {
                                layer.getName();
                                FeatureLayer featureLayer = (FeatureLayer) layer;
                                FeatureTable featureTable = featureLayer.getFeatureTable();
                                if (featureTable instanceof GeodatabaseFeatureTable) {
                                    GeodatabaseFeatureTable geodatabaseTable = (GeodatabaseFeatureTable) featureTable;
                                    geodatabaseTable.loadAsync();
                                    // Each table applies its layer's visibility only after that
                                    // table has finished loading.
                                    geodatabaseTable.addDoneLoadingListener(new LayerVisibilityRunnable(S1ViewerActivity.this, featureTable, featureLayer, geodatabaseTable));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**Place the navigation pin and show the bottom panel and the compass.*/
    public final void startNavigation() {
        AnalyticsHelper.logItemSelected("S1_NavigateTo");

        // Clearing graphics and selections first leaves only the new pin on the map.
        graphicsOverlay.getGraphics().clear();
        GisUtils.clearAllSelections();

        setSelectionActive(false);

        try {
            ListenableFuture<PictureMarkerSymbol> pinStarFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) getResources().getDrawable(R.drawable.map_pin, null));
            // get() waits for symbol creation to finish. If it fails, the exception is printed and
            // no pin is added, but the panel and compass are still shown.
            PictureMarkerSymbol pinStarSymbol = pinStarFuture.get();
            pinStarSymbol.loadAsync();

            pinStarSymbol.addDoneLoadingListener(new AddGraphicRunnable(this, pinStarSymbol));
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        updateNavigationInfo();

        FeatureInfoManager mgr = FeatureInfoManager.getInstance();
        // Turn-by-turn navigation is hidden while in selection mode.
        if (mgr.editMode == FeatureInfoManager.EditMode.SELECTION) {
            ImageButton btnTBT = (ImageButton) findViewById(R.id.btnNavigateTBT);
            btnTBT.setVisibility(View.GONE);
        }

        // activityRef must refer to a live activity here, or the animation cannot be loaded.
        Animation bottomUp = AnimationUtils.loadAnimation(activityRef.get(), R.anim.fadein);
        bottomPanel.setVisibility(View.VISIBLE);
        bottomPanel.startAnimation(bottomUp);
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detailed compass dialog opens only when declination is known; otherwise
                // tapping the panel does nothing.
                if (geomagneticField != null) {
                    float decl = geomagneticField.getDeclination();
                    CompassFragment frag = new CompassFragment();
                    Bundle bundle = new Bundle();
                    bundle.putFloat("declination", decl);
                    frag.setArguments(bundle);
                    frag.showDetails = true;
                    frag.show(f(), "Compass");
                }
            }
        });

        // The embedded compass shows no details. It is placed in compassFragmentLayout and shares
        // the tag "Compass" with the dialog.
        if (geomagneticField != null) {
            float decl = geomagneticField.getDeclination();
            CompassFragment frag = new CompassFragment();
            Bundle bundle = new Bundle();
            bundle.putFloat("declination", decl);
            frag.setArguments(bundle);
            frag.showDetails = false;
            b.m.d.q fragmentManager = f();
            a0 transaction = new b.m.d.a_2(fragmentManager);
            transaction.a(R.id.compassFragmentLayout, frag, "Compass");
            transaction.b();
        }
    }

    /** Uses an envelope to zoom in and out of map extent boundaries */
    public final void zoomToExtent() {
        // Nothing happens unless both the target geometry and the full extent are set.
        if (geometry != null && fullExtent != null) {
            if (GeometryEngine.intersects(geometry, fullExtent)) {
                // The full extent is rebuilt as a clockwise ring starting at the upper right, in
                // the map view's spatial reference.
                PointCollection polygonBuilder = new PointCollection(mapView.getSpatialReference());
                // upper right corner
                polygonBuilder.add(fullExtent.getXMax(), fullExtent.getYMax());
                // upper left corner
                polygonBuilder.add(fullExtent.getXMin(), fullExtent.getYMax());
                // lower left corner
                polygonBuilder.add(fullExtent.getXMin(), fullExtent.getYMin());
                // lower right corner
                polygonBuilder.add(fullExtent.getXMax(), fullExtent.getYMin());
                Polygon newEnv = new Polygon(polygonBuilder);
                // The extent field must be set whenever the geometry intersects the full extent.
                // Areas are in the units of the spatial reference.
                Double env1Area = GeometryEngine.area(extent);
                Double env2Area = GeometryEngine.area(newEnv);
                // If the current extent covers more area than the full extent, the view is capped
                // at the full extent. For example, an extent area of 150 against a full extent
                // area of 100 zooms to the full extent, while 80 zooms to the geometry.
                if (env1Area > env2Area) {
                    mapView.setViewpointGeometryAsync(fullExtent);
                } else {
                    mapView.setViewpointGeometryAsync(geometry);
                }
            } else {
                // A geometry lying entirely outside the full extent falls back to the full extent.
                mapView.setViewpointGeometryAsync(fullExtent);
            }
        }
    }

    /**Set up the library to look for updated location information.*/
    public final void initLocationListeners() {
        // This listener is only registered in the pre-N branch, which replaces it first. FIRST_FIX
        // sets hasFix and STOPPED clears it.
        gpsStatusListener = new GpsStatus.Listener() {
            public void onGpsStatusChanged(int event) {
                switch (event) {
                    case GpsStatus.GPS_EVENT_STOPPED:
                        hasFix = false;
                        break;
                    case GpsStatus.GPS_EVENT_FIRST_FIX:
                        hasFix = true;
                        break;
                }
            }
        };

        try {
            // On N and later, NMEA and satellite status come from OnNmeaMessageListener and
            // GnssStatus. Older versions use GpsStatus, with the NMEA overload reached through
            // reflection.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                nmeaListener = new OnNmeaMessageListener() {
                    @Override
                    public void onNmeaMessage(String message, long timestamp) {
                        // contains("GGA") matches GGA from any talker, for example both GPGGA and
                        // GNGGA.
                        if (message.contains("GGA")) {
                            // save each part of the message
                            String[] gga = message.split(",");
                            // Index 6 of a GGA sentence is the fix quality indicator, counting the
                            // sentence name as index 0. For example, "$GNGGA,t,lat,N,lon,E,4,..."
                            // gives "RTK", and any value outside 0 to 8 gives "UNKNOWN".
                            switch (gga[6]) {
                                case "0":
                                    locationStatusText = "No Fix";
                                    break;
                                case "1":
                                    locationStatusText = "GPS";
                                    break;
                                case "2":
                                    locationStatusText = "DGPS";
                                    break;
                                case "3":
                                    locationStatusText = "PPS";
                                    break;
                                case "4":
                                    locationStatusText = "RTK";
                                    break;
                                case "5":
                                    locationStatusText = "FRTK";
                                    break;
                                case "6":
                                    locationStatusText = "EDR";
                                    break;
                                case "7":
                                    locationStatusText = "MIM";
                                    break;
                                case "8":
                                    locationStatusText = "SIM";
                                    break;
                                default:
                                    locationStatusText = "UNKNOWN";
                                    break;
                            }
                        } // end if
                    }
                };
                locationManager.addNmeaListener(nmeaListener);

                gnssCallback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        super.onSatelliteStatusChanged(status);
                        int counter = 0;
                        for (int n = 0; n < status.getSatelliteCount(); n++) {
                            if (status.usedInFix(n)) {
                                counter++;
                            }
                        }
                        fixQuality = counter;
                        // At least four satellites used in the fix counts as a fix; this callback
                        // only ever sets hasFix and never clears it.
                        if (counter >= 4) {
                            hasFix = true;
                        }
                        // The "GPS" text is a fallback used only while no GGA sentence has set a
                        // status and at least one satellite is in use.
                        if (locationStatusText.equals("") && counter > 0) {
                            locationStatusText = "GPS";
                        }
                    }
                };
                locationManager.registerGnssStatusCallback(gnssCallback);
            }
            else {
                try {
                    gpsStatusListener = new GpsStatus.Listener() {
                        public void onGpsStatusChanged(int event) {
                            switch (event) {
                                case GpsStatus.GPS_EVENT_STOPPED:
                                    hasFix = false;
                                    break;
                                case GpsStatus.GPS_EVENT_FIRST_FIX:
                                    hasFix = true;
                                    break;
                            }
                        }
                    };
                    // Only the pre-N branch looks up the location manager when it is null; the
                    // other branches expect it to be set already.
                    if (locationManager == null) {
                        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                    }
                    locationManager.addGpsStatusListener(gpsStatusListener);
                    // Register the legacy NMEA listener through reflection
                    java.lang.reflect.Method method = LocationManager.class.getMethod("addNmeaListener", GpsStatus.NmeaListener.class);
                    legacyNmeaListener = new GpsStatus.NmeaListener() {
                        @Override
                        public void onNmeaReceived(long timestamp, String s) {
                            if (s.contains("GGA")) {
                                // save each part of the message
                                String[] gga = s.split(",");
                                // Same mapping of GGA field 6 to a status text as the listener
                                // used on Android N and later.
                                switch (gga[6]) {
                                    case "0":
                                        locationStatusText = "No Fix";
                                        break;
                                    case "1":
                                        locationStatusText = "GPS";
                                        break;
                                    case "2":
                                        locationStatusText = "DGPS";
                                        break;
                                    case "3":
                                        locationStatusText = "PPS";
                                        break;
                                    case "4":
                                        locationStatusText = "RTK";
                                        break;
                                    case "5":
                                        locationStatusText = "FRTK";
                                        break;
                                    case "6":
                                        locationStatusText = "EDR";
                                        break;
                                    case "7":
                                        locationStatusText = "MIM";
                                        break;
                                    case "8":
                                        locationStatusText = "SIM";
                                        break;
                                    default:
                                        locationStatusText = "UNKNOWN";
                                        break;
                                }
                            } // end if
                        }
                    };
                    // If the method lookup or this call fails, the exception is printed, and no
                    // GGA status or first-fix tracking is set up.
                    method.invoke(locationManager, legacyNmeaListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }

        try {
            locationChangedListener = new LocationDisplay.LocationChangedListener() {
                @Override
                public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
                    try {
                        if (locationChangedEvent.getLocation().getPosition() != null) {
                            double latitude = locationChangedEvent.getLocation().getPosition().getY();
                            double longitude = locationChangedEvent.getLocation().getPosition().getX();

                            // Without Bluetooth, a position is accepted only if it exactly equals
                            // a provider's last known fix. It is checked against GPS first, then
                            // against the network provider, where either coordinate matching is
                            // enough.
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (!bluetoothConnected) {
                                if (lastLocation != null) {
                                    if (lastLocation.getLatitude() == latitude && lastLocation.getLongitude() == longitude) {
                                        updateLocationFix(S1ViewerActivity.this, latitude, longitude);
                                    } else if (networkEnabled) {
                                        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                        if (networkLocation.getLatitude() == latitude || networkLocation.getLongitude() == longitude) {
                                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                            updateLocationFix(S1ViewerActivity.this, latitude, longitude);
                                        }
                                    } // end if networkEnabled
                                } else { // end if lastLocation
                                    Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                    if (networkLocation.getLatitude() == latitude || networkLocation.getLongitude() == longitude) {
                                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                        updateLocationFix(S1ViewerActivity.this, latitude, longitude);
                                    }
                                }
                            } else { // end if bluetoothConnected
                                updateLocationFix(S1ViewerActivity.this, latitude, longitude);
                            }
                        }
                    } // end try
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                } // end locationChanged
            };
            locationDisplay.addLocationChangedListener(locationChangedListener);
        } // end try
        catch (SecurityException e) {
            e.printStackTrace();
        }

        // if the build version is at least Oreo SDK level
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                gnssCallback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        super.onSatelliteStatusChanged(status);
                        int counter = 0;
                        for (int n = 0; n < status.getSatelliteCount(); n++) {
                            if (status.usedInFix(n)) {
                                counter++;
                            }
                        }
                        fixQuality = counter;
                        if (locationStatusText.equals("") && counter > 0) {
                            locationStatusText = "GPS";
                        }
                    }
                };
                locationManager.registerGnssStatusCallback(gnssCallback);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

}
