// Stand-in for the ArcGIS Runtime SDK internal class CoreServiceAreaTask: a service area task of the native
// core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

/**
 * All constructors, load, retryLoad (via load) and the task methods throw
 * UnsupportedOperationException, so no instance is built; load status is fixed at NOTLOADED.
 */
public class CoreServiceAreaTask implements CallbackRegistrar {
  protected long handle;

  public CoreServiceAreaTask(String url, CoreLocalizedResources resources) { throw new UnsupportedOperationException("native core"); }

  public CoreServiceAreaTask(CoreTransportationNetworkDataset dataset, CoreLocalizedResources resources) { throw new UnsupportedOperationException("native core"); }

  public CoreServiceAreaTask(String databasePath, String networkName, CoreLocalizedResources resources) { throw new UnsupportedOperationException("native core"); }

  public long getHandle() { return handle; }

  public CoreTask createDefaultParameters() { throw new UnsupportedOperationException("native core"); }

  public CoreTask solveServiceArea(CoreServiceAreaParameters parameters) { throw new UnsupportedOperationException("native core"); }

  public CoreServiceAreaTaskInfo getServiceAreaTaskInfo() { throw new UnsupportedOperationException("native core"); }

  public CoreTransportationNetworkDataset getTransportationNetworkDataset() { throw new UnsupportedOperationException("native core"); }

  public void setResourceProvider(CoreResourceProvider provider) {}

  @Override public void load() { throw new UnsupportedOperationException("native core"); }

  @Override public void cancelLoad() {}

  @Override public void retryLoad() { load(); }

  @Override public CoreError getLoadError() { return null; }

  @Override public CoreLoadStatus getLoadStatus() { return CoreLoadStatus.NOTLOADED; }
}
