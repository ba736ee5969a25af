// Stand-in for the ArcGIS Runtime SDK class PopupExpression: an expression a popup evaluates (kept as a
// type; no expression is evaluated here).
package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupExpression;

public final class PopupExpression {
  public enum ReturnType { NUMBER, STRING }

  private PopupExpression() {}

  public static PopupExpression createFromInternal(CorePopupExpression internal) {
    return internal == null ? null : new PopupExpression();
  }
}
