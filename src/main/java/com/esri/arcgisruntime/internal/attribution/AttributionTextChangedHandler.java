package com.esri.arcgisruntime.internal.attribution;

import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedListener;

/**
 * Abstract handler for attribution text changed events, wrapping an AttributionTextChangedListener.
 */
public abstract class AttributionTextChangedHandler {

    /**
     * Public and final, so it is fixed at construction and readable directly; getListener returns
     * this same reference.
     */
    public final AttributionTextChangedListener listener;

    /**
     * Constructs a new AttributionTextChangedHandler. Original callback is
     * stored for later retrieval.
     */
    public AttributionTextChangedHandler(AttributionTextChangedListener listener) {
        // The listener is stored without a check, so a null argument is kept and later returned as
        // null.
        this.listener = listener;
    }

    /**
     * Returns the original AttributionTextChangedListener used to create
     * instance.
     *
     * @return original AttributionTextChangedListener
     */
    public AttributionTextChangedListener getListener() {
        return listener;
    }

    /**
     * Subclasses must define how to handle an AttributionTextChangedEvent.
     *
     * @param event the event being handled
     */
    public abstract void onAttributionTextChanged(AttributionTextChangedEvent event);
}
