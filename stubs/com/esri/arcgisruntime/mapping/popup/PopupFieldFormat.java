// Stand-in for the ArcGIS Runtime SDK class PopupFieldFormat: how a popup formats a field (kept as a type).
package com.esri.arcgisruntime.mapping.popup;

public final class PopupFieldFormat {
  public enum DateFormat {
    DAY_SHORT_MONTH_YEAR, LONG_DATE, LONG_MONTH_DAY_YEAR, LONG_MONTH_YEAR, SHORT_DATE, SHORT_DATE_LE,
    SHORT_DATE_LE_LONG_TIME, SHORT_DATE_LE_LONG_TIME_24, SHORT_DATE_LE_SHORT_TIME, SHORT_DATE_LE_SHORT_TIME_24,
    SHORT_DATE_LONG_TIME, SHORT_DATE_LONG_TIME_24, SHORT_DATE_SHORT_TIME, SHORT_DATE_SHORT_TIME_24,
    SHORT_MONTH_YEAR, UNKNOWN, YEAR
  }

  private PopupFieldFormat() {}
}
