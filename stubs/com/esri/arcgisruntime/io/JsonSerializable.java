// Stand-in for the ArcGIS Runtime SDK interface JsonSerializable: an object read from JSON that keeps the
// properties it does not model, to write them back.
package com.esri.arcgisruntime.io;

import java.util.Map;

public interface JsonSerializable {
  Map<String, Object> getUnsupportedJson();
}
