// Stand-in for the ArcGIS Runtime SDK class Item: an item of content (a portal item or a local item)
// with its id, name, title, tags and extent. Subclasses fill the fields.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;
import java.util.ArrayList;
import java.util.List;

public abstract class Item {
  protected String mItemId = "", mName = "", mTitle = "", mDescription = "";
  protected final List<String> mTags = new ArrayList<>();
  protected Envelope mExtent;

  protected Item() {}

  public String getItemId() { return mItemId; }

  public String getName() { return mName; }

  public String getTitle() { return mTitle; }

  public String getDescription() { return mDescription; }

  public List<String> getTags() { return mTags; }

  public Envelope getExtent() { return mExtent; }

  public void setExtent(Envelope extent) { mExtent = extent; }
}
