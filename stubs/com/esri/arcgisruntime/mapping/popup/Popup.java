// Stand-in for the ArcGIS Runtime SDK class Popup: a popup definition applied to one feature or graphic.
// Values are formatted as text (coded values by their names, dates as short dates); in the description
// each {fieldName} is replaced by that field's formatted value.
package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.data.CodedValue;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.mapping.GeoElement;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Popup {
  private static final Pattern FIELD = Pattern.compile("\\{([^{}]+)\\}");

  private final GeoElement mGeoElement;
  private final PopupDefinition mPopupDefinition;

  public Popup(GeoElement geoElement, PopupDefinition popupDefinition) {
    if (geoElement == null) throw new IllegalArgumentException("Parameter geoElement must not be null");
    mGeoElement = geoElement;
    mPopupDefinition = popupDefinition == null ? new PopupDefinition() : popupDefinition;
  }

  public PopupDefinition getPopupDefinition() { return mPopupDefinition; }

  public String getDescription() { return substitute(mPopupDefinition.getDescription()); }

  public String getFormattedValue(PopupField field) { return format(field.getFieldName()); }

  private String format(String fieldName) {
    Object value = null;
    String name = fieldName;
    for (Map.Entry<String, Object> e : mGeoElement.getAttributes().entrySet()) {
      if (e.getKey().equalsIgnoreCase(fieldName)) {
        value = e.getValue();
        name = e.getKey();
      }
    }
    if (value == null) return "";
    if (mGeoElement instanceof Feature && ((Feature) mGeoElement).getFeatureTable() != null) {
      Field f = ((Feature) mGeoElement).getFeatureTable().getField(name);
      if (f != null && f.getDomain() instanceof CodedValueDomain) {
        for (CodedValue c : ((CodedValueDomain) f.getDomain()).getCodedValues()) {
          if (String.valueOf(c.getCode()).equals(String.valueOf(value))) return c.getName();
        }
      }
    }
    if (value instanceof Calendar) return DateFormat.getDateInstance(DateFormat.SHORT).format(((Calendar) value).getTime());
    return String.valueOf(value);
  }

  private String substitute(String text) {
    Matcher m = FIELD.matcher(text);
    StringBuilder out = new StringBuilder();
    while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(format(m.group(1))));
    m.appendTail(out);
    return out.toString();
  }
}
