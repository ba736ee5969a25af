package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.AbstractList;
import java.util.Collection;

/**
 * Serves as a permanently empty ListenableList. size is 0, get throws for every index, and add,
 * clear, remove and removeAll throw UnsupportedOperationException. Other List methods come from
 * AbstractList and work from size and get, so contains returns false and iteration yields nothing.
 */
public final class UnmodifiableListenableList<E> extends AbstractList<E> implements ListenableList<E> {

  public static final String UNMODIFIABLE_MSG = "This list cannot be modified.";

  @Override
  public boolean add(E element) {
    throw new UnsupportedOperationException(UnmodifiableListenableList.UNMODIFIABLE_MSG);
  }

  @Override
  public void addListChangedListener(ListChangedListener<E> listener) {
    //do nothing - list is never modifiable so listeners will never trigger
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException(UnmodifiableListenableList.UNMODIFIABLE_MSG);
  }

  @Override
  public E get(int index) {
    // Every index is out of range for a list of size 0, including 0.
    throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
  }

  @Override
  public boolean remove(Object object) {
    throw new UnsupportedOperationException(UnmodifiableListenableList.UNMODIFIABLE_MSG);
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    throw new UnsupportedOperationException(UnmodifiableListenableList.UNMODIFIABLE_MSG);
  }

  @Override
  public boolean removeListChangedListener(ListChangedListener<E> listener) {
    // Reports success even for a listener that was never added, since none are stored.
    return true;
  }

  @Override
  public int size() {
    return 0;
  }
}
