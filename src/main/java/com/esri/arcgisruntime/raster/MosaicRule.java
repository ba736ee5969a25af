package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.convert3.CoreVectorList;
import com.esri.arcgisruntime.internal.jni.CoreMosaicRule;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.List;

/**
 * The MosaicRule is a component of the <c>RasterLayer</c> class that defines how overlapping pixels from overlapping
 * rasters are ordered and blended into a map display. When rasters overlap structured terrain, elevation rasters need
 * to be blended differently than satellite imagery, aerial photography, or other raster data. This class includes
 * several mosaic operations that blend multiple rasters into a stitched image.
 */
public final class MosaicRule {

  /**
   * Wraps the core rule. Scalar properties read and write straight through to it. Object-valued
   * properties are wrapped once and cached in the fields below.
   */
  public final CoreMosaicRule mCoreMosaicRule;
  public List<Long> mLockRasterIds;
  public List<Long> mRasterIds;
  public Viewpoint mViewpoint;
  public RenderingRule mItemRenderingRule;

  /**
   * Creates an instance of the MosaicRule class.
   */
  public MosaicRule() {
    this(createCoreMosaicRule());
  }
  
  public static CoreMosaicRule createCoreMosaicRule() {
    return new CoreMosaicRule();
  }

  public MosaicRule(CoreMosaicRule coreMosaicRule) {
    mCoreMosaicRule = coreMosaicRule;
  }

  /**
   * A null core rule gives a null wrapper instead of one around null.
   */
  public static MosaicRule createFromInternal(CoreMosaicRule coreMosaicRule) {
    return coreMosaicRule == null ? null : new MosaicRule(coreMosaicRule);
  }

  public CoreMosaicRule getInternal() {
    return mCoreMosaicRule;
  }

  /**
   * Gets the RenderingRule used to define the default display rules for each raster item. The IMosaicItem inside a
   * MosaicDataset has its own RenderingRule that applies to all images that fall in the footprint of the raster.
   *
   * @return The default rendering rule.
   * @see RenderingRule
   */
  public RenderingRule getItemRenderingRule() {
    // The wrapper is built on first call and reused, so later reads return the same object.
    // setItemRenderingRule replaces the cache and the core value together.
    if (mItemRenderingRule == null) {
      mItemRenderingRule = RenderingRule.createFromInternal(mCoreMosaicRule.getItemRenderingRule());
    }
    return mItemRenderingRule;
  }

  /**
   * Gets the IDs of the rasters that should be mosaicked.
   *
   * @return Read-only list of raster IDs.
   * @see MosaicMethod#LOCK_RASTER
   */
  public List<Long> getLockRasterIds() {
    if (mLockRasterIds == null) {
      // Wraps the core list once. The getter documents the list as read-only.
      mLockRasterIds = new CoreVectorList<>(mCoreMosaicRule.getLockRasterIds(), "lockRasterId");
    }
    return mLockRasterIds;
  }

  /**
   * Gets the <c>MosaicMethod</c>, which defines the method by which to sort and blend the source rasters to create the
   * mosaic layer.
   *
   * @return The mosaic method.
   */
  public MosaicMethod getMosaicMethod() {
    return EnumConverter.toMosaicMethod(mCoreMosaicRule.getMosaicMethod());
  }

  /**
   * The <c>MosaicOperation</c> couples with the <c>MosaicMethod</c> to order and blend the rasters used to create the
   * mosaic layer.
   *
   * @return The mosaic operation.
   */
  public MosaicOperation getMosaicOperation() {
    return EnumConverter.toMosaicOperation(mCoreMosaicRule.getMosaicOperation());
  }

  /**
   * Gets the IDs of the rasters that should be displayed.
   *
   * @return Read-only list of raster IDs.
   */
  public List<Long> getRasterIds() {
    if (mRasterIds == null) {
      // Cached like the lock-raster list: the same wrapper is returned on every call.
      mRasterIds = new CoreVectorList<>(mCoreMosaicRule.getRasterIds(), "rasterId");
    }
    return mRasterIds;
  }

  /**
   * Gets the name of a field that contains integers to be used in the sorting process. Used by MosaicMethod.Attribute
   * and MosaicMethod.Seamlines.
   *
   * @return The name of the field.
   * @see MosaicMethod#ATTRIBUTE
   * @see MosaicMethod#SEAMLINE
   */
  public String getSortField() {
    return mCoreMosaicRule.getSortField();
  }

  /**
   * Gets the value of an integer field that is used to authoritatively sort the images in a raster. The
   * field/attribute pair that contains the highest value will be the topmost raster. Used with MosaicMethod.Attribute.
   *
   * @return The value of the field.
   * @see MosaicMethod#ATTRIBUTE
   */
  public String getSortValue() {
    return mCoreMosaicRule.getSortValue();
  }

  /**
   * Gets the <c>Viewpoint</c> used to determine order raster datasets with the mosaic method ordering.
   *
   * @return The viewpoint.
   * @see MosaicMethod#VIEWPOINT
   */
  public Viewpoint getViewpoint() {
    if (mViewpoint == null) {
      // Built on first call and reused. setViewpoint keeps this cache in step with the core.
      mViewpoint = Viewpoint.createFromInternal(mCoreMosaicRule.getViewpoint());
    }
    return mViewpoint;
  }

  /**
   * Gets the custom SQL Expression added to the MosaicRule.
   *
   * @return The <c>String</c> containing where clause expression.
   */
  public String getWhereClause() {
    return mCoreMosaicRule.getWhereClause();
  }

  /**
   * Gets the Boolean that indicates whether the order is ascending or descending.
   *
   * @return A flag indicating the sort order.
   * @see MosaicMethod#ATTRIBUTE
   */
  public boolean isAscending() {
    return mCoreMosaicRule.getIsAscending();
  }

  /**
   * Sets the Boolean that indicates whether the order is ascending or descending.
   *
   * @param isAscending A flag indicating the sort order.
   * @see MosaicMethod#ATTRIBUTE
   */
  public void setAscending(boolean isAscending) {
    mCoreMosaicRule.setIsAscending(isAscending);
  }

  /**
   * Sets the default RenderingRule that is assigned to each item a raster. The RenderingRule can be used to defined
   * color operations and other renderer actions, such as stretch, shader and elevations adjustments. If the raster
   * layer is only used for display you want to set the RenderingRule with one of three renderers.
   *
   * @param itemRenderingRule The default rendering rule.
   * @see RenderingRule
   */
  public void setItemRenderingRule(RenderingRule itemRenderingRule) {
    mItemRenderingRule = itemRenderingRule;
    // Null clears both the cached wrapper and the core value.
    mCoreMosaicRule.setItemRenderingRule(itemRenderingRule == null ? null : itemRenderingRule.getInternal());
  }

  /**
   * Sets <c>MosaicMethod</c>, which defines the method by which to sort and blend the source rasters to create the
   * mosaic layer.
   *
   * @param mosaicMethod The method to be used to determine mosaic order.
   * @see MosaicOperation
   */
  public void setMosaicMethod(MosaicMethod mosaicMethod) {
    // Null is rejected before enum conversion. The same holds for the operation setter.
    Preconditions.checkNotNull(mosaicMethod, "mosaicMethod");
    mCoreMosaicRule.setMosaicMethod(EnumConverter.toCoreMosaicMethod(mosaicMethod));
  }

  /**
   * Sets the method that is couples with the MosaicMethod to order and blend the rasters used to create the mosaic
   * layer.
   *
   * @param mosaicOperation The operation used to create the mosaic.
   * @see MosaicMethod
   */
  public void setMosaicOperation(MosaicOperation mosaicOperation) {
    Preconditions.checkNotNull(mosaicOperation, "mosaicOperation");
    mCoreMosaicRule.setMosaicOperation(EnumConverter.toCoreMosaicOperation(mosaicOperation));
  }

  /**
   * Sets the name of a field that contains integers to be used in the sorting process. Used by MosaicMethod.Attribute
   * and MosaicMethod.Seamlines.
   *
   * @param sortField A string containing the name of the field.
   * @see MosaicMethod#ATTRIBUTE
   * @see MosaicMethod#SEAMLINE
   */
  public void setSortField(String sortField) {
    // Null is rejected, but an empty string passes through to the core.
    Preconditions.checkNotNull(sortField, "sortField");
    mCoreMosaicRule.setSortField(sortField);
  }

  /**
   * Sets the value of an integer field that is used to authoritatively sort the images in a raster. The
   * field/attribute pair that contains the highest value will be the topmost raster. Used with MosaicMethod.Attribute.
   *
   * @param sortValue A string containing the value of the field.
   * @see MosaicMethod#ATTRIBUTE
   */
  public void setSortValue(String sortValue) {
    Preconditions.checkNotNull(sortValue, "sortValue");
    mCoreMosaicRule.setSortValue(sortValue);
  }

  /**
   * Sets the <c>Viewpoint</c> used to determine order raster datasets with the mosaic method ordering.
   *
   * @param viewpoint A viewpoint.
   * @see MosaicMethod#VIEWPOINT
   */
  public void setViewpoint(Viewpoint viewpoint) {
    mViewpoint = viewpoint;
    // Null clears the viewpoint in both the cache and the core.
    mCoreMosaicRule.setViewpoint(viewpoint == null ? null : viewpoint.getInternal());
  }

  /**
   * Sets a SQL Expression to be available in the MosaicRule.
   * <p>
   * For example: OBJECTID = 701 OR OBJECTID = 702
   *
   * @param whereClause The string representing the where clause expression.
   */
  public void setWhereClause(String whereClause) {
    // Null is rejected. The expression is passed to the core as given.
    Preconditions.checkNotNull(whereClause, "whereClause");
    mCoreMosaicRule.setWhereClause(whereClause);
  }
}
