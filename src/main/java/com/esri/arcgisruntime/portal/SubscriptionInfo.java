package com.esri.arcgisruntime.portal;

import com.google.gson.annotations.SerializedName;

import com.esri.arcgisruntime.internal.portaljson.PortalJsonUtils;

import java.util.Calendar;

/**
 * Information on a user's organization subscription.
 */
public final class SubscriptionInfo {

  public enum State {
    @SerializedName("active") ACTIVE("active"),
    @SerializedName("cancelled") CANCELED("cancelled"),
    @SerializedName("deleted") DELETED("deleted"),
    @SerializedName("expired") EXPIRED("expired"),
    @SerializedName("restricted") RESTRICTED("restricted"),
    @SerializedName("suspended") SUSPENDED("suspended"),
    @SerializedName("unknown") UNKNOWN("unknown");

    public final String mStringValue;

    State(String stringValue) {
      mStringValue = stringValue;
    }

    @Override
    public String toString() {
      return mStringValue;
    }
  }

  /**
   * Stays Long.MIN_VALUE when no expiry value is set, and is passed to toCalendar unchanged.
   */
  public long mExpDate = Long.MIN_VALUE;
  /**
   * Remains UNKNOWN when no state is set.
   */
  public State mState = State.UNKNOWN;

  /**
   * Gets the expiration date of the subscription if applicable.
   *
   * @return the expiration date of the subscription if applicable
   */
  public Calendar getExpiryDate() {
    return PortalJsonUtils.toCalendar(mExpDate);
  }

  /**
   * Gets the subscription enum state.
   */
  public State getSubscriptionState() {
    return mState;
  }
}
