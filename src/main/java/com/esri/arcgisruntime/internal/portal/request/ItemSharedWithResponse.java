package com.esri.arcgisruntime.internal.portal.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Server response that lists what an item was not shared with.
 */
public final class ItemSharedWithResponse {

  public String mItemId;
  /**
   * Starts as an empty list rather than null.
   */
  public List<String> mNotSharedWith = new ArrayList<>();

  public List<String> getNotSharedWith() {
    return mNotSharedWith;
  }

}
