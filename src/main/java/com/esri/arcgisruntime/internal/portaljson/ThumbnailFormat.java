package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.internal.convert3.ByteArrayUtils;
import com.esri.arcgisruntime.internal.convert3.Preconditions;

/**
 * Supported image formats for thumbnails.
 */
public enum ThumbnailFormat {
  /** GIF format */
  GIF("gif", "image/gif"),
  /** JPEG format */
  JPEG("jpg", "image/jpeg"),
  /** PNG format */
  PNG("png", "image/png");
  public final String mFilenameExtension;
  public final String mMimeType;
  public String getMimeType() {
    return mMimeType;
  }

  public String getFilenameExtension() {
    return mFilenameExtension;
  }

  private ThumbnailFormat(String filenameExtension, String mimeType) {
    this.mFilenameExtension = filenameExtension;
    this.mMimeType = mimeType;
  }

  /** Gets a constant representing the thumbnail format of a specific file
   * 
   * @return null if filename does not reference a supported thumbnail format
   */
  public static ThumbnailFormat fromFilename(String filename) {
    Preconditions.checkNotNull(filename, "filename");
    ThumbnailFormat result = null;
    // Compares the text after the last dot exactly and case-sensitively with each extension:
    // "a.png" gives PNG, but "a.PNG", "a.jpeg" and "a" give null.
    int dotIndex = filename.lastIndexOf('.');
    if (dotIndex >= 0) {
      String extension = filename.substring(dotIndex + 1);
      for (ThumbnailFormat format : ThumbnailFormat.values()) {
        if (format.getFilenameExtension().equals(extension)) {
          result = format;
          break;
        }
      }
    }

    return result;
  }

  public static final byte[] PNG_PREFIX = {(byte) 0x89, 'P', 'N', 'G', 0xd, 0xa, 0x1a, 0xa};
  public static final byte[] GIF_PREFIX = {'G', 'I', 'F'};

  /**
   * Only the leading bytes are inspected, PNG_PREFIX before GIF_PREFIX; the rest of the data is
   * never read.
   */
  public static ThumbnailFormat fromBytes(byte[] thumbnailData) {
    Preconditions.checkNotNull(thumbnailData, "thumbnailData");
    if (ByteArrayUtils.startsWith(thumbnailData, PNG_PREFIX)) {
      return ThumbnailFormat.PNG;
    }
    if (ByteArrayUtils.startsWith(thumbnailData, GIF_PREFIX)) {
      return ThumbnailFormat.GIF;
    }
    // anything that is neither PNG nor GIF is assumed to be a JPEG
    return ThumbnailFormat.JPEG;
  }
}
