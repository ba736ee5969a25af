/*
 * Wraps core OGC feature service metadata, forwarding title and description reads to the core
 * object. The collection list is wrapped on first request and then reused, and a null core object
 * maps to a null wrapper.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreOGCFeatureServiceInfo;

import java.util.List;

public final class OgcFeatureServiceInfo
{
  public final CoreOGCFeatureServiceInfo mCoreOGCFeatureServiceInfo;
  /**
   * Caches the list wrapper built in getFeatureCollectionInfos.
   */
  public List<OgcFeatureCollectionInfo> mFeatureCollectionInfos;
  
  public OgcFeatureServiceInfo(CoreOGCFeatureServiceInfo coreOgcFeatureServiceInfo) {
    this.mCoreOGCFeatureServiceInfo = coreOgcFeatureServiceInfo;
  }

  public static OgcFeatureServiceInfo createFromInternal(CoreOGCFeatureServiceInfo internalInstance) {
    return (internalInstance != null) ? 
      new OgcFeatureServiceInfo(internalInstance) : 
      null;
  }

  public String getDescription() {
    return this.mCoreOGCFeatureServiceInfo.getDescription();
  }

  /**
   * Wraps the core collection list on the first call and hands back that same list object on later
   * calls.
   */
  public List<OgcFeatureCollectionInfo> getFeatureCollectionInfos() {
    if (this.mFeatureCollectionInfos == null) {
      this.mFeatureCollectionInfos = CoreArrayList.wrap(this.mCoreOGCFeatureServiceInfo.getFeatureCollectionInfos());
    } 
    return this.mFeatureCollectionInfos;
  }

  public CoreOGCFeatureServiceInfo getInternal() {
    return this.mCoreOGCFeatureServiceInfo;
  }

  public String getTitle() {
    return this.mCoreOGCFeatureServiceInfo.getTitle();
  }
}
