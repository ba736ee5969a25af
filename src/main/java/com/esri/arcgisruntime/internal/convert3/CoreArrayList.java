package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Base implementation of a list that wraps the internal core array type.
 *
 * @param <E> the element type.
 */
public class CoreArrayList<E> extends AbstractList<E> {

  public static final String UNMODIFIABLE_MSG = "This list cannot be modified.";
  /**
   * Cache of converted elements, one slot per core index. A null slot means the element has not
   * been converted yet.
   */
  public final List<E> elements = new ArrayList<>();
  public final CoreArray mCoreArray;

  /**
   * Base-class constructor for CoreArrayLists.
   *
   * @param coreArray internal array type.
   */
  public CoreArrayList(CoreArray coreArray) {
    Preconditions.checkNotNull(coreArray, "coreArray");
    mCoreArray = coreArray;
    // Fills every slot with null so get() can read and set() can write by index without growing
    // the list.
    for (long i = 0; i < mCoreArray.getSize(); ++i) {
      elements.add(null);
    }
  }

  /**
   * Wrap the CoreArray type in a java.util.List, or return an empty unmodifiable list if it is null.
   */
  public static <E> List<E> wrap(CoreArray coreArray) {
    if (coreArray != null) {
      return new CoreArrayList<>(coreArray);
    }
    // A new empty list is returned on each call, and any attempt to modify it throws.
    return Collections.unmodifiableList(new ArrayList<E>());
  }

  /**
   * Always throws UnsupportedOperationException as this list is read-only.
   *
   * @param e element to add to list.
   * @return nothing.
   */
  @Override
  public boolean add(E e) {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  /**
   * Always throws UnsupportedOperationException as this list is read-only.
   */
  @Override
  public void clear() {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  /**
   * Get the element by index.
   *
   * @param index of element to retrieve.
   * @return element.
   */
  @Override
  public E get(int index) {
    E element = elements.get(index);
    // If conversion yields null, the slot stays null, and every later call fetches and converts
    // that index again.
    if (element == null) {

      CoreElement coreElement = null;
      try {
        coreElement = mCoreArray.getElement(index);
        element = ElementConverter.<E>fromCoreElement(coreElement);
        elements.set(index, element);
      } finally {
        if (coreElement != null) {
          // clean up the native object
          coreElement.dispose();
        }
      }

    }
    return element;
  }

  /**
   * Always throws UnsupportedOperationException as this list is read-only.
   *
   * @param o object to remove.
   * @return nothing.
   */
  @Override
  public boolean remove(Object o) {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  /**
   * Always throws UnsupportedOperationException as this list is read-only.
   *
   * @param c collection of objects to remove from this list.
   * @return nothing.
   */
  @Override
  public boolean removeAll(Collection<?> c) {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  /**
   * Get the number of elements in the list.
   *
   * @return number of elements in the list.
   */
  @Override
  public int size() {
    // The size comes from the core array, not from the cache. The long value is narrowed to int.
    return (int) mCoreArray.getSize();
  }
}
