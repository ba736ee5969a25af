/*
 * Presents a native CoreVector as a ListenableList by handing each call to a ListenableListImpl
 * built around it, and adds checks only on the paths that insert or replace elements. add, addAll
 * and set validate their input before the delegate is called, so a rejected element never reaches
 * the backing vector. Null goes through Preconditions.checkNotNull with the tag, and an element
 * the list already contains raises IllegalArgumentException. Reads, removals, clear and listener
 * registration pass straight through with no checks.
 */
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A concrete implementation of {@link ListenableList} that wraps a {@link CoreVector},
 * and performs validation checks on Java objects before adding them to the CoreVector.
 */
public final class CoreVectorList<E> implements ListenableList<E> {

  /**
   * Built from this wrapper together with the vector; every read, write and listener call below is
   * forwarded to it.
   */
  public final ListenableListImpl<E> mListenableListImpl;
  /**
   * Used as the name in every validation failure; with a tag of "T", a repeated element gives the
   * message "T is already in the list."
   */
  public final String mTag;

  /**
   * Constructs a new CoreVectorList.
   *
   * @param coreVector the backing CoreVector for the list
   * @param tag        the name of the object associated with this list, used in error messages
   */
  public CoreVectorList(CoreVector coreVector, String tag) {
    mListenableListImpl = new ListenableListImpl<>(this, coreVector);
    mTag = tag;
  }

  @Override
  public boolean add(E object) {
    validateElement(object);
    return mListenableListImpl.add(object);
  }

  @Override
  public void add(int location, E object) {
    validateElement(object);
    mListenableListImpl.add(location, object);
  }

  @Override
  public boolean addAll(Collection<? extends E> collection) {
    // The whole collection is validated before anything is inserted, so one null or repeated
    // element makes the call throw with the list unchanged.
    validateAll(collection);
    return mListenableListImpl.addAll(collection);
  }

  @Override
  public boolean addAll(int location, Collection<? extends E> collection) {
    validateAll(collection);
    return mListenableListImpl.addAll(location, collection);
  }

  @Override
  public void addListChangedListener(ListChangedListener<E> listener) {
    mListenableListImpl.addListChangedListener(listener);
  }

  @Override
  public void clear() {
    mListenableListImpl.clear();
  }

  @Override
  public boolean contains(Object object) {
    return mListenableListImpl.contains(object);
  }

  @Override
  public boolean containsAll(Collection<?> collection) {
    return mListenableListImpl.containsAll(collection);
  }

  @Override
  public E get(int location) {
    return mListenableListImpl.get(location);
  }

  @Override
  public int indexOf(Object object) {
    return mListenableListImpl.indexOf(object);
  }

  @Override
  public boolean isEmpty() {
    return mListenableListImpl.isEmpty();
  }

  @Override
  public Iterator<E> iterator() {
    return mListenableListImpl.iterator();
  }

  @Override
  public int lastIndexOf(Object object) {
    return mListenableListImpl.lastIndexOf(object);
  }

  @Override
  public ListIterator<E> listIterator() {
    return mListenableListImpl.listIterator();
  }

  @Override
  public ListIterator<E> listIterator(int location) {
    return mListenableListImpl.listIterator(location);
  }

  @Override
  public E remove(int location) {
    return mListenableListImpl.remove(location);
  }

  @Override
  public boolean remove(Object object) {
    return mListenableListImpl.remove(object);
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    return mListenableListImpl.removeAll(collection);
  }

  @Override
  public boolean removeListChangedListener(ListChangedListener<E> listener) {
    return mListenableListImpl.removeListChangedListener(listener);
  }

  @Override
  public boolean retainAll(Collection<?> collection) {
    return mListenableListImpl.retainAll(collection);
  }

  @Override
  public E set(int location, E object) {
    // Because contains sees the current contents, passing an element already present anywhere in
    // the list throws instead of replacing, including when it is the element at this same
    // location.
    validateElement(object);
    return mListenableListImpl.set(location, object);
  }

  @Override
  public int size() {
    return mListenableListImpl.size();
  }

  @Override
  public List<E> subList(int start, int end) {
    return mListenableListImpl.subList(start, end);
  }

  @Override
  public Object[] toArray() {
    return mListenableListImpl.toArray();
  }

  @Override
  public <T> T[] toArray(T[] array) {
    return mListenableListImpl.toArray(array);
  }

  private void validateAll(Collection<? extends E> elements) {
    // The collection itself must be non-null. Each element is then checked against the list as it
    // stands, not against the other elements of the same collection.
    Preconditions.checkNotNull(elements, mTag);
    for (E element : elements) {
      validateElement(element);
    }
  }

  // Checks that the element is not null and not already in the list, so that
  // it is only added once.
  private void validateElement(E object) {
    // The null check comes first, so contains is never asked about null.
    Preconditions.checkNotNull(object, mTag);
    if (contains(object)) {
      throw new IllegalArgumentException(mTag + " is already in the list.");
    }
  }
}
