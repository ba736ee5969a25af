// Stand-in for the ArcGIS Runtime SDK internal class FieldNameTranslator: the JSON field naming of
// JsonUtils.FieldNameTranslator (an "mName" field is "name") under its top-level name.
package com.esri.arcgisruntime.internal.convert3;

public class FieldNameTranslator extends JsonUtils.FieldNameTranslator {}
