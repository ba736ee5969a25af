/*
 * Supplies the native layer with two conversion listeners: one turns numbers into Java numbers
 * through NumberConverter, and the other turns dates into Java calendars through
 * CalendarConverter. Both are registered on a CorePlatformHelpersProvider created in the
 * constructor. Field initialisers run before the constructor body, so both listeners already exist
 * when they are registered.
 */
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreConvertDateCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreConvertNumberCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CorePlatformHelpersProvider;

/**
 * An internal class to register platform-specific callbacks
 */
public final class PlatformHelpersRegistry {

  public final CoreConvertNumberCallbackListener mCoreConvertNumberCallbackListener = (value, coreNumberType,
      isSigned, isInteger, callback) -> {
    CoreElement resultElement = null;
    try {
      // Convert the number
      resultElement = CoreElement.a(NumberConverter.toJavaNumber(value, coreNumberType, isSigned, isInteger));

      // Return result to the native layer
      callback.a(resultElement);
    } finally {
      // Dispose internal objects
      if (resultElement != null) {
        // The finally block runs whether or not the conversion throws, and each object is
        // null-checked first.
        resultElement.cN();
      }
      if (callback != null) {
        callback.b();
      }
    }
  };

  public final CoreConvertDateCallbackListener mCoreConvertDateCallbackListener = (value, calendarType, callback) -> {
    CoreElement resultElement = null;
    try {
      // Convert the date
      if (value != null && callback != null) {
        long unixTime = value.b();
        resultElement = CoreElement.a(CalendarConverter.toJavaCalendar(unixTime, calendarType));

        // Return result to the native layer
        callback.a(resultElement);
      }
    } finally {
      // Dispose internal objects
      if (value != null) {
        value.c();
      }
      if (callback != null) {
        callback.b();
      }
      if (resultElement != null) {
        resultElement.cN();
      }
    }
  };

  public final CorePlatformHelpersProvider mCorePlatformHelpersProvider;

  public PlatformHelpersRegistry() {
    mCorePlatformHelpersProvider = new CorePlatformHelpersProvider();
    mCorePlatformHelpersProvider.a(mCoreConvertNumberCallbackListener);
    mCorePlatformHelpersProvider.a(mCoreConvertDateCallbackListener);
  }

  public CorePlatformHelpersProvider getCorePlatformHelpersProvider() {
    return mCorePlatformHelpersProvider;
  }
}
