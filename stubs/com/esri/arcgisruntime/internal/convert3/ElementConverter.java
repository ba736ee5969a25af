// Stand-in for the ArcGIS Runtime SDK internal class ElementConverter: converts between Java values and
// elements, vectors and dictionaries of the native core, which is absent here; null converts to null.
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreValueType;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import java.util.Map;

public final class ElementConverter {
  private ElementConverter() {}

  private static <T> T core(Object value) {
    if (value == null) return null;
    throw new UnsupportedOperationException("native core");
  }

  public static <T> T fromCoreElement(CoreElement element) { return core(element); }

  public static Object fromElement(CoreElement element) { return core(element); }

  public static Object toJavaObject(CoreElement element) { return core(element); }

  public static CoreElement toCoreElement(Object value) { return core(value); }

  public static CoreElement toElement(Object value) { return core(value); }

  public static CoreElement toCoreElementWithType(Object value, CoreValueType type) { return core(value); }

  public static <T> CoreVector toCoreVector(Iterable<T> values, Class<T> type) { return core(values); }

  public static <K, V> CoreDictionary toCoreMap(Map<K, V> map, Class<K> keyType, Class<V> valueType) { return core(map); }
}
