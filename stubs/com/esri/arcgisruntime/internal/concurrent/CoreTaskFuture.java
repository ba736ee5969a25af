// Stand-in for the ArcGIS Runtime SDK internal class CoreTaskFuture: the future of a task of the native core,
// whose result element convertResult (by default convert) turns into the result. The native core is absent
// here, so the task never runs and the future fails.
package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreTask;

public abstract class CoreTaskFuture<T> extends SettableListenableFuture<T> {
  protected final CoreTask mCoreTask;

  protected CoreTaskFuture(CoreTask coreTask) {
    mCoreTask = coreTask;
    setException(new UnsupportedOperationException("native core"));
  }

  public T convertResult(CoreElement element) { return convert(element); }

  public T convert(CoreElement element) { return null; }
}
