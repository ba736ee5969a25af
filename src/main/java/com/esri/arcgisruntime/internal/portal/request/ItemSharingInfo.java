/*
 * Holds an item's sharing details as read from a response: an access level and a list of group
 * strings, both reached through getSharing.
 */
package com.esri.arcgisruntime.internal.portal.request;

import com.esri.arcgisruntime.portal.PortalItem;

import java.util.List;

public final class ItemSharingInfo {

  public Sharing mSharing;

  public Sharing getSharing() {
    return mSharing;
  }

  public final class Sharing {

    public PortalItem.Access mAccess;
    public List<String> mGroups;

    public PortalItem.Access getAccess() {
      return mAccess;
    }

    public List<String> getGroups() {
      return mGroups;
    }

  }
}
