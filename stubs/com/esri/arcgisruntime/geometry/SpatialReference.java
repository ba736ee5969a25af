// Stand-in for the ArcGIS Runtime SDK class SpatialReference: a coordinate system known by its
// WKID, defined by proj4j (its EPSG and ESRI lists). One instance per WKID, so that equal spatial
// references are also the same object.
package com.esri.arcgisruntime.geometry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Map;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;

public class SpatialReference {
  static final CRSFactory CRS_FACTORY = new CRSFactory();

  /** Definitions of the WKIDs that proj4j does not list, from their published parameters. */
  private static final Map<Integer, String> EXTRA = Map.of(
      102100, "+proj=merc +a=6378137 +b=6378137 +lat_ts=0.0 +lon_0=0.0 +x_0=0.0 +y_0=0 +k=1.0 +units=m +nadgrids=@null +no_defs",
      // NAD_1983_USFS_R6_Albers
      102218, "+proj=aea +lat_1=43 +lat_2=48 +lat_0=34 +lon_0=-120 +x_0=600000 +y_0=0 +ellps=GRS80 +datum=NAD83 +units=m +no_defs",
      // GCS_NAD_1983_CORS96
      104223, "+proj=longlat +ellps=GRS80 +datum=NAD83 +no_defs");

  private static final Map<Integer, SpatialReference> CACHE = new HashMap<>();

  private final int mWkid;
  private CoordinateReferenceSystem mCrs;
  private Unit mUnit;

  private SpatialReference(int wkid) { mWkid = wkid; }

  /** 3857 and 102100 (Web Mercator) give the same instance. */
  public static synchronized SpatialReference create(int wkid) {
    return CACHE.computeIfAbsent(wkid == 102100 ? 3857 : wkid, SpatialReference::new);
  }

  public int getWkid() { return mWkid; }

  /** The proj4j definition; throws for a WKID that neither proj4j nor {@link #EXTRA} knows. */
  synchronized CoordinateReferenceSystem getCrs() {
    if (mCrs == null) {
      String extra = EXTRA.get(mWkid);
      mCrs = extra != null ? CRS_FACTORY.createFromParameters("ESRI:" + mWkid, extra)
          : CRS_FACTORY.createFromName((mWkid < 100000 ? "EPSG:" : "ESRI:") + mWkid);
    }
    return mCrs;
  }

  public boolean isGeographic() { return getCrs().isGeographic(); }

  public boolean isProjected() { return !isGeographic(); }

  /** Degrees for a geographic system, else the linear unit of its definition. */
  public synchronized Unit getUnit() {
    if (mUnit == null) {
      String p = getCrs().getParameterString();
      mUnit = isGeographic() ? new AngularUnit(AngularUnitId.DEGREES)
          : new LinearUnit(p.contains("+units=us-ft") || p.contains("+units=ft") ? LinearUnitId.FEET : LinearUnitId.METERS);
    }
    return mUnit;
  }

  /** ArcGIS REST JSON: Web Mercator as {"wkid":102100,"latestWkid":3857}, others as {"wkid":N}. */
  public String toJson() {
    return mWkid == 3857 ? "{\"wkid\":102100,\"latestWkid\":3857}" : "{\"wkid\":" + mWkid + "}";
  }

  public static SpatialReference fromJson(String json) {
    JsonObject o = JsonParser.parseString(json).getAsJsonObject();
    return create((o.has("latestWkid") ? o.get("latestWkid") : o.get("wkid")).getAsInt());
  }

  @Override
  public String toString() { return toJson(); }
}
