/*
 * Wraps a core iterator as a java Iterator that turns each core element into a public Feature or
 * StatisticRecord. Once invalidate is called, the core iterator is reset and disposed, and every
 * later hasNext or next throws IllegalStateException. Removal is not supported and always throws.
 */
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.data.StatisticRecord;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreIterator;
import com.esri.arcgisruntime.internal.jni.CoreValueType;

import java.util.Iterator;

public final class CoreElementIterator<T> implements Iterator<T> {

    public final CoreIterator mCoreIterator;
    public boolean mIsInvalid = false;

    public CoreElementIterator(CoreIterator coreIterator) {
        Preconditions.checkNotNull(coreIterator, "coreIterator");
        mCoreIterator = coreIterator;
    }

    private void ensureValid() {
        if (mIsInvalid) {
            throw new IllegalStateException(
                "This iterator cannot be used anymore because it has been replaced by a new iterator returned from a call to iterator()");
        }
    }

    /**
     * The flag is set between reset and dispose, so the wrapper refuses any further use; the
     * underlying core iterator cannot be used afterwards either.
     */
    public void invalidate() {
        mCoreIterator.reset();
        mIsInvalid = true;
        mCoreIterator.dispose();
    }

    @Override
    public boolean hasNext() {
        ensureValid();
        return mCoreIterator.hasNext();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next() {
        ensureValid();
        CoreElement coreElement = mCoreIterator.next();
        Object result = null;
        // A null core element yields null. Any element type other than FEATURE or STATISTICRECORD
        // throws UnsupportedOperationException naming that type, so supporting a new type means
        // adding a case here.
        if (coreElement != null) {
            CoreValueType valueType = coreElement.getType();
            switch (valueType) {
                case FEATURE:
                    result = EnumConverter.toFeature(coreElement.getFeature());
                    break;
                case STATISTICRECORD:
                    result = StatisticRecord.createFromInternal(coreElement.getStatisticRecord());
                    break;
                default:
                    throw new UnsupportedOperationException(valueType + " is not supported yet.");
            }
        }
        return (T) result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
