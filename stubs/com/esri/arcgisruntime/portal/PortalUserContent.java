// Stand-in for the ArcGIS Runtime SDK class PortalUserContent: the items and folders of a user's root folder.
package com.esri.arcgisruntime.portal;

import java.util.Collections;
import java.util.List;

public class PortalUserContent {
  private final List<PortalItem> items;
  private final List<PortalFolder> folders;

  PortalUserContent(List<PortalItem> items, List<PortalFolder> folders) {
    this.items = Collections.unmodifiableList(items);
    this.folders = Collections.unmodifiableList(folders);
  }

  public List<PortalItem> getItems() { return items; }

  public List<PortalFolder> getFolders() { return folders; }
}
