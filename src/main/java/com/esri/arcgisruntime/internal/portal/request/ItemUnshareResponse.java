package com.esri.arcgisruntime.internal.portal.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Server response listing, in notUnsharedFrom, the groups the item could not be unshared from.
 */
public final class ItemUnshareResponse {

  public String mItemId;
  /**
   * Starts as an empty list rather than null.
   */
  public List<String> mNotUnsharedFrom = new ArrayList<>();

  public List<String> getNotUnsharedFrom() {
    return mNotUnsharedFrom;
  }

}
