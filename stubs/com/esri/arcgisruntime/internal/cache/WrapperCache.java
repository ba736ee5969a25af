// Stand-in for the ArcGIS Runtime SDK internal class WrapperCache: keeps one Java wrapper per core object, made by
// a callback the first time it is asked for and held weakly, so an unused wrapper can be collected.
package com.esri.arcgisruntime.internal.cache;

import com.esri.arcgisruntime.internal.jni.CoreInstanceProvider;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class WrapperCache<C, W> {
  /** Makes the wrapper of a core object that has an instance id. */
  public interface WrapperCallback<C, W> { W wrap(CoreInstanceProvider core); }

  /** Makes the wrapper of a core object. */
  public interface Factory<C, W> { W wrap(C core); }

  private final Factory<C, W> mCallback;
  private final Map<C, WeakReference<W>> mWrappers = new WeakHashMap<>();

  public WrapperCache(Factory<C, W> callback) { mCallback = callback; }

  public WrapperCache(WrapperCallback<C, W> callback) {
    this((Factory<C, W>) core -> callback.wrap((CoreInstanceProvider) core));
  }

  public synchronized void put(W wrapper, C core) { mWrappers.put(core, new WeakReference<>(wrapper)); }

  /** The wrapper of core: the cached one, else a new one from the callback, which is cached. */
  public synchronized W get(C core) {
    WeakReference<W> ref = mWrappers.get(core);
    W wrapper = ref == null ? null : ref.get();
    if (wrapper == null) {
      wrapper = mCallback.wrap(core);
      put(wrapper, core);
    }
    return wrapper;
  }
}
