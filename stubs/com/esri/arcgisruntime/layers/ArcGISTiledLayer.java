// Stand-in for the ArcGIS Runtime SDK class ArcGISTiledLayer: a tiled map service (URL: its JSON is
// fetched with the layer's credential through security.RestClient) or a tile package file (opened as a TileCache); see internal.standin.MapFiles.
// Loading reports the service's name, extent, spatial reference, scale range and tiling scheme.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledLayer;
import com.esri.arcgisruntime.internal.standin.MapFiles;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.RestClient;
import java.util.HashMap;
import org.json.JSONObject;

public class ArcGISTiledLayer extends ImageTiledLayer implements RemoteResource {
  private final String mUri;
  private final TileCache mTileCache;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
  private ArcGISMapServiceInfo mMapServiceInfo;

  public ArcGISTiledLayer(String uri) {
    super(null);
    if (uri == null || uri.isEmpty()) throw new IllegalArgumentException("Parameter uri must not be null or empty");
    mUri = uri;
    mTileCache = MapFiles.isUrl(uri) ? null : new TileCache(uri);
  }

  public ArcGISTiledLayer(TileCache tileCache) {
    super(null);
    if (tileCache == null) throw new IllegalArgumentException("Parameter tileCache must not be null");
    mUri = tileCache.getPath();
    mTileCache = tileCache;
  }

  private ArcGISTiledLayer(CoreArcGISTiledLayer internal) {
    super(internal);
    mUri = null;
    mTileCache = null;
  }

  public static ArcGISTiledLayer createFromInternal(CoreArcGISTiledLayer internal) {
    return internal == null ? null : new ArcGISTiledLayer(internal);
  }

  @Override protected void onLoad() throws Exception {
    if (mUri == null) throw new IllegalStateException("The layer names no service or tile package");
    JSONObject o = mTileCache == null ? RestClient.json(this, mUri, new HashMap<>()) : MapFiles.serviceJson(mUri);
    if (mTileCache != null) {
      mTileCache.loadAsync();
      if (mTileCache.getLoadError() != null) throw mTileCache.getLoadError();
    }
    readService(o, mUri);
    mTileInfo = MapFiles.tileInfo(o);
    mMapServiceInfo = MapFiles.isUrl(mUri) ? new ArcGISMapServiceInfo(mUri, mTileInfo, mFullExtent, mSpatialReference) : null;
  }

  @Override public String getUri() { return mUri; }

  /** The map service description, for a layer of a service URL; null for a tile package. */
  public ArcGISMapServiceInfo getMapServiceInfo() { return mMapServiceInfo; }

  @Override public Credential getCredential() { return mCredential; }

  @Override public void setCredential(Credential credential) { mCredential = credential; }

  @Override public RequestConfiguration getRequestConfiguration() { return mRequestConfiguration; }

  @Override public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }
}
