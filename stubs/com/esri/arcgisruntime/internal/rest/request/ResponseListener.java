// Stand-in for the ArcGIS Runtime SDK internal interface ResponseListener: told of a StreamRequest's response
// (status and headers) before its content is read.
package com.esri.arcgisruntime.internal.rest.request;

public interface ResponseListener {
  void onResponse(HttpResponse response);
}
