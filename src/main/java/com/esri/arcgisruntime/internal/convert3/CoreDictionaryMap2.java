/*
 * Presents a native core dictionary as a java Map, converting keys and values through
 * ElementConverter on each access and keeping a HashMap of already converted values beside it.
 * Reads check that cache first and fall back to the core dictionary, while writes and removals
 * update both the cache and the core dictionary. The entry set, its entries and its iterator are
 * inner classes that reach the shared dictionary, cache and element types through the static
 * accessors. Each temporary CoreElement created for a call is disposed in a finally block once the
 * native call is done.
 */
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreValueType;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a core dictionary to expose it as a standard java Map.  This wrapper
 * does internally cache deserialized elements so they don't have to be deserialized more than
 * once (this presumes that we have sole ownership of the underlying core map).
 */
public class CoreDictionaryMap2<K, V> extends AbstractMap<K, V> {
    /**
     * Converted values by key. An entry is added on each successful read or write and dropped on
     * removal, so the cache only mirrors the core dictionary while all changes go through this
     * wrapper.
     */
    public final Map<K, V> mElementsCache = new HashMap<>();
    public final CoreDictionary mCoreDictionary;
    /**
     * The single entry-set view returned by every entrySet call; it holds no state of its own and
     * works directly on the dictionary and cache.
     */
    public final EntrySet mSetWrapper = new EntrySet();
    /**
     * The key and value element types are read from the dictionary once at construction and then
     * used for every conversion of keys and values to core elements.
     */
    public final CoreValueType mKeyCoreElementType;
    public final CoreValueType mValueCoreElementType;

    /**
     * Creates a new map wrapper for the given core dictionary.
     */
    public CoreDictionaryMap2(final CoreDictionary coreDictionary) {
        // A null dictionary is rejected at once, since every later method calls into it.
        if (coreDictionary == null) {
            throw new IllegalArgumentException();
        }
        mCoreDictionary = coreDictionary;
        mKeyCoreElementType = coreDictionary.getKeyType();
        mValueCoreElementType = mCoreDictionary.getValueType();
    }

    /**
     * These static accessors let the inner EntrySet, MapEntry and EntryIterator classes reach the
     * outer map's fields through CoreDictionaryMap2.this.
     */
    public static CoreValueType getKeyCoreElementType(CoreDictionaryMap2<?, ?> map) {
        return map.mKeyCoreElementType;
    }

    public static <K, V> Map<K, V> getElementsCache(CoreDictionaryMap2<K, V> map) {
        return map.mElementsCache;
    }

    public static CoreDictionary getCoreDictionary(CoreDictionaryMap2<?, ?> map) {
        return map.mCoreDictionary;
    }

    public static CoreValueType getValueCoreElementType(CoreDictionaryMap2<?, ?> map) {
        return map.mValueCoreElementType;
    }

    @Override
    public boolean containsKey(final Object key) {
        // Only presence in the core dictionary is checked; the cache is not consulted. The
        // temporary key element is disposed even when the lookup throws.
        Preconditions.checkNotNull(key, "key");
        CoreElement keyElement = null;
        try {
            keyElement = ElementConverter.toCoreElementWithType(key, mKeyCoreElementType);
            return mCoreDictionary.contains(keyElement);
        } finally {
            if (keyElement != null) {
                keyElement.dispose();
            }
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return mSetWrapper;
    }

    @Override
    public V get(final Object key) {
        Preconditions.checkNotNull(key, "key");

        // A cached non-null value returns without any native call. A cached null is treated as a
        // miss and is read again from the core dictionary.
        V result = mElementsCache.get(key);
        if (result != null) {
            return result;
        } else {
            CoreElement resultElement = null;
            CoreElement keyElement = null;
            try {
                keyElement = ElementConverter.toCoreElementWithType(key, mKeyCoreElementType);
                // The key is tested first, so a missing key returns null without calling at and
                // without adding anything to the cache.
                if (mCoreDictionary.contains(keyElement)) {
                    resultElement = mCoreDictionary.at(keyElement);
                    // Conversion back to java is unchecked, so a stored element of another type
                    // surfaces as a ClassCastException only where the caller uses the value.
                    result = (V) ElementConverter.fromCoreElement(resultElement);
                    mElementsCache.put((K) key, result);
                }
            } finally {
                if (keyElement != null) {
                    keyElement.dispose();
                }
                if (resultElement != null) {
                    resultElement.dispose();
                }
            }
        }

        return result;
    }

    @Override
    public V put(final K key, final V value) {
        Preconditions.checkNotNull(key, "key");

        V oldValue = null;
        CoreElement keyElement = null;
        CoreElement oldValueElement = null;
        CoreElement valueElement = null;
        try {
            keyElement = ElementConverter.toCoreElementWithType(key, mKeyCoreElementType);
            valueElement = ElementConverter.toCoreElementWithType(value, mValueCoreElementType);
            // The current core value decides between replace and insert: a non-null element means
            // the key already exists. The old element is only used for that test and is disposed
            // in the finally block along with the new key and value elements.
            oldValueElement = mCoreDictionary.at(keyElement);
            // The cache is updated before the core write, and the value it held before becomes the
            // return value.
            oldValue = mElementsCache.put(key, value);
            if (oldValueElement != null) {
                mCoreDictionary.replace(keyElement, valueElement);
            } else {
                mCoreDictionary.insert(keyElement, valueElement);
            }
        } finally {
            if (keyElement != null) {
                keyElement.dispose();
            }
            if (valueElement != null) {
                valueElement.dispose();
            }
            if (oldValueElement != null) {
                oldValueElement.dispose();
            }
        }
        return oldValue;
    }

    @Override
    public V remove(final Object key) {
        Preconditions.checkNotNull(key, "key");

        V result = null;
        CoreElement keyElement = null;
        try {
            // The cache entry is dropped first and the key is then removed from the core
            // dictionary. The returned value is what the cache held, or null if nothing was
            // cached.
            result = mElementsCache.remove(key);
            keyElement = ElementConverter.toCoreElementWithType(key, mKeyCoreElementType);
            mCoreDictionary.remove(keyElement);
        } finally {
            if (keyElement != null) {
                keyElement.dispose();
            }
        }
        return result;
    }

    @Override
    public int size() {
        // The core size is a long and is narrowed to int here.
        return (int) mCoreDictionary.getSize();
    }

    /**
     * clears the cache of map entries.  The underlying core dict will not be changed, and a new cache will be built
     * as elements are accessed.
     */
    public void clearCache() {
        // Only the java-side cache is cleared; later reads convert values from the core dictionary
        // again.
        mElementsCache.clear();
    }

    /**
     * An entry-set view that writes through to the core dictionary; add, clear, contains, isEmpty,
     * iterator and size all act on the outer map's dictionary and cache.
     */
    public class EntrySet extends AbstractSet<Entry<K, V>> {

        private EntrySet() {
        }

        @Override
        public boolean add(Entry<K, V> entry) {
            return putEntry(entry);
        }

        /**
         * type safe version of the add statement.
         */
        public boolean putEntry(Entry<K, V> entry) {
            boolean newElementAdded = false;
            if (entry != null) {
                CoreElement keyElement = null;
                CoreElement valueElement = null;
                try {
                    keyElement = ElementConverter.toCoreElementWithType(
                        entry.getKey(),
                        getKeyCoreElementType(CoreDictionaryMap2.this));
                    valueElement = ElementConverter.toCoreElementWithType(
                        entry.getValue(),
                        getValueCoreElementType(CoreDictionaryMap2.this));
                    // As in put, the cache is updated before the core insert or replace.
                    getElementsCache(CoreDictionaryMap2.this).put(entry.getKey(), entry.getValue());
                    if (!getCoreDictionary(CoreDictionaryMap2.this).contains(keyElement)) {
                        getCoreDictionary(CoreDictionaryMap2.this).insert(keyElement, valueElement);
                        newElementAdded = true;
                    } else {
                        getCoreDictionary(CoreDictionaryMap2.this).replace(keyElement, valueElement);
                    }
                } finally {
                    if (keyElement != null) {
                        keyElement.dispose();
                    }
                    if (valueElement != null) {
                        valueElement.dispose();
                    }
                }
            }
            return newElementAdded;
        }

        @Override
        public void clear() {
            // Both the cache and every entry of the core dictionary are emptied.
            getElementsCache(CoreDictionaryMap2.this).clear();
            getCoreDictionary(CoreDictionaryMap2.this).removeAll();
        }

        @Override
        public boolean contains(Object o) {
            boolean result = false;
            // Only entries created by this map's iterator are recognized, and only their key is
            // checked against the core dictionary. The value is not compared, and any other Entry
            // type gives false.
            if (o instanceof CoreDictionaryMap2.MapEntry) {
                MapEntry entry = (MapEntry) o;
                CoreElement keyElement = null;
                try {
                    keyElement = ElementConverter.toCoreElementWithType(
                        entry.getKey(),
                        getKeyCoreElementType(CoreDictionaryMap2.this));
                    result = getCoreDictionary(CoreDictionaryMap2.this).contains(keyElement);
                } finally {
                    if (keyElement != null) {
                        keyElement.dispose();
                    }
                }
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return getCoreDictionary(CoreDictionaryMap2.this).isEmpty();
        }

        @Override
        public Iterator<Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        @Override
        public int size() {
            return (int) getCoreDictionary(CoreDictionaryMap2.this).getSize();
        }
    }


    /**
     * An entry for one key that creates and holds a core key element at construction; its value is
     * looked up lazily through the cache and then the core dictionary.
     */
    public class MapEntry implements Entry<K, V> {

        public final K mKey;
        public final CoreElement mKeyElement;
        /**
         * Guards dispose so that the key element is released at most once, even if dispose is
         * called repeatedly or from more than one thread.
         */
        public final AtomicBoolean mDisposed = new AtomicBoolean(false);

        private MapEntry(K key) {
            mKey = key;
            mKeyElement =
                ElementConverter.toCoreElementWithType(mKey, getKeyCoreElementType(CoreDictionaryMap2.this));
        }

        public void dispose() {
            if (mDisposed.compareAndSet(false, true)) {
                mKeyElement.dispose();
            }
        }

        @Override
        public K getKey() {
            return mKey;
        }

        @Override
        public V getValue() {
            // As in get, a cached null counts as a miss and triggers a fresh read from the core
            // dictionary using the stored key element.
            V value = getElementsCache(CoreDictionaryMap2.this).get(mKey);
            if (value == null) {
                CoreElement valueElement = null;
                try {
                    valueElement = getCoreDictionary(CoreDictionaryMap2.this).at(mKeyElement);
                    value = (V) ElementConverter.fromCoreElement(valueElement);
                    getElementsCache(CoreDictionaryMap2.this).put(mKey, value);
                } finally {
                    if (valueElement != null) {
                        valueElement.dispose();
                    }
                }
            }
            return value;
        }

        @Override
        public V setValue(V value) {
            V oldValue = null;
            CoreElement valueElement = null;
            try {
                // The old value is read through getValue before the cache and the core entry are
                // overwritten. Replace is called directly, so the key is expected to still exist
                // in the core dictionary.
                oldValue = getValue();
                getElementsCache(CoreDictionaryMap2.this).put(mKey, value);
                valueElement = ElementConverter.toCoreElementWithType(value, getValueCoreElementType(
                    CoreDictionaryMap2.this));
                getCoreDictionary(CoreDictionaryMap2.this).replace(mKeyElement, valueElement);

            } finally {
                if (valueElement != null) {
                    valueElement.dispose();
                }
            }

            return oldValue;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;
            // Follows the Map.Entry contract: keys and values are compared with equals, and nulls
            // are equal only to nulls. hashCode is the XOR of the key and value hashes, so both
            // methods may trigger a core read.
            V value = getValue();
            return (mKey == null ? other.getKey() == null : mKey.equals(other.getKey()))
                && (value == null ? other.getValue() == null : value.equals(other.getValue()));
        }

        @Override
        public int hashCode() {
            V value = getValue();
            return (mKey == null ? 0 : mKey.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
    }

    /**
     * Iterates over a snapshot of the keys, taken from the core dictionary when the iterator is
     * created, and converts one key at a time into a MapEntry.
     */
    public class EntryIterator implements Iterator<Entry<K, V>> {

        public final CoreArray mKeys;
        /**
         * The position in the key snapshot of the key that next will return.
         */
        public int mNextIndex = 0;
        /**
         * The last entry returned. The iterator owns it and disposes it when advancing or when
         * iteration ends, so an entry should be used before the following call to next.
         */
        public MapEntry mCurrentEntry;
        private boolean mKeysDisposed = false;

        /**
         * The key which we are going to remove, or null if there is no key.
         */
        public K mPreviousKey;

        private EntryIterator() {
            mKeys = getCoreDictionary(CoreDictionaryMap2.this).getKeys();
        }

        @Override
        public boolean hasNext() {
            // When iteration is exhausted, the key array and the last entry are released here, and
            // the flag makes sure the array is disposed only once. After that, every hasNext
            // returns false.
            boolean hasNext = mKeys != null && !mKeysDisposed && mNextIndex < mKeys.getSize();
            if (!hasNext && mKeys != null && !mKeysDisposed) {
                mKeys.dispose();
                mKeysDisposed = true;
            }
            if (!hasNext && mCurrentEntry != null) {
                mCurrentEntry.dispose();
                mCurrentEntry = null;
            }
            return hasNext;
        }

        @Override
        public Entry<K, V> next() {
            // Calling next after the last key returns null rather than throwing, because hasNext
            // has already cleared mCurrentEntry.
            if (hasNext()) {
                if (mCurrentEntry != null) {
                    mCurrentEntry.dispose();
                }
                CoreElement keyElement = null;
                try {
                    keyElement = mKeys.at(mNextIndex);
                    // The key element at the index is converted to java and then converted back
                    // inside MapEntry, so the entry holds its own key element, separate from the
                    // array's.
                    mPreviousKey = (K) ElementConverter.fromCoreElement(keyElement);
                    mCurrentEntry = new MapEntry(mPreviousKey);
                } finally {
                    if (keyElement != null) {
                        keyElement.dispose();
                    }
                }
                // For example, with three keys the indexes 0, 1 and 2 are returned; on the fourth
                // hasNext the test 3 < 3 fails and the snapshot is released.
                mNextIndex++;
            }
            return mCurrentEntry;
        }

        @Override
        public void remove() {
            // Without a key from a preceding next, or after a remove has already used it, the call
            // does nothing instead of throwing.
            if (mPreviousKey == null) {
                return;
            }
            CoreElement keyElement = null;
            try {
                // Removal from the core dictionary does not change the key snapshot, so iteration
                // continues over the remaining indexes.
                getElementsCache(CoreDictionaryMap2.this).remove(mPreviousKey);
                keyElement = ElementConverter.toCoreElementWithType(
                    mPreviousKey,
                    getKeyCoreElementType(CoreDictionaryMap2.this));
                getCoreDictionary(CoreDictionaryMap2.this).remove(keyElement);
            } finally {
                if (keyElement != null) {
                    keyElement.dispose();
                }
            }
            // Cleared so that a second remove for the same next call is a no-op.
            mPreviousKey = null;
        }
    }
}
