package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociation;

import java.util.UUID;

/**
 * Represents a connectivity, containment, or attachment association.
 */
public final class UtilityAssociation {

  public final CoreUtilityAssociation mCoreUtilityAssociation;

  /**
   * Each of these is built from the core object on first access and then reused. A null from the
   * core is not cached, so it is requested again on the next call.
   */
  public UtilityElement mFromElement;
  public UtilityElement mToElement;
  public Geometry mGeometry;

  /**
   * No null check is made here; createFromInternal is the entry point that maps a null core object
   * to null.
   */
  public UtilityAssociation(CoreUtilityAssociation coreUtilityAssociation) {

    mCoreUtilityAssociation = coreUtilityAssociation;
  }

  /** {@internal} */
  public static UtilityAssociation createFromInternal(
      CoreUtilityAssociation coreUtilityAssociation) {

    return coreUtilityAssociation != null ?
        new UtilityAssociation(coreUtilityAssociation) :
        null;
  }

  /**
   * Gets the type of this {@link UtilityAssociation}.
   *
   * @return Returns the {@link UtilityAssociationType} result.
   */
  public UtilityAssociationType getAssociationType() {

    // Not cached: the type is converted from the core value on every call.
    return EnumConverter.fromCoreAssociationType(mCoreUtilityAssociation.getAssociationType());
  }

  /**
   * Gets the element that originates the connection.
   *
   * @return Returns the {@link UtilityElement} fromElement.
   */
  public UtilityElement getFromElement() {

    if (mFromElement == null)
      mFromElement = UtilityElement.createFromInternal(mCoreUtilityAssociation.getFromElement());

    return mFromElement;
  }

  /**
   * Gets a {@link Geometry} for the Association.
   *
   * @return Returns the {@link Geometry} result.
   */
  public Geometry getGeometry() {

    if (mGeometry == null)
      mGeometry = EnumConverter.toGeometry(mCoreUtilityAssociation.getGeometry());

    return mGeometry;
  }

  /**
   * Gets the Global Id of the Association object.
   *
   * @return Returns the {@link UUID} result.
   */
  public UUID getGlobalId() {

    return EnumConverter.toUuid(mCoreUtilityAssociation.getGlobalId());
  }

  /** {@internal} */
  public CoreUtilityAssociation getInternal() {

    return mCoreUtilityAssociation;
  }

  /**
   * Gets the element that terminates the connection.
   *
   * @return Returns the {@link UtilityElement} toElement.
   */
  public UtilityElement getToElement() {

    if (mToElement == null)
      mToElement = UtilityElement.createFromInternal(mCoreUtilityAssociation.getToElement());

    return mToElement;
  }

  /**
   * Gets whether the containment of this association is visible.
   *
   * @return {@code true} if the containment is visible
   */
  public boolean isContainmentVisible() {

    return mCoreUtilityAssociation.isContainmentVisible();

  }
}
