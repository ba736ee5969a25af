// Stand-in helper (the stand-in's own, no SDK class): an ArrayList-backed ListenableList that tells its
// listeners, in the caller's thread, of each element added or removed.
package com.esri.arcgisruntime.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners get one-item events on the caller's thread: set gives REMOVED then ADDED, and
 * inherited addAll or clear give one event per element.
 */
public class ListenableArrayList<E> extends AbstractList<E> implements ListenableList<E> {
  private final List<E> items = new ArrayList<>();
  private final List<ListChangedListener<E>> listeners = new CopyOnWriteArrayList<>();

  @Override public E get(int index) { return items.get(index); }

  @Override public int size() { return items.size(); }

  @Override public void add(int index, E element) {
    items.add(index, element);
    modCount++;
    fire(index, element, ListChangedEvent.Action.ADDED);
  }

  @Override public E set(int index, E element) {
    E old = remove(index);
    add(index, element);
    return old;
  }

  @Override public E remove(int index) {
    E old = items.remove(index);
    modCount++;
    fire(index, old, ListChangedEvent.Action.REMOVED);
    return old;
  }

  private void fire(int index, E element, ListChangedEvent.Action action) {
    ListChangedEvent<E> event = new ListChangedEvent<>(this, index, Collections.singletonList(element), action);
    for (ListChangedListener<E> l : listeners) l.listChanged(event);
  }

  @Override public void addListChangedListener(ListChangedListener<E> listener) { listeners.add(listener); }

  @Override public boolean removeListChangedListener(ListChangedListener<E> listener) {
    return listeners.remove(listener);
  }
}
