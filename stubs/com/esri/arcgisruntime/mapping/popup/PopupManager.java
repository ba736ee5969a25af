// Stand-in for the ArcGIS Runtime SDK class PopupManager: reads a popup for display.
package com.esri.arcgisruntime.mapping.popup;

import android.content.Context;

public class PopupManager {
  public PopupManager(Context context, Popup popup) {
    if (popup == null) throw new IllegalArgumentException("Parameter popup must not be null");
  }

  /** The field's label, or its name where it has none. */
  public String getFieldLabel(PopupField field) {
    return field.getLabel().isEmpty() ? field.getFieldName() : field.getLabel();
  }
}
