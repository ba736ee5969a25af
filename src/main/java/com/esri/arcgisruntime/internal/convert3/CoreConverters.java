package com.esri.arcgisruntime.internal.convert3;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.esri.arcgisruntime.internal.jni.CoreDeviceOrientation;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreNMEAAccuracyType;
import com.esri.arcgisruntime.internal.jni.CoreNMEAFixType;
import com.esri.arcgisruntime.location.NmeaDataSource;
import com.esri.arcgisruntime.mapping.view.DeviceOrientation;

/**
 * Utility methods for conversion from the public types to the core types and back.
 */
public final class CoreConverters {

  /**
   * Converting from CoreImage to Bitmap.
   *
   * @param coreImage   coreImage to be converted.
   * @param pixelFormat define the pixel format. must match that of coreImage.
   * @return equivalent Bitmap.
   */
  public static Bitmap toBitmap(CoreImage coreImage, PixelFormat pixelFormat) {

    // A null image maps to a null bitmap.
    if (coreImage == null) {
      return null;
    }

    final int imgWidth = (int) coreImage.getWidth();
    final int imgHeight = (int) coreImage.getHeight();
    final int[] imgColors;
    final byte[] imgBytes = coreImage.getData();

    imgColors = new int[imgWidth * imgHeight];

    // Four bytes per pixel. For example, a 2x3 image needs 24 bytes, and any other buffer length
    // is rejected before conversion starts.
    final int imgSize = imgWidth * imgHeight * 4;
    if (imgSize != imgBytes.length) {
      throw new IllegalArgumentException("The size of buffer does not match the image's width and height.");
    }

    switch (pixelFormat) {
      case RGBA:
        // The update step runs i++ before j = i * 4, so j is always the byte offset of pixel i.
        // For example, pixel 2 starts at byte 8.
        for (int i = 0, j = 0; i < imgColors.length; i++, j = i * 4) {
          // RGBA bytes are red, green, blue, alpha, while Color.argb takes alpha first. The & 0xff
          // turns a signed byte such as -1 into 255.
          imgColors[i] = Color.argb((int) imgBytes[j + 3] & 0xff, (int) imgBytes[j] & 0xff,
              (int) imgBytes[j + 1] & 0xff, (int) imgBytes[j + 2] & 0xff);
        }
        break;

      case BGRA:
        for (int i = 0, j = 0; i < imgColors.length; i++, j = i * 4) {
          // BGRA stores blue first, so red is read from j + 2 and blue from j.
          imgColors[i] = Color.argb((int) imgBytes[j + 3] & 0xff, (int) imgBytes[j + 2] & 0xff,
              (int) imgBytes[j + 1] & 0xff, (int) imgBytes[j] & 0xff);
        }
        break;

      // Only reached if PixelFormat gains a value. The colors then stay zero, which gives a fully
      // transparent bitmap.
      default:
        break;
    }

    // ARGB_8888 matches the packed ints produced by Color.argb.
    return Bitmap.createBitmap(imgColors, imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
  }

  /**
   * Converts from CoreNmeaFixType to FixType.
   *
   * @param internalValue coreValue to convert.
   * @return equivalent publicly visible enum to coreValue.
   */
  public static  NmeaDataSource.Location.FixType toNmeaFixType(CoreNMEAFixType internalValue) {
    // Switching on a null value throws NullPointerException.
    switch (internalValue) {
      case INVALID:
        return NmeaDataSource.Location.FixType.INVALID;
      case STANDARD:
        return NmeaDataSource.Location.FixType.STANDARD;
      case DGPS:
        return NmeaDataSource.Location.FixType.DGPS;
      case PPS:
        return NmeaDataSource.Location.FixType.PPS;
      case RTK:
        return NmeaDataSource.Location.FixType.RTK;
      case FRTK:
        return NmeaDataSource.Location.FixType.FRTK;
      case ESTIMATED:
        return NmeaDataSource.Location.FixType.ESTIMATED;
      case MANUAL:
        return NmeaDataSource.Location.FixType.MANUAL;
      case SIMULATION:
        return NmeaDataSource.Location.FixType.SIMULATION;
      default:
        ConversionErrors.throwConversionError("CoreNmeaFixType", internalValue, "FixType");
    }
    // Reached only if throwConversionError returns normally, in which case the result is null.
    return null;
  }

  /**
   * Converts from FixType to CoreNmeaFixType.
   *
   * @param publicValue publicValue to convert.
   * @return equivalent enum to publicValue.
   */
  public static  CoreNMEAFixType toCoreFixType(NmeaDataSource.Location.FixType publicValue) {
    switch (publicValue) {
      case INVALID:
        return CoreNMEAFixType.INVALID;
      case STANDARD:
        return CoreNMEAFixType.STANDARD;
      case DGPS:
        return CoreNMEAFixType.DGPS;
      case PPS:
        return CoreNMEAFixType.PPS;
      case RTK:
        return CoreNMEAFixType.RTK;
      case FRTK:
        return CoreNMEAFixType.FRTK;
      case ESTIMATED:
        return CoreNMEAFixType.ESTIMATED;
      case MANUAL:
        return CoreNMEAFixType.MANUAL;
      case SIMULATION:
        return CoreNMEAFixType.SIMULATION;
      default:
        ConversionErrors.throwConversionError("FixType", publicValue, "CoreNMEAFixType");
    }
    return null;
  }

  /**
   * Converts from CoreNmeaAccuracyType to AccuracyType.
   *
   * @param internalValue coreValue to convert.
   * @return equivalent publicly visible enum to coreValue.
   */
  public static  NmeaDataSource.Location.AccuracyType toNmeaAccuracyType(CoreNMEAAccuracyType internalValue) {
    switch (internalValue) {
      case GST:
        return NmeaDataSource.Location.AccuracyType.GST;
      case GSA:
        return NmeaDataSource.Location.AccuracyType.GSA;
      case GGA:
        return NmeaDataSource.Location.AccuracyType.GGA;
      default:
        ConversionErrors.throwConversionError("CoreNMEAAccuracyType", internalValue, "AccuracyType");
    }
    return null;
  }

  /**
   * Converts from AccuracyType to CoreNmeaAccuracyType.
   *
   * @param publicValue publicValue to convert.
   * @return equivalent enum to publicValue.
   */
  public static  CoreNMEAAccuracyType toCoreAccuracyType(NmeaDataSource.Location.AccuracyType publicValue) {
    switch (publicValue) {
      case GST:
        return CoreNMEAAccuracyType.GST;
      case GSA:
        return CoreNMEAAccuracyType.GSA;
      case GGA:
        return CoreNMEAAccuracyType.GGA;
      default:
        ConversionErrors.throwConversionError("AccuracyType", publicValue, "CoreNMEAAccuracyType");
    }
    return null;
  }

  /**
   * Converts from DeviceOrientation to CoreOrientation.
   *
   * @param value publicValue to convert.
   * @return equivalent enum to publicValue.
   */
  public static  CoreDeviceOrientation toCoreOrientation(DeviceOrientation value) {
    switch (value) {
      case PORTRAIT:
        return CoreDeviceOrientation.PORTRAIT;
      case LANDSCAPE_LEFT:
        // The public and core constant names differ in spelling, so each case maps explicitly.
        return CoreDeviceOrientation.LANDSCAPELEFT;
      case REVERSE_PORTRAIT:
        return CoreDeviceOrientation.REVERSEPORTRAIT;
      case LANDSCAPE_RIGHT:
        return CoreDeviceOrientation.LANDSCAPERIGHT;
      default:
        ConversionErrors.throwToInternalConversionError(CoreDeviceOrientation.class,value);
    }
    return null;
  }

  public enum PixelFormat {
    RGBA, BGRA
  }
}
