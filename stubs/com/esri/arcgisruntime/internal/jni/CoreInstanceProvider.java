// Stand-in for the ArcGIS Runtime SDK internal interface CoreInstanceProvider: an object of the native core with an
// instance id, by which its Java wrapper is cached.
package com.esri.arcgisruntime.internal.jni;

public interface CoreInstanceProvider {
  Long getInstanceId();
}
