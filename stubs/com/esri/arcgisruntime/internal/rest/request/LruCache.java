// Stand-in for the ArcGIS Runtime SDK internal class LruCache: a thread-safe map by key in least recently used
// order that tells a change listener of each change (ADD, REPLACE, UPDATE, REMOVE, CLEAR).
package com.esri.arcgisruntime.internal.rest.request;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LruCache<T> {
  public enum ChangeType { ADD, REPLACE, UPDATE, REMOVE, CLEAR }

  /** A change: its type and the entry it concerns (null for CLEAR). */
  public static final class CacheChange<T> {
    private final ChangeType type;
    private final Map.Entry<String, T> entry;

    CacheChange(ChangeType type, Map.Entry<String, T> entry) {
      this.type = type;
      this.entry = entry;
    }

    public ChangeType getType() { return type; }

    public Map.Entry<String, T> getEntry() { return entry; }
  }

  public interface ChangeListener<T> {
    void onChange(CacheChange<T> change);
  }

  private final Map<String, T> map;
  private volatile ChangeListener<T> listener;

  /** As ConcurrentHashMap's (initial capacity, load factor, concurrency level); the size is not bounded. */
  public LruCache(int initialCapacity, float loadFactor, int concurrencyLevel) {
    map = new LinkedHashMap<>(initialCapacity, loadFactor, true);
  }

  public void setChangeListener(ChangeListener<T> listener) { this.listener = listener; }

  public T get(String key) {
    synchronized (map) {
      return map.get(key);
    }
  }

  /** ADD for a new key, UPDATE when the same value is put again, REPLACE otherwise. */
  public void put(String key, T value) {
    T old;
    synchronized (map) {
      old = map.put(key, value);
    }
    fire(old == null ? ChangeType.ADD : old == value ? ChangeType.UPDATE : ChangeType.REPLACE, key, value);
  }

  public void remove(String key) {
    T old;
    synchronized (map) {
      old = map.remove(key);
    }
    if (old != null) fire(ChangeType.REMOVE, key, old);
  }

  public void clear() {
    synchronized (map) {
      map.clear();
    }
    fire(ChangeType.CLEAR, null, null);
  }

  /** A snapshot, so the cache may be changed while it is walked. */
  public Set<Map.Entry<String, T>> entrySet() {
    synchronized (map) {
      return new LinkedHashMap<>(map).entrySet();
    }
  }

  private void fire(ChangeType type, String key, T value) {
    ChangeListener<T> l = listener;
    if (l != null) l.onChange(new CacheChange<>(type, key == null ? null : new AbstractMap.SimpleImmutableEntry<>(key, value)));
  }
}
