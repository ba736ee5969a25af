/*
 * Wraps a core subtype sublayer, extending the base sublayer with its subtype, label definitions
 * and display settings. A static WrapperCache reuses one wrapper per core object, in the same way
 * as SubtypeFeatureLayer. Most setters write straight to the core object, while setRenderer also
 * updates the base class. The subtype and label list are wrapped on first access and then reused.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.data.FeatureSubtype;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.convert3.CoreVectorList;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSubtypeSublayer;
import com.esri.arcgisruntime.symbology.Renderer;

import java.util.List;

public final class SubtypeSublayer
  extends ArcGISSublayer
{
  // Creates a wrapper for a core sublayer that is not yet cached.
  public static final WrapperCache.Factory<CoreSubtypeSublayer, SubtypeSublayer> WRAPPER_CALLBACK = internalInstance -> new SubtypeSublayer(internalInstance, false);
  /**
   * Supplies wrappers to createFromInternal and builds missing ones through WRAPPER_CALLBACK with
   * caching turned off.
   */
  public static final WrapperCache<CoreSubtypeSublayer, SubtypeSublayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  public final CoreSubtypeSublayer mCoreSubtypeSublayer;
  
  public FeatureSubtype mSubtype;
  
  public List<LabelDefinition> mLabelDefinitions;

  /**
   * When cache is true, this wrapper is registered for its core object, so later
   * createFromInternal calls return it.
   */
  public SubtypeSublayer(CoreSubtypeSublayer coreSubtypeSublayer, boolean cache) {
    super(coreSubtypeSublayer);
    this.mCoreSubtypeSublayer = coreSubtypeSublayer;
    if (cache) {
      WRAPPER_CACHE.put(this, coreSubtypeSublayer);
    }
  }

  public static SubtypeSublayer createFromInternal(CoreSubtypeSublayer internalInstance) {
    return (internalInstance != null) ? 
      WRAPPER_CACHE.get(internalInstance) : 
      null;
  }

  /**
   * Wraps the core subtype on the first call; a null result leads to another core query on the
   * next call.
   */
  public FeatureSubtype getSubtype() {
    if (this.mSubtype == null) {
      this.mSubtype = FeatureSubtype.createFromInternal(this.mCoreSubtypeSublayer
          .getSubtype());
    }
    return this.mSubtype;
  }

  /**
   * Copies the core object first, then wraps the copy through the cache, and then lets the base
   * class transfer its own state to the new wrapper.
   */
  @Override
  public ArcGISSublayer copy() {
    SubtypeSublayer subtypeSublayer = createFromInternal((CoreSubtypeSublayer)this.mCoreSubtypeSublayer
        .copy());
    super.copyTo(subtypeSublayer);
    
    return subtypeSublayer;
  }

  @Override
  public CoreSubtypeSublayer getInternal() {
    return this.mCoreSubtypeSublayer;
  }

  /**
   * The list is backed by the core label definitions, so edits to it act on the core sublayer.
   */
  public List<LabelDefinition> getLabelDefinitions() {
    if (this.mLabelDefinitions == null) {
      CoreSubtypeSublayer coreSubtypeSublayer = this.mCoreSubtypeSublayer;
      this.mLabelDefinitions = new CoreVectorList<>(coreSubtypeSublayer.getLabelDefinitions(), "labelDefinition");
    } 
    return this.mLabelDefinitions;
  }

  public void setLabelsEnabled(boolean labelsEnabled) {
    this.mCoreSubtypeSublayer.setLabelsEnabled(labelsEnabled);
  }

  public void setMaxScale(double maxScale) {
    this.mCoreSubtypeSublayer.setMaxScale(maxScale);
  }

  public void setMinScale(double minScale) {
    this.mCoreSubtypeSublayer.setMinScale(minScale);
  }

  /**
   * Rejects values outside 0 to 1 before they reach the core; for example, 1.5 fails here and 0.5
   * passes.
   */
  public void setOpacity(float opacity) {
    Preconditions.checkInRange(opacity, "opacity", 0.0D, 1.0D);
    this.mCoreSubtypeSublayer.setOpacity(opacity);
  }

  /**
   * Updates the base class first, then hands the core the renderer's internal object, or null when
   * the renderer is cleared.
   */
  @Override
  public void setRenderer(Renderer renderer) {
    super.setRenderer(renderer);
    this.mCoreSubtypeSublayer.setRenderer((renderer != null) ? 
        renderer
        .getInternal() : 
        null);
  }
}
