package app.data;

import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Toast;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Multipart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.FillSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;

import app.util2.FeatureInfo;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SketchTool 
{

     // single shared instance of this class
        public static SketchTool instance  ;
        
        public static SketchTool getInstance()
        {
        	// Created lazily on first call; the public field can also be set directly.
        	if (instance ==null)
        	{
        		instance = new SketchTool();
        	}
        	return instance;
        }

	    public enum SketchMode {NONE, POINT, POLYLINE, POLYGON, SAVING  };
	    public SketchMode mode       = SketchMode.NONE;
	    public PointCollection vertices;
	    public PointCollection midpoints;
	    public ArrayList<GeometrySnapshot> geometryHistory = new ArrayList<GeometrySnapshot>();
	    public boolean midpointSelected = false;
	    public boolean vertexSelected   = false;
	    public int selectedIndex;
	    // summary values used when a vertex was placed on the map
	    public Float accuracyMeters;
	    public Float accuracyFeet;
	    public String coordinateSource;
	    public Integer satelliteCount;
	    public ArrayList<AttributeSnapshot> attributeHistory = new ArrayList<>();
		public ArrayList<FeatureInfo> attributes = new ArrayList<FeatureInfo>();
		public SimpleMarkerSymbol redSymbol   = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 20);
		public SimpleMarkerSymbol blackSymbol   = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.BLACK, 20);
		public SimpleMarkerSymbol greenSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.GREEN, 15);
		// if a user tried to edit a multipart, this will prevent it.
		public boolean multipart = false;


 
		public void redraw(MapView mv) {
			if (S1ViewerActivity.featureOverlay !=null) {
				// Everything is redrawn from scratch on each call.
				S1ViewerActivity.featureOverlay.getGraphics().clear();
			}
			// vertices and midpoints must both be set before the first call.
			SpatialReference spatialRef = vertices.getSpatialReference();

			// Reassemble the polygon using any new vertex that you provide.
			PointCollection tempPoly = new PointCollection(spatialRef);

			//create a graphics overlay which will hold all edits
			if (S1ViewerActivity.featureOverlay==null) {
				GraphicsOverlay featureOverlay = new GraphicsOverlay();
				S1ViewerActivity.featureOverlay = featureOverlay;
				mv.getGraphicsOverlays().add(S1ViewerActivity.featureOverlay);
			}
			if (vertices.size() > 1) {
				// Add the vertices to the new collection.
				tempPoly.addAll(vertices);
				Multipart multipart = null;
				if (mode == SketchMode.POLYLINE) {
					multipart = new Polyline(tempPoly);
				} else {
					multipart = new Polygon(tempPoly);
				}
				// create and add polygon to map.
				Graphic graphic = null;
				if (mode == SketchMode.POLYLINE) {
					graphic = new Graphic(multipart, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 4));
				} else {
					FillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.YELLOW, null);
					fillSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 4));
					graphic = new Graphic(multipart, fillSymbol);
				}
				// The shape goes in first, then midpoints and vertices, so the markers draw above
				// it.
				S1ViewerActivity.featureOverlay.getGraphics().add(graphic);
			}
			// Calculate the midpoints.
			midpoints.clear();
			if (vertices.size() > 1) {
				for (int i = 1; i < vertices.size(); i++) {
					Point startPoint = vertices.get(i - 1);
					Point endPoint = vertices.get(i);
					// Midpoint i lies between vertex i and vertex i + 1, which is why inserts use
					// selectedIndex + 1. It is a plain average of x and y.
					midpoints.add(new Point((startPoint.getX() + endPoint.getX()) / 2, (startPoint.getY() + endPoint.getY()) / 2));
				}

				if (mode == SketchMode.POLYGON) {
					/// Add the last midpoint for the closing segment.
					if (vertices.size() > 2) {
						Point startPoint = vertices.get(0);
						Point endPoint = vertices.get(vertices.size() - 1);
						// For n vertices the closing midpoint gets index n-1, so inserting at
						// selectedIndex + 1 appends after the last vertex, on the segment back to
						// vertex 0. For example, 4 vertices give midpoints 0 to 3.
						midpoints.add(new Point((startPoint.getX() + endPoint.getX()) / 2, (startPoint.getY() + endPoint.getY()) / 2));
					}
				}
			}
			Graphic graphic = null;
			// highight the midpoint in red
			int midIndex = 0;
			for (Point midPoint : midpoints) {
				// Draw the midpoints.
				if (midpointSelected && selectedIndex == midIndex) {
					graphic = new Graphic(midPoint, redSymbol);
					S1ViewerActivity.featureOverlay.getGraphics().add(graphic);

				} else {
					graphic = new Graphic(midPoint, greenSymbol);
					S1ViewerActivity.featureOverlay.getGraphics().add(graphic);
				}
				midIndex++;
			}
			// highlight vertex in red
			int vertexIndex=0;
			for (Point vertex:vertices) {
				// show a vertex marker when editing
				SimpleMarkerSymbol symbol = blackSymbol;

				// if editing a vertex, show it in red
				if (vertexSelected && vertexIndex==selectedIndex) {
					symbol = redSymbol;
				}
				// if vertext is last, show it in red
				else if ((vertexIndex==vertices.size()-1) && !midpointSelected && !vertexSelected) {
					symbol = redSymbol;
				}
				graphic = new Graphic(vertex, symbol);
				S1ViewerActivity.featureOverlay.getGraphics().add(graphic);
				vertexIndex++;
			}
		}

	 
	 
	    public void clear() {
	        // Does nothing while mode is NONE.
	        if (mode!=SketchMode.NONE) {	    	
		        // Release the collections and overlay.
		        vertices.clear();
		        midpoints.clear();
		        geometryHistory.clear();
		        attributes.clear();
		        attributeHistory.clear();

		        // Reset the mode and the selection.

		        mode = SketchMode.NONE;
				midpointSelected = false;
				vertexSelected = false;
				selectedIndex = 0;
				if (S1ViewerActivity.featureOverlay!=null) {
					S1ViewerActivity.featureOverlay.getGraphics().clear();
				}
	        }
	    }
	    
		// create coordinate summary fields.
	    public Map<String, Object> getSummary() {
	    	// case-insensitive map of the summary fields
	    	Map<String, Object> attribs = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);	    	
	    	try {
	 	    	// calc coordinate summary from attributes
	 	    	float accMeters   = attributes.get(0).weight;
	 	    	String accSource = attributes.get(0).label;
	 	    	Integer satCount  = attributes.get(0).count;
	 	    	float accFeet     = 0.0f;
                // smallest vertex count over the geometry history
                double minVertices = geometryHistory.get(0).vertices.size();
                for (GeometrySnapshot geos : geometryHistory) {
                    if (geos.vertices.size() < minVertices) {
                        minVertices = geos.vertices.size();
                    }
                }
	 	     	boolean gnssTrue = false;
				if (this.mode != SketchMode.POINT) {
					// calc summary values
					float accs = 0.0f;
					for (int i = 0; i <= attributes.size() - 1; i++) {
						accs = accs + (float) attributes.get(i).weight;
					}
					// This is the mean accuracy over all entries. Weights 1, 2 and 3 give 2.0 m,
					// and 2.0 × 3.28084 rounds to 6.56 ft.
					accs = accs / attributes.size();
					// calc meters in 2 decimals
					accMeters = Math.round(accs * 100.0) / 100.0F;
					// calc feet in 2 decimals
					accs = accs * 3.28084f;
					accFeet = Math.round(accs * 100.0) / 100.0F;
					// check if any vertex was placed on the map
					gnssTrue = false;
					for (int i = 0; i <= attributes.size() - 1; i++) {
						if ("MAP".equalsIgnoreCase(attributes.get(i).label)) {
							gnssTrue = true;
							break;
						}
					}
					// check source
					for (int i = 0; i <= attributes.size() - 2; i++) {
						if (attributes.get(i).label != null &&  (!attributes.get(i).label.equalsIgnoreCase(attributes.get(i+1).label))) {
							accSource = "Mixed";
							break;
						}
					}
					// overwrite summary with the stored values when a vertex was placed on the map
					if (minVertices >= 1.0 && gnssTrue == true) {
						accMeters = accuracyMeters;
						accFeet = accuracyFeet;
						accSource = coordinateSource;
						satCount = satelliteCount;
					}
				} else {
					// calc point dimensions from attributes
					float accs = attributes.get(0).weight;
					accMeters = Math.round(accs * 100.0) / 100.0F;
					accs = accs * 3.28084f;
					accFeet = Math.round(accs * 100.0) / 100.0F;
				}
				attribs.put("COORD_SRC", accSource);
				attribs.put("ACCURACY_M", accMeters);
				attribs.put("ACCURACY_FT",accFeet);
				attribs.put("ESRIGNSS_NUMSATS",satCount);
	    	} catch (Exception ex) {
	    		
	    	}
	    	return attribs;
	    } 

	    public int getVertexCount() {
	    	int count = 0;
	    	// Safe to call before vertices exists; it then returns 0.
	    	if (vertices!=null) {
	    		count = vertices.size();
	    	}
	    	return count;
	    }


	    // ***** MotionEvent Simulations *****
	    public void digitize(MotionEvent mEvent, MapView mapView) {

			if (rejectIfMultipart()) return;

			// Taps are ignored while idle or saving.
			if (mode==SketchMode.NONE || mode==SketchMode.SAVING) return;
	    	// define convert event to map point
			double screenx = mEvent.getX();
			double screeny = mEvent.getY();
			Point mapPoint = toMapPoint(mEvent);

	    	// if creating a point, then clear the vertex area
	    	if (mode==SketchMode.POINT) {
	    		// POINT mode keeps at most one vertex. Because the list was just cleared, the
	    		// vertex lookup below finds nothing.
	    		vertices.clear();
	    	}
	    	// if editing anything outside point mode, just move it to the new position
	    			if ((midpointSelected || vertexSelected) && mode!=SketchMode.POINT) {
	    				// With a selection active, a tap moves it to the tap position and records
	    				// it as a map-placed point.
	    				moveVertex(mapPoint, true);
	    			}

					// If the midpoint is not already selected, then check the distances to figure out if any midpoint has
					// been selected.
					// need exception for point mode so that we can drag repeatedly
					else {
						// Midpoints are tested before vertices and with a smaller radius (35 px
						// against 50 px), so a tap near both selects the midpoint.
						int index = findNearestIndex(screenx, screeny, midpoints, 35);
						if (index != -1) {
							// This is a midpoint.
							midpointSelected = true;
							selectedIndex = index;
						} else {
							index = findNearestIndex(screenx, screeny, vertices, 50);
							if (index != -1) {
								// This is a vertex.
								vertexSelected = true;
								selectedIndex = index;
							} else {
								// Otherwise this is a new vertex that needs to be added to the polygon.
								// ADD
								vertices.add(mapPoint);
								// Snapshots are taken after the change, so each history entry
								// holds the state after that edit.
								geometryHistory.add(new GeometrySnapshot(vertices, midpointSelected, vertexSelected, selectedIndex));
								// Passing true records a "MAP" entry with zero weight and count
								// for a tapped position.
								insertAttribute(vertices.size() - 1, true);
								attributeHistory.add(new AttributeSnapshot(attributes));

								// update the digitize count
								String listLabel = "One position digitized " + String.valueOf(vertices.size()) + " Total positions";
								S1ViewerActivity.getInfoText().setText(listLabel);
							}
						}
					}
	    	// callback drawing the mapview	   		
	    	redraw(mapView);
		}

	public Point toMapPoint(MotionEvent mEvent) {
	    		// convert motion event to map point, and to vertices spatial reference
		android.graphics.Point screenPoint = new android.graphics.Point(Math.round((float)(mEvent.getX())), Math.round((float)(mEvent.getY())));
		// This uses the activity's map view, not a map view passed in by the caller.
		Point mapPoint = S1ViewerActivity.mapView.screenToLocation(screenPoint);
		SpatialReference spatialRef = vertices.getSpatialReference();
		// Spatial references are compared by reference. Any other object triggers a projection
		// into the vertices' reference.
		if (spatialRef!=mapPoint.getSpatialReference()) {
			Point initPoint = (Point) GeometryEngine.project(mapPoint, spatialRef);
			return initPoint;
		}

		return mapPoint;
	}


	public final void setAttributeAt(int pos, Boolean gnss) {
		try {
			// set GNSS levels
			if (gnss) {
				FeatureInfo attr = new FeatureInfo();
				attr.weight = 0.0f;
				attr.label = "MAP";
				attr.count = 0;
				attributes.set(pos, attr);
			} else {
				app.data.session.FeatureInfo feat = app.data.session.FeatureInfoManager.getInstance().getCurrent();
				FeatureInfo attr = new FeatureInfo();
				attr.weight = feat.lengths.get(feat.lengths.size() - 1);
				attr.label = feat.labels.get(feat.labels.size() - 1);
				attr.count = FormUtils.getLastRoundedValue();
				attributes.set(pos, attr);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

		public void selectVertex(MotionEvent mEvent) {

			if (rejectIfMultipart()) return;

			if (mode==SketchMode.NONE || mode==SketchMode.SAVING) {
			} else {
				// convert the motion points to a map view point
				double screenx = mEvent.getX();
				double screeny = mEvent.getY();

				int index = findNearestIndex(screenx, screeny, midpoints, 35);
				if (index != -1) {
					// This is a midpoint.
					midpointSelected = true;
					selectedIndex = index;

				} else {
					index = findNearestIndex(screenx, screeny, vertices, 50);
					if (index != -1) {
						// This is a vertex.
						vertexSelected = true;
						selectedIndex = index;
					}
				}
			}
		}

	public void insertVertex(MotionEvent mEvent, MapView mapView)
	{
		if (rejectIfMultipart()) return;

		// insert a vertex when a midpoint is selected
		Point mapPoint = toMapPoint(mEvent);
		if (midpointSelected) {
			vertices.add(selectedIndex + 1, mapPoint);
			// This is cleared before the snapshot, so the history records a vertex selection
			// rather than a midpoint one.
			midpointSelected = false;
			insertAttribute(selectedIndex + 1, true);
			// now find the position of the vertext that got moved
			int index = findNearestIndex(mEvent.getX(), mEvent.getY(), vertices, 5);
			if (index != -1) {
				// This is a vertex.
				vertexSelected = true;
				selectedIndex = index;
			}
			geometryHistory.add(new GeometrySnapshot(vertices, midpointSelected, vertexSelected, selectedIndex));
			attributeHistory.add(new AttributeSnapshot(attributes));
			String listLabel = "Vertex added " + String.valueOf(vertices.size()) + " Total positions";
            S1ViewerActivity.getInfoText().setText(listLabel);

		}
		redraw(mapView);
	}

	    public void addVertex(Point newVertex, MapView mapView) {

			if (rejectIfMultipart()) return;

			// Project the new vertex into the vertices spatial reference.
		    SpatialReference spatialRef = vertices.getSpatialReference();
		    if (spatialRef!=newVertex.getSpatialReference()) {
		    	newVertex = (Point) GeometryEngine.project(newVertex, spatialRef);
		    }

		    // if creating a point, then clear the vertex area
			if (mode==SketchMode.POINT) {
				vertices.clear();
			}
		    // when a midpoint or vertex is selected outside point mode, move it into position.
		    if ((midpointSelected || vertexSelected) && mode!=SketchMode.POINT) {
				// move vertex to colored position
				moveVertex(newVertex, false);

			} else {
		    	// add the new vertex
		    	vertices.add(newVertex);
				// save the geometry
				geometryHistory.add(new GeometrySnapshot(vertices, midpointSelected, vertexSelected, selectedIndex));
				// attach attribute information
				insertAttribute(vertices.size() - 1, false);
				// save attributes
				attributeHistory.add(new AttributeSnapshot(attributes));
			}
		    
		    redraw(mapView);
	    }
	    
	    // returns the index of the first point within psize screen pixels, or -1
	    public final int findNearestIndex(double x, double y, PointCollection vertices, int psize) {
	    	if (vertices==null) return -1;
	    	if (vertices.size()==0) return -1;
	        double d = Double.MAX_VALUE;
	        for (int m = 0; m < vertices.size(); m++) {
	            android.graphics.Point vertex = S1ViewerActivity.mapView.locationToScreen(vertices.get(m));
	            double bx = vertex.x;
	            double by = vertex.y;
	            double dx = bx - x;
	            double dy = by - y;
	            double cdist = dx * dx + dy * dy;
	            if (cdist < d) {
	            	// Squared distances are compared, so no square root is needed; a 35 px radius
	            	// means cdist must be under 1225. The loop returns the first point that is
	            	// closer than every earlier one and lies inside the radius.
	            	if (cdist < ((psize * psize))) {
	            		return m;
	            	}
	                d = cdist;
	            }
	        }
	        return -1;
		}
	    
	    public void moveVertex(Point mapPoint, Boolean gnss) {

			if (rejectIfMultipart()) return;

			// detect if moving a vertex or midpoint
	    	if (midpointSelected) {
				// Insert the new vertex at the selected midpoint location
				vertices.add(selectedIndex + 1, mapPoint);
				insertAttribute(selectedIndex + 1, gnss);
				midpointSelected = false;
				vertexSelected = true;
				selectedIndex = selectedIndex + 1;

			} else {
				// create a new array of vertices and add to this array
				List<Point> points = new ArrayList<Point>();
				for (int i = 0; i < vertices.size(); i++) {
					// replace vertex when found
					if (i == selectedIndex) {
						points.add(mapPoint);
					} else {
						points.add(vertices.get(i));
					}
				}
				// clear the vertices and add back the new vertices
				vertices.clear();
				vertices.addAll(points);
				// set replaces the entry at the same index, so attributes stay aligned with the
				// replaced vertex.
				setAttributeAt(selectedIndex, gnss);
			}
			// save the geometry and attributes
			geometryHistory.add(new GeometrySnapshot(vertices, midpointSelected, vertexSelected, selectedIndex));
	    	// save attributes
	    	attributeHistory.add(new AttributeSnapshot(attributes));

	    	String listLabel = "Vertex edited " + String.valueOf(vertices.size()) + " Total positions";
            S1ViewerActivity.getInfoText().setText(listLabel);
	    }

	    
	    public final void insertAttribute(int pos, Boolean gnss) {
	    	try {
				FeatureInfo attr = new FeatureInfo();
				if (gnss) {
					attr.weight = 0.0f;
					attr.label = "MAP";
					attr.count = 0;
					// add shifts the later entries, matching an inserted vertex.
					attributes.add(pos, attr);
				} else {
					// This takes the latest length, the latest label and the last rounded count of
					// the current session feature.
					app.data.session.FeatureInfo feat = app.data.session.FeatureInfoManager.getInstance().getCurrent();
					attr.weight = feat.lengths.get(feat.lengths.size()-1);
					attr.label = feat.labels.get(feat.labels.size()-1);
					attr.count = FormUtils.getLastRoundedValue();
					attributes.add(pos, attr);
				}
			} catch(Exception ex) {
	    		// If reading the current feature fails, nothing is inserted, so attributes can
	    		// then hold fewer entries than vertices.
	    		ex.printStackTrace();
	    	}
	    }
		/**
		 * Every editing entry point calls this first. For a multipart it shows a message and the
		 * edit is dropped.
		 */
		public final boolean rejectIfMultipart() {
			if (multipart==false) return false;
			Toast toast = Toast.makeText(S1ViewerActivity.getInstance(),		// get the instance
					"You cannot edit the geometry of a multipart geometry.",
					Toast.LENGTH_LONG);
			toast.show();
			return true;
		}


		/*
		 ** geometry history snapshot.
		 */
		public class GeometrySnapshot {
			/**
			 * The enclosing tool's vertices must be non-null when a snapshot is constructed.
			 */
			public PointCollection vertices = new PointCollection(SketchTool.this.vertices.getSpatialReference());
			public boolean midpointSelected = false;
			public boolean vertexSelected   = false;
			public int selectedIndex;
			public GeometrySnapshot(PointCollection _vertices, boolean _midpointSelected, boolean _vertexSelected, int _selectedIndex) {
				// copy the vertices
				vertices.addAll(_vertices);
				// copy the selection state
				this.midpointSelected = _midpointSelected;
				this.vertexSelected = _vertexSelected;
				this.selectedIndex = _selectedIndex;
			}
		}

	/*
	 ** attributes history snapshot.
	 */
	public class AttributeSnapshot {
		/// <summary>
		/// Helper class for attribute history.
		/// </summary>
		public ArrayList<FeatureInfo> attributes = new ArrayList<FeatureInfo>();

		public AttributeSnapshot(ArrayList<FeatureInfo> _attributes) {
			// The list is copied, but its FeatureInfo entries are shared with the live list.
			attributes.addAll(_attributes);
		}
	}
	}
