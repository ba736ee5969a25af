// Stand-in for the ArcGIS Runtime SDK class MapView: an Android ViewGroup that holds a map, graphics
// overlays and a viewpoint (center, scale, rotation) and converts between screen pixels and map
// coordinates with it. It draws nothing. Setting a map, or adding a layer to it, loads the map and the
// layers and reports each layer's view state; once the map has a spatial reference, the pending or initial
// viewpoint applies (else the first layer's full extent).
// Scale: 1 dp = 1/160 inch on screen; the map units per meter come from the map's spatial reference.
// Rotation: degrees the map is turned counterclockwise on screen. Listeners hear of changes on the main
// thread, after the change.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableArrayList;
import com.esri.arcgisruntime.util.ListenableList;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the visible area in shared center, scale and rotation fields. setViewpointAsync,
 * setViewpointGeometryAsync, setViewpointCenterAsync and setViewpointScaleAsync go through apply,
 * which projects the target and turns an extent into a scale from the view size and density, then
 * hands off to update. update clamps the scale to the map's maximum, folds the rotation into 0 up
 * to 360, refreshes the callout and posts the listener events. Until the map has a spatial
 * reference, apply only stores the viewpoint as pending, and showMap applies it later. toMap and
 * toScreen invert each other, and identify and callout layout build on them.
 */
public class MapView extends ViewGroup {
  /** Whether the default touch listener turns the map. */
  public static final class InteractionOptions {
    private boolean mRotateEnabled = true;

    InteractionOptions() {}

    public boolean isRotateEnabled() { return mRotateEnabled; }

    public void setRotateEnabled(boolean rotateEnabled) { mRotateEnabled = rotateEnabled; }
  }

  private static final double METERS_PER_DEGREE = Math.PI * 6378137 / 180;
  private static final double METERS_PER_DP = 0.0254 / 160;

  private final ListenableList<GraphicsOverlay> mGraphicsOverlays = new ListenableArrayList<>();
  private final InteractionOptions mInteractionOptions = new InteractionOptions();
  private final List<ViewpointChangedListener> mViewpointListeners = new CopyOnWriteArrayList<>();
  private final List<MapRotationChangedListener> mRotationListeners = new CopyOnWriteArrayList<>();
  private final List<MapScaleChangedListener> mScaleListeners = new CopyOnWriteArrayList<>();
  private final List<LayerViewStateChangedListener> mLayerStateListeners = new CopyOnWriteArrayList<>();
  private final ListChangedListener<Layer> mLayerListener = this::layersChanged;
  private ArcGISMap mMap;
  private SpatialReference mSpatialReference;
  private Point mCenter;
  private double mScale = 1e8, mRotation;
  private Viewpoint mPendingViewpoint;
  private LocationDisplay mLocationDisplay;
  private Callout mCallout;

  public MapView(Context context) { this(context, null); }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnTouchListener(new DefaultMapViewOnTouchListener(context, this));
  }

  public CoreMapView getInternal() { return null; }

  // ---- map and layers ----

  public ArcGISMap getMap() { return mMap; }

  /** Shows the map: loads it and its layers, then applies the viewpoint (see the class comment). */
  public void setMap(ArcGISMap map) {
    if (mMap != null) {
      mMap.getOperationalLayers().removeListChangedListener(mLayerListener);
      if (mMap.getBasemap() != null) mMap.getBasemap().getBaseLayers().removeListChangedListener(mLayerListener);
      if (mCenter != null && mPendingViewpoint == null) mPendingViewpoint = new Viewpoint(mCenter, mScale, mRotation);
    }
    mMap = map;
    mSpatialReference = null;
    mCenter = null;
    if (map == null) return;
    map.getOperationalLayers().addListChangedListener(mLayerListener);
    if (map.getBasemap() != null) map.getBasemap().getBaseLayers().addListChangedListener(mLayerListener);
    map.loadAsync();
    List<Layer> layers = new ArrayList<>();
    if (map.getBasemap() != null) layers.addAll(map.getBasemap().getBaseLayers());
    layers.addAll(map.getOperationalLayers());
    for (Layer l : layers) showLayer(l);
    showMap();
  }

  /** Once the loaded map has a spatial reference, applies the pending or initial viewpoint or an extent. */
  private void showMap() {
    // Until a viewpoint is applied, each layer added may give the extent to show.
    if (mCenter != null || mMap == null || mMap.getLoadStatus() != LoadStatus.LOADED) return;
    if (mSpatialReference == null) mSpatialReference = mMap.getSpatialReference();
    if (mSpatialReference == null) return;
    List<Layer> layers = new ArrayList<>(mMap.getOperationalLayers());
    if (mMap.getBasemap() != null) layers.addAll(0, mMap.getBasemap().getBaseLayers());
    Viewpoint vp = mPendingViewpoint != null ? mPendingViewpoint : mMap.getInitialViewpoint();
    for (int i = 0; vp == null && i < layers.size(); i++) {
      Envelope e = layers.get(i).getFullExtent();
      if (e != null && !e.isEmpty()) vp = new Viewpoint(e);
    }
    mPendingViewpoint = null;
    if (vp != null) apply(vp, 0);
  }

  private void layersChanged(ListChangedEvent<Layer> event) {
    if (event.getAction() != ListChangedEvent.Action.ADDED) return;
    for (Layer l : event.getItems()) showLayer(l);
    showMap();
  }

  /** Loads the layer and reports how it shows now. */
  private void showLayer(Layer layer) {
    layer.loadAsync();
    ArcGISRuntimeException error = layer.getLoadError();
    LayerViewStatus status = layer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD ? LayerViewStatus.ERROR
        : layer.getLoadStatus() != LoadStatus.LOADED ? LayerViewStatus.LOADING
        : !layer.isVisible() ? LayerViewStatus.NOT_VISIBLE
        : !layer.isVisibleAtScale(mScale) ? LayerViewStatus.OUT_OF_SCALE : LayerViewStatus.ACTIVE;
    LayerViewStateChangedEvent event = new LayerViewStateChangedEvent(this, layer, EnumSet.of(status), error);
    SettableListenableFuture.post(() -> {
      for (LayerViewStateChangedListener l : mLayerStateListeners) l.layerViewStateChanged(event);
    });
  }

  public SpatialReference getSpatialReference() { return mSpatialReference; }

  public ListenableList<GraphicsOverlay> getGraphicsOverlays() { return mGraphicsOverlays; }

  public synchronized LocationDisplay getLocationDisplay() {
    if (mLocationDisplay == null) mLocationDisplay = new LocationDisplay(this);
    return mLocationDisplay;
  }

  public synchronized Callout getCallout() {
    if (mCallout == null) mCallout = new Callout(this);
    return mCallout;
  }

  public InteractionOptions getInteractionOptions() { return mInteractionOptions; }

  /**
   * An empty body in this stub, unlike the SDK's MapView, which pauses its rendering here.
   */
  public void pause() {}

  /**
   * An empty body in this stub, unlike the SDK's MapView, which resumes its rendering here.
   */
  public void resume() {}

  /** Stops the location display and lets go of the map. */
  public void dispose() {
    if (mLocationDisplay != null) mLocationDisplay.stop();
    setMap(null);
  }

  // ---- viewpoint ----

  public double getMapScale() { return mScale; }

  public double getMapRotation() { return mRotation; }

  /** Map units per dp at the current scale. */
  public double getUnitsPerDensityIndependentPixel() { return mScale * METERS_PER_DP / metersPerUnit(); }

  private double unitsPerPixel() { return getUnitsPerDensityIndependentPixel() / density(); }

  private double metersPerUnit() {
    Unit u = mSpatialReference == null ? null : mSpatialReference.getUnit();
    return u instanceof LinearUnit ? ((LinearUnit) u).convertTo(new LinearUnit(LinearUnitId.METERS), 1)
        : mSpatialReference != null && mSpatialReference.isGeographic() ? METERS_PER_DEGREE : 1;
  }

  private DisplayMetrics metrics() { return getResources().getDisplayMetrics(); }

  private float density() { return metrics().density; }

  private int width() { return getWidth() > 0 ? getWidth() : metrics().widthPixels; }

  private int height() { return getHeight() > 0 ? getHeight() : metrics().heightPixels; }

  /** The viewpoint now: the visible area's extent, or the center and scale; null before the map shows. */
  public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
    if (mCenter == null) return null;
    if (type == Viewpoint.Type.CENTER_AND_SCALE) return new Viewpoint(mCenter, mScale, mRotation);
    double xmin = Double.MAX_VALUE, ymin = Double.MAX_VALUE, xmax = -Double.MAX_VALUE, ymax = -Double.MAX_VALUE;
    for (int[] c : new int[][] {{0, 0}, {width(), 0}, {width(), height()}, {0, height()}}) {
      Point p = toMap(c[0], c[1]);
      xmin = Math.min(xmin, p.getX()); ymin = Math.min(ymin, p.getY());
      xmax = Math.max(xmax, p.getX()); ymax = Math.max(ymax, p.getY());
    }
    return new Viewpoint(new Envelope(xmin, ymin, xmax, ymax, mSpatialReference), mRotation);
  }

  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) { return setViewpointAsync(viewpoint, 0); }

  /**
   * durationSeconds is ignored in this stub: the viewpoint applies at once, where the SDK's
   * MapView animates to it over that time.
   */
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
    return SettableListenableFuture.run(() -> apply(viewpoint, 0));
  }

  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry) {
    return setViewpointGeometryAsync(boundingGeometry, 0);
  }

  /** Fits the geometry's extent into the view, leaving padding (dp) at each side. */
  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry, double padding) {
    return SettableListenableFuture.run(() -> apply(new Viewpoint(boundingGeometry, mRotation), padding));
  }

  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center) { return setViewpointCenterAsync(center, mScale); }

  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {
    return SettableListenableFuture.run(() -> apply(new Viewpoint(center, scale, mRotation), 0));
  }

  public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
    return SettableListenableFuture.run(() -> mCenter != null && apply(new Viewpoint(mCenter, scale, mRotation), 0));
  }

  public ListenableFuture<Boolean> setViewpointRotationAsync(double angleDegrees) {
    return SettableListenableFuture.run(() -> {
      if (mCenter == null) return false;
      update(mCenter, mScale, angleDegrees);
      return true;
    });
  }

  /** Changes the scale keeping the map point under the screen point (x, y) in place. */
  public void zoomToScale(double scale, int x, int y) {
    if (mCenter == null) return;
    Point anchor = toMap(x, y);
    double f = clampScale(scale) / mScale;
    update(new Point(anchor.getX() + (mCenter.getX() - anchor.getX()) * f, anchor.getY() + (mCenter.getY() - anchor.getY()) * f,
        mSpatialReference), scale, mRotation);
  }

  /** Moves the map so that the point dx, dy pixels from the center comes to the center. */
  void panBy(float dx, float dy) {
    if (mCenter != null) update(toMap(width() / 2f + dx, height() / 2f + dy), mScale, mRotation);
  }

  /** Applies a viewpoint now, or keeps it for when the map shows; true once applied. */
  private synchronized boolean apply(Viewpoint viewpoint, double padding) {
    if (viewpoint == null) throw new IllegalArgumentException("Parameter viewpoint must not be null");
    if (mSpatialReference == null) {
      mPendingViewpoint = viewpoint;
      return false;
    }
    Geometry target = viewpoint.getTargetGeometry();
    if (target.getSpatialReference() != null && !mSpatialReference.equals(target.getSpatialReference())) {
      target = GeometryEngine.project(target, mSpatialReference);
    }
    Envelope e = target.getExtent();
    double scale = mScale;
    if (viewpoint.getType() == Viewpoint.Type.CENTER_AND_SCALE) {
      if (!Double.isNaN(viewpoint.getTargetScale())) scale = viewpoint.getTargetScale();
    } else if (e.getWidth() > 0 || e.getHeight() > 0) {
      double pad = 2 * padding * density();
      double upp = Math.max(e.getWidth() / Math.max(1, width() - pad), e.getHeight() / Math.max(1, height() - pad));
      scale = upp * density() / METERS_PER_DP * metersPerUnit();
    }
    update(new Point((e.getXMin() + e.getXMax()) / 2, (e.getYMin() + e.getYMax()) / 2, mSpatialReference), scale,
        viewpoint.getRotation());
    return true;
  }

  private double clampScale(double scale) {
    double max = mMap == null ? 0 : mMap.getMaxScale();
    return max > 0 && scale < max ? max : scale;
  }

  private synchronized void update(Point center, double scale, double rotation) {
    scale = clampScale(scale);
    rotation = ((rotation % 360) + 360) % 360;
    boolean scaleChanged = scale != mScale, rotationChanged = rotation != mRotation;
    mCenter = center;
    mScale = scale;
    mRotation = rotation;
    if (mCallout != null) mCallout.refresh();
    SettableListenableFuture.post(() -> {
      ViewpointChangedEvent vp = new ViewpointChangedEvent(this);
      for (ViewpointChangedListener l : mViewpointListeners) l.viewpointChanged(vp);
      MapScaleChangedEvent sc = new MapScaleChangedEvent(this);
      if (scaleChanged) for (MapScaleChangedListener l : mScaleListeners) l.mapScaleChanged(sc);
      MapRotationChangedEvent rc = new MapRotationChangedEvent(this);
      if (rotationChanged) for (MapRotationChangedListener l : mRotationListeners) l.mapRotationChanged(rc);
    });
  }

  // ---- screen and map ----

  /** The map point at a screen point, or null before the map shows. */
  public Point screenToLocation(android.graphics.Point screenPoint) {
    return mCenter == null ? null : toMap(screenPoint.x, screenPoint.y);
  }

  /** The screen point of a map point, or null before the map shows. */
  public android.graphics.Point locationToScreen(Point mapPoint) {
    if (mCenter == null) return null;
    float[] s = toScreen(project(mapPoint));
    return new android.graphics.Point(Math.round(s[0]), Math.round(s[1]));
  }

  private Point toMap(float sx, float sy) {
    double upp = unitsPerPixel(), a = Math.toRadians(-mRotation);
    double vx = (sx - width() / 2.0) * upp, vy = (height() / 2.0 - sy) * upp;
    return new Point(mCenter.getX() + vx * Math.cos(a) - vy * Math.sin(a), mCenter.getY() + vx * Math.sin(a) + vy * Math.cos(a),
        mSpatialReference);
  }

  private float[] toScreen(Point p) {
    double upp = unitsPerPixel(), a = Math.toRadians(mRotation);
    double vx = p.getX() - mCenter.getX(), vy = p.getY() - mCenter.getY();
    double rx = vx * Math.cos(a) - vy * Math.sin(a), ry = vx * Math.sin(a) + vy * Math.cos(a);
    return new float[] {(float) (width() / 2.0 + rx / upp), (float) (height() / 2.0 - ry / upp)};
  }

  private <G extends Geometry> G project(G g) {
    if (g == null || mSpatialReference == null || g.getSpatialReference() == null || mSpatialReference.equals(g.getSpatialReference())) return g;
    @SuppressWarnings("unchecked") G p = (G) GeometryEngine.project(g, mSpatialReference);
    return p;
  }

  // ---- identify ----

  /**
   * The overlay's visible graphics whose geometry comes within the tolerance (dp) of the screen point,
   * topmost first, at most maximumResults (0 or less: all). Graphics have no popups here, so
   * returnPopupsOnly finds none.
   */
  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay graphicsOverlay,
      android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    return SettableListenableFuture.run(() -> {
      List<Graphic> found = new ArrayList<>();
      boolean shown = graphicsOverlay.isVisible() && (graphicsOverlay.getMinScale() == 0 || mScale <= graphicsOverlay.getMinScale());
      if (mCenter != null && shown && !returnPopupsOnly) {
        List<Graphic> graphics = new ArrayList<>(graphicsOverlay.getGraphics());
        double px = tolerance * density();
        for (int i = graphics.size() - 1; i >= 0 && (maximumResults <= 0 || found.size() < maximumResults); i--) {
          Graphic g = graphics.get(i);
          if (g.isVisible() && g.getGeometry() != null && hits(project(g.getGeometry()), screenPoint.x, screenPoint.y, px)) found.add(g);
        }
      }
      return new IdentifyGraphicsOverlayResult(found);
    });
  }

  /** Whether the geometry, drawn on screen, comes within px pixels of (x, y) or covers it. */
  private boolean hits(Geometry g, double x, double y, double px) throws JSONException {
    JSONObject o = new JSONObject(g.toJson());
    JSONArray parts = new JSONArray();
    boolean area = o.has("rings") || o.has("xmin");
    if (o.has("x")) {
      parts.put(new JSONArray().put(new JSONArray().put(o.getDouble("x")).put(o.getDouble("y"))));
    } else if (o.has("xmin")) {
      double x1 = o.getDouble("xmin"), y1 = o.getDouble("ymin"), x2 = o.getDouble("xmax"), y2 = o.getDouble("ymax");
      parts.put(new JSONArray("[[" + x1 + "," + y1 + "],[" + x2 + "," + y1 + "],[" + x2 + "," + y2 + "],[" + x1 + "," + y2 + "]]"));
    } else if (o.has("points")) {
      JSONArray points = o.getJSONArray("points");
      for (int i = 0; i < points.length(); i++) parts.put(new JSONArray().put(points.get(i)));
    } else {
      parts = o.optJSONArray(area ? "rings" : "paths");
    }
    boolean inside = false;
    for (int k = 0; parts != null && k < parts.length(); k++) {
      JSONArray part = parts.getJSONArray(k);
      int n = part.length();
      for (int i = 0; i < n; i++) {
        float[] a = toScreen(part.getJSONArray(i)), b = toScreen(part.getJSONArray((i + 1) % n));
        if (n == 1 || (i == n - 1 && !area)) b = a;
        if (distance(x, y, a, b) <= px) return true;
        if (area && (a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) inside = !inside;
      }
    }
    return inside;
  }

  private float[] toScreen(JSONArray xy) throws JSONException {
    return toScreen(new Point(xy.getDouble(0), xy.getDouble(1), mSpatialReference));
  }

  private static double distance(double x, double y, float[] a, float[] b) {
    double dx = b[0] - a[0], dy = b[1] - a[1], len = dx * dx + dy * dy;
    double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len));
    return Math.hypot(x - (a[0] + t * dx), y - (a[1] + t * dy));
  }

  // ---- listeners ----

  public void addViewpointChangedListener(ViewpointChangedListener listener) { mViewpointListeners.add(listener); }

  public void addMapRotationChangedListener(MapRotationChangedListener listener) { mRotationListeners.add(listener); }

  public void addMapScaleChangedListener(MapScaleChangedListener listener) { mScaleListeners.add(listener); }

  public void addLayerViewStateChangedListener(LayerViewStateChangedListener listener) { mLayerStateListeners.add(listener); }

  // ---- layout: the only children are callout contents ----

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    Point location = mCallout == null ? null : mCallout.getLocation();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      android.graphics.Point s = location == null ? null : locationToScreen(location);
      int x = s == null ? 0 : s.x - child.getMeasuredWidth() / 2, y = s == null ? 0 : s.y - child.getMeasuredHeight();
      child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
    }
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (mCallout != null) mCallout.refresh();
  }
}
