/*
 * Delivers list change events to a listener, posting them to the UI thread through a Handler when
 * the dispatcher was created on the UI thread and the event is raised on another thread.
 */
package com.esri.arcgisruntime.internal.convert3;

import android.os.Handler;

import com.esri.arcgisruntime.internal.environment.RuntimeEnvironment;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;

public class HandlerChangeDispatcher<E> extends ListChangeDispatcher<E> {
    public Handler mHandler;

    public HandlerChangeDispatcher(ListChangedListener<E> listener) {
        super(listener);
        if (RuntimeEnvironment.isUiThread()) {
            // We are on the UI thread we can use a Handler
            mHandler = new Handler();
        }
    }

    @Override
    public void dispatchEvent(final ListChangedEvent<E> event) {
        // Without a handler, which is the case when constructed off the UI thread, events go
        // straight to the listener on the raising thread; events raised on the UI thread are also
        // delivered synchronously.
        if (mHandler != null && !RuntimeEnvironment.isUiThread()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.listChanged(event);
                }
            });
        } else {
            listener.listChanged(event);
        }
    }
}
