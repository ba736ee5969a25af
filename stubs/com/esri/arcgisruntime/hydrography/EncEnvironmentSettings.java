// Stand-in for the ArcGIS Runtime SDK class EncEnvironmentSettings (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.hydrography;

public class EncEnvironmentSettings {
  public static class DisplaySettings {
    public static class MarinerSettings {
      public enum AreaSymbolizationType {
        PLAIN, SYMBOLIZED
      }

      public enum ColorScheme {
        DAY, DUSK, NIGHT
      }

      public enum DisplayDepthUnits {
        FATHOMS, FEET, METERS
      }

      public enum PointSymbolizationType {
        PAPER_CHART, SIMPLIFIED
      }
    }
  }
}
