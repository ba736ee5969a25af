// Stand-in for the ArcGIS Runtime SDK internal class WrapperCache of this package: the cache of
// internal.cache.WrapperCache under the names its callers here use.
package com.esri.arcgisruntime.internal.common;

public class WrapperCache<C, W> extends com.esri.arcgisruntime.internal.cache.WrapperCache<C, W> {
  public interface WrapperCallback<C, W> extends Factory<C, W> {}

  public WrapperCache(WrapperCallback<C, W> callback) { super((Factory<C, W>) callback); }

  public void add(W wrapper, C core) { put(wrapper, core); }

  public W getOrCreate(C core) { return get(core); }
}
