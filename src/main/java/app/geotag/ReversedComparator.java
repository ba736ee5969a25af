/*
 * Sorts gallery items in reverse order by negating another comparator's result, such as newest
 * date first.
 */
package app.geotag;

import java.util.Comparator;

public final class ReversedComparator implements Comparator
{
  public final Comparator delegate;

  public ReversedComparator(final Comparator delegate)
  {
    this.delegate = delegate;
  }

  public int compare(Object a, Object b)
  {
    return delegate.compare((GalleryItem)a, (GalleryItem)b) * -1;
  }
}
