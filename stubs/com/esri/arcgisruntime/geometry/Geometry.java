// Stand-in for the ArcGIS Runtime SDK class Geometry: an immutable shape in a spatial reference,
// read from and written to the ArcGIS REST JSON geometry format (Gson).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

public abstract class Geometry {
  final SpatialReference mSpatialReference;
  CoreGeometry mInternal;

  Geometry(SpatialReference spatialReference) {
    mSpatialReference = spatialReference;
  }

  public SpatialReference getSpatialReference() { return mSpatialReference; }

  public abstract GeometryType getGeometryType();

  public abstract boolean isEmpty();

  public abstract Envelope getExtent();

  public boolean hasZ() { return false; }

  /** The native core is absent: this is the core handed in by createFromInternal, else null. */
  public CoreGeometry getInternal() { return mInternal; }

  /** All vertices, each as {x, y, z}, part by part. */
  abstract List<List<double[]>> coordinates();

  /** A geometry of this type with the given vertices in the given spatial reference. */
  abstract Geometry withCoordinates(List<List<double[]>> coordinates, SpatialReference spatialReference);

  public String toJson() {
    JsonObject o = new JsonObject();
    List<List<double[]>> parts = coordinates();
    switch (getGeometryType()) {
      case POINT -> {
        double[] c = parts.get(0).get(0);
        if (isEmpty()) o.add("x", null); else { o.addProperty("x", c[0]); o.addProperty("y", c[1]); }
        if (hasZ()) o.addProperty("z", c[2]);
      }
      case ENVELOPE -> {
        Envelope e = (Envelope) this;
        o.addProperty("xmin", e.getXMin()); o.addProperty("ymin", e.getYMin());
        o.addProperty("xmax", e.getXMax()); o.addProperty("ymax", e.getYMax());
      }
      case MULTIPOINT -> o.add("points", toArray(parts.get(0)));
      default -> {
        JsonArray a = new JsonArray();
        for (List<double[]> part : parts) a.add(toArray(part));
        o.add(getGeometryType() == GeometryType.POLYGON ? "rings" : "paths", a);
      }
    }
    if (hasZ()) o.addProperty("hasZ", true);
    if (mSpatialReference != null) o.add("spatialReference", JsonParser.parseString(mSpatialReference.toJson()));
    return o.toString();
  }

  private JsonArray toArray(List<double[]> points) {
    JsonArray a = new JsonArray();
    for (double[] c : points) {
      JsonArray p = new JsonArray();
      p.add(c[0]); p.add(c[1]);
      if (hasZ()) p.add(c[2]);
      a.add(p);
    }
    return a;
  }

  public static Geometry fromJson(String json) { return fromJson(json, null); }

  /** The spatial reference in the JSON wins; the given one is used when the JSON has none. */
  public static Geometry fromJson(String json, SpatialReference spatialReference) {
    JsonObject o = JsonParser.parseString(json).getAsJsonObject();
    SpatialReference sr = o.has("spatialReference")
        ? SpatialReference.fromJson(o.get("spatialReference").toString()) : spatialReference;
    if (o.has("x")) {
      if (o.get("x").isJsonNull()) return new Point(Double.NaN, Double.NaN, sr);
      return new Point(o.get("x").getAsDouble(), o.get("y").getAsDouble(),
          o.has("z") ? o.get("z").getAsDouble() : Double.NaN, sr);
    }
    if (o.has("xmin")) {
      return new Envelope(o.get("xmin").getAsDouble(), o.get("ymin").getAsDouble(),
          o.get("xmax").getAsDouble(), o.get("ymax").getAsDouble(), sr);
    }
    if (o.has("points")) return new Multipoint(readPart(o.getAsJsonArray("points")), sr);
    boolean polygon = o.has("rings");
    List<List<double[]>> parts = new ArrayList<>();
    for (JsonElement part : o.getAsJsonArray(polygon ? "rings" : "paths")) parts.add(readPart(part.getAsJsonArray()));
    return polygon ? new Polygon(parts, sr) : new Polyline(parts, sr);
  }

  private static List<double[]> readPart(JsonArray points) {
    List<double[]> part = new ArrayList<>();
    for (JsonElement e : points) {
      JsonArray p = e.getAsJsonArray();
      part.add(new double[] {p.get(0).getAsDouble(), p.get(1).getAsDouble(),
          p.size() > 2 && !p.get(2).isJsonNull() ? p.get(2).getAsDouble() : Double.NaN});
    }
    return part;
  }

  @Override
  public String toString() { return toJson(); }
}
