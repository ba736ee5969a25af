package gov.s1.s1mobile.map;

import android.content.Context;
import android.location.GnssStatus;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.google.android.gms.security.ProviderInstaller;

import app.action.dialog.ActionDialog;
import app.bluetooth.BluetoothConnectDialogFragment;
import app.data.AddFeatureDialog;
import app.data.BufferPointDialog;
import app.data.FeatureFormFragment;
import app.data.FeatureFormUtils;
import app.data.QueryFeaturesFragment;
import app.data.SketchTool;
import app.data.TracklogFragment;
import app.data.session.FeatureInfoManager;
import app.basemap.BaseMapDialog;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.PortalContentDialog2;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.geo.GisUtils;
import app.geo.EditToolbarController;
import app.geo.MapCalculationDialog;
import app.coords.EnterCoordinatesDialog;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.util2.ThemeUtils;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import app.ui.form.InfestationFragment;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main map screen. It implements the callback interfaces of its dialogs and fragments, and routes
 * map gestures through MapTouchListener.
 */
public class S1ViewerActivity extends FragmentActivity implements MapCalculationDialog.ModeListener, LayerListFragment.SelectionCallback, TracklogFragment.OnTracklogUtilityListener, EnterCoordinatesDialog.CoordinateListener, FeatureServiceLoginDialog.StatusListener, ManageLayersFragment.LayerCallbacks, ThemeUtils.NavBubbleHost, ProviderInstaller.ProviderInstallListener, AddFeatureDialog.FeatureListener, QueryFeaturesFragment.PositionCallback, FeatureFormFragment.FormCallback, TreatmentFormFragment.FormNavigator, SurveyFragment.SurveyHost, InfestationFragment.InfestationHost, ActionDialog.ActionListener, StartupController.LoginCallback, MapExtentDownloadFS.ExtentSelectionListener, MapExtentDownload.TileCacheDownloader, MapExtentDownloadWM.DownloadStatusListener, BaseMapDialog.DownloadCallback, PortalContentDialog2.DownloadCallback, MapDownloadInfoDialog.DownloadCallback, BluetoothConnectDialogFragment.DeviceSelectedListener, BufferPointDialog.BufferListener {

    public static WeakReference<S1ViewerActivity> activityRef;
    public static boolean locating = false;
    public static LocationDisplay locationDisplay;
    public static MapView mapView;
    public static final HashMap<String, String> attributeMap = new HashMap<String, String>();
    public static WeakReference<ImageButton> buttonRef;
    public static PictureMarkerSymbol pictureMarkerSymbol;
    public static Point tappedPoint;
    /**
     * Boxed flags that the touch handlers unbox, along with hasTrackLog and averaging, so they
     * must be non-null before the map receives touches.
     */
    public Boolean isEnabled;
    public LinearLayout bottomPanel;
    public Envelope extent;
    public ImageButton addButton;
    public Boolean hasTrackLog;
    public TextView locationText;
    public EditToolbarController locationHelper;
    public GnssStatus.Callback gnssStatusCallback;
    public ImageView imageView;
    public ImageButton toolbarButton;
    public ViewPager viewPager;
    public Boolean averaging;
    public Boolean isLocked;
    public PowerManager.WakeLock wakeLock2 = null;
    public boolean attributesVisible;

    /**
     * Map gestures depend on the FeatureInfoManager state. Tap order is measuring, then editing a
     * sketch, then adding a feature, then identifying.
     */
    public class MapTouchListener extends DefaultMapViewOnTouchListener {
        public MotionEvent down;

        public MapTouchListener(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

            FeatureInfoManager.EditMode editMode = FeatureInfoManager.getInstance().editMode;

            // Long press works only when no feature type is chosen and nothing is being edited, or
            // during selection. Selection is cleared before navigation starts.
            if ((FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType2.NONE && editMode == FeatureInfoManager.EditMode.NONE) || editMode == FeatureInfoManager.EditMode.SELECTION) {
                if (editMode == FeatureInfoManager.EditMode.SELECTION) {
                    GisUtils.clearAllSelections();
                    SketchTool.getInstance().clear2();
                    FeatureInfoManager.getInstance().resetMode();
                    locationHelper.setSelectionMode(false, false);
                    applyLocationSettings();
                    getInfoText().setVisibility(View.GONE);
                }

                // Navigation to the pressed point starts only while the location text is shown. If
                // the locate button is visible, location mode is reset to 0 first.
                if (locationText.getVisibility() == View.VISIBLE) {
                    if (getLocateButton().getVisibility() == View.VISIBLE)
                        setLocationMode(0);
                    android.graphics.Point screenPoint = new android.graphics.Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
                    tappedPoint = mMapView.screenToLocation(screenPoint);
                    startNavigation();
                }

            }

            // This runs on every long press, whatever the edit state.
            GisUtils.sendFirebaseToken(S1ViewerActivity.this);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returning true without calling super skips the default fling handling, so the map
            // only gets the announcement.
            mMapView.announceForAccessibility("Panning");
            return true;
        }

        @Override
        public boolean onDoubleTouchDrag(MotionEvent motionEvent) {
            mMapView.announceForAccessibility("Zooming");
            return super.onDoubleTouchDrag(motionEvent);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Any exception is printed and reported as an unhandled tap.
            try {
                FeatureInfoManager.GeometryType2 geometryType = FeatureInfoManager.getInstance().geometryType;
                FeatureInfoManager.EditMode editMode = FeatureInfoManager.getInstance().editMode;

                if (FeatureInfoManager.getInstance().isMeasuring()) {
                    android.graphics.Point screenPoint = new android.graphics.Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));

                    Point mapPoint = mMapView.screenToLocation(screenPoint);

                    addMeasurePoint(mapPoint, true, true);

                    updateInfoText();
                } else if (FeatureFormUtils.isGeometryEditMode() && !hasTrackLog && !averaging) {
                    // With location off, a tap adds a vertex. With location on, it only selects or
                    // inserts one.
                    if (!locating && !locationDisplay.isStarted()) {
                        setupStats();
                        SketchTool.getInstance().digitize(motionEvent, mMapView);
                        refreshFragmentDetails();
                    } else {
                        SketchTool.getInstance().selectVertex(motionEvent);
                        SketchTool.getInstance().insertVertex(motionEvent, mMapView);
                    }

                    applyLocationSettings();
                } else if (geometryType == FeatureInfoManager.GeometryType2.POINT | geometryType == FeatureInfoManager.GeometryType2.POLYGON | geometryType == FeatureInfoManager.GeometryType2.POLYLINE) {
                    // A feature is digitized by tap only while the location display is stopped.
                    if (!locationDisplay.isStarted()) {
                        mMapView.announceForAccessibility("Digitize feature");
                        android.graphics.Point screenPoint = new android.graphics.Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
                        Point mapPoint = mMapView.screenToLocation(screenPoint);
                        addFeaturePoint(mapPoint);
                    } else
                        Toast.makeText(getBaseContext(), "GPS must be turned off to digitize feature on map.", Toast.LENGTH_LONG).show();
                } else if (geometryType != FeatureInfoManager.GeometryType2.TABLE && (editMode == FeatureInfoManager.EditMode.NONE | editMode == FeatureInfoManager.EditMode.SELECTION)) {
                    android.graphics.Point screenPoint = new android.graphics.Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
                    Point mapPoint = mMapView.screenToLocation(screenPoint);
                    handlePointTap(S1ViewerActivity.this, mapPoint, screenPoint);
                }

                // Any handled tap closes an open info panel.
                if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE)
                    hideInfoPanel();

                return true;
            } catch (Exception ex) {

                ex.printStackTrace();

                return false;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // DOWN and MOVE fall through to the drag check below. Every other action goes to the
            // default handler and is consumed.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (FeatureFormUtils.isGeometryEditMode() && !hasTrackLog && !averaging) {
                        down = motionEvent;
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    super.onTouch(view, motionEvent);
                    return true;
            }

            // a drag is taken over by the sketch when it started on a vertex or a midpoint
            if (FeatureFormUtils.isGeometryEditMode() && !hasTrackLog && !averaging && !locationDisplay.isStarted() && (isEnabled || SketchTool.getInstance().findNearestIndex(down.getX(), down.getY(), SketchTool.getInstance().midpoints, 35) != -1 || SketchTool.getInstance().findNearestIndex(down.getX(), down.getY(), SketchTool.getInstance().vertices, 50) != -1)) {
                // The first qualifying event only selects the vertex or midpoint, and later events
                // move it.
                if (!isEnabled)
                    SketchTool.getInstance().selectVertex(motionEvent);
                else {
                    Boolean success = true;
                    SketchTool sketchTool = SketchTool.getInstance();
                    // Multipart geometry is never dragged.
                    if (!sketchTool.rejectIfMultipart()) {
                        Point mapPoint = sketchTool.toMapPoint(motionEvent);
                        if (sketchTool.midpointSelected) {
                            // dragging a midpoint turns it into a new vertex
                            sketchTool.vertices.add(sketchTool.selectedIndex + 1, mapPoint);
                            // Clearing the flag makes later MOVE events take the move branch.
                            sketchTool.midpointSelected = false;
                            sketchTool.insertAttribute(sketchTool.selectedIndex + 1, success);
                            // The new vertex is found again with a small radius so that the drag
                            // keeps moving it.
                            int index = sketchTool.findNearestIndex(motionEvent.getX(), motionEvent.getY(), sketchTool.vertices, 5);
                            if (index != -1) {
                                sketchTool.vertexSelected = true;
                                sketchTool.selectedIndex = index;
                            }
                        } else {
                            // The list is rebuilt with only the selected vertex replaced. If
                            // selectedIndex is out of range, nothing moves.
                            ArrayList<Point> moved = new ArrayList<>();
                            for (int i = 0; i < sketchTool.vertices.size(); i++) {
                                if (i == sketchTool.selectedIndex)
                                    moved.add(mapPoint);
                                else
                                    moved.add(sketchTool.vertices.get(i));
                            }

                            sketchTool.vertices.clear();
                            sketchTool.vertices.addAll(moved);
                            sketchTool.setAttributeAt(sketchTool.selectedIndex, success);
                        }

                        sketchTool.redraw(mapView);
                    }
                }
                // Set after every qualifying event, so later moves skip the hit test until onUp
                // resets it.
                isEnabled = true;

                return true;
            } else {
                super.onTouch(view, motionEvent);
                return true;
            }
        }

        @Override
        public boolean onUp(MotionEvent motionEvent) {
            // The final position is committed on release, and the drag state is cleared.
            if (FeatureFormUtils.isGeometryEditMode() && isEnabled && !hasTrackLog && !averaging) {
                Point mapPoint = SketchTool.getInstance().toMapPoint(motionEvent);
                SketchTool.getInstance().moveVertex(mapPoint, true);
                applyLocationSettings();
                isEnabled = false;
            }

            // Returning false leaves the up event to the default handling.
            return false;
        }

        @Override
        public boolean onRotate(MotionEvent event, double rotationAngle) {
            // no rotation while the map is locked
            if ("locked".equalsIgnoreCase(String.valueOf(imageView.getTag())))
                return false;
            return super.onRotate(event, rotationAngle);
        }
    }
}
