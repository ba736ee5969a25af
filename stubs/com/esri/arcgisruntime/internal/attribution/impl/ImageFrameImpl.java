// Stand-in for the ArcGIS Runtime SDK internal class ImageFrameImpl: the implementation behind ImageFrame.
// It loads the core image frame through a LoadableAdapter, serves the image requests the core asks for, and keeps
// the frame's credential and request configuration.
package com.esri.arcgisruntime.internal.attribution.impl;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreImageFrame;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableAdapter;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestFutureFactory;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

public class ImageFrameImpl implements Loadable, RemoteResource {
  private final CoreImageFrame mCoreImageFrame;
  private final LoadableAdapter mLoadable;
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  private volatile Credential mCredential;
  private volatile RequestConfiguration mRequestConfiguration;

  public ImageFrameImpl(CoreImageFrame coreImageFrame) {
    mCoreImageFrame = coreImageFrame;
    mLoadable = new LoadableAdapter(this, coreImageFrame, this::handleRequest);
  }

  /** Serves a request of the core; a request that cannot be served is answered with its error. */
  private void handleRequest(CoreRequest request) {
    ListenableFuture<?> future;
    try {
      future = RequestFutureFactory.create(request, this);
    } catch (Exception e) {
      request.complete(null, "", e);
      return;
    }
    new PendingRequest(request, future, mPendingRequests).start();
  }

  public CoreImageFrame getInternal() { return mCoreImageFrame; }

  public CoreImage getImage() { return mCoreImageFrame.getImage(); }

  public Envelope getExtent() { return Envelope.createFromInternal(mCoreImageFrame.getExtent()); }

  public Polygon getQuadrilateral() { return Polygon.createFromInternal(mCoreImageFrame.getQuadrilateral()); }

  @Override public String getUri() { return mCoreImageFrame.getURI(); }

  @Override public Credential getCredential() { return mCredential; }

  @Override public void setCredential(Credential credential) { mCredential = credential; }

  @Override public RequestConfiguration getRequestConfiguration() { return mRequestConfiguration; }

  @Override public void setRequestConfiguration(RequestConfiguration configuration) { mRequestConfiguration = configuration; }

  @Override public LoadStatus getLoadStatus() { return mLoadable.getLoadStatus(); }

  @Override public ArcGISRuntimeException getLoadError() { return mLoadable.getLoadError(); }

  @Override public void loadAsync() { mLoadable.loadAsync(); }

  @Override public void retryLoadAsync() { mLoadable.retryLoadAsync(); }

  @Override public void cancelLoad() { mLoadable.cancelLoad(); }

  @Override public void addDoneLoadingListener(Runnable listener) { mLoadable.addDoneLoadingListener(listener); }

  @Override public boolean removeDoneLoadingListener(Runnable listener) { return mLoadable.removeDoneLoadingListener(listener); }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) { mLoadable.addLoadStatusChangedListener(listener); }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadable.removeLoadStatusChangedListener(listener);
  }
}
