package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreValueType;
import com.esri.arcgisruntime.internal.jni.CoreVector;

/**
 * Converts between SatelliteInfo objects and their CoreElement and CoreVector counterparts.
 */
@SuppressWarnings("all")
public final class SatelliteInfoConverter {

  /**
   * Convert a CoreElement object to a Java object.
   */
  public static <E> E toSatelliteInfo(CoreElement from) {
    // Returns null for any element type other than NMEASATELLITEINFO. The unchecked cast means a
    // caller asking for the wrong E gets a ClassCastException at its own assignment, not here.
    @SuppressWarnings("unused")
    E result = null;
    switch(from.b()) {
    case NMEASATELLITEINFO:
      result = (E) com.esri.arcgisruntime.location.NmeaDataSource.Location.SatelliteInfo.createFromInternal(from.aT());
      break;
    default:
      break;
    }
    return result;
  }

  public static <E> CoreElement toCoreElement(E from) {
    @SuppressWarnings("unused")
    CoreElement to = null;
    // A null or non-SatelliteInfo argument fails instanceof, so the result stays null.
    if (from instanceof com.esri.arcgisruntime.location.NmeaDataSource.Location.SatelliteInfo) {
      to = CoreElement.a(((com.esri.arcgisruntime.location.NmeaDataSource.Location.SatelliteInfo) from).getInternal());
    }
    return to;
  }

  /**
   * No conversion is handled here, so this always returns null whatever toType is.
   */
  public static <E> CoreElement toCoreElementWithType(E from, CoreValueType toType) {
    @SuppressWarnings("unused")
    CoreElement to = null;
    return to;
  }

  /**
   * Converting iterables can throw a ClassCastException if the elements are not of the parameter type <T>.
   * 
   * @throws UnsupportedOperationException if the requested conversion is not allowed.
   */
  public static <T> CoreVector toCoreVector(Iterable<T> from, Class<T> elementType) {

    // A null iterable gives null rather than an empty vector.
    if (from == null) {
      return null;
    }

    if (elementType == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "elementType"));
    }

    if (elementType.equals(com.esri.arcgisruntime.location.NmeaDataSource.Location.SatelliteInfo.class)) {
      CoreVector result = new CoreVector(CoreValueType.NMEASATELLITEINFO);
      for (T el : from) {
        CoreElement core = toCoreElement(el);
        // Null elements and elements that are not SatelliteInfo come back null from toCoreElement,
        // so they are skipped and leave no gap in the vector.
        if (core != null) {
          result.a(core);
          core.cN();
        }
      }
      return result;

    }

    throw new UnsupportedOperationException(
        String.format("Conversion from Iterable<> %s to CoreVector not supported.", elementType.getName()));
  }

}
