package com.esri.arcgisruntime.internal.attribution;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedEvent;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchCreationMode;
import com.esri.arcgisruntime.mapping.view.SketchEditConfiguration;
import com.esri.arcgisruntime.mapping.view.SketchEditor;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedEvent;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.convert3.PortalGroupAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the sketch state for one SketchEditor: the active tool, creation mode, style, edit
 * configuration, undo history and listeners. mStarted is set only at the end of startTool and
 * cleared only in stop, so while it is true mSketchTool is non-null.
 */
public final class SketchManager {

  public boolean mStarted = false;
  public final PortalGroupAdapter mCommandManager;
  /**
   * Copy-on-write lists let a listener be added or removed while an event is being fired; the loop
   * keeps going over the snapshot it began with.
   */
  public final List<ListenerRunner<SketchGeometryChangedListener, SketchGeometryChangedEvent>>
      mGeometryChangedListenerRunners = new CopyOnWriteArrayList<>();
  public final List<ListenerRunner<SelectedVertexChangedListener, SelectedVertexChangedEvent>>
      mSelectedVertexChangedListenerRunners = new CopyOnWriteArrayList<>();

  public float mOpacity = 1.0f;
  public boolean mVisible = true;
  public SketchTool mSketchTool;
  public SketchCreationMode mSketchCreationMode;
  public SketchStyle mSketchStyle;
  public SketchSymbolAdapter mSketchStyleSymbolAdapter;
  public SketchEditConfiguration mEditConfiguration;
  public GraphicsOverlay mSketchOverlay;
  public MapViewImpl mMapViewImpl;
  public SketchEditor mSketchEditor;

	/**
	 * Creates the sketch manager for the given sketch editor, with a default style and edit configuration.
	 *
	 * @param sketchEditor the sketch editor that is passed as the source of the raised events
	 */
  public SketchManager(SketchEditor sketchEditor) {
	  // Assigned first because the field is final and must be set on every path out of the
	  // constructor.
	  mCommandManager = new PortalGroupAdapter();
	  Preconditions.checkNotNull(sketchEditor, "sketchEditor");
	  // mSketchTool is still null here, so this only stores the style and builds its symbol
	  // adapter; nothing is redrawn.
	  setSketchStyle(new SketchStyle());
	  mEditConfiguration = new SketchEditConfiguration();
	  mSketchEditor = sketchEditor;
  }

	/**
	 * Starts drawing or editing a sketch with specified creation mode.
	 *
	 * @param creationMode the creation mode
	 */
	public void start(SketchCreationMode creationMode) {
		startWithConfiguration(creationMode, mEditConfiguration);
	}

	/**
	 * Gets a value indicating whether the sketch has been started.
	 * <p>
	 * To start a sketch, call start(SketchCreationMode) method.
	 *
	 * @return if the sketch is started.
	 */
	public boolean isStarted() {
		return mStarted;
	}

	/**
	 * Identifies whether or not the current sketch tool is actively being used.
	 *
	 * @return if the SketchEditor is being edited/used
	 */
	public boolean hasActiveTool() {
		return mSketchTool != null && mSketchTool.isActive();
	}

	/**
	 * Stops the edit session. This method will finish the active tool, clear the sketch graphics and clear the
	 * edit history.
	 */
	public void stop() {
		if (isStarted()) {
			// The tool is finished before its graphics are removed from the overlay. Calling stop
			// when not started does nothing.
			mSketchTool.finish();
			mSketchOverlay.getGraphics().clear();

			//clear any edit
			mCommandManager.clearHistory();

			// Reset last so that isStarted, getSketchCreationMode, getSketchGeometry and the hit
			// tests report "no sketch" from here on.
			mSketchTool = null;
			mSketchCreationMode = null;
			mStarted = false;
		}
	}

	/**
	 * Gets the visibility of the sketch overlay.
	 *
	 * @return true if the sketch overlay is visible, false otherwise. Default is true.
	 */
	public boolean isVisible() {
		return mVisible;
	}

	/**
	 * Gets the opacity of the graphics overlay.
	 *
	 * @return opacity
	 */
	public float getOpacity() {
		return mOpacity;
	}

	/**
	 * Gets the current SketchCreationMode.
	 *
	 * @return the creationMode. Null if the sketch has no started to draw.
	 */
	public SketchCreationMode getSketchCreationMode() {
		return mSketchCreationMode;
	}

	/**
	 * Gets the current SketchStyle for a sketch geometry.
	 *
	 * @return the sketch style
	 */
	public SketchStyle getSketchStyle() {
		return mSketchStyle;
	}

	/**
	 * Gets the adapter object to access the symbols of the sketch style assigned.
	 *
	 * @return the symbol adapter
	 */
	public SketchSymbolAdapter getSketchStyleSymbolAdapter() {
		return mSketchStyleSymbolAdapter;
	}

	/**
	 * Gets the configuration for allowed interactions.
	 *
	 * @return the configuration
	 */
	public SketchEditConfiguration getEditConfiguration() {
		return mEditConfiguration;
	}

	/**
	 * Raises GeometryChanged event.
	 *
	 */
	public void fireGeometryChanged() {
		if (!mGeometryChangedListenerRunners.isEmpty()) {
			// The event is built only when someone is listening. Its source is the SketchEditor,
			// not this manager.
			final SketchGeometryChangedEvent event = new SketchGeometryChangedEvent(mSketchEditor);
			for (ListenerRunner<SketchGeometryChangedListener, SketchGeometryChangedEvent> runner : mGeometryChangedListenerRunners) {
				runner.fire(event);
			}
		}
	}

	/**
	 * Gets the currently selected vertex.
	 *
	 * @return the selected vertex. Null if there is no active sketch tool or no vertex is selected.
	 */
	public SketchVertex getSelectedVertex() {
		return mSketchTool != null ? mSketchTool.getSelectedVertex(): null;
	}

	/**
	 * Gets the geometry of the current edit.
	 *
	 * @return the geometry, or null if there is no active sketch tool
	 */
	public Geometry getSketchGeometry() {
		return mSketchTool != null ? mSketchTool.getGeometry() : null;
	}

	/**
	 * <p>Returns a value indicating whether the user is currently in the process of editing.
	 *
	 * @return true if it is in edit, false otherwise
	 */
	public boolean isEditing() {
		return mSketchTool != null && mSketchTool.isEditing();
	}

	/**
	 * <p>Returns a value indicating whether a vertex is being actively edited.
	 *
	 * @return true if a vertex is being actively edited, otherwise, false.
	 */
	public boolean isEditingVertex() {
		return mSketchTool != null && mSketchTool.isEditingVertex();
	}

	/**
	 * Steps back in the command stack by one command.
	 */
	public void undo() {
		mCommandManager.undo();
	}

	/**
	 * Determines whether the user can go backward (undo) within the event history.
	 *
	 * @return true if an item exists to undo, otherwise false.
	 */
	public boolean canUndo() {
		return mCommandManager.canUndo();
	}

	/**
	 * Advances forwards in the command stack by one command.
	 */
	public void redo() {
		mCommandManager.redo();
	}

	/**
	 * Determines whether the user can go forward (redo) within the event history.
	 *
	 * @return true if an item exists to redo, otherwise false.
	 */
	public boolean canRedo() {
		return mCommandManager.canRedo();
	}

	/**
	 * Clears all redo and undo items within the event history.
	 */
	public void clearHistory() {
		mCommandManager.clearHistory();
	}

	/**
	 * Starts drawing or editing a sketch with the specified creation mode and configuration.
	 *
	 * @param creationMode           the creation mode
	 * @param sketchEditConfiguration the configuration
	 */
	public void startWithConfiguration(SketchCreationMode creationMode, SketchEditConfiguration sketchEditConfiguration) {
		Preconditions.checkNotNull(creationMode, "creationMode");
		Preconditions.checkNotNull(sketchEditConfiguration, "editConfiguration");
		// A null geometry starts an empty sketch. The configuration given here replaces
		// mEditConfiguration, so a later start(mode) reuses it.
		startTool(null, creationMode, sketchEditConfiguration);
	}

	/**
	 * Replaces the Geometry being sketched. It cannot be called if the sketch is not started.
	 *
	 * @param geometry the new geometry to replace
	 */
	public void replaceGeometry(Geometry geometry) {
		Preconditions.checkNotNull(geometry, "geometry");
		// A started sketch always has a tool, so mSketchTool below is non-null. The geometry is
		// checked against the current mode, so a polyline cannot replace a polygon sketch.
		if (!mStarted) {
			throw new IllegalStateException("The replaceGeometry method cannot be called if the sketch editor is not " +
					"started.");
		}
		validateGeometry(geometry, mSketchCreationMode);

		mSketchTool.setGeometry(geometry);
		// Same refresh-then-redraw order that startTool uses after loading a geometry.
		mSketchTool.refresh();
		mSketchTool.redraw();
	}

	/**
	 * Identifies whether or not the current point is over a vertex in the SketchEditor.
	 *
	 * @param screenX     X screen coordinate
	 * @param screenY     Y screen coordinate
	 * @param hitTestFilter filter the method to determine what to test over
	 * @return true if the point is over a vertex in the SketchEditor.
	 */
	public boolean isOverVertex(double screenX, double screenY, SketchTool.HitTestFilter hitTestFilter) {
		return mSketchTool != null && mSketchTool.isOverVertex(screenX, screenY, hitTestFilter);
	}

	/**
	 * Identifies whether or not the current point is over the sketch geometry.
	 *
	 * @param screenX     X screen coordinate
	 * @param screenY     Y screen coordinate
	 * @param hitTestFilter filter the method to determine what to test over
	 * @return true if the point is over the sketch geometry.
	 */
	public boolean isOverGeometry(double screenX, double screenY, SketchTool.HitTestFilter hitTestFilter) {
		return mSketchTool != null && mSketchTool.isOverGeometry(screenX, screenY, hitTestFilter);
	}

	/**
	 * Starts drawing or editing a sketch with the specified geometry. The creation mode is derived from the
	 * geometry type.
	 *
	 * @param geometry the geometry to record an edit
	 */
	public void startWithGeometry(Geometry geometry) {
		startWithGeometryAndMode(geometry, null);
	}

	/**
	 * Starts drawing or editing a sketch with the specified creation mode and geometry.
	 *
	 * @param geometry     the geometry to record an edit
	 * @param creationMode the creation mode
	 */
	public void startWithGeometryAndMode(Geometry geometry, SketchCreationMode creationMode) {
		startWithGeometryModeAndConfiguration(geometry, creationMode, mEditConfiguration);
	}

	/**
	 * Starts drawing or editing a sketch with the specified geometry, creation mode and configuration. A null
	 * creation mode is derived from the geometry type.
	 *
	 * @param geometry the geometry to record an edit
	 * @param creationMode           the creation mode
	 * @param sketchEditConfiguration the configuration
	 */
	public void startWithGeometryModeAndConfiguration(Geometry geometry, SketchCreationMode creationMode, SketchEditConfiguration sketchEditConfiguration) {
		Preconditions.checkNotNull(geometry, "geometry");
		Preconditions.checkNotNull(sketchEditConfiguration, "editConfiguration");
		// A derived mode is never a freehand mode or RECTANGLE, because sketchModeFor is called
		// with freehand false. An explicit mode is checked before any tool is built.
		if (creationMode == null) {
			creationMode = sketchModeFor(geometry, false);
		} else {
			validateGeometry(geometry, creationMode);
		}
		startTool(geometry, creationMode, sketchEditConfiguration);
	}

	/**
	 * Identifies whether or not the current point is over a mid-vertex/ virtual vertex in the SketchEditor.
	 *
	 * @param screenX     X screen coordinate
	 * @param screenY     Y screen coordinate
	 * @param hitTestFilter filter the method to determine what to test over
	 * @return true if the point is over a mid-vertex in the SketchEditor.
	 */
	public boolean isOverMidVertex(double screenX, double screenY, SketchTool.HitTestFilter hitTestFilter) {
		return mSketchTool != null && mSketchTool.isOverMidVertex(screenX, screenY, hitTestFilter);
	}

	/**
	 * Removes a listener which was added by
	 * {@link #addGeometryChangedListener(SketchGeometryChangedListener)}.
	 *
	 * @param scl The listener to remove.
	 * @return True if the listener was removed.
	 */
	public boolean removeGeometryChangedListener(final SketchGeometryChangedListener scl) {
		return ListenerRunner.remove(mGeometryChangedListenerRunners, scl);
	}

	/**
	 * Removes a listener which was added by
	 * {@link #addSelectedVertexChangedListener(SelectedVertexChangedListener)}.
	 *
	 * @param svcl The listener to remove.
	 * @return True if the listener was removed.
	 */
	public boolean removeSelectedVertexChangedListener(final SelectedVertexChangedListener svcl) {
		return ListenerRunner.remove(mSelectedVertexChangedListenerRunners, svcl);
	}

	/**
	 * Selects a vertex. Previous selection will be discarded. Setting vertex null can be used to clear selection.
	 *
	 * @param sketchVertex the vertex to select
	 * @return true if the vertex is selected successfully. False if there is no active sketch tool or the vertex
	 * cannot be selected.
	 */
	public boolean selectVertex(SketchVertex sketchVertex) {
		if (mSketchTool != null) {
			if (sketchVertex == null) {
				// The cast chooses the setSelection overload for a null argument. A null vertex
				// clears the selection.
				return mSketchTool.setSelection((VertexSelection) null);
			}
			if (mSketchTool.isSelectable(sketchVertex)) {
				return mSketchTool.setSelection(new VertexSelection(sketchVertex, mSketchTool.getVertexIndex(sketchVertex)));
			}
		}
		// A vertex that is not selectable gives false and leaves the current selection as it is.
		return false;
	}

	/**
	 * Finishes the current edit of the active sketch tool.
	 */
	public void reset() {
		// Unlike stop, this keeps the tool, the mode, the started flag and the undo history.
		if (mSketchTool != null) {
			mSketchTool.finish();
		}
	}

	/**
	 * Sets the visibility of the graphics overlay.
	 *
	 * @param visible a value indicating visibility of graphics overlay
	 */
	public void setVisible(boolean visible) {
		// The value is stored even when there is no overlay yet, so startTool can apply it to the
		// overlay later.
		mVisible = visible;
		if (mSketchOverlay != null) {
			mSketchOverlay.setVisible(visible);
		}
	}

	/**
	 * Identifies whether or not the current point is over a selected vertex in the SketchEditor.
	 *
	 * @param x X screen coordinate
	 * @param y Y screen coordinate
	 * @return True if the point is over a selected sketch vertex in mapView. Otherwise false.
	 */
	public boolean isOverSelectedVertex(double x, double y, SketchTool.HitTestFilter filter) {
		return mSketchTool != null && mSketchTool.isOverSelectedVertex(x, y, filter);
	}

	/**
	 * Checks if a point is inside of the geometry or over a line in included in the geometry.
	 *
	 * @param point to check
	 * @return true if it is inside the sketch geometry Or over the line/polygon border.
	 */
	public boolean isPointNearSketch(Point point) {
		// The point must be non-null even when there is no sketch tool.
		Preconditions.checkNotNull(point, "point");
		if (mSketchTool == null) return false;
		return mSketchTool.isPointNear(point);
	}

	/**
	 * Set the opacity for the sketch.
	 *
	 * @param opacity as a float (0.0 is completely transparent and 1.0 is completely opaque)
	 */
	public void setOpacity(float opacity) {
		// Out-of-range values are rejected before anything is stored. For example, 1.5 changes
		// neither the field nor the overlay.
		Preconditions.checkRange(opacity, "opacity", 0.0, 1.0);
		mOpacity = opacity;
		if (mSketchOverlay != null) {
			mSketchOverlay.setOpacity(opacity);
		}
	}

	//build the internal tools with the given parameters.
	private void startTool(final Geometry geometry, final SketchCreationMode sketchCreationMode, SketchEditConfiguration sketchEditConfiguration) {

		// A non-null mMapViewImpl means setMapView has created mSketchOverlay, so the overlay is
		// non-null below.
		if (mMapViewImpl == null || mMapViewImpl.getMap() == null || mMapViewImpl.getMap().getLoadStatus() != LoadStatus.LOADED) {
			throw new IllegalStateException("Map view cannot be null and must have a loaded map");
		}

		// Finish any sketch that is already started, so its tool, graphics and history are released.
		stop();

		// Callers check creationMode for null first, because a switch on a null enum throws a
		// NullPointerException.
		switch (sketchCreationMode) {
			case POINT:
				mSketchTool = new PointTool(mMapViewImpl, this);
				break;
			case POLYLINE:
				mSketchTool = new PolyTools.PolylineTool(mMapViewImpl, this);
				break;
			case POLYGON:
				mSketchTool = new PolyTools.PolygonTool(mMapViewImpl, this);
				break;
			case MULTIPOINT:
				mSketchTool = new MultipointTool(mMapViewImpl, this);
				break;
			case FREEHAND_LINE:
				mSketchTool = new FreehandTools.FreehandLineTool(mMapViewImpl, this);
				break;
			case FREEHAND_POLYGON:
				mSketchTool = new FreehandTools.FreehandPolygonTool(mMapViewImpl, this);
				break;
			case RECTANGLE:
				mSketchTool = new RectangleTool(mMapViewImpl, this);
				break;
			default:
				throw new UnsupportedOperationException("Not implemented");
		}
		// Mode and configuration are stored only after a tool has been built, so an unsupported
		// mode does not store them.
		this.mSketchCreationMode = sketchCreationMode;
		this.mEditConfiguration = sketchEditConfiguration;

		// Applies the opacity and visibility that were set before the sketch started.
		mSketchOverlay.setOpacity(mOpacity);
		mSketchOverlay.setVisible(mVisible);

		if(geometry != null) {
			//ensures valid geometry
			validateGeometry(geometry, mSketchCreationMode);
			//loads the geometry as a new sketch
			mSketchTool.loadGeometry(geometry);
			//refresh geometry
			mSketchTool.refresh();
			//redraw overlay
			mSketchTool.redraw();
		}

		// Set last. A thrown map check leaves the old sketch running; a later failure leaves it stopped.
		mStarted = true;
	}

	/**
	 * Sets the style for the sketch and refreshes the active sketch tool.
	 *
	 * @param sketchStyle the style for the sketch
	 */
	public void setSketchStyle(SketchStyle sketchStyle) {
		Preconditions.checkNotNull(sketchStyle, "sketchStyle");
		mSketchStyle = sketchStyle;
		mSketchStyleSymbolAdapter = new SketchSymbolAdapter(sketchStyle);

		if (mSketchTool != null) {
			mSketchTool.refresh();
			SketchVertex sketchVertex = mSketchTool.getSelectedVertex();
			if (sketchVertex != null) {
				// An existing vertex is restored at its point index. A mid-vertex, with a point
				// index below zero, is restored at its insertion index, and the last argument is
				// true when the insertion index is not negative.
				int index = sketchVertex.getPointIndex() >= 0 ? sketchVertex.getPointIndex(): sketchVertex.getInsertionIndex();
				mSketchTool.restoreVertex(sketchVertex.getPartIndex(), index, sketchVertex.getInsertionIndex() >= 0);
			}
			mSketchTool.redraw();
		}
	}

	//checks that the geometry type fits the creation mode.
	private void validateGeometry(Geometry geometry, SketchCreationMode sketchCreationMode) {
		// Freehand modes compare against the freehand result. For example, a polyline with
		// FREEHAND_LINE gives FREEHAND_LINE and passes, while a polyline with POLYGON gives
		// POLYLINE and throws.
		boolean freehand = sketchCreationMode == SketchCreationMode.FREEHAND_LINE || sketchCreationMode == SketchCreationMode.FREEHAND_POLYGON;
		// RECTANGLE has no matching geometry type, so any polygon is accepted for it.
		if (sketchCreationMode == SketchCreationMode.RECTANGLE && geometry.getGeometryType() == GeometryType.POLYGON) return;
		if (!this.sketchModeFor(geometry, freehand).equals(sketchCreationMode)) {
			throw new IllegalArgumentException(new StringBuilder().append("A geometry of type ").append(geometry.getGeometryType()).append(" is incompatible with the sketch creation mode ").append(sketchCreationMode).toString());
		}
	}

	/**
	 * Adds listener. Will be informed when the sketchGeometry has been changed.
	 *
	 * @param listener to receive update from the sketch
	 */
	public void addGeometryChangedListener(SketchGeometryChangedListener listener) {
		Preconditions.checkNotNull(listener, "listener");
		// Each call wraps the listener in a new runner, so adding the same listener twice makes it
		// fire twice.
		mGeometryChangedListenerRunners.add(new ListenerRunner<SketchGeometryChangedListener, SketchGeometryChangedEvent>(
				listener) {
			@Override
			public void invoke(SketchGeometryChangedEvent event) {
				listener.geometryChanged(event);
			}
		});
	}

	/**
	 * Adds listener for event.
	 *
	 * @param listener to be added
	 */
	public void addSelectedVertexChangedListener(
			SelectedVertexChangedListener listener) {
		Preconditions.checkNotNull(listener, "selectedVertexChangedListener");
		mSelectedVertexChangedListenerRunners
				.add(new ListenerRunner<SelectedVertexChangedListener, SelectedVertexChangedEvent>(
						listener) {
					@Override
					public void invoke(SelectedVertexChangedEvent event) {
						listener.selectedVertexChanged(event);
					}
				});
	}

	/**
	 * Raise Selected Vertex Changed event.
	 *
	 * @param sketchVertex the selected vertex
	 */
	public void fireSelectedVertexChanged(SketchVertex sketchVertex) {
		// The event is built only when someone is listening. sketchVertex is passed through as
		// given and may be null.
		if (!mSelectedVertexChangedListenerRunners.isEmpty()) {
			final SelectedVertexChangedEvent event = new SelectedVertexChangedEvent(
					mSketchEditor, sketchVertex);
			for (ListenerRunner<SelectedVertexChangedListener, SelectedVertexChangedEvent> runner : mSelectedVertexChangedListenerRunners) {
				runner.fire(event);
			}
		}
	}

	/**
	 * Sets GeoView to SketchEditor.
	 *
	 * @param mapViewImpl the map view
	 */
	public void setMapView(MapViewImpl mapViewImpl) {
		mMapViewImpl = mapViewImpl;
		// The overlay is created and added only on the first call with a non-null view. Passing
		// null keeps the overlay that was already made.
		if (mMapViewImpl != null && mSketchOverlay == null) {
			mSketchOverlay = new GraphicsOverlay();
			mMapViewImpl.addGraphicsOverlay(mSketchOverlay);
		}
	}

	/**
	 * Identifies whether a point is in a sketch-able geometry.
	 *
	 * @param point to check
	 * @return true if it is inside a sketch- able geometry.
	 */
	public boolean isPointInSketch(Point point) {
		Preconditions.checkNotNull(point, "point");
		if (mSketchTool == null) return false;
		return mSketchTool.isPointInside(point);
	}

	private SketchCreationMode sketchModeFor(Geometry geometry, boolean freehand) {

		final GeometryType geometryType = geometry.getGeometryType();

		switch (geometryType) {
			case POINT:
				return SketchCreationMode.POINT;
			case MULTIPOINT:
				return SketchCreationMode.MULTIPOINT;
			case POLYLINE:
				return freehand ? SketchCreationMode.FREEHAND_LINE : SketchCreationMode.POLYLINE ;
			case POLYGON:
				return freehand ? SketchCreationMode.FREEHAND_POLYGON : SketchCreationMode.POLYGON ;
		}

		// Reached for any other geometry type, such as an envelope. Note that this is an
		// IllegalStateException, not the IllegalArgumentException that validateGeometry throws on
		// a mismatch.
		throw new IllegalStateException("The sketch creation mode is not supported for the geometry type yet: " + geometry.getGeometryType().name());
	}

	/**
	 * Identifies what the user tapped it at the current SketchEditor coordinates.
	 *
	 * @param screenX     X screen coordinate
	 * @param screenY     Y screen coordinate
	 * @param hitTestFilter Determines what to test on whether the user just taped on a vertex, a mid-vertex or anywhere else
	 * @return A ListenableFuture where it's peeked whether it's over a mid-vertex, a vertex or any other point
	 */
	public  ListenableFuture<SketchTool.HitTestResult> identifyAt(double screenX, double screenY, SketchTool.HitTestFilter hitTestFilter) {
		// Returns null rather than a future when there is no tool, so callers must check for null
		// before adding a listener.
		return mSketchTool != null ? mSketchTool.identify(screenX, screenY, hitTestFilter) : null;
	}

	/**
	 * Adds a new command to the manager command stack.
	 * @param command to add
	 */
	public void addCommand(PortalGroupAdapter.Command command) {
		mCommandManager.addCommand(command);
	}
}
