// Stand-in for the ArcGIS Runtime SDK class HelperServices: the helper services of a portal (helperServices of
// portals/self), each {"url": ...}, as HelperServicesTypeAdapter reads them; fields are named after the JSON
// (JsonUtils.FieldNameTranslator).
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.io.JsonSerializable;
import java.util.List;
import java.util.Map;

public final class HelperServices implements JsonSerializable {
  /** A helper service: its URL. */
  public static final class SimpleHelperService {
    private String mUrl;

    public String getUrl() { return mUrl; }
  }

  /**
   * The SDK class gives each helper service back through its own getter; this stub stores all of
   * them but has no such getters, so only getUnsupportedJson returns anything it was given.
   */
  private final SimpleHelperService mAnalysis, mAsyncClosestFacility, mAsyncLocationAllocation, mAsyncODCostMatrix, mAsyncRoute,
      mAsyncServiceArea, mAsyncVRP, mClosestFacility, mElevation, mElevationSync, mGeoenrichment, mGeometry, mHydrology,
      mLocationTracking, mPrintTask, mRoute, mServiceArea, mSyncVRP, mTraffic;
  private final List<ElevationServiceInfo> mDefaultElevationLayers;
  private final List<GeocodeServiceInfo> mGeocode;
  private final transient Map<String, Object> mProperties, mUnsupportedJson;

  public HelperServices(SimpleHelperService analysis, SimpleHelperService asyncClosestFacility,
      SimpleHelperService asyncLocationAllocation, SimpleHelperService asyncODCostMatrix, SimpleHelperService asyncRoute,
      SimpleHelperService asyncServiceArea, SimpleHelperService asyncVRP, SimpleHelperService closestFacility,
      SimpleHelperService elevation, SimpleHelperService elevationSync, SimpleHelperService geoenrichment,
      SimpleHelperService geometry, SimpleHelperService hydrology, SimpleHelperService locationTracking,
      SimpleHelperService printTask, SimpleHelperService route, SimpleHelperService serviceArea, SimpleHelperService syncVRP,
      SimpleHelperService traffic, List<ElevationServiceInfo> defaultElevationLayers, List<GeocodeServiceInfo> geocode,
      Map<String, Object> properties, Map<String, Object> unsupportedJson) {
    mAnalysis = analysis;
    mAsyncClosestFacility = asyncClosestFacility;
    mAsyncLocationAllocation = asyncLocationAllocation;
    mAsyncODCostMatrix = asyncODCostMatrix;
    mAsyncRoute = asyncRoute;
    mAsyncServiceArea = asyncServiceArea;
    mAsyncVRP = asyncVRP;
    mClosestFacility = closestFacility;
    mElevation = elevation;
    mElevationSync = elevationSync;
    mGeoenrichment = geoenrichment;
    mGeometry = geometry;
    mHydrology = hydrology;
    mLocationTracking = locationTracking;
    mPrintTask = printTask;
    mRoute = route;
    mServiceArea = serviceArea;
    mSyncVRP = syncVRP;
    mTraffic = traffic;
    mDefaultElevationLayers = defaultElevationLayers;
    mGeocode = geocode;
    mProperties = properties;
    mUnsupportedJson = unsupportedJson;
  }

  @Override public Map<String, Object> getUnsupportedJson() { return mUnsupportedJson; }
}
