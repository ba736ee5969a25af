// Stand-in for the ArcGIS Runtime SDK internal class CoreServiceRequest: a service request of the native core.
package com.esri.arcgisruntime.internal.jni;

public class CoreServiceRequest extends CoreRequest {}
