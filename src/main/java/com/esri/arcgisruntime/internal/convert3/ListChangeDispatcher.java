/*
 * Base for dispatchers that hold a list change listener and decide in dispatchEvent how, and on
 * which thread, each event reaches it.
 */
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;

abstract public class ListChangeDispatcher<E> {
    public ListChangedListener<E> listener;
    public ListChangeDispatcher(ListChangedListener<E> listener) {
        this.listener = listener;
    }

    public ListChangedListener<E> getListener() {
        return listener;
    }

    public abstract void dispatchEvent(ListChangedEvent<E> event);
}
