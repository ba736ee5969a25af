// Stand-in for the ArcGIS Runtime SDK class DatumTransformation: how to move coordinates between
// two datums when projecting.
package com.esri.arcgisruntime.geometry;

public abstract class DatumTransformation {
}
