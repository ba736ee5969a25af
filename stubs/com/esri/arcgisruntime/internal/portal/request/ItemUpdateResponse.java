// Stand-in for the ArcGIS Runtime SDK internal class ItemUpdateResponse: a portal's answer to an item update,
// {"success": true, "id": "..."} (fields named as JsonUtils.FieldNameTranslator reads them).
package com.esri.arcgisruntime.internal.portal.request;

public final class ItemUpdateResponse {
  public boolean mSuccess;
  public String mId;

  public boolean isSuccess() { return mSuccess; }

  public String getId() { return mId; }
}
