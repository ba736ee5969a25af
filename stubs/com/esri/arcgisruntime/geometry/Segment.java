// Stand-in for the ArcGIS Runtime SDK class Segment (only made from core objects by the SDK
// fragments; the native core is absent).
package com.esri.arcgisruntime.geometry;

public abstract class Segment {
}
