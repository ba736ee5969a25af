package gov.s1.s1mobile.map;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;
import b.m.d.d_2;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.android.gms.security.ProviderInstaller;

import app.bluetooth.BluetoothConnectDialogFragment;
import app.data.QueryFeaturesFragment;
import app.data.FeatureFormFragment;
import app.data.FeatureFormUtils;
import app.data.AddFeatureDialog;
import app.data.TracklogFragment;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.SyncSubmitFragment;
import app.basemap.BaseMapDialog;
import app.basemap.PortalContentDialog2;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.geo.ToggleVisibilityRunnable;
import app.geo.ToastRunnable;
import app.geo.EditToolbarController;
import app.pager.FeatureInfo;
import app.geo.MapCalculationDialog;
import app.coords.EnterCoordinatesDialog;
import app.autopopulate.AppOptions;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.util2.AppUtils;
import app.util2.ThemeUtils;
import app.util2.MessageDialog;
import app.geo.GisUtils;
import app.geo.ToolMenuListener;
import app.data.session.FeatureInfoManager;
import app.data.SketchTool;
import app.data.BufferPointDialog;
import app.export.dialogs.ExportDialog;
import app.ui.form.InfestationFragment;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import app.editor.form.AttributeFormHelper;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.settings.S1Options;
import gov.s1.s1mobile.util.GPSService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.Future;

/**
 * Main map screen. It holds the map, location display and open geodatabases in static fields so
 * that helpers and dialogs can reach them, and it receives callbacks from the dialogs and
 * fragments it launches.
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
		ExportDialog.ExportListener,
		StartupController.LoginCallback,
		MapExtentDownloadFS.ExtentSelectionListener,
		MapExtentDownload.TileCacheDownloader,
		MapExtentDownloadWM.WebMapCallback,
		BaseMapDialog.DownloadCallback,
		PortalContentDialog2.DownloadCallback,
		MapDownloadInfoDialog.DownloadCallback,
		BluetoothConnectDialogFragment.DeviceSelectedListener, BufferPointDialog.BufferListener {
    public static MapView mapView;
    public static ArcGISMap arcGISMap;
    public int mapMode;
    public static LocationDisplay locationDisplay;
    public Geometry geometry;
    public boolean mapReady;
    public static WeakReference<S1ViewerActivity> activityRef;
    public static WeakReference<Context> contextRef;
    public static String basemapLayerPath;
    public static String dataDirectory;
    /**
     * Order matters here. showGeodatabaseExtent only reads the first entry, so that geodatabase
     * decides the outline drawn and the zoom target.
     */
    public static final ArrayList<Geodatabase> geodatabases = new ArrayList<>();
    public Timer timer = new Timer();
    public ImageButton addButton;
    public ImageButton helpButton;
    public ImageButton toolbarButton;
    public Boolean hasTrackLog;
    public Boolean averaging;
    public static final HashMap<String, String> attributeMap = new HashMap<>();
    public static GraphicsOverlay extentOverlay = new GraphicsOverlay();
    public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
	public static Integer pageCount;
	public static PictureMarkerSymbol pictureMarker;
	/**
	 * Rebuilt from zero on every countPendingEdits call. It is the sum of added, updated and
	 * deleted features over all tables that have geometry.
	 */
	public static Long pendingEditCount = 0L;
	public GpsStatus.Listener gpsStatusListener;
	public OnNmeaMessageListener nmeaListener;
	public LocationDisplay.LocationChangedListener locationChangedListener;
	public GnssStatus.Callback gnssCallback;
	public TextView fixStatusLabel;
	public static FeatureInfo editState;
	public static final ArrayList<FeatureInfo> featureStates = new ArrayList<>();
	public ViewPager viewPager;
	public b.z.a.a_2 pagerAdapter;
	public EditToolbarController locationHelper;
	public static Point lastPoint;
	public Boolean isLocked;
	public static String featureName;
	public static Point destinationPoint;
	public static WeakReference<ImageButton> buttonRef;
    public FrameLayout attributeContainer;
	public static Boolean layersHidden;
    public static String activeDatabase;
	public Envelope extent;

	public final void openAttributeForm() {
		c.d.a.a.j.r.a.d_2.b(editState.featureTable);
		FeatureInfo info = editState;
		// Type 1 entries, and tables that cannot be edited, open the read-only feature pager
		// instead of the attribute form.
		if (info.type != 1) {
			if (AppUtils.isEditable(info.featureTable)) {
				prepareFormContainer();
				Geodatabase geodatabase = editState.featureTable.getGeodatabase();
				FeatureInfo current = editState;
				AttributeFormHelper.openForm(geodatabase, null, current.tableName, this, true, current.feature, false, false);
			} else {
				openFeaturePager(true, null, null);
			}
		} else {
			openFeaturePager(true, null, null);
		}
	}

	@Override
	public void onStatusChanged(int status) {
		if(GisUtils.checkNetworkConnection(this.getActivity2(),false, true, true)) {
			try {
				this.getStatusText().setText("Finding Sync and Submit Service");
				this.getLayout().setVisibility(View.VISIBLE);
				new SyncSubmitFragment().show(f(),"SubmitQAQC");
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			MessageDialog.showError(this,
					"You must have a strong cellular network or WiFi connection to Sync data. Try again later.");
		}
	}

	@Override
	public void onPositionPicked(int position) {
		QueryFeaturesFragment queryFeaturesFragment = (QueryFeaturesFragment) f().b("queryFeatures");
		if(queryFeaturesFragment != null) {
			// Only acts while the query results fragment is still attached. The pager then starts
			// at the first stored feature state.
			editState = featureStates.get(0);
			showFeaturePager(true);
			pagerAdapter.b();
		}
	}

	/**
	 * Both helpers post to the UI thread, so background work can call them to change views or show
	 * toasts.
	 */
	public static void setBusy(final S1ViewerActivity context, final boolean status) {
		context.runOnUiThread(new ToggleVisibilityRunnable(context, status));
	}

	public static void postMessage(final S1ViewerActivity context, final String message) {
		context.runOnUiThread(new ToastRunnable(context, message));
	}

	@Override
	public void onLayerAction(int action) {
		// The mode is stored before any map work. showGeodatabaseExtent only zooms when it equals
		// 3.
		mapMode = action;
		try {
			// The viewpoint is captured before layers change. showGeodatabaseExtent later compares
			// it with the geodatabase extent.
			geometry = mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry();
			extent = (Envelope) mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry();
			if (action == 1) {
				GisUtils.removeReferenceLayer(arcGISMap);
				loadLayer(AppOptions.getInstance().activeReferenceMap);
			} else if (action == 2) {
				GisUtils.removeReferenceLayer(arcGISMap);
			} else if (action == 3) {
				// Clearing the active database and deleting the visibility file makes
				// addFeatureLayers add every table again on reload.
				S1ViewerActivity.activeDatabase = "";
				File layerVisibility = new File(dataDirectory, "S1LayerVisibility");
				if(layerVisibility.exists()) {
					layerVisibility.delete();
				}
				reloadLayers();
			} else if (action == 4) {
				reloadLayers();
			} else if (action == 5) {
				reloadLayers();
			} else if (action == 6) {
				// Runs after a sync and submit finishes. The pager is hidden, the extent outline
				// removed and the geodatabases closed before the success message.
				showFeaturePager(false);
				extentOverlay.getGraphics().clear();
				GisUtils.closeGeodatabases();
				getProgressBar().setVisibility(View.GONE);
				MessageDialog.showInfo(this, "Sync and Submit Version Successful");
			} else if (action == 7) {
				layersHidden = false;
				reloadLayers();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public static void copyFeatureGeometry(S1ViewerActivity context) {
		try {
			// Type 0 entries cannot be copied, so no copy is made and the add dialog is not
			// opened.
			if (editState.type == 0) {
				Toast.makeText(context, "You cannot copy geometry of a Geotag Photo.", Toast.LENGTH_LONG).show();
			} else {
				FeatureInfoManager manager = FeatureInfoManager.getInstance();
				Feature feature = editState.feature;
				// manager.geometry keeps the feature's own geometry. geometryCopy holds the copy
				// that the add dialog works from.
				manager.geometryCopy = GisUtils.copyGeometry(manager.geometry = feature.getGeometry());
				manager.attributes = feature.getAttributes();
				AddFeatureDialog.newInstance().show(context.f(), "addFeaturesFragment");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void countPendingEdits(final S1ViewerActivity context) {
		pendingEditCount = 0L;
		pageCount = 0;
		for (Geodatabase geodatabase : geodatabases) {
			for (GeodatabaseFeatureTable geodatabaseFeatureTable : geodatabase.getGeodatabaseFeatureTables()) {
				if (geodatabaseFeatureTable.hasGeometry()) {
					long added, updated, deleted;
					// A failing count skips that table only, so the total can be partial.
					try {
						Future<Long> countAdded = geodatabaseFeatureTable.getAddedFeaturesCountAsync();
						Future<Long> countUpdated = geodatabaseFeatureTable.getUpdatedFeaturesCountAsync();
						Future<Long> countDeleted = geodatabaseFeatureTable.getDeletedFeaturesCountAsync();
						added = 	countAdded.get();
						updated = 	countUpdated.get();
						deleted = 	countDeleted.get();
						// Example: 2 added, 1 updated and 0 deleted raise the total by 3.
						pendingEditCount = pendingEditCount + added + updated + deleted;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {
				String gdbName = AppUtils.getBaseName(geodatabase.getPath());
				// A file named after the geodatabase's base name, if present, adds to pageCount
				// one per comma-separated part.
				File illChecking      = new File(S1ViewerActivity.dataDirectory, gdbName);
				if(illChecking.exists()) {
					try {
						FileInputStream         fis     = new FileInputStream(illChecking);
						BufferedReader          reader  = new BufferedReader(new InputStreamReader(fis));
						StringBuilder           sb      = new StringBuilder();
						String                  line;
						while ((line = reader.readLine()) != null) {
							sb.append(line).append("\n");
						}
						// Lines are joined with newlines, not commas, so only commas split.
						// "a,b\nc" gives 2 parts, and a file without commas still counts 1.
						String[]                parts   = sb.toString().split(",");
						pageCount += parts.length;
						reader.close();
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void navigateToLocation(final S1ViewerActivity context, final String type) {
		try {
			acquireWakeLock();
			context.startGpsService("Navigating to location");
			// Type 0 entries take their point from the graphic, not from a feature.
			if (editState.type == 0) {
				destinationPoint = (Point) editState.graphic.getGeometry();
			} else {
				Geometry geometry = editState.feature.getGeometry();
				// An empty geometry leaves destinationPoint at its previous value.
				if (!geometry.isEmpty()) {
					if(geometry.getGeometryType() == GeometryType.POLYLINE) {
						String lengthText = AppOptions.getInstance().getLengthText(geometry);
						double distanceMeters = 0.0;
						// The text's first word is the number and the rest is the unit. "2.5 mi"
						// gives 2.5 × 1609.34 = 4023.35 m, so the point is placed 2011.675 along
						// the line.
						double lineDistance = Double.valueOf(lengthText.split(" ")[0]);
						// "mi" and "km" both contain "m", so they are checked first
						if (lengthText.contains("mi")) {
							distanceMeters = lineDistance * 1609.34;
						} else if (lengthText.contains("km")) {
							distanceMeters = lineDistance * 1000;
						} else if (lengthText.contains("m")) {
							distanceMeters = lineDistance;
						}
						// If no unit matches, distanceMeters stays 0.0 and so does the distance
						// along the line.
						double midPoint = distanceMeters / 2;
						destinationPoint = GeometryEngine.createPointAlong((Polyline) geometry, midPoint);
					} else if (geometry.getGeometryType() == GeometryType.POLYGON) {
						destinationPoint = GeometryEngine.labelPoint((Polygon) geometry);
					} else {
						destinationPoint = (Point) geometry;
					}
				}
			}
			if (getLocateButton().getVisibility() == View.VISIBLE) {
                context.updateLocateButton(0);
			}
			context.startNavigation();
			// Only "car" goes on to navigateToDestination after navigation starts.
			if (type.equals("car")) {
				context.navigateToDestination();
			}
		} catch (Exception e) {
			Toast.makeText(S1ViewerActivity.contextRef.get(),"Unable to navigate",Toast.LENGTH_SHORT).show();
		}
	}

    public final void showGeodatabaseExtent() {
		// Reset first so state from the previous geodatabase set is not reused.
		FeatureInfoManager.reset();
		if (geodatabases.size() > 0) {
			GisUtils.loadWebMapCapabilities(geodatabases.get(0).getPath());
			try {
				Geometry geodatabaseExtent;
				// Sync-enabled geodatabases use the geometry they were generated with. Others use
				// the first table's extent.
				if (geodatabases.get(0).isSyncEnabled()) {
					geodatabaseExtent = geodatabases.get(0).getGenerateGeodatabaseGeometry();
				} else {
					geodatabaseExtent = geodatabases.get(0).getGeodatabaseFeatureTables().get(0).getExtent();
				}

				// The extent is projected into the map view's spatial reference unless its JSON
				// already names ":102100,".
				if (!geodatabaseExtent.getSpatialReference().toJson().contains(":102100,")) {
					geodatabaseExtent = GeometryEngine.project(geodatabaseExtent, mapView.getSpatialReference());
				}

				SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.MAGENTA, 3);
				SimpleFillSymbol boundary = new SimpleFillSymbol(SimpleFillSymbol.Style.NULL, Color.TRANSPARENT, simpleLineSymbol);

				Graphic graphic = new Graphic(geodatabaseExtent, boundary);
				S1ViewerActivity.extentOverlay.getGraphics().add(graphic);

				// Zooming happens only when not locked and only in mode 3. The outline is drawn
				// either way.
				if (!isLocked) {
					if (geometry == null) {
						// With no captured viewpoint, the saved extent polygon is used as the
						// current view.
						if (S1Options.readExtentPolygon() != null) {
							geometry = (new Viewpoint(S1Options.readExtentPolygon().getExtent())).getTargetGeometry();
						}
					}
					if (GeometryEngine.intersects(geometry,geodatabaseExtent)) {
						Geometry targetGeometry = graphic.getGeometry();
						AreaUnit areaHect 		= new AreaUnit(AreaUnitId.HECTARES);
						Double areaMapExtent 	= GeometryEngine.areaGeodetic(geometry, areaHect, GeodeticCurveType.GEODESIC);
						Double areaTargetGeometry = GeometryEngine.areaGeodetic(targetGeometry, areaHect, GeodeticCurveType.GEODESIC);
						// The view moves to the geodatabase when the current view is larger than
						// the geodatabase (in hectares, geodesic) or does not overlap it.
						// Otherwise it stays on the current view.
						if (areaMapExtent > areaTargetGeometry) {
							if (mapMode == 3) {
								mapView.setViewpointGeometryAsync(geodatabaseExtent);
							}
						} else {
							if (mapMode == 3) {
								mapView.setViewpointGeometryAsync(geometry);
							}
						}
					} else {
						if (mapMode == 3) {
							mapView.setViewpointGeometryAsync(geodatabaseExtent);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    public final void closeEditor() {
        if(f().g() == 1) {
            resetTracking();
            graphicsOverlay.getGraphics().clear();
            FeatureInfoManager.getInstance().discardCurrent();
            attributeContainer.setVisibility(View.GONE);
            applyLocationSettings();
        }
    }

	public static void addFeatureLayers(S1ViewerActivity context) {
		ArrayList<FeatureLayer> layers = new ArrayList<>();
		for (Geodatabase geodatabase : geodatabases) {
			for (GeodatabaseFeatureTable geodatabaseFeatureTable : geodatabase.getGeodatabaseFeatureTables()) {
				if (geodatabaseFeatureTable.hasGeometry()) {
					// An empty activeDatabase means every table is shown. Otherwise a table is
					// shown only if the string contains "path,serviceLayerName,on".
					if ("".equalsIgnoreCase(S1ViewerActivity.activeDatabase)) {
						layers.add(new FeatureLayer(geodatabaseFeatureTable));
					} else {
						if (S1ViewerActivity.activeDatabase.contains(geodatabase.getPath() +
								"," + geodatabaseFeatureTable.getLayerInfo().getServiceLayerName() +",on")) {
							layers.add(new FeatureLayer(geodatabaseFeatureTable));
						}
					}
				} else {
                    // Tables without geometry go to the map's tables instead of becoming layers.
                    arcGISMap.getTables().add(geodatabaseFeatureTable);
                }
			}
		}
		// Layers added later draw above earlier ones. Adding polygons, then lines, then points
		// keeps points on top, and the reverse flips the order within each type.
		Collections.reverse(layers);
		try {
			for (FeatureLayer fLayer : layers) {
				if (fLayer.getFeatureTable().getGeometryType() == GeometryType.POLYGON) {
                    arcGISMap.getOperationalLayers().add(fLayer);
				}
			}
			for (FeatureLayer fp : layers) {
				if (fp.getFeatureTable().getGeometryType() == GeometryType.POLYLINE) {
                    arcGISMap.getOperationalLayers().add(fp);
				}
			}
			for (FeatureLayer fp : layers) {
				if (fp.getFeatureTable().getGeometryType() == GeometryType.POINT) {
                    arcGISMap.getOperationalLayers().add(fp);
				}
			}
			// Runs after the layers are added, so the outline and overlays sit above them.
			context.showGeodatabaseExtent();
            context.setupOverlays();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public final void resetTracking() {
		FeatureInfoManager.getInstance().vertices.clear();
		// A cancelled java.util.Timer rejects new tasks, so scheduling again needs a new Timer
		// instance.
		timer.cancel();
		timer.purge();
        averaging 	= false;
        hasTrackLog = false;
        // The info text is cleared only while geometry editing is active.
        if(FeatureFormUtils.isGeometryEditMode()) {
			getInfoText().setVisibility(View.GONE);
			getInfoText().setText("");
		}
	}

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void startGpsService(String action) {
        // The method does nothing below Android O, despite the annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // If a notification on the GPS service channel is already showing, the service is
            // treated as running and not started again.
            for (StatusBarNotification item : notificationManager.getActiveNotifications()) {
                if (item.getNotification().getChannelId().matches(getString(gov.s1.s1mobile.R.string.gps_service_channel_id))) {
                    return;
                }
            }
            Intent intent = new Intent(this, GPSService.class);
            if (action != null) {
                intent.setAction(action);
            }
            startForegroundService(intent);
        }
    }

	@Override
	public void setBubbleState(int state) {
		if(state == 1) {
			hideInfoPanel();
		}
	}

    public static void panToLocation(S1ViewerActivity context, String mode) {
		// Panning only applies when the location lies inside the first basemap layer's full
		// extent. Otherwise GPS is turned off.
		if(GeometryEngine.contains(arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent(), locationDisplay.getMapLocation())) {
			// In "short" mode with auto-pan off, the map recenters. Every other case turns GPS
			// off.
			if (locationDisplay.getAutoPanMode() == LocationDisplay.AutoPanMode.OFF &&
					mode.equals("short")) {
				GisUtils.setRecenterAutoPan();
			} else {
                context.turnOffGps();
			}
		} else {
            context.turnOffGps();
		}
    }

    @Override
	public void setFormResult(int resultType) {
		// The position count is set for every result type before the type-specific work.
		String count = FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType2.TABLE
				? "Table Feature"
				: FeatureInfoManager.getInstance().getCurrent().points.size() + " Total positions";
		getInfoText().setText(count);
		if (resultType == -1) {
			redrawGraphics();
			resetTracking();
			refreshFragments();
		} else if(resultType == 1) {
			refreshFragments();
        } else if(resultType == 2) {
            redrawGraphics();
            applyLocationSettings();
		} else if(resultType == 3) {
            applyLocationSettings();
		} else if(resultType == 4) {
			Animation animation = AnimationUtils.loadAnimation(this, gov.s1.s1mobile.R.anim.anim_scale);
			ImageButton imgPlay = (ImageButton) findViewById(gov.s1.s1mobile.R.id.btnPlayFeature);
			ImageButton imgStop = (ImageButton) findViewById(gov.s1.s1mobile.R.id.btnAverageVertexAdd);
			if (imgStop.getVisibility() == View.VISIBLE) {
				imgStop.startAnimation(animation);
			}
			if (imgPlay.getVisibility() == View.VISIBLE) {
				imgPlay.startAnimation(animation);
			}
		} else if(resultType == -9) {
			// Type -9 shrinks the container by 1 pixel, and only while it is at least the screen
			// width.
			int currentWidth = attributeContainer.getWidth();
			if(currentWidth >= AttributeContainer.screenWidth) {
				AttributeContainer.setViewWidth(currentWidth - 1, attributeContainer);
			}
		}
    }

	public static void showFeatureOptionsMenu(S1ViewerActivity context) {
		ImageButton button = (ImageButton) context.findViewById(gov.s1.s1mobile.R.id.btnCollectFeatureOptions);
		b.b.q.o0 popup = new b.b.q.o0(context, button);
		popup.a().inflate(gov.s1.s1mobile.R.menu.feature_options, popup.b_4);
		Menu menu = popup.b_4;
		FeatureInfoManager instance = FeatureInfoManager.getInstance();
        // Public users lose offset, nest and buffer first. The geometry checks below can change
        // these again.
        if(AppOptions.getInstance().isPublicUser()) {
			MenuItem offset = menu.findItem(gov.s1.s1mobile.R.id.Offset);
			offset.setVisible(false);
			MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
			nest.setVisible(false);
			MenuItem buffer = menu.findItem(gov.s1.s1mobile.R.id.Buffer);
			buffer.setVisible(false);
		}
		if (instance.isMeasuring()) {
			MenuItem offset = menu.findItem(gov.s1.s1mobile.R.id.Offset);
			offset.setVisible(false);
			MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
			nest.setVisible(false);
        } else if(instance.geometryType == FeatureInfoManager.GeometryType2.POINT) {
			MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
			nest.setVisible(false);
        } else {
			MenuItem offset = menu.findItem(gov.s1.s1mobile.R.id.Offset);
			offset.setVisible(false);
			// Nesting is tinted, not hidden, when there are no points yet or the shape is closed.
			if (instance.getCurrent().points.size() < 1) {
				MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
				AppUtils.tintMenuItem(nest);
			} else if (instance.closed) {
				MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
				AppUtils.tintMenuItem(nest);
			}
			if (instance.geometryType == FeatureInfoManager.GeometryType2.POLYGON &&
					SketchTool.getInstance().mode == SketchTool.SketchMode.NONE) {
				MenuItem buffer = menu.findItem(gov.s1.s1mobile.R.id.Buffer);
				buffer.setVisible(true);
			}
			// While sketching a line or polygon, options and nest are hidden and vertex deletion
			// is offered.
			if (SketchTool.getInstance().mode == SketchTool.SketchMode.POLYLINE  ||
					SketchTool.getInstance().mode == SketchTool.SketchMode.POLYGON) {
				MenuItem options = menu.findItem(gov.s1.s1mobile.R.id.Options);
				options.setVisible(false);
				MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
				nest.setVisible(false);
				MenuItem delete = menu.findItem(gov.s1.s1mobile.R.id.DeleteVertex);
				delete.setVisible(true);
			} else if (SketchTool.getInstance().mode == SketchTool.SketchMode.POINT) {
                MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
                nest.setVisible(false);
            }
		}
		popup.e = new ToolMenuListener(context);
		popup.b();
	}

	public static void notifyNestFragment(int newIndex) {
		FeatureFormFragment nestFragment = (FeatureFormFragment) getActivity2().f().b("staticDBPointNest");
		FeatureFormFragment pointFragment = (FeatureFormFragment) getActivity2().f().b("staticDBPoint");
		// The nest form takes precedence. The point form refreshes only when no nest form is
		// attached.
		if(nestFragment != null) {
			nestFragment.refreshFields(newIndex);
		} else if(pointFragment != null) {
			pointFragment.refreshFields(newIndex);
		}
	}
}
