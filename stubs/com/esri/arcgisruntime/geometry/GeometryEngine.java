// Stand-in for the ArcGIS Runtime SDK class GeometryEngine: projection by proj4j, planar operations
// by JTS, geodesic measures, moves and buffers by GeographicLib (WGS84 ellipsoid). Every curve type
// is measured along the geodesic.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;
import net.sf.geographiclib.Geodesic;
import net.sf.geographiclib.GeodesicData;
import net.sf.geographiclib.PolygonArea;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.util.GeometryFixer;
import org.locationtech.jts.linearref.LengthIndexedLine;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

public final class GeometryEngine {
  private static final GeometryFactory GF = new GeometryFactory();
  private static final CoordinateTransformFactory CT_FACTORY = new CoordinateTransformFactory();

  private GeometryEngine() {}

  // ---- projection (proj4j)

  public static Geometry project(Geometry geometry, SpatialReference spatialReference) {
    return project(geometry, spatialReference, null);
  }

  /**
   * Without a transformation no datum shift is made between NAD83 and WGS84. A geometry or target
   * without a spatial reference is returned unchanged.
   */
  public static Geometry project(Geometry geometry, SpatialReference spatialReference,
      DatumTransformation datumTransformation) {
    SpatialReference from = geometry == null ? null : geometry.getSpatialReference();
    if (from == null || spatialReference == null || from == spatialReference) return geometry;
    int step = datumTransformation instanceof GeographicTransformation t && !t.getSteps().isEmpty()
        ? t.getSteps().get(0).getWkid() : 0;
    CoordinateTransform ct = transform(from, spatialReference, step);
    List<List<double[]>> out = new ArrayList<>();
    for (List<double[]> part : geometry instanceof Envelope e ? densify(e) : geometry.coordinates()) {
      List<double[]> p = new ArrayList<>();
      for (double[] c : part) {
        if (Double.isNaN(c[0]) || Double.isNaN(c[1])) { p.add(c); continue; }
        ProjCoordinate r = ct.transform(new ProjCoordinate(c[0], c[1]), new ProjCoordinate());
        p.add(new double[] {r.x, r.y, c[2]});
      }
      out.add(p);
    }
    return geometry.withCoordinates(out, spatialReference);
  }

  /** A new transform each time: proj4j transforms keep state and are not shared between threads. */
  private static CoordinateTransform transform(SpatialReference from, SpatialReference to, int step) {
    return CT_FACTORY.createTransform(crs(from, step), crs(to, step));
  }

  /** With a datum shift the NAD83 side gets the step's +towgs84 terms. */
  private static CoordinateReferenceSystem crs(SpatialReference sr, int step) {
    CoordinateReferenceSystem crs = sr.getCrs();
    String p = crs.getParameterString();
    if (step == 0 || !p.contains("+datum=NAD83")) return crs;
    p = p.replace("+datum=NAD83", "+towgs84=" + GeographicTransformationStep.PARAMETERS.get(step));
    return SpatialReference.CRS_FACTORY.createFromParameters(crs.getName() + "/" + step,
        p.contains("+ellps=") ? p : p + " +ellps=GRS80");
  }

  /** The outline of an envelope, 16 vertices an edge, so that a projection keeps its bounds. */
  private static List<List<double[]>> densify(Envelope e) {
    List<double[]> ring = new ArrayList<>();
    double[][] c = {{e.getXMin(), e.getYMin()}, {e.getXMin(), e.getYMax()}, {e.getXMax(), e.getYMax()},
        {e.getXMax(), e.getYMin()}, {e.getXMin(), e.getYMin()}};
    for (int i = 0; i < 4; i++) {
      for (int k = 0; k < 16; k++) {
        ring.add(new double[] {c[i][0] + (c[i + 1][0] - c[i][0]) * k / 16, c[i][1] + (c[i + 1][1] - c[i][1]) * k / 16, Double.NaN});
      }
    }
    return List.of(ring);
  }

  /**
   * Splits an envelope in a geographic or Web Mercator system where it crosses the antimeridian,
   * after moving its centre into the world's x range; gives a polygon.
   */
  public static Geometry normalizeCentralMeridian(Envelope envelope) {
    SpatialReference sr = envelope.getSpatialReference();
    double half = sr == null || sr.isGeographic() ? 180 : Math.PI * 6378137;
    double shift = Math.floor(((envelope.getXMin() + envelope.getXMax()) / 2 + half) / (2 * half)) * 2 * half;
    double x1 = envelope.getXMin() - shift, x2 = envelope.getXMax() - shift;
    List<List<double[]>> parts = new ArrayList<>();
    if (x1 < -half) { parts.add(rect(x1 + 2 * half, half, envelope)); x1 = -half; }
    if (x2 > half) { parts.add(rect(-half, x2 - 2 * half, envelope)); x2 = half; }
    parts.add(0, rect(x1, x2, envelope));
    return new Polygon(parts, sr);
  }

  private static List<double[]> rect(double x1, double x2, Envelope e) {
    return new Envelope(x1, e.getYMin(), x2, e.getYMax(), null).coordinates().get(0);
  }

  // ---- planar operations (JTS), in the units of the first geometry's spatial reference

  public static boolean intersects(Geometry geometry1, Geometry geometry2) {
    return jts(geometry1).intersects(jts(project(geometry2, geometry1.getSpatialReference())));
  }

  public static boolean contains(Geometry container, Geometry within) {
    return jts(container).contains(jts(project(within, container.getSpatialReference())));
  }

  public static double area(Geometry geometry) { return jts(geometry).getArea(); }

  public static double length(Geometry geometry) { return jts(geometry).getLength(); }

  /** The point the given distance along the line from its start, clamped to the line. */
  public static Point createPointAlong(Polyline polyline, double distance) {
    Coordinate c = new LengthIndexedLine(jts(polyline)).extractPoint(distance);
    return new Point(c.x, c.y, polyline.getSpatialReference());
  }

  /** A point inside the polygon, for placing a label. */
  public static Point labelPoint(Polygon polygon) {
    org.locationtech.jts.geom.Point p = jts(polygon).getInteriorPoint();
    return p.isEmpty() ? new Point(Double.NaN, Double.NaN, polygon.getSpatialReference())
        : new Point(p.getX(), p.getY(), polygon.getSpatialReference());
  }

  public static Geometry removeZ(Geometry geometry) {
    List<List<double[]>> out = new ArrayList<>();
    for (List<double[]> part : geometry.coordinates()) {
      List<double[]> p = new ArrayList<>();
      for (double[] c : part) p.add(new double[] {c[0], c[1], Double.NaN});
      out.add(p);
    }
    return geometry.withCoordinates(out, geometry.getSpatialReference());
  }

  /** Polygons and envelopes as the even-odd union of their (fixed) rings; polylines as line strings. */
  static org.locationtech.jts.geom.Geometry jts(Geometry g) {
    List<List<double[]>> parts = g.coordinates();
    switch (g.getGeometryType()) {
      case POINT:
        return g.isEmpty() ? GF.createPoint() : GF.createPoint(coords(parts.get(0), false)[0]);
      case MULTIPOINT:
        return GF.createMultiPointFromCoords(coords(parts.get(0), false));
      case POLYLINE: {
        List<LineString> lines = new ArrayList<>();
        for (List<double[]> part : parts) if (part.size() > 1) lines.add(GF.createLineString(coords(part, false)));
        return GF.createMultiLineString(lines.toArray(new LineString[0]));
      }
      default: {
        // A flat envelope (the extent of one point or of points on a line) is that point or line.
        if (g instanceof Envelope e && !e.isEmpty() && (e.getWidth() == 0 || e.getHeight() == 0))
          return GF.toGeometry(new org.locationtech.jts.geom.Envelope(e.getXMin(), e.getXMax(), e.getYMin(), e.getYMax()));
        org.locationtech.jts.geom.Geometry result = GF.createPolygon();
        for (List<double[]> part : parts) {
          Coordinate[] ring = part.isEmpty() ? new Coordinate[0] : coords(part, true);
          if (ring.length > 3) result = result.symDifference(GeometryFixer.fix(GF.createPolygon(ring)));
        }
        return result;
      }
    }
  }

  private static Coordinate[] coords(List<double[]> part, boolean close) {
    List<Coordinate> c = new ArrayList<>();
    for (double[] p : part) c.add(new Coordinate(p[0], p[1]));
    if (close && !c.get(0).equals2D(c.get(c.size() - 1))) c.add(c.get(0));
    return c.toArray(new Coordinate[0]);
  }

  /** Outer rings clockwise and holes anticlockwise, as ArcGIS polygons have them. */
  private static Polygon polygon(org.locationtech.jts.geom.Geometry g, SpatialReference sr) {
    List<List<double[]>> parts = new ArrayList<>();
    for (int i = 0; i < g.getNumGeometries(); i++) {
      org.locationtech.jts.geom.Polygon p = (org.locationtech.jts.geom.Polygon) g.getGeometryN(i);
      if (p.isEmpty()) continue;
      parts.add(ring(p.getExteriorRing(), false));
      for (int k = 0; k < p.getNumInteriorRing(); k++) parts.add(ring(p.getInteriorRingN(k), true));
    }
    return new Polygon(parts, sr);
  }

  private static List<double[]> ring(LinearRing r, boolean ccw) {
    Coordinate[] c = r.getCoordinates();
    List<double[]> ring = new ArrayList<>();
    boolean reverse = Orientation.isCCW(c) != ccw;
    for (int i = 0; i < c.length; i++) {
      Coordinate k = c[reverse ? c.length - 1 - i : i];
      ring.add(new double[] {k.x, k.y, Double.NaN});
    }
    return ring;
  }

  // ---- geodesic operations (GeographicLib)

  /** The geometry in longitude and latitude: as it is when geographic or without spatial reference. */
  private static Geometry lonLat(Geometry g) {
    SpatialReference sr = g.getSpatialReference();
    return sr == null || sr.isGeographic() ? g : project(g, SpatialReferences.getWgs84());
  }

  public static double lengthGeodetic(Geometry geometry, LinearUnit lengthUnit, GeodeticCurveType curveType) {
    Geometry g = lonLat(geometry);
    GeometryType type = g.getGeometryType();
    if (type == GeometryType.POINT || type == GeometryType.MULTIPOINT) return 0;
    double meters = 0;
    for (List<double[]> part : g.coordinates()) {
      PolygonArea line = new PolygonArea(Geodesic.WGS84, type == GeometryType.POLYLINE);
      for (double[] c : part) line.AddPoint(c[1], c[0]);
      meters += line.Compute().perimeter;
    }
    return lengthUnit.fromBase(meters);
  }

  /** Outer rings less their holes, as the even-odd rule makes them. */
  public static double areaGeodetic(Geometry geometry, AreaUnit areaUnit, GeodeticCurveType curveType) {
    Geometry g = lonLat(geometry);
    if (g.getGeometryType() != GeometryType.POLYGON && g.getGeometryType() != GeometryType.ENVELOPE) return 0;
    org.locationtech.jts.geom.Geometry polygons = jts(g);
    double squareMeters = 0;
    for (int i = 0; i < polygons.getNumGeometries(); i++) {
      org.locationtech.jts.geom.Polygon p = (org.locationtech.jts.geom.Polygon) polygons.getGeometryN(i);
      if (p.isEmpty()) continue;
      squareMeters += ringArea(p.getExteriorRing());
      for (int k = 0; k < p.getNumInteriorRing(); k++) squareMeters -= ringArea(p.getInteriorRingN(k));
    }
    return areaUnit.fromBase(squareMeters);
  }

  /**
   * Edges over 90 degrees of longitude are split, so that a ring from -180 to 180 (a view of the whole
   * world) encloses the band it shows; the ring's own turn tells inside from outside.
   */
  private static double ringArea(LinearRing ring) {
    PolygonArea area = new PolygonArea(Geodesic.WGS84, false);
    Coordinate[] c = ring.getCoordinates();
    for (int i = 0; i < c.length - 1; i++) {
      int n = Math.max(1, (int) Math.ceil(Math.abs(c[i + 1].x - c[i].x) / 90));
      for (int k = 0; k < n; k++) area.AddPoint(c[i].y + (c[i + 1].y - c[i].y) * k / n, c[i].x + (c[i + 1].x - c[i].x) * k / n);
    }
    return area.Compute(!Orientation.isCCW(c), false).area;
  }

  public static GeodeticDistanceResult distanceGeodetic(Point point1, Point point2, LinearUnit distanceUnit,
      AngularUnit azimuthUnit, GeodeticCurveType curveType) {
    Point a = (Point) lonLat(point1), b = (Point) lonLat(point2);
    GeodesicData d = Geodesic.WGS84.Inverse(a.getY(), a.getX(), b.getY(), b.getX());
    return new GeodeticDistanceResult(distanceUnit.fromBase(d.s12),
        azimuthUnit.fromBase(Math.toRadians(d.azi1)), azimuthUnit.fromBase(Math.toRadians(d.azi2)));
  }

  /** The point the given distance away along the given azimuth, in the point's spatial reference. */
  public static Point moveGeodetic(Point point, double distance, LinearUnit distanceUnit, double azimuth,
      AngularUnit azimuthUnit, GeodeticCurveType curveType) {
    Point p = (Point) lonLat(point);
    GeodesicData d = Geodesic.WGS84.Direct(p.getY(), p.getX(), Math.toDegrees(azimuthUnit.toBase(azimuth)),
        distanceUnit.toBase(distance));
    return (Point) project(new Point(d.lon2, d.lat2, point.getZ(), p.getSpatialReference()), point.getSpatialReference());
  }

  /**
   * A point gets a geodesic circle of 360 vertices. Other geometries are buffered in an azimuthal
   * equidistant projection centred on them (exact distances from the centre, close for small
   * extents). The deviation is not used.
   */
  public static Polygon bufferGeodetic(Geometry geometry, double distance, LinearUnit distanceUnit,
      double maxDeviation, GeodeticCurveType curveType) {
    Geometry g = lonLat(geometry);
    SpatialReference geographic = g.getSpatialReference() != null ? g.getSpatialReference() : SpatialReferences.getWgs84();
    double meters = distanceUnit.toBase(distance);
    Polygon result;
    if (g instanceof Point p) {
      List<double[]> ring = new ArrayList<>();
      for (int i = 0; meters > 0 && i < 360; i++) {
        GeodesicData d = Geodesic.WGS84.Direct(p.getY(), p.getX(), i, meters);
        ring.add(new double[] {d.lon2, d.lat2, Double.NaN});
      }
      result = new Polygon(ring.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(ring)), geographic);
    } else {
      Coordinate c = jts(g).getEnvelopeInternal().centre();
      CoordinateReferenceSystem aeqd = SpatialReference.CRS_FACTORY.createFromParameters("aeqd",
          "+proj=aeqd +lat_0=" + c.y + " +lon_0=" + c.x + " +datum=WGS84 +units=m +no_defs");
      CoordinateTransform to = CT_FACTORY.createTransform(geographic.getCrs(), aeqd);
      CoordinateTransform back = CT_FACTORY.createTransform(aeqd, geographic.getCrs());
      org.locationtech.jts.geom.Geometry planar = jts(g).copy();
      planar.apply((org.locationtech.jts.geom.CoordinateFilter) k -> move(to, k));
      org.locationtech.jts.geom.Geometry buffer = planar.buffer(meters, 32);
      buffer.apply((org.locationtech.jts.geom.CoordinateFilter) k -> move(back, k));
      result = polygon(buffer, geographic);
    }
    return (Polygon) project(result, geometry.getSpatialReference() != null ? geometry.getSpatialReference() : geographic);
  }

  private static void move(CoordinateTransform t, Coordinate c) {
    ProjCoordinate r = t.transform(new ProjCoordinate(c.x, c.y), new ProjCoordinate());
    c.x = r.x;
    c.y = r.y;
  }
}
