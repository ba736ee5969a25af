// Stand-in for the ArcGIS Runtime SDK class ArcGISVectorTiledLayer: a vector tile service (URL: its JSON
// is fetched with the layer's credential through security.RestClient) or a vector tile package file (opened as a VectorTileCache); see
// internal.standin.MapFiles. Loading reports name, extent and spatial reference.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.VectorTileCache;
import com.esri.arcgisruntime.internal.jni.CoreArcGISVectorTiledLayer;
import com.esri.arcgisruntime.internal.standin.MapFiles;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.RestClient;
import java.util.HashMap;

public class ArcGISVectorTiledLayer extends Layer implements RemoteResource {
  private final String mUri;
  private final VectorTileCache mVectorTileCache;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  public ArcGISVectorTiledLayer(String uri) {
    super(null);
    if (uri == null || uri.isEmpty()) throw new IllegalArgumentException("Parameter uri must not be null or empty");
    mUri = uri;
    mVectorTileCache = MapFiles.isUrl(uri) ? null : new VectorTileCache(uri);
  }

  public ArcGISVectorTiledLayer(VectorTileCache vectorTileCache) {
    super(null);
    if (vectorTileCache == null) throw new IllegalArgumentException("Parameter vectorTileCache must not be null");
    mUri = vectorTileCache.getPath();
    mVectorTileCache = vectorTileCache;
  }

  private ArcGISVectorTiledLayer(CoreArcGISVectorTiledLayer internal) {
    super(internal);
    mUri = null;
    mVectorTileCache = null;
  }

  public static ArcGISVectorTiledLayer createFromInternal(CoreArcGISVectorTiledLayer internal) {
    return internal == null ? null : new ArcGISVectorTiledLayer(internal);
  }

  @Override protected void onLoad() throws Exception {
    // A layer made by createFromInternal has no URI, so its load always fails in this stub, unlike
    // the SDK, whose wrapped layers load through their core layer.
    if (mUri == null) throw new IllegalStateException("The layer names no service or vector tile package");
    if (mVectorTileCache != null) {
      mVectorTileCache.loadAsync();
      if (mVectorTileCache.getLoadError() != null) throw mVectorTileCache.getLoadError();
    }
    // Only the service JSON is read here, with no style or tiles, so the layer draws nothing.
    readService(mVectorTileCache == null ? RestClient.json(this, mUri, new HashMap<>()) : MapFiles.serviceJson(mUri), mUri);
  }

  @Override public String getUri() { return mUri; }

  @Override public Credential getCredential() { return mCredential; }

  @Override public void setCredential(Credential credential) { mCredential = credential; }

  @Override public RequestConfiguration getRequestConfiguration() { return mRequestConfiguration; }

  @Override public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }
}
