// Stand-in for the ArcGIS Runtime SDK internal class PortalResourceRequest: fetches a file of a portal (a
// thumbnail) as bytes; subclasses give its URL from the portal's root and the file name.
package com.esri.arcgisruntime.internal.portal.request;

import com.esri.arcgisruntime.internal.rest.request.RemoteRequest;
import com.esri.arcgisruntime.portal.Portal;
import java.io.IOException;

public abstract class PortalResourceRequest extends RemoteRequest<byte[]> {
  protected final String mFileName;

  protected PortalResourceRequest(Portal portal, String fileName) {
    super(portal, null);
    mFileName = fileName;
  }

  @Override public byte[] parse() throws IOException { return fetchBytes(); }
}
