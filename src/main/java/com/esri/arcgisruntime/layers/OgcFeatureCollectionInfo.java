/*
 * Wraps a core OGC feature collection description and forwards its identifier, title and
 * description reads to that core object. The extent is the only value converted into a public
 * type, and it is kept after the first read. Instances come from createFromInternal, which maps a
 * null core object to a null wrapper.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreOGCFeatureCollectionInfo;

public final class OgcFeatureCollectionInfo {
  public final CoreOGCFeatureCollectionInfo mCoreOGCFeatureCollectionInfo;
  
  /**
   * Holds the converted extent once getExtent has run, so later reads skip the conversion.
   */
  public Envelope mExtent;
  
  public OgcFeatureCollectionInfo(CoreOGCFeatureCollectionInfo coreOGCFeatureCollectionInfo) {
    this.mCoreOGCFeatureCollectionInfo = coreOGCFeatureCollectionInfo;
  }

  public static OgcFeatureCollectionInfo createFromInternal(CoreOGCFeatureCollectionInfo internalInstance) {
    return (internalInstance != null) ? new OgcFeatureCollectionInfo(internalInstance) : null;
  }

  public String getCollectionId() {
    return this.mCoreOGCFeatureCollectionInfo.getCollectionId();
  }

  public String getDescription() {
    return this.mCoreOGCFeatureCollectionInfo.getDescription();
  }

  /**
   * Converts on the first call and reuses the result afterwards; if the conversion yields null,
   * each later call converts again.
   */
  public Envelope getExtent() {
    if (this.mExtent == null) {
      this.mExtent = EnumConverter.toEnvelope(this.mCoreOGCFeatureCollectionInfo.getExtent());
    }
    return this.mExtent;
  }

  public CoreOGCFeatureCollectionInfo getInternal() {
    return this.mCoreOGCFeatureCollectionInfo;
  }

  public String getTitle() {
    return this.mCoreOGCFeatureCollectionInfo.getTitle();
  }
}
