package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.arcgisservices.PixelType;
import com.esri.arcgisruntime.internal.jni.CorePixelType;
import com.esri.arcgisruntime.internal.jni.CorePopupDateFormat;
import com.esri.arcgisruntime.internal.jni.CorePopupExpressionReturnType;
import com.esri.arcgisruntime.internal.jni.CorePopupMediaType;
import com.esri.arcgisruntime.internal.jni.CorePopupStringFieldOption;
import com.esri.arcgisruntime.internal.jni.CorePortalAccess;
import com.esri.arcgisruntime.mapping.popup.PopupExpression;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.mapping.popup.PopupFieldFormat;
import com.esri.arcgisruntime.mapping.popup.PopupMedia;
import com.esri.arcgisruntime.portal.PortalItem;

/*
 * Conversion methods that map pixel, popup and portal enum constants between the public API
 * and the core layer, and throw for any constant with no counterpart.
 */
public final class EnumConverter {

  /**
   * Core names join words (LINECHART) where the public ones split them (LINE_CHART). That is why
   * the mapping is written out case by case rather than looked up by name.
   */
  public static PopupMedia.Type toMediaType(CorePopupMediaType coreMediaType) {
    // This runs before the switch because switching on a null enum throws a bare
    // NullPointerException. The check names the argument instead.
    Preconditions.checkNotNull((Object)coreMediaType,"corePopupMediaType");
    switch (coreMediaType){
      case LINECHART:
        return PopupMedia.Type.LINE_CHART;
      case COLUMNCHART:
        return PopupMedia.Type.COLUMN_CHART;
      case BARCHART:
        return PopupMedia.Type.BAR_CHART;
      case PIECHART:
        return PopupMedia.Type.PIE_CHART;
      case IMAGE:
        return PopupMedia.Type.IMAGE;
      case UNKNOWN:
        return PopupMedia.Type.UNKNOWN;
    }

    // Reached only when no case matches. A constant added to CorePopupMediaType without a case
    // here ends up at this throw. The switch has no default, so the compiler does not flag the
    // gap.
    throw new UnsupportedOperationException("Conversion from CorePopupMediaType " + coreMediaType + " to PopupMedia.Type not supported.");
  }

  /**
   * The case order differs from toMediaType, but the pairs are the same. Keep the two in step when
   * a media type is added.
   */
  public static CorePopupMediaType toCoreMediaType(PopupMedia.Type type) {
    Preconditions.checkNotNull((Object)type,"type");
    switch (type){
      case LINE_CHART:
        return CorePopupMediaType.LINECHART;
      case PIE_CHART:
        return CorePopupMediaType.PIECHART;
      case BAR_CHART:
        return CorePopupMediaType.BARCHART;
      case COLUMN_CHART:
        return CorePopupMediaType.COLUMNCHART;
      case IMAGE:
        return CorePopupMediaType.IMAGE;
      case UNKNOWN:
        return CorePopupMediaType.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from PopupMedia.Type " + type + " to CorePopupMedia.Type not supported.");
  }

  /**
   * UNKNOWN maps to UNKNOWN, so an unrecognised core option passes through as a value rather than
   * an error.
   */
  public static PopupField.StringFieldOption toStringFieldOption(CorePopupStringFieldOption
                                                                     corePopupStringFieldOption) {
    Preconditions.checkNotNull((Object)corePopupStringFieldOption,"corePopupStringFieldOption");
    switch (corePopupStringFieldOption){
      case SINGLELINE:
        return PopupField.StringFieldOption.SINGLE_LINE;
      case MULTILINE:
        return PopupField.StringFieldOption.MULTI_LINE;
      case RICHTEXT:
        return PopupField.StringFieldOption.RICH_TEXT;
      case UNKNOWN:
        return PopupField.StringFieldOption.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from CorePopupStringFieldOption " + corePopupStringFieldOption + " to PopupField.StringFieldOption not supported.");
  }

  /**
   * This is the inverse of toStringFieldOption. Every public option, UNKNOWN included, must have a
   * core counterpart here.
   */
  public static CorePopupStringFieldOption toCoreStringFieldOption(PopupField.StringFieldOption stringFieldOption) {
    Preconditions.checkNotNull((Object)stringFieldOption,"stringFieldOption");
    switch (stringFieldOption){
      case SINGLE_LINE:
        return CorePopupStringFieldOption.SINGLELINE;
      case MULTI_LINE:
        return CorePopupStringFieldOption.MULTILINE;
      case RICH_TEXT:
        return CorePopupStringFieldOption.RICHTEXT;
      case UNKNOWN:
        return CorePopupStringFieldOption.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from PopupField.StringFieldOption " + stringFieldOption + " to CorePopupField.StringFieldOption not supported.");
  }

  /**
   * Access constants have the same names on both sides but are still matched case by case. A
   * rename on either side stops this from compiling rather than mapping silently.
   */
  public static PortalItem.Access toPortalAccess(CorePortalAccess corePortalAccess) {
    Preconditions.checkNotNull((Object)corePortalAccess,"corePortalAccess");
    switch (corePortalAccess){
      case UNKNOWN:
        return PortalItem.Access.UNKNOWN;
      case PRIVATE:
        return PortalItem.Access.PRIVATE;
      case SHARED:
        return PortalItem.Access.SHARED;
      case ORGANIZATION:
        return PortalItem.Access.ORGANIZATION;
      case PUBLIC:
        return PortalItem.Access.PUBLIC;
    }

    throw new UnsupportedOperationException("Conversion from CorePortalAccess " + corePortalAccess + " to PortalItem.Access not supported.");
  }

  /**
   * This is the inverse of toPortalAccess and keeps the same five pairs.
   */
  public static CorePortalAccess toCorePortalAccess(PortalItem.Access access) {
    Preconditions.checkNotNull((Object)access,"access");
    switch (access){
      case UNKNOWN:
        return CorePortalAccess.UNKNOWN;
      case PRIVATE:
        return CorePortalAccess.PRIVATE;
      case SHARED:
        return CorePortalAccess.SHARED;
      case ORGANIZATION:
        return CorePortalAccess.ORGANIZATION;
      case PUBLIC:
        return CorePortalAccess.PUBLIC;
    }

    throw new UnsupportedOperationException("Conversion from PortalItem.Access " + access + " to CorePortalItem.Access not supported.");
  }

  /**
   * All twelve pixel types have identical names on both sides. Only the core-to-public direction
   * exists in this class.
   */
  public static PixelType toPixelType(CorePixelType corePixelType) {
    Preconditions.checkNotNull((Object)corePixelType,"corePixelType");
    switch (corePixelType){
      case UNKNOWN:
        return PixelType.UNKNOWN;
      case UNSIGNED_1_BIT:
        return PixelType.UNSIGNED_1_BIT;
      case UNSIGNED_2_BIT:
        return PixelType.UNSIGNED_2_BIT;
      case UNSIGNED_4_BIT:
        return PixelType.UNSIGNED_4_BIT;
      case UNSIGNED_8_BIT:
        return PixelType.UNSIGNED_8_BIT;
      case UNSIGNED_16_BIT:
        return PixelType.UNSIGNED_16_BIT;
      case UNSIGNED_32_BIT:
        return PixelType.UNSIGNED_32_BIT;
      case INTEGER_8_BIT:
        return PixelType.INTEGER_8_BIT;
      case INTEGER_16_BIT:
        return PixelType.INTEGER_16_BIT;
      case INTEGER_32_BIT:
        return PixelType.INTEGER_32_BIT;
      case FLOAT_32_BIT:
        return PixelType.FLOAT_32_BIT;
      case FLOAT_64_BIT:
        return PixelType.FLOAT_64_BIT;
    }

    throw new UnsupportedOperationException("Conversion from CorePixelType " + corePixelType + " to PixelType not supported.");
  }

  /**
   * Each core date constant maps to the public one with the same words split by underscores. For
   * example, SHORTDATELESHORTTIME24 becomes SHORT_DATE_LE_SHORT_TIME_24. The LE part and the 24
   * suffix must both carry over, or two distinct formats collapse into one.
   */
  public static PopupFieldFormat.DateFormat toDateFormat(CorePopupDateFormat corePopupDateFormat) {
    Preconditions.checkNotNull((Object)corePopupDateFormat,"corePopupDateFormat");
    switch (corePopupDateFormat){
      case DAYSHORTMONTHYEAR:
        return PopupFieldFormat.DateFormat.DAY_SHORT_MONTH_YEAR;
      case LONGDATE:
        return PopupFieldFormat.DateFormat.LONG_DATE;
      case LONGMONTHDAYYEAR:
        return PopupFieldFormat.DateFormat.LONG_MONTH_DAY_YEAR;
      case LONGMONTHYEAR:
        return PopupFieldFormat.DateFormat.LONG_MONTH_YEAR;
      case SHORTDATE:
        return PopupFieldFormat.DateFormat.SHORT_DATE;
      case SHORTDATELE:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE;
      case SHORTDATELELONGTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME;
      case SHORTDATELELONGTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME_24;
      case SHORTDATELESHORTTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME;
      case SHORTDATELESHORTTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME_24;
      case SHORTDATELONGTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME;
      case SHORTDATELONGTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME_24;
      case SHORTDATESHORTTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME;
      case SHORTDATESHORTTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME_24;
      case SHORTMONTHYEAR:
        return PopupFieldFormat.DateFormat.SHORT_MONTH_YEAR;
      case YEAR:
        return PopupFieldFormat.DateFormat.YEAR;
      case UNKNOWN:
        return PopupFieldFormat.DateFormat.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from CorePopupDateFormat " + corePopupDateFormat + " to PopupFieldFormat.DateFormat not supported.");
  }

  /**
   * This mirrors toDateFormat. Add any new date constant to both methods together, or one
   * direction will throw for it.
   */
  public static CorePopupDateFormat toCoreDateFormat(PopupFieldFormat.DateFormat dateFormat) {
    Preconditions.checkNotNull((Object)dateFormat,"dateFormat");
    switch (dateFormat){
      case DAY_SHORT_MONTH_YEAR:
        return CorePopupDateFormat.DAYSHORTMONTHYEAR;
      case LONG_DATE:
        return CorePopupDateFormat.LONGDATE;
      case LONG_MONTH_DAY_YEAR:
        return CorePopupDateFormat.LONGMONTHDAYYEAR;
      case LONG_MONTH_YEAR:
        return CorePopupDateFormat.LONGMONTHYEAR;
      case SHORT_DATE:
        return CorePopupDateFormat.SHORTDATE;
      case SHORT_DATE_LE:
        return CorePopupDateFormat.SHORTDATELE;
      case SHORT_DATE_LE_LONG_TIME:
        return CorePopupDateFormat.SHORTDATELELONGTIME;
      case SHORT_DATE_LE_LONG_TIME_24:
        return CorePopupDateFormat.SHORTDATELELONGTIME24;
      case SHORT_DATE_LE_SHORT_TIME:
        return CorePopupDateFormat.SHORTDATELESHORTTIME;
      case SHORT_DATE_LE_SHORT_TIME_24:
        return CorePopupDateFormat.SHORTDATELESHORTTIME24;
      case SHORT_DATE_LONG_TIME:
        return CorePopupDateFormat.SHORTDATELONGTIME;
      case SHORT_DATE_LONG_TIME_24:
        return CorePopupDateFormat.SHORTDATELONGTIME24;
      case SHORT_DATE_SHORT_TIME:
        return CorePopupDateFormat.SHORTDATESHORTTIME;
      case SHORT_DATE_SHORT_TIME_24:
        return CorePopupDateFormat.SHORTDATESHORTTIME24;
      case SHORT_MONTH_YEAR:
        return CorePopupDateFormat.SHORTMONTHYEAR;
      case YEAR:
        return CorePopupDateFormat.YEAR;
      case UNKNOWN:
        return CorePopupDateFormat.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from PopupFieldFormat.DateFormat " + dateFormat + " to CorePopupFieldFormat.DateFormat not supported.");
  }

  /**
   * Only STRING and NUMBER are mapped and there is no UNKNOWN case. Any other core constant ends
   * in the exception below rather than a fallback value.
   */
  public static PopupExpression.ReturnType toReturnType(CorePopupExpressionReturnType coreReturnType) {
    Preconditions.checkNotNull((Object)coreReturnType,"corePopupExpressionReturnType");
    switch (coreReturnType){
      case STRING:
        return PopupExpression.ReturnType.STRING;
      case NUMBER:
        return PopupExpression.ReturnType.NUMBER;
    }

    throw new UnsupportedOperationException("Conversion from CorePopupExpressionReturnType " + coreReturnType + " to PopupExpression.ReturnType not supported.");
  }

  /**
   * This is the inverse of toReturnType. Keep the two paired so a value converted to core and back
   * comes out unchanged.
   */
  public static CorePopupExpressionReturnType toCoreReturnType(PopupExpression.ReturnType returnType) {
    Preconditions.checkNotNull((Object)returnType,"returnType");
    switch (returnType){
      case STRING:
        return CorePopupExpressionReturnType.STRING;
      case NUMBER:
        return CorePopupExpressionReturnType.NUMBER;
    }

    throw new UnsupportedOperationException("Conversion from PopupExpression.ReturnType " + returnType + " to CorePopupExpression.ReturnType not supported.");
  }

}
