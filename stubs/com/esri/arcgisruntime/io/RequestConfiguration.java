// Stand-in for the ArcGIS Runtime SDK class RequestConfiguration: timeouts (milliseconds) and extra headers of
// the requests a remote resource makes.
package com.esri.arcgisruntime.io;

import java.util.HashMap;
import java.util.Map;

public class RequestConfiguration {
  private int connectionTimeout = 60000;
  private int socketTimeout = 60000;
  private final Map<String, String> headers = new HashMap<>();

  public int getConnectionTimeout() { return connectionTimeout; }

  public void setConnectionTimeout(int connectionTimeout) { this.connectionTimeout = connectionTimeout; }

  public int getSocketTimeout() { return socketTimeout; }

  public void setSocketTimeout(int socketTimeout) { this.socketTimeout = socketTimeout; }

  public Map<String, String> getHeaders() { return headers; }
}
