// Stand-in for the ArcGIS Runtime SDK class LayerList: the layers of a map or basemap, in drawing order,
// telling listeners of each change.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.util.ListenableArrayList;

public final class LayerList extends ListenableArrayList<Layer> {
  LayerList() {}
}
