package gov.s1.s1mobile.map;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import b.m.d.d_2;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.google.android.gms.security.ProviderInstaller;

import app.basemap.BaseMapDialog;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.PortalContentDialog2;
import app.bluetooth.BluetoothConnectDialogFragment;
import app.coords.EnterCoordinatesDialog;
import app.data.AddFeatureDialog;
import app.data.BufferPointDialog;
import app.data.FeatureFormFragment;
import app.data.FeatureFormUtils;
import app.data.QueryFeaturesFragment;
import app.data.TracklogFragment;
import app.data.session.FeatureInfoManager;
import app.data.WaypointLayer;
import app.ui.form.InfestationFragment;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import app.geo.EditToolbarController;
import app.geo.GisUtils;
import app.geo.MapCalculationDialog;
import app.pager.FeatureInfo;
import app.geotag.Resolution;
import app.client.core.laser.device.LaserConnection;
import app.client.core.laser.sensor.LaserSensor;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.autopopulate.AppOptions;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.bluetooth.BluetoothService;
import gov.s1.s1mobile.downloadsync.CacheTileMapService;
import gov.s1.s1mobile.downloadsync.DownloadLocalAgency;
import gov.s1.s1mobile.downloadsync.DownloadLocalFeatureService;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.downloadsync.TakeWebMapOffline;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Main map screen. Map, location and sketch state live in static fields so that static helpers
 * such as recordLocation and updateSketchGraphic can reach them without an activity instance.
 */
public class S1ViewerActivity extends d_2 implements
        MapCalculationDialog.ModeListener,
        LayerListFragment.SelectionCallback,
        TracklogFragment.OnTracklogUtilityListener,
        EnterCoordinatesDialog.CoordinateListener,
        FeatureServiceLoginDialog.StatusListener,
        ManageLayersFragment.LayerCallbacks,
        ThemeUtils.NavBubbleHost,
        ProviderInstaller.ProviderInstallListener,
        AddFeatureDialog.FeatureListener,
        QueryFeaturesFragment.PositionCallback,
        FeatureFormFragment.FormCallback,
        TreatmentFormFragment.FormNavigator,
        SurveyFragment.SurveyHost,
        InfestationFragment.InfestationHost,
        LaserConnection.Listener,
        StartupController.LoginCallback,
        MapExtentDownloadFS.ExtentSelectionListener,
        MapExtentDownload.TileCacheDownloader,
        MapExtentDownloadWM.WebMapCallback,
        BaseMapDialog.DownloadCallback,
        PortalContentDialog2.DownloadCallback,
        MapDownloadInfoDialog.DownloadCallback,
        BluetoothConnectDialogFragment.DeviceSelectedListener,
        BufferPointDialog.BufferListener {

	public static FeatureInfo editState;
	public static LocationManager locationManager;
	public static LocationDisplay locationDisplay;
	public static MapView mapView;
	public static ArcGISMap arcGISMap;
	public static String userPassword;
	public static Point destinationPoint;
	public static WeakReference<S1ViewerActivity> activityRef;
	public static PictureMarkerSymbol pictureMarker;
	public static Point gpsPointA;
	public static WeakReference<ImageButton> buttonRef;
	public static Point lastPoint;
	public static final HashMap<String, String> attributeMap = new HashMap<>();
	public static GraphicsOverlay extentOverlay = new GraphicsOverlay();
	public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
	public static GraphicsOverlay sketchOverlay = new GraphicsOverlay();
	public static GraphicsOverlay attachmentOverlay = new GraphicsOverlay();
	public static Integer selectedIndex = null;
	/**
	 * Identify results shared across calls. identifyFeatures appends to this list without clearing
	 * it, and element 0 becomes editState.
	 */
	public static final ArrayList<FeatureInfo> featureStates = new ArrayList<>();
	public static Boolean geotagEnabled;
	public static String fixStatus;
	public static Boolean trackingEnabled;
	public static final SimpleFillSymbol fillSymbol;
	public static final SimpleLineSymbol lineSymbol;
	public static final SimpleMarkerSymbol markerSymbolBlue;
	public static boolean gpsRunning;
	public static Boolean dataCollecting;

	public TextView locationText;
	public EditToolbarController locationHelper;
	public boolean active;
	public Envelope extent;
	public GpsStatus.Listener gpsStatusListener;
	public GpsStatus.NmeaListener legacyNmeaListener;
	public LocationDisplay.LocationChangedListener locationChangedListener;
	public GnssStatus.Callback gnssCallback;
	public String currentLayerName;
	public ViewPager viewPager;
	public b.z.a.a_2 pagerAdapter;
	public ImageButton toolbarButton;
	public ImageView imageView;
	public PowerManager.WakeLock wakeLock2 = null;
	public Boolean enabled;
	public TextView accuracyLabel;
	public TextView bluetoothStatusText;
	public ImageButton accuracyButton;
	public ImageButton addButton;
	public TextView altitudeLabel;
	public ImageButton helpButton;
	public TextView fixStatusLabel;
	public Boolean ready;
	public ArrayList<Resolution> attributeList;
	public int fixQuality;


	// Places a point at the laser's measured distance and bearing from the last position.
	public static void recordLocation(Double previousHeight, Double eyeHeight) {

		// Requires lastPoint to be set and a current feature in the manager before a laser shot.
		// Only the geometry-type check below guards the path.
		FeatureInfoManager featureInfoManager = FeatureInfoManager.getInstance();
		FeatureTable featureTable = featureInfoManager.getCurrent().editMode;

		if(featureInfoManager.geometryType != FeatureInfoManager.GeometryType.NONE){
			Point point = lastPoint;

			// The observer's Z is held aside and stripped from the point before moveGeodetic. It
			// is then added back only when the target table stores Z.
			Double observerZValue = 0.0;
			if (point.hasZ()) {
				observerZValue = lastPoint.getZ();
				point = (Point) GeometryEngine.removeZ(lastPoint);
			}

			Point resultPoint = GeometryEngine.moveGeodetic(point, LaserSensor.distance, LaserSensor.unit,
					LaserSensor.bearing,
					new AngularUnit(AngularUnitId.DEGREES),
					GeodeticCurveType.GEODESIC);


			if (featureTable != null) {
				if (featureTable.hasZ()) {
					Double eyeAltitude = 0.00;

					// A nonzero previousHeight shifts the laser height by the change in eye
					// height. For example, previous 1.5, eye 1.7 and laser 3.0 give 0.2 + 3.0 =
					// 3.2. A zero previousHeight uses the laser height alone.
					if(previousHeight.doubleValue() != 0.0){
						eyeAltitude = (eyeHeight - previousHeight)+ LaserSensor.getHeight();
					}
					else{
						eyeAltitude = LaserSensor.getHeight();
					}


					// The Z unit comes from lastPoint's spatial reference, and the cast assumes it
					// is linear. The laser height is converted only when that unit differs from
					// the laser's unit.
					Unit unitZ = lastPoint.getSpatialReference().getUnit();
					// convert altitude unit to layer's unit type
					if (unitZ != LaserSensor.unit) {
						eyeAltitude = LaserSensor.unit.convertTo((LinearUnit) unitZ, eyeAltitude);
					}

					// new measurement point's Z = observer's Z + Laser's altitude;
					Double laserZ = observerZValue + eyeAltitude;
					resultPoint= new Point(resultPoint.getX(),resultPoint.getY(), laserZ);
				}
			}


			if (resultPoint != null) {
				updateSketchGraphic(resultPoint, true, true);
			}
			// After a shot, the edit toolbar returns to the non-location, non-selection mode.
			EditToolbarController controller = new EditToolbarController(getActivity2());
			controller.applyMode(false, false);
		}
		else{
			Toast.makeText(getAppContext(), "You select a feature to add before firing the laser.", Toast.LENGTH_SHORT).show();
		}


	}

	public void startGpsTracking(int mode) {

		try{
			boolean hasFineLocationPermission = (b.i.f.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED) ;


			if (!hasFineLocationPermission) {

				// 98 is the request code that identifies this request in the permission result.
				requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
						98);
			}else if (!locationDisplay.isStarted()) {


				if (locationManager == null) {
					locationManager =   (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				}

				Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// Mock fixes are dropped by removing the test provider before tracking starts, so
				// a simulated position is not used.
				if (loc != null && loc.isFromMockProvider()) {
					removeTestGpsProvider();
				}


				// The location listeners are created only once and reused on later starts.
				if (locationChangedListener == null) {
					initLocationListeners();
				}

				trackingEnabled = false;
				gpsRunning = true;
				fixStatus = "";

				boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				// geotagEnabled is true whenever the network provider is on. The user is then
				// warned that network-assisted location is in use.
				geotagEnabled = locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				if (geotagEnabled) {
					showLocationStatus("Acquiring Location via Network: Not Recommended");

					Toast.makeText(
							getBaseContext(),
							"Using High Accuracy (Network) for location.  Recommend GPS Only.  Change under Location Settings to GPS Only.",
							Toast.LENGTH_LONG).show();

				} else {
					showLocationStatus("Acquiring Location");
				}

				// S1 gps service
				if (wakeLock2.isHeld()) {
					startGpsService(null);
				}

				// If neither the GPS nor the network provider is enabled, the location display is
				// not started. Only the settings prompt may appear.
				if (!gpsStatus && !geotagEnabled) {
					// mode 9876 skips the location settings prompt
					if (mode != 9876) {
						AppUtils.requestLocationSettings();
					}

				} else {
					try {
						// Failures while starting the display are only printed, so tracking state
						// flags above remain set even if startAsync is never reached.
						getViewGroup().setVisibility(View.VISIBLE);
						locationDisplay.setShowAccuracy(true);
						GisUtils.setRecenterAutoPan();
						locationDisplay.getAccuracySymbol();

						locationDisplay.startAsync();
						applyLocationSettings();

					}
					catch (Exception e){
						e.printStackTrace();
					}
				}

			}
		}
		catch(Exception e){
			e.printStackTrace();
		}


	}


	public final void resetMap() {
		try {
			// Overlays, layers, open geodatabases and the feature manager are all cleared before
			// anything is reloaded. This keeps layers from a previous map out of the new one.
			extentOverlay.getGraphics().clear();
			mapView.getGraphicsOverlays().clear();
			if (arcGISMap != null) {
				arcGISMap.getBasemap().getBaseLayers().clear();
				arcGISMap.getOperationalLayers().clear();

			}

			GisUtils.closeGeodatabases();
			FeatureInfoManager.reset();

			// applyLocationSettings is posted to the UI thread, so it runs there whatever thread
			// called resetMap.
			runOnUiThread(this::applyLocationSettings);

			if (!AppOptions.getInstance().activeDbPath.equals("")) {
				// A mobile map at activeDbPath is loaded from its geodatabases alone, with no
				// separate basemap or reference map.
				if (GisUtils.hasMobileMap(AppOptions.getInstance().activeDbPath)) {
					loadGeodatabases();
				} else {
					// basemap
					loadLayer(AppOptions.getInstance().activeBaseMap);
					// Public users get the basemap plus overlays only. The reference map and
					// geodatabases are loaded for other users.
					if (!AppOptions.getInstance().isPublicUser()) {
						// reference map
						loadLayer(AppOptions.getInstance().activeReferenceMap);
						loadGeodatabases();
					}
					else{
						setupOverlays();
					}

				}

			}
			else {
				// basemap
				loadLayer(AppOptions.getInstance().activeBaseMap);

				if (!AppOptions.getInstance().isPublicUser()) {
					// reference map
					loadLayer(AppOptions.getInstance().activeReferenceMap);
					loadGeodatabases();
				}
				else{
					setupOverlays();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onFeatureSelected(int type, String path) {

		// Type codes: 1 redraws, -1 discards the sketch, -2/-3/-6 open the form plainly or tagged
		// for copy or buffer geometry, -4/-5 zoom to the sketch, and 2 starts tracking.
		if (type == 1) {
			redrawGraphics();

		}
		else if (type == -1) {
			discardSketch();
			applyLocationSettings();

		} else if (type == -2) {
			showAttributeForm(false,null, path);
			applyLocationSettings();
		}
		else if (type == -3) {
			showAttributeForm(false, "CopyGeometry", path);
			applyLocationSettings();
		} else if (type == -6) {
			showAttributeForm(false, "BufferGeometry", path);
			applyLocationSettings();
		}
		else if (type == -4 || type == -5) {
			if (type == -4) {
				showAttributeForm(false, null,path);
			}
			// Requires at least one point in the current sketch, or get(0) throws. Halving the
			// scale zooms in twofold, for example from 1:24000 to 1:12000.
			Point point = FeatureInfoManager.getInstance().getCurrent().points.get(0);
			mapView.setViewpointCenterAsync(point);
			double scale = mapView.getMapScale() / 2;
			mapView.setViewpointScaleAsync(scale);
			updateSketchInfo(null);

			applyLocationSettings();
		}
		else if (type == 2) {
			// Mode 0 lets the location settings prompt appear if no provider is on.
			startGpsTracking(0);
		}

	}

	/**
	 * Shows only the status text and hides the accuracy, altitude, fix and Bluetooth readouts
	 * along with their buttons.
	 */
	public void showLocationStatus(String statusMessage) {
		locationText.setVisibility(View.VISIBLE);
		locationText.setText(statusMessage);
		bluetoothStatusText.setVisibility(View.GONE);
		accuracyLabel.setVisibility(View.GONE);
		helpButton.setVisibility(View.GONE);
		accuracyButton.setVisibility(View.GONE);
		addButton.setVisibility(View.GONE);
		altitudeLabel.setVisibility(View.GONE);
		fixStatusLabel.setVisibility(View.GONE);
	}


	@Override
	public void onCoordinateSet(int mode, Point pointMap) {


		// Mode 1 navigates to the point and starts tracking first if the locate button is showing.
		// Mode 2 centres on the point and identifies features there.
		if (mode == 1) {
			if (getLocateButton().getVisibility() == View.VISIBLE) {
				startGpsTracking(0);
			}

			destinationPoint = pointMap;
			startNavigation();
		} else if (mode == 2) {
			mapView.setViewpointCenterAsync(pointMap);
			identifyFeatures(pointMap, mapView.locationToScreen(pointMap));
		}
	}


	public static void recenterOnLocation(S1ViewerActivity activity, String recenter) {

		try {
			// Requires at least one base layer. Any failure, such as an empty layer list, is only
			// printed.
			Point mapCenterPt = locationDisplay.getMapLocation();

			boolean isInside = GeometryEngine.contains(
					arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent(),
					mapCenterPt);

			// Auto-pan is restored only when the location lies inside the first base layer's
			// extent, auto-pan is off, and recenter is "short". Every other case stops tracking.
			if (isInside) {

				if (locationDisplay.getAutoPanMode() == LocationDisplay.AutoPanMode.OFF
						&& recenter.equals("short")) {
					GisUtils.setRecenterAutoPan();

				} else {
					activity.stopGpsTracking();
				}
			} else {
				activity.stopGpsTracking();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onExtentSelected(String itemID, Geometry geometry,String downloadPathName) {
		currentLayerName= "FeatureService";

		final Intent intent = new Intent(getActivity2(), DownloadLocalFeatureService.class);
		intent.putExtra("itemID", itemID);
		intent.putExtra("jsonGeometry", geometry.toJson());
		intent.putExtra("projectName", downloadPathName);

		startService(intent);

	}

	@Override
	public void downloadTileCache(String vtpkUrl, Geometry geometry, Double minScale, String versionNumb, String baseMapItemID, String level, String versionTrackingGDBName, Bitmap thumbnail) {
		currentLayerName =  "TiledMapService";

		final Intent intent = new Intent(getActivity2(), CacheTileMapService.class);
		// The cache URL extra is added only when a URL is given.
		if (vtpkUrl != null) {
			intent.putExtra("cacheURL", vtpkUrl);
		}
		intent.putExtra("jsonGeometry", geometry.toJson());
		intent.putExtra("minScale", minScale);
		intent.putExtra("cacheSource", versionNumb);
		intent.putExtra("basemapID", baseMapItemID);
		intent.putExtra("level", level);
		intent.putExtra("dirPathRefData", userPassword);
		intent.putExtra("setName", versionTrackingGDBName);
		intent.putExtra("itemBitmap",thumbnail);


		startService(intent);


	}

	@Override
	public void downloadWebMap(String webmapItemId, Geometry geometry, Double minScale, String imageFormat, String projectName, String baseMapName, String webmapName, Bitmap thumbnail, ArrayList<String>versionTrackingNames, String vectorBaseMapName, Bitmap thumbnail2, Boolean vtpkBasemap) {

		currentLayerName = "TakeWebMapOffline";

		final Intent intent = new Intent(getActivity2(), TakeWebMapOffline.class);
		String fileName = projectName;
		String jsonGeometry = geometry.toJson();

		if (thumbnail!= null) {
			intent.putExtra("itemBitmap", thumbnail);

		}

		if (thumbnail2 != null) {
			intent.putExtra("itemUserRefBitmap", thumbnail2);

		}

		intent.putExtra("itemID", webmapItemId);
		intent.putExtra("jsonGeometry", jsonGeometry);
		intent.putExtra("level", imageFormat);
		intent.putExtra("wmMinScale", minScale);
		intent.putExtra("projectName", fileName);
		intent.putExtra("baseMapName", baseMapName);
		String tempHold = vectorBaseMapName;
		intent.putExtra("vectorBaseMapName", tempHold);
		intent.putExtra("webmapName", webmapName);
		intent.putExtra("versionTrackingGDBName", versionTrackingNames);
		intent.putExtra("vtpkBaseLayerZero", vtpkBasemap);

		startService(intent);

	}

	@Override
	public void download(String itemID, String downloadPathName, Bitmap thumbnail, DownloadLocalAgency.MapType baseMap) {
		currentLayerName =  "DownloadLocalAgency";
		final Intent intent = new Intent(getActivity2(), DownloadLocalAgency.class);
		// This "type" extra is replaced by the later putExtra with the same key, so the service
		// receives baseMap.
		intent.putExtra("type", DownloadLocalAgency.MapType.BASE_MAP);
		intent.putExtra("itemID", itemID);
		intent.putExtra("itemName", downloadPathName);
		intent.putExtra("itemBitmap", thumbnail);

		intent.putExtra("type", baseMap);

		startService(intent);

	}


	@Override
	public void onDeviceSelected(BluetoothDevice device) {
		Intent intent = new Intent(getActivity2(), BluetoothService.class);
		intent.putExtra("mBluetoothDevice", device);
		// From Android O on, a service started from the app must be started as a foreground
		// service.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(intent);
		} else {
			startService(intent);
		}
	}


	public final void addAttachmentMarker(Point point, PictureMarkerSymbol symbol, String descrip) {
		HashMap<String,Object> newMap = new HashMap<>();
		// The description is stored under the "FeatOID" attribute of the marker graphic.
		newMap.put("FeatOID", descrip);
		final Graphic graphic = new Graphic(point, newMap, symbol);
		attachmentOverlay.getGraphics().add(graphic);

	}

	public final void setSelectionMode(Boolean isLocationPriority) {
		locationHelper.applyMode(isLocationPriority, false);
	}


	public static void updateSketchGraphic(Point point, boolean includePoints, boolean includeMarkers) {
		try {
			// get the current position points
			PointCollection points = FeatureInfoManager.getInstance().getCurrent().points;
			// get the current geometry, or null if this is a new sketch
			Geometry geometry = FeatureInfoManager.getInstance().getCurrent().geometry;
			// the geometry type of the sketch
			FeatureInfoManager.GeometryType geometryType = FeatureInfoManager.getInstance().geometryType;

			if (geometryType != FeatureInfoManager.GeometryType.NONE) {
				// Multipart or self-intersecting geometry is drawn for reference but never added
				// to.
				if (geometry != null && GisUtils.isMultiPart(geometry)) {

					graphicsOverlay.getGraphics().clear();
					final Graphic graphic = new Graphic(geometry, lineSymbol);
					graphicsOverlay.getGraphics().add(graphic);
					Toast.makeText(
							getActivity2(),
							"The geometry you selected is multipart or self-intersecting.  You cannot edit or add to this geometry.",
							Toast.LENGTH_LONG).show();

				} else {


					if (point != null) {
						// create an equivalent point in the map's
						// spatial reference
						Point pointProjected = GisUtils.projectPoint(point,
								points.getSpatialReference());
						points.add(pointProjected);

					}

					Graphic newGraphic = null;

					if (points.size() >= 1) {
						// update the selected graphic in place
						if (selectedIndex != null && !includePoints) {

							newGraphic = graphicsOverlay.getGraphics().get(selectedIndex);
							if (newGraphic != null) {

								Geometry g = newGraphic.getGeometry();

								if (g instanceof Polygon) {
									newGraphic.setGeometry(new Polygon(points));
								} else if (g instanceof Polyline) {
									newGraphic.setGeometry(new Polyline(points));
								} else if (g instanceof Point) {
									// For a point graphic the new geometry is the argument itself,
									// not the collection.
									newGraphic.setGeometry(point);

								}
							}
						} else {

							if (geometryType == FeatureInfoManager.GeometryType.POINT) {
								newGraphic = new Graphic(point, markerSymbolBlue);

							} else if (geometryType == FeatureInfoManager.GeometryType.POLYLINE) {

								Polyline polyline = new Polyline(points);
								newGraphic = new Graphic(polyline, lineSymbol);

							} else if (geometryType == FeatureInfoManager.GeometryType.POLYGON) {

								Polygon polygon = new Polygon(points);
								newGraphic = new Graphic(polygon, fillSymbol);
							}

							// The overlay is cleared only when a graphic is selected. Otherwise
							// new graphics and markers are added on top of the existing ones.
							if (selectedIndex != null) {
								graphicsOverlay.getGraphics().clear();
							}

							addVertexMarkers(includeMarkers, geometryType, points);
							if (newGraphic != null) {
								graphicsOverlay.getGraphics().add(newGraphic);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void addVertexMarkers(boolean includeMarkers, FeatureInfoManager.GeometryType geometryType, PointCollection points) {

		if (includeMarkers) {
			// Point sketches get no vertex markers, and lines and polygons get one marker per
			// vertex.
			if (geometryType != FeatureInfoManager.GeometryType.POINT) {

				// only add vertices for lines and polygons

				for (Point pt : points) {
					Graphic vertexGraphic = new Graphic(pt, markerSymbolBlue);
					graphicsOverlay.getGraphics().add(vertexGraphic);

				}


			}

		}

	}

	public final void identifyFeatures(Point pointMap,android.graphics.Point pointScreen) {



		// The tapped point is kept in gpsPointA.
		gpsPointA = pointMap;

		mapView.announceForAccessibility("Select features");
		// Identify on the map, to find the feature where the user tapped
		final double identifyRadius = 10;
		final int maxResults = 1000;

		// The 10 dp radius is converted to map units. At 2.5 map units per dp the box extends 25
		// units each way, giving 50 units across.
		double deltaX = mapView.getUnitsPerDensityIndependentPixel() * identifyRadius;
		double deltaY = mapView.getUnitsPerDensityIndependentPixel() * identifyRadius;
		Envelope envelope = new Envelope((pointMap.getX() - deltaX),
				(pointMap.getY() - deltaY), (pointMap.getX() + deltaX),
				(pointMap.getY() + deltaY), mapView.getSpatialReference());


		GisUtils.clearAllSelections();

		QueryParameters mQuery = new QueryParameters();
		mQuery.setGeometry(envelope);


		List<FeatureLayer> featureLayers = GisUtils.getFeatureLayers();
		for (FeatureLayer fLayer : featureLayers) {
			FeatureTable fTable = fLayer.getFeatureTable();
			if (fTable instanceof GeodatabaseFeatureTable) {
				GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) fTable;

				// Make sure the table is geo-enabled
				if (table.hasGeometry()) {
					try {
						// get() blocks until each query completes. SelectionMode.NEW replaces that
						// layer's previous selection.
						FeatureQueryResult result = fLayer.selectFeaturesAsync(mQuery, FeatureLayer.SelectionMode.NEW).get();
						for (Feature feature : result) {
							Map<String, Object> attribs = feature.getAttributes();
							final String batchListItem = attribs
									.get(table.getObjectIdField()).toString();
							// Assumes the object ID attribute is present and numeric. An exception
							// ends this layer's results but not the other layers'.
							long id = Long.parseLong(batchListItem);

							Field displayField = FeatureFormUtils.getDisplayField(table);

							FeatureInfo info = new FeatureInfo(
									3,
									id,
									table,
									table.getLayerInfo()
											.getServiceLayerName(),
									displayField,
									attribs.get(table.getLayerInfo()
											.getDisplayFieldName()), feature);
							featureStates.add(info);
						}


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}


		for (FeatureLayer waypointLayer : WaypointLayer.getLayers()) {
			Future<FeatureQueryResult> future = waypointLayer.selectFeaturesAsync(mQuery, FeatureLayer.SelectionMode.NEW);
			try {
				FeatureQueryResult result = future.get();

				for (Feature feature : result) {
					// FeatureInfo codes used here: 3 geodatabase feature, 1 waypoint, 0 sketch
					// graphic, 2 tracklog.
					FeatureInfo info = new FeatureInfo(1, feature.getFeatureTable().getTableName(), feature);
					featureStates.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		Future<IdentifyGraphicsOverlayResult> identifyFuture = mapView
				.identifyGraphicsOverlayAsync(sketchOverlay, pointScreen, identifyRadius, false, maxResults);
		try {
			List<Graphic> graphics = identifyFuture.get().getGraphics();

			if (!graphics.isEmpty()) {

				for (Graphic resultFeature : graphics) {
					// Each sketch graphic needs a "path" attribute. If one lacks it, the exception
					// ends the whole loop.
					Map<String, Object> attribs = resultFeature.getAttributes();
					resultFeature.setSelected(true);
					FeatureInfo info = new FeatureInfo(
							0,
							getResources().getString(
									gov.s1.s1mobile.R.string.S1GeoTag),
							attribs.get("path").toString(), resultFeature);
					featureStates.add(info);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}


		FeatureTable tempTable = TracklogFragment.findTracklogTable();

		if(tempTable != null) {
			FeatureLayer trackingLyr = (FeatureLayer) tempTable.getLayer();
			Future<FeatureQueryResult> query2 = trackingLyr.selectFeaturesAsync(mQuery, FeatureLayer.SelectionMode.NEW);
			try {
				FeatureQueryResult result2 = query2.get();

				for (Feature feature : result2) {
					FeatureInfo info = new FeatureInfo(2, "TRACKLOG", feature);
					featureStates.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// With no results, editing mode is reset and the callout closed. Otherwise the first
		// result becomes editState and selection mode is turned on.
		if (featureStates.size() == 0) {
			FeatureInfoManager.getInstance().resetMode();
			setSelectionMode(false);
			mapView.getCallout().dismiss();
		} else {
			editState = featureStates.get(0);

			c.d.a.a.j.r.a.d_2.i();

			setSelectionMode(true);

		}

		pagerAdapter.b();
		// The pager is reset to the first result.
		viewPager.setCurrentItem(0);

	}

	public final void updateSketchInfo(Point sketchPoint) {

		// setupStats runs before the sketch is changed.
		setupStats();

		// add point to sketch
		if (sketchPoint != null) {
			updateSketchGraphic(sketchPoint, true, true);
		} else {
			redrawGraphics();
		}

		// update all sketch details
		refreshFragmentDetails();

		applyLocationSettings();

		String infoText;

		// For example, three points give "One position digitized 3 Total positions".
		infoText = "One position digitized "
				+ FeatureInfoManager.getInstance().getCurrent().points.size()
				+ " Total positions";

		getInfoText().setText(infoText);


	}

}
