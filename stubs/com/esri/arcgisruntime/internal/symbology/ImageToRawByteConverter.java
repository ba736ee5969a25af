// Stand-in for the ArcGIS Runtime SDK internal interface ImageToRawByteConverter: gives the bytes of a picture
// symbol's image that was set in memory (a "raw" URI) rather than at a URL or file.
package com.esri.arcgisruntime.internal.symbology;

import java.io.IOException;

public interface ImageToRawByteConverter {
  byte[] convert() throws IOException;
}
