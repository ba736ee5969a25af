/*
 * Wraps a core subtype feature layer, built either from a feature table or from an existing core
 * layer. A static WrapperCache maps core layers to wrappers, so createFromInternal can return the
 * wrapper already registered for a core object. Sublayers are exposed as a list over the core
 * vector, and lookups by subtype code or name turn core sublayers into wrappers through
 * SubtypeSublayer's own cache.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.convert3.CoreVectorList;
import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSubtypeFeatureLayer;

import java.util.List;

public final class SubtypeFeatureLayer
  extends FeatureLayer
{
  // Creates a wrapper for a core layer that is not yet cached.
  public static final WrapperCache.Factory<CoreSubtypeFeatureLayer, SubtypeFeatureLayer> WRAPPER_CALLBACK = internalInstance -> new SubtypeFeatureLayer(internalInstance, false);
  /**
   * Looks up wrappers by core layer and uses WRAPPER_CALLBACK when a core layer has no wrapper
   * yet.
   */
  public static final WrapperCache<CoreSubtypeFeatureLayer, SubtypeFeatureLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);
  
  public final CoreSubtypeFeatureLayer mCoreSubtypeFeatureLayer;
  
  public List<SubtypeSublayer> mSubtypeSublayers;

  /**
   * Creates the core layer from the table and registers this wrapper in the cache, which the
   * public constructor path always does.
   */
  public SubtypeFeatureLayer(ArcGISFeatureTable featureTable) {
    this(createCoreLayer(featureTable), true);
  }

  /**
   * The cache flag is false when the cache factory builds the wrapper, so only directly
   * constructed wrappers call put themselves.
   */
  public SubtypeFeatureLayer(CoreSubtypeFeatureLayer coreSubtypeFeatureLayer, boolean cache) {
    super(coreSubtypeFeatureLayer, null, false);
    this.mCoreSubtypeFeatureLayer = coreSubtypeFeatureLayer;
    if (cache) {
      WRAPPER_CACHE.put(this, coreSubtypeFeatureLayer);
    }
  }

  public static SubtypeFeatureLayer createFromInternal(CoreSubtypeFeatureLayer internalInstance) {
    return (internalInstance != null) ? 
      WRAPPER_CACHE.get(internalInstance) : 
      null;
  }

  /**
   * Fails on a null table before the core layer is built from the table's internal object.
   */
  public static CoreSubtypeFeatureLayer createCoreLayer(ArcGISFeatureTable featureTable) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    CoreSubtypeFeatureLayer coreSubtypeFeatureLayer = new CoreSubtypeFeatureLayer(featureTable.getInternal());
    return coreSubtypeFeatureLayer;
  }

  @Override
  public CoreSubtypeFeatureLayer getInternal() {
    return this.mCoreSubtypeFeatureLayer;
  }

  /**
   * Builds a list over the core sublayer vector on first call and reuses it afterwards.
   */
  public List<SubtypeSublayer> getSubtypeSublayers() {
    if (this.mSubtypeSublayers == null) {
      this.mSubtypeSublayers = new CoreVectorList<>(this.mCoreSubtypeFeatureLayer
          .getSubtypeSublayers(), "subtypeSublayer");
    }
    
    return this.mSubtypeSublayers;
  }

  /**
   * Converts the code to a core element before the lookup; a null core result becomes a null
   * sublayer.
   */
  public SubtypeSublayer getSublayerWithSubtypeCode(Object code) {
    Preconditions.checkNotNull(code, "code");
    
    return SubtypeSublayer.createFromInternal(this.mCoreSubtypeFeatureLayer
        .getSublayerWithSubtypeCode(ElementConverter.toElement(code)));
  }

  public SubtypeSublayer getSublayerWithSubtypeName(String name) {
    Preconditions.checkNotNull(name, "name");
    
    return SubtypeSublayer.createFromInternal(this.mCoreSubtypeFeatureLayer
        .getSublayerWithSubtypeName(name));
  }
}
