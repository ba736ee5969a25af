// Stand-in for the ArcGIS Runtime SDK internal class CalendarConverter: epoch milliseconds as a Calendar.
package com.esri.arcgisruntime.internal.convert3;

import java.util.Calendar;

public final class CalendarConverter {
  private CalendarConverter() {}

  public static Calendar toCalendar(long millis) {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(millis);
    return c;
  }

  public static Calendar fromMillis(long millis) { return toCalendar(millis); }

  /** The instant in the calendar system that the native core names (a Unicode "ca" type such as "islamic"). */
  public static Calendar toJavaCalendar(long millis, String calendarType) {
    Calendar c = calendarType == null ? Calendar.getInstance()
        : Calendar.getInstance(new java.util.Locale.Builder().setUnicodeLocaleKeyword("ca", calendarType).build());
    c.setTimeInMillis(millis);
    return c;
  }
}
