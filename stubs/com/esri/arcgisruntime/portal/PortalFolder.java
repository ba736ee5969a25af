// Stand-in for the ArcGIS Runtime SDK class PortalFolder: a folder of a portal user's content.
package com.esri.arcgisruntime.portal;

import org.json.JSONObject;

public class PortalFolder {
  private final String folderId, title;

  PortalFolder(JSONObject json) {
    folderId = json.optString("id", null);
    title = json.optString("title", null);
  }

  public String getFolderId() { return folderId; }

  public String getTitle() { return title; }
}
