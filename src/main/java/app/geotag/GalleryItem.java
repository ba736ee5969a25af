/*
 * Immutable record of one gallery photo: display name, time and location text, a Date, file path,
 * content URI, capture orientation and whether it has a geotag. Items sort naturally by date.
 * SortOrder offers name or date comparators, which can also be wrapped in ReversedComparator.
 */
package app.geotag;

import android.net.Uri;

import java.util.Comparator;
import java.util.Date;

public class GalleryItem implements Comparable
{
  public final String name;
  public final String time;
  public final Date date;
  public final String location;
  public final String path;
  public final Uri uri;
  public final int orientation;
  public final boolean hasGeotag;

  public GalleryItem(String name, String time, Date date, String location, String path, Uri uri, int orientation, boolean hasGeotag)
  {
    this.name = name;
    this.time = time;
    this.date = date;
    this.location = location;
    this.path = path;
    this.uri = uri;
    this.orientation = orientation;
    this.hasGeotag = hasGeotag;
  }

  /**
   * Each constant supplies its own compare. Both throw NullPointerException when the compared
   * field is null.
   */
  public enum SortOrder implements Comparator<GalleryItem>
  {
    NAME_SORT {
      public int compare(GalleryItem a, GalleryItem b)
      {
        return a.name.compareTo(b.name);
      }
    },
    DATE_SORT
      {
        public int compare(GalleryItem a, GalleryItem b)
        {
          return a.date.compareTo(b.date);
        }
      };
  }

  @Override
  public int compareTo(Object object)
  {
    // Natural order matches DATE_SORT. An argument that is not a GalleryItem throws
    // ClassCastException.
    return date.compareTo(((GalleryItem) object).date);
  }
}
