// Stand-in for the ArcGIS Runtime SDK internal class WrapperCache of this package: the cache of
// internal.cache.WrapperCache under the names its callers here use.
package com.esri.arcgisruntime.internal.wrapper;

public class WrapperCache<C, W> extends com.esri.arcgisruntime.internal.cache.WrapperCache<C, W> {
  public interface Callback<C, W> extends Factory<C, W> {}

  public WrapperCache(Callback<C, W> callback) { super((Factory<C, W>) callback); }
}
