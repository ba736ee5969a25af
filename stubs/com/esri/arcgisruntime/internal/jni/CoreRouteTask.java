// Stand-in for the ArcGIS Runtime SDK internal class CoreRouteTask: a route task of the native core, which is
// absent here.
package com.esri.arcgisruntime.internal.jni;

/**
 * Every constructor, load, retryLoad (which calls load) and each task or info method throw
 * UnsupportedOperationException, so no instance is ever built; the load status is fixed at
 * NOTLOADED and the load error at null.
 */
public class CoreRouteTask implements CallbackRegistrar {
  protected long handle;

  public CoreRouteTask(String url, CoreLocalizedResources resources) { throw new UnsupportedOperationException("native core"); }

  public CoreRouteTask(CoreTransportationNetworkDataset dataset, CoreLocalizedResources resources) { throw new UnsupportedOperationException("native core"); }

  public CoreRouteTask(String databasePath, String networkName, CoreLocalizedResources resources) { throw new UnsupportedOperationException("native core"); }

  public long getHandle() { return handle; }

  public static CoreTask solve(CorePortalItem portalItem) { throw new UnsupportedOperationException("native core"); }

  public static CoreTask solve(CoreFeatureCollection featureCollection) { throw new UnsupportedOperationException("native core"); }

  public CoreTask createDefaultParameters() { throw new UnsupportedOperationException("native core"); }

  public CoreTask generateParameters(CorePortalItem portalItem) { throw new UnsupportedOperationException("native core"); }

  public CoreTask generateParameters(CoreFeatureCollection featureCollection) { throw new UnsupportedOperationException("native core"); }

  public CoreTask solveRoute(CoreRouteParameters parameters) { throw new UnsupportedOperationException("native core"); }

  public CoreRouteTaskInfo getRouteTaskInfo() { throw new UnsupportedOperationException("native core"); }

  public CoreTransportationNetworkDataset getTransportationNetworkDataset() { throw new UnsupportedOperationException("native core"); }

  public void setResourceProvider(CoreResourceProvider provider) {}

  @Override public void load() { throw new UnsupportedOperationException("native core"); }

  @Override public void cancelLoad() {}

  @Override public void retryLoad() { load(); }

  @Override public CoreError getLoadError() { return null; }

  @Override public CoreLoadStatus getLoadStatus() { return CoreLoadStatus.NOTLOADED; }
}
