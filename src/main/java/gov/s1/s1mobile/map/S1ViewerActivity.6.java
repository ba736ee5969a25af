package gov.s1.s1mobile.map;

import android.content.Context;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.Location;
import android.location.OnNmeaMessageListener;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.location.AndroidLocationDataSource;
import com.esri.arcgisruntime.mapping.MobileMapPackage;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.google.android.gms.security.ProviderInstaller;

import app.autopopulate.AppOptions;
import app.basemap.BaseMapDialog;
import app.basemap.BasemapManager;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.PortalContentDialog2;
import app.bluetooth.BluetoothConnectDialogFragment;
import app.coords.EnterCoordinatesDialog;
import app.data.AddFeatureDialog;
import app.data.AppSession;
import app.data.BufferPointDialog;
import app.data.FeatureFormFragment;
import app.data.QueryFeaturesFragment;
import app.data.SketchTool;
import app.data.TracklogFragment;
import app.ui.form.InfestationFragment;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import app.geo.GeodatabaseLoadRunnable;
import app.geo.GisUtils;
import app.geo.MapCalculationDialog;
import app.geo.MapPackageLoadRunnable;
import app.geo.ToggleVisibilityRunnable;
import app.mobile.core.gps.averaging.AveragingDialog;
import app.map.layers.GeodatabaseDeleter;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.bluetooth.BluetoothService;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.downloadsync.SyncUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Map screen that hosts the dialogs and fragments listed below. Its map, location and session
 * state is held in static fields shared by every instance.
 */
public class S1ViewerActivity extends FragmentActivity
		implements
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
			AveragingDialog.AveragingListener,
			StartupController.StartupListener,
			MapExtentDownloadFS.ExtentSelectionListener,
			MapExtentDownload.TileCacheDownloader,
			MapExtentDownloadWM.WebMapListener,
			BaseMapDialog.DownloadCallback,
			PortalContentDialog2.DownloadCallback,
			MapDownloadInfoDialog.DownloadCallback,
			BluetoothConnectDialogFragment.DeviceSelectedListener,
			BufferPointDialog.BufferListener {

	public static LocationDisplay locationDisplay;
	public static MapView mapView;
	public static String dataDirectory;
	public static Credential credential;
	public static OAuthTokenCredential oAuthCredential;
	public static String dbPath;
	public static String activeDatabase;
	/**
	 * Weak references let a finished activity or context be collected even though these fields are
	 * static.
	 */
	public static WeakReference<Context> contextRef;
	public static WeakReference<S1ViewerActivity> activityRef;
	public static PictureMarkerSymbol pictureMarker;
	public static WeakReference<ImageButton> buttonRef;
	public static Point lastPoint;

	/**
	 * Semi-transparent orange circle, 11 units wide; alpha 180 of 255 is about 70% opaque.
	 */
	public static final SimpleMarkerSymbol markerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.argb(180, 255, 128, 64), 11.0F);

	public static final ArrayList<Geodatabase> geodatabases = new ArrayList<>();
	public static final HashMap<String, String> attributeMap = new HashMap<>();
	public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
	/**
	 * null means no feature is selected.
	 */
	public static Integer selectedIndex = null;
	public static boolean bluetoothConnected;
	public static boolean bluetoothConnecting;
	public static String fixStatus;
	public static Boolean disconnecting;
	public static String layerVisibility;
	public static final SimpleLineSymbol lineSymbol;
	public static boolean gpsRunning;
	public static Boolean firstRunPending;
	public static GraphicsOverlay selectionOverlay;
	public static final SimpleMarkerSymbol pointSymbol;

	public int mapMode;
	public Location lastLocation;
	public Envelope currentExtent;
	public OnNmeaMessageListener nmeaListener;
	public LocationDisplay.LocationChangedListener locationChangedListener;
	public GnssStatus.Callback gnssCallback;
	public MessageDialog messageDialog;
	public String currentLayerName;
	public ViewPager viewPager;
	public ImageButton menuButton;
	public LinearLayout bottomPanel;
	public ImageView imageView;
	public Timer timer = new Timer();
	public Boolean hasTrackLog;
	public Boolean bufferingOn;
	public Boolean averaging;
	public TextView altitudeLabel;
	public ImageButton addButton;
	public ImageButton helpButton;
	public TextView accuracyLabel;
	public ImageButton accuracyButton;
	public Boolean isEnabled;
	public int currentLayer;

	// Saves the innermost open static point form, or refreshes when none is open.
	public final void disableStaticDbPoints() {
		try {
			FeatureFormFragment frag = (FeatureFormFragment)getSupportFragmentManager().findFragmentByTag("staticDBPointNest");
			FeatureFormFragment staticDBPointWP = (FeatureFormFragment)getSupportFragmentManager().findFragmentByTag("staticDBPoint");
			FeatureFormFragment relateFrag1 = (FeatureFormFragment)getSupportFragmentManager().findFragmentByTag("staticDBPointRelate1");
			FeatureFormFragment relateFrag2 = (FeatureFormFragment)getSupportFragmentManager().findFragmentByTag("staticDBPointRelate2");

			// A nest form takes precedence over the plain static point form. Within either one,
			// the second relate form is saved before the first, and the first before the base
			// form.
			if (frag != null) {
				if (relateFrag2 != null) {
					relateFrag2.saveFeature(false);
				}
				else if (relateFrag1 != null) {
					relateFrag1.saveFeature(false);
				}
				else {
					frag.saveFeature(false);
				}
			}
			else if (staticDBPointWP != null) {//not in a nest form
				if (relateFrag2 != null) {
					relateFrag2.saveFeature(false);
				}
				else if (relateFrag1 != null) {
					relateFrag1.saveFeature(false);
				}
				else {
					staticDBPointWP.saveFeature(false);
				}
			}
			else {
				refreshActiveFragment();
			}
		} catch (Exception ex) {ex.printStackTrace();}

	}



	public final void loadGeodatabases() {
		try{
			runOnUiThread(new ToggleVisibilityRunnable(S1ViewerActivity.this, true));

			readLayerVisibility();

			// Appends to the shared static list; nothing here clears it first.
			for (String path : findGeodatabaseFiles()) {
				Geodatabase geodatabase = new Geodatabase(path);
				geodatabases.add(geodatabase);
			}

			for (Geodatabase geodatabase : geodatabases) {
				geodatabase.loadAsync();
				geodatabase.addDoneLoadingListener(new GeodatabaseLoadRunnable(S1ViewerActivity.this, geodatabase));
			}

			// Polls until every geodatabase and its tables have finished loading
			final Timer t = new Timer();
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					try {
						if (allGeodatabasesLoaded(S1ViewerActivity.this)) {
							cancel();
							// Once everything is loaded, a mobile map package at the active path
							// takes over layer setup; otherwise the feature layers are added here
							// and the busy state is cleared.
							if (GisUtils.hasMobileMap(AppOptions.getInstance().activeDbPath)) {
								MobileMapPackage mapPackage = new MobileMapPackage(AppOptions.getInstance().activeDbPath);
								mapPackage.loadAsync();
								mapPackage.addDoneLoadingListener(new MapPackageLoadRunnable(S1ViewerActivity.this, mapPackage));
							} else {
								addFeatureLayers(S1ViewerActivity.this);
								setBusy(S1ViewerActivity.this, false);
							}
						}
					} catch (Exception e) {
						// Cancelling first keeps a failed load from reporting the same error every
						// 200 ms.
						cancel();
						postMessage(S1ViewerActivity.this, e.getMessage());
						setBusy(S1ViewerActivity.this, false);
					}
				}
			};
			// First check after 200 ms, then every 200 ms until the task cancels itself on success
			// or on error.
			t.schedule(tt, 200L, 200L);
		} catch (Exception e){e.printStackTrace();}
	}

	// Closes the open form, nested forms first; returns whether one was closed.
	public final boolean closeTopPanel() {
		TreatmentFormFragment fragFormTreatment = (TreatmentFormFragment)getSupportFragmentManager().findFragmentByTag("Treatment");
		TreatmentFormFragment fragFormTreatmentNest = (TreatmentFormFragment)getSupportFragmentManager().findFragmentByTag("TreatmentNest");

		InfestationFragment fragFormInfestation = (InfestationFragment)getSupportFragmentManager().findFragmentByTag("Infestation");
		InfestationFragment fragFormInfestationNest = (InfestationFragment)getSupportFragmentManager().findFragmentByTag("InfestationNest");

		SurveyFragment fragFormSurvey = (SurveyFragment)getSupportFragmentManager().findFragmentByTag("Survey");
		SurveyFragment fragFormSurveyNest = (SurveyFragment)getSupportFragmentManager().findFragmentByTag("SurveyNest");

		// Nested forms are closed before top-level ones. Within each level the order is treatment,
		// then infestation, then survey, and only the first match is closed.
		if (fragFormTreatmentNest != null) {
			// The editor state is reset before the fragment closes itself.
			closeNestedEditor();
			fragFormTreatmentNest.deleteAndClose();
			return true;
		}

		if (fragFormInfestationNest != null) {
			closeNestedEditor();
			fragFormInfestationNest.discard();
			return true;
		}

		if (fragFormSurveyNest != null) {
			closeNestedEditor();
			fragFormSurveyNest.cancelEditing();
			return true;
		}

		if (fragFormTreatment != null) {
			closeEditor();
			fragFormTreatment.deleteAndClose();
			return true;
		}

		if (fragFormInfestation != null) {
			closeEditor();
			fragFormInfestation.discard();
			return true;
		}

		if (fragFormSurvey != null) {
			closeEditor();
			fragFormSurvey.cancelEditing();
			return true;
		}

		return false;
	}

	public final void turnOffGps() {

		// A visible bottom panel means a GPS action is running, so the GPS stays on.
		if (isBottomPanelVisible()) {
			Toast.makeText(this, "You cannot turn off the GPS while performing a GPS action.", Toast.LENGTH_SHORT).show();
		} else {
			if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
				hideInfoPanel();
			}
			locationDisplay.stop();
			gpsRunning = false;
			resetTracking();
			getViewGroup().setVisibility(View.GONE);
			applyLocationSettings();
			setStatus("");
			// While a download runs, the locate, zoom and pan buttons are hidden and only undo is
			// shown.
			if (GisUtils.isDownloadRunning()) {
				getLocateButton().setVisibility(View.GONE);
				getZoomInButton().setVisibility(View.GONE);
				getPanButton().setVisibility(View.GONE);
				getUndoButton().setVisibility(View.VISIBLE);
			}
		}
	}

	public final void hideKeyboard() {
		// Nothing to hide when no view has focus
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// Drops the Bluetooth receiver and falls back to the device's own location source.
	public final void disconnectBluetooth() {
		getLayout().setVisibility(View.GONE);
		bluetoothConnected = false;
		setStatus("");
		AsyncTask connectTask = BluetoothService.connectTask;
		if (connectTask != null) {
			// true lets the running connect task be interrupted.
			connectTask.cancel(true);
		}
		getPanButton().setVisibility(View.GONE);
		getUndoButton().setVisibility(View.GONE);
		getLocateButton().setVisibility(View.VISIBLE);
		getLocateButton().setEnabled(true);
		fixStatus = "";
		bluetoothConnecting = false;
		// Kept separate so a failed stop does not prevent switching back to the device's location
		// source.
		try {
			locationDisplay.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		removeTestGpsProvider();
		try {
			// A fresh LocationDisplay is taken from the map view and given the Android source in
			// place of the Bluetooth feed.
			locationDisplay = mapView.getLocationDisplay();
			AndroidLocationDataSource source = new AndroidLocationDataSource(this);
			locationDisplay.setLocationDataSource(source);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only when no connect task remains are the flags and status text reset for the next
		// connection attempt.
		if (BluetoothService.connectTask == null) {
			getLocateButton().setVisibility(View.VISIBLE);
			getPanButton().setVisibility(View.GONE);
			bluetoothConnecting = false;
			bluetoothConnected = false;
			disconnecting = false;
			getStatusText().setText("Initializing\nBluetooth Connection");
			getLayout().setVisibility(View.GONE);
		}
	}

	public final void readLayerVisibility() {
		try {
			File file = new File(dataDirectory, "S1LayerVisibility");
			if (file.exists()) {
				FileInputStream stream = new FileInputStream(file);
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				StringBuilder builder = new StringBuilder();
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					// Line breaks are dropped, so "a" and "b" on two lines become "ab". A missing
					// file leaves layerVisibility unchanged.
					builder.append(line);
				}
				reader.close();
				stream.close();
				layerVisibility = builder.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The selection graphics and lastPoint are cleared together.
	 */
	public static void clearSelectionOverlay(S1ViewerActivity activity) {
		selectionOverlay.getGraphics().clear();
		lastPoint = null;
	}

	/**
	 * Throws on the first failed geodatabase or table and returns false as soon as anything is
	 * still loading, so a failure later in the list only surfaces on a later poll. An empty list
	 * counts as loaded.
	 */
	public static boolean allGeodatabasesLoaded(S1ViewerActivity activity) throws Exception {
		for (Geodatabase geodatabase : geodatabases) {
			if (geodatabase.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
				throw new Exception(geodatabase.getPath() + " failed to load.");
			} else if (geodatabase.getLoadStatus() == LoadStatus.LOADED) {
				for (GeodatabaseFeatureTable t : geodatabase.getGeodatabaseFeatureTables()) {
					if (t.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
						throw new Exception(t.getDisplayName() + " failed to load.");
					} else if (t.getLoadStatus() != LoadStatus.LOADED) {
						return false;
					}
				}
			} else {
				return false;
			}
		}
		return true;
	}

	public static void openManageLayers(S1ViewerActivity activity) {
		// Opening layer management is refused while a sync runs. Otherwise it sets map mode 1 and
		// disables the activity before adding the fragment.
		if (!SyncUtility.isSyncing) {
			activity.isEnabled = false;
			activity.mapMode = 1;
			ManageLayersFragment manageLayersFragment = new ManageLayersFragment();
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			// Added without a container, under the tag "manageLayers".
			transaction.add(manageLayersFragment, "manageLayers");
			transaction.commit();
		} else {
			Toast.makeText(activity, "You cannot switch maps while syncing", Toast.LENGTH_SHORT).show();
		}
	}

	public static void startGpsStreaming(final S1ViewerActivity activity) {

		getInfoText().setVisibility(View.VISIBLE);

		// The total counts stored points plus sketch vertices, so 3 points and 2 vertices show
		// "Streaming GPS Positions 5 Total".
		int count = AppSession.FeatureInfoManager.getInstance().getCurrent().points.size();
		String status = "Streaming GPS Positions " + (SketchTool.getInstance().getVertexCount() + count) + " Total";
		getInfoText().setText(status);

		// The overlay and selection are cleared before streaming starts.
		graphicsOverlay.getGraphics().clear();
		selectedIndex = null;
		updateSelection(null, false, false);
		activity.hasTrackLog = true;
		// Later calls to activity.timer use this new Timer.
		activity.timer = new Timer();

		AveragingTask task = activity.new AveragingTask(null);

		if (AppOptions.getInstance().streamingType == AppOptions.StreamingType.DISTANCE) {
			// Distance mode checks every 1000 ms after a 1.5 s delay. Otherwise the configured
			// interval is used, so 5000 ms gives a sample every 5 s.
			activity.timer.schedule(task, 1500L, 1000L);
		} else {
			activity.timer.schedule(task, 1500L, AppOptions.getInstance().streamingIntervalMillis.intValue());
		}

		activity.applyLocationSettings();

		acquireWakeLock();
		activity.startGpsService((String) null);
	}

	public final void syncGeodatabases() {
		try
		{
			// Clear leftovers of earlier sync attempts
			File[] directoryListing = new File(dataDirectory).listFiles();

			if (directoryListing != null) {

				for (File child1 : directoryListing) {

					if (child1.isDirectory()){
						File[] files = child1.listFiles();

						if (files != null && files.length > 0) {

							for (File child : files) {

								String last = child.getName();
								// getName() holds no '/', so lastIndexOf gives -1 and the
								// substring starts at 0, keeping the whole name.
								String name = last.substring(last.lastIndexOf("/") + 1);
								if (name.contains("client_delta")) {
									child.delete();
								}
								if (name.equals("SyncGdbRequest")) {
									AppUtils.deleteRecursive(child);
								}

							}
						}
					}
				}
			}
			getProgressBar().setVisibility(View.VISIBLE);

			GisUtils.logUserAction("Sync");

			// The first geodatabase alone decides the agency type and creator checks. An empty
			// list throws here and ends in the error dialog below.
			String agencyType = BasemapManager.getInstance().getAgencyType(geodatabases.get(0));

			if (agencyType.equals("AH")){
				String agencyIDPath = BasemapManager.getInstance().resolveSiblingPath("creator", geodatabases.get(0).getPath());
				// "Not there" means no creator file was found, so sync goes ahead without an
				// identity check.
				if (agencyIDPath.equals("Not there")) {
					// The sync index is reset to 0 before every start of the sync service.
					SyncUtility.currentIndex = 0;
					startSyncService();
				} else {
					// Spaces are stripped from both names before comparing, so "a b" matches "ab".
					// A null oAuthCredential ends in the catch below.
					String geotaggerWhoDownloaded = BasemapManager.getInstance().readFile(agencyIDPath).replace(" ", "");
					String geotaggerCurrentUser = oAuthCredential.getUsername().replace(" ", "");
					if (geotaggerCurrentUser.equals(geotaggerWhoDownloaded)) {
						SyncUtility.currentIndex = 0;
						startSyncService();
					} else {//current user is different than user that downloaded GDB
						String msg = "You are logging into Feature Service as a different user than who downloaded this feature service.  User who created this GDB is "
								+ geotaggerWhoDownloaded + " and user currently logged in is " + oAuthCredential.getUsername() + ".  In order to sync this GDB " +
								geotaggerWhoDownloaded + " will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, " +
								"you will just not be able to delete this GDB.";
						GisUtils.showInfoDialogAndLogoff(msg);
						getProgressBar().setVisibility(View.GONE);
						getModeInfoText().setVisibility(View.GONE);
					}
				}

			} else if (agencyType.equals("AOPBLM")){
				// With no credential yet, the login dialog is shown with fromSync set and
				// pendingPath "sync" instead of syncing.
				if (credential != null) {

					String adAgencyIDPath = BasemapManager.getInstance().resolveSiblingPath("creatorAgency", geodatabases.get(0).getPath());
					if (adAgencyIDPath.equals("Not there")) {
						SyncUtility.currentIndex = 0;
						startSyncService();
					} else {
						String adWhoDownloaded = BasemapManager.getInstance().readFileText(adAgencyIDPath).replace(" ", "");
						String adCurrentUser = credential.getUsername().replace(" ", "");
						if (adCurrentUser.equals(adWhoDownloaded)) {
							SyncUtility.currentIndex = 0;
							startSyncService();
						} else {
							String msg = "You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is "
									+ adWhoDownloaded + " and user currently logged in is " + credential.getUsername() + ".  In order to sync this GDB " +
									adWhoDownloaded + " will need to try to sync again with the proper AD account.";
							MessageDialog.createDialog(getInstance(), "Sync Error", msg, 0, null, "OK");
							// Clearing the credential sends the next sync attempt to the login
							// dialog branch.
							credential = null;
							getProgressBar().setVisibility(View.GONE);
							getModeInfoText().setVisibility(View.GONE);
						}
					}
				} else {
					FeatureServiceLoginDialog dialog = new FeatureServiceLoginDialog();
					dialog.fromSync = true;
					dialog.geodatabase = geodatabases.get(0);
					BasemapManager.pendingPath = "sync";
					dialog.show(getSupportFragmentManager(), "featureServiceLogin");
				}
			} else if (agencyType.equals("AOPOther")){
				SyncUtility.currentIndex = 0;
				startSyncService();
			} else if (agencyType.equals("IP")){

				String creatorAgencyIDPath = BasemapManager.getInstance().resolveSiblingPath("creatorAgency", geodatabases.get(0).getPath());
				String geotaggerWhoDownloaded = BasemapManager.getInstance().readFileText(creatorAgencyIDPath).replace(" ", "");
				String geotaggerCurrentUser = oAuthCredential.getUsername().replace(" ", "");
				if (geotaggerCurrentUser.equals(geotaggerWhoDownloaded)) {
					SyncUtility.currentIndex = 0;
					startSyncService();
				} else {//current user is different than user that downloaded GDB
					String msg = "You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is "
							+ geotaggerWhoDownloaded + " and user currently logged in is " + oAuthCredential.getUsername() + ".  In order to sync this GDB " +
							geotaggerWhoDownloaded + " will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, " +
							"you will just not be able to delete this GDB.";
					GisUtils.showInfoDialogAndLogoff(msg);
					getProgressBar().setVisibility(View.GONE);
					getModeInfoText().setVisibility(View.GONE);
				}

			}

			// Runs after every branch, including a user mismatch or an open login dialog.
			GeodatabaseDeleter deleter = new GeodatabaseDeleter();
			deleter.scanArchive();

		}
		catch (Exception e) {
			BasemapManager.getInstance().hideControls();
			MessageDialog.showError(getInstance(), "Error: " + e.getMessage() + ". Please try again");
		}
	}

}
