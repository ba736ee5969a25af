// Stand-in helper (the stand-in's own, no SDK class): reads the files and service descriptions that the
// map stand-in's layers, tile caches, rasters and map packages open. The stand-in's plain forms:
//  - Service JSON: the ArcGIS REST map / vector tile service description, of which these keys are read:
//    "mapName" or "name", "spatialReference", "fullExtent" (else "initialExtent"), "tileInfo" {"rows",
//    "cols", "dpi", "origin" {"x","y"}, "spatialReference", "lods" [{"level","resolution","scale"}]}.
//    A raster adds "width" and "height" (its size in pixels).
//  - Tile package (.tpk, .tpkx), vector tile package (.vtpk), raster file: a zip archive holding the
//    service JSON as the entry "service.json" (tile images may sit beside it; nothing draws them), or
//    the service JSON itself as a plain text file.
//  A service URL's JSON is fetched by the layers themselves (security.RestClient).
package com.esri.arcgisruntime.internal.standin;

import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapFiles {
  private MapFiles() {}

  public static boolean isUrl(String path) {
    return path != null && (path.startsWith("http://") || path.startsWith("https://"));
  }

  /** The service JSON of a zip package (entry "service.json") or of a plain JSON file. */
  public static JSONObject serviceJson(String path) throws IOException, JSONException {
    if (path == null) throw new FileNotFoundException("No path");
    File file = new File(path);
    if (!file.isFile()) throw new FileNotFoundException(path);
    byte[] head = new byte[2];
    try (InputStream in = new FileInputStream(file)) {
      if (in.read(head) == 2 && head[0] == 'P' && head[1] == 'K') {
        try (ZipFile zip = new ZipFile(file)) {
          ZipEntry entry = zip.getEntry("service.json");
          if (entry == null) throw new IOException(path + " holds no service.json");
          return new JSONObject(read(zip.getInputStream(entry)));
        }
      }
    }
    return readJson(file);
  }

  public static JSONObject readJson(File file) throws IOException, JSONException {
    return new JSONObject(read(new FileInputStream(file)));
  }

  private static String read(InputStream in) throws IOException {
    try (InputStream s = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] b = new byte[8192];
      for (int n; (n = s.read(b)) > 0; ) out.write(b, 0, n);
      return out.toString(StandardCharsets.UTF_8.name());
    }
  }

  public static SpatialReference spatialReference(JSONObject o) {
    JSONObject sr = o == null ? null : o.optJSONObject("spatialReference");
    return sr == null ? null : SpatialReference.fromJson(sr.toString());
  }

  /** "fullExtent", else "initialExtent", in the service's spatial reference where it names none. */
  public static Envelope extent(JSONObject o) {
    JSONObject e = o.optJSONObject("fullExtent");
    if (e == null) e = o.optJSONObject("initialExtent");
    return e == null ? null : (Envelope) Geometry.fromJson(e.toString(), spatialReference(o));
  }

  public static String name(JSONObject o, String path) {
    String n = o.optString("mapName", o.optString("name", ""));
    if (!n.isEmpty()) return n;
    String base = new File(path).getName();
    return base.contains(".") ? base.substring(0, base.indexOf('.')) : base;
  }

  public static TileInfo tileInfo(JSONObject o) {
    JSONObject t = o.optJSONObject("tileInfo");
    if (t == null) return null;
    SpatialReference sr = spatialReference(t);
    if (sr == null) sr = spatialReference(o);
    List<LevelOfDetail> lods = new ArrayList<>();
    JSONArray a = t.optJSONArray("lods");
    for (int i = 0; a != null && i < a.length(); i++) {
      JSONObject l = a.optJSONObject(i);
      lods.add(new LevelOfDetail(l.optInt("level", i), l.optDouble("resolution"), l.optDouble("scale")));
    }
    JSONObject origin = t.optJSONObject("origin");
    Point p = origin == null ? null : new Point(origin.optDouble("x"), origin.optDouble("y"), sr);
    return new TileInfo(t.optInt("dpi", 96), lods, p, sr, t.optInt("cols", 256), t.optInt("rows", 256));
  }
}
