package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreDictionary;

/**
 * java.util.Map wrapper around a core dictionary with String keys.
 */
public class CoreDictionaryMap extends CoreDictionaryMap2 {

  /**
   * Construct this object from a core dictionary.
   *
   * @param coreDictionary core object.
   */
  public CoreDictionaryMap(CoreDictionary coreDictionary) {
    super(coreDictionary);
  }

  /**
   * Associate a property\attribute with a key.
   *
   * @param key          of attribute.
   * @param propertyName value of attribute.
   * @return previous value.
   */
  public Object putEntry(String key, Object propertyName) {
    // Null keys are rejected before they reach the core dictionary.
    Preconditions.checkNotNull(key, "key");
    return super.put(key, propertyName);
  }

  /**
   * Casts the key to String and delegates to putEntry.
   */
  @Override
  public Object put(Object key, Object propertyName) {
    // A non-String key fails the cast with ClassCastException. A null key passes the cast and then
    // fails the null check.
    return putEntry((String) key, propertyName);
  }
}
