// Stand-in for the ArcGIS Runtime SDK internal class CoreLayer: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreLayer {
  protected long handle;

  public CoreLayer() {}

  public CoreLayer(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    ANNOTATION_LAYER, ARC_G_I_S_MAP_IMAGE_LAYER, ARC_G_I_S_SCENE_LAYER, ARC_G_I_S_TILED_LAYER,
    ARC_G_I_S_VECTOR_TILED_LAYER, BING_MAPS_LAYER, E_N_C_LAYER, FEATURE_COLLECTION_LAYER, FEATURE_LAYER,
    GROUP_LAYER, IMAGE_TILED_LAYER, INTEGRATED_MESH_LAYER, K_M_L_LAYER, MOBILE_BASEMAP_LAYER,
    OPEN_STREET_MAP_LAYER, POINT_CLOUD_LAYER, RASTER_LAYER, SERVICE_IMAGE_TILED_LAYER, SUBTYPE_FEATURE_LAYER,
    UNSUPPORTED_LAYER, WEB_TILED_LAYER, W_M_S_LAYER, W_M_T_S_LAYER, _UNKNOWN_LAYER
  }

  public Type getLayerType() { throw new UnsupportedOperationException("native core"); }
}
