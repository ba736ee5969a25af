package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreElementAddedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreElementRemovedCallbackListener;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listenable list that wraps the internal core observable array type.
 *
 * @param <E> the element type.
 */
public final class ObservableCoreArrayList<E> extends CoreArrayList<E> implements ListenableList<E> {

  public final ListenableList<E> mWrapper;
  public final CoreArrayObservable mCoreArrayObservable;

  /**
   * Creates a listenable list over a core observable array.
   *
   * @param wrapper             list reported as the source of change events, or null to report this list.
   * @param coreArrayObservable internal array type.
   */
  public ObservableCoreArrayList(ListenableList<E> wrapper, CoreArrayObservable coreArrayObservable) {
    super(coreArrayObservable);
    mWrapper = wrapper;
    mCoreArrayObservable = coreArrayObservable;

    // Converts every element up front, replacing the null placeholders that the base constructor
    // added. The index cast assumes the size fits in an int.
    for (long i = 0; i < mCoreArrayObservable.getSize(); ++i) {
      this.elements.set((int) i, ElementConverter.<E>fromCoreElement(mCoreArrayObservable.getElement(i)));
    }
    // Field initializers run before this constructor body, so both callback fields are already set
    // here. They are registered only after the cache is filled, so their index-based updates line
    // up with it.
    mCoreArrayObservable.setElementAddedCallbackListener(mElementAddedCallbackListener);
    mCoreArrayObservable.setElementRemovedCallbackListener(mElementRemovedCallbackListener);
  }

  /**
   * Add a listener to list change events.
   *
   * @param listener to be notified on list change events.
   */
  @Override
  public void addListChangedListener(ListChangedListener<E> listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Each listener is wrapped in its own dispatcher. Adding the same listener twice produces two
    // dispatchers and two notifications per change.
    mListenerList.add(new HandlerChangeDispatcher<E>(listener));
  }

  /**
   * Remove a listener from receiving change events.
   *
   * @param listener to be removed.
   * @return true if the listener was present.
   */
  @Override
  public boolean removeListChangedListener(ListChangedListener<E> listener) {
    Preconditions.checkNotNull(listener, "listener");
    for (ListChangeDispatcher<E> listenerListChangeDispatcher : mListenerList) {
      // Matches by identity of the wrapped listener, not by equals().
      if (listenerListChangeDispatcher.getListener() == listener) {
        // Removes only the first match. A listener added twice has to be removed twice.
        return mListenerList.remove(listenerListChangeDispatcher);
      }
    }
    return false;
  }

  private void notifyAdded(long index, List<E> elements) {
    // No event object is built when nobody is listening.
    if (!mListenerList.isEmpty()) {
      // Listeners see the wrapper as the event source when one was given, otherwise this list.
      ListChangedEvent<E> event = new ListChangedEvent<>((mWrapper == null) ? this : mWrapper, (int) index,
          Collections.unmodifiableList(elements), ListChangedEvent.Action.ADDED);
      for (ListChangeDispatcher<E> listener : mListenerList) {
        listener.dispatchEvent(event);
      }
    }
  }

  private void notifyRemoved(long index, List<E> elements) {
    if (!mListenerList.isEmpty()) {
      ListChangedEvent<E> event = new ListChangedEvent<>((mWrapper == null) ? this : mWrapper, (int) index,
          Collections.unmodifiableList(elements), ListChangedEvent.Action.REMOVED);
      for (ListChangeDispatcher<E> listener : mListenerList) {
        listener.dispatchEvent(event);
      }
    }
  }

  /**
   * A delegate that will be called when the native code is notifying us an element was added the list.
   */
  public final CoreElementAddedCallbackListener mElementAddedCallbackListener = new CoreElementAddedCallbackListener() {
    @Override
    public void elementAdded(long index, CoreElement coreElement) {
      E element = ElementConverter.fromCoreElement(coreElement);
      // Inserting into the internal cache directly avoids the add() override, which always throws.
      // This keeps cache indices aligned with the core array.
      elements.add((int) index, element);
      List<E> elementsAdded = new ArrayList<>();
      elementsAdded.add(element);
      notifyAdded(index, elementsAdded);
    }
  };

  /**
   * A delegate that will be called when the native code is notifying us an element was removed from the list.
   */
  public final CoreElementRemovedCallbackListener mElementRemovedCallbackListener = new CoreElementRemovedCallbackListener() {

    @Override
    public void elementRemoved(long index, CoreElement coreElement) {

      // look up the java element for the core element, if there is one.
      E element = toElement(coreElement);
      if (element != null) {
        // the java element is already known, so the core element is no longer needed.
        coreElement.dispose();
      } else {
        // create a temporary java element to notify the removal with.
        element = ElementConverter.fromCoreElement(coreElement);
      }
      // Removing from the internal cache directly keeps cache indices aligned with the core array.
      elements.remove((int) index);
      // notify the listeners with either the known java element or the temporary one.
      List<E> elementsRemoved = new ArrayList<>();
      elementsRemoved.add(element);
      // Listeners receive a one-element list describing the change at the index reported by the
      // core array.
      notifyRemoved(index, elementsRemoved);
    }
  };

  private E toElement(CoreElement e2) {
    return null;
  }

  /**
   * Copy-on-write lets listeners be added or removed while an event is being dispatched, without
   * breaking the iteration.
   */
  public final List<ListChangeDispatcher<E>> mListenerList = new CopyOnWriteArrayList<>();
}
