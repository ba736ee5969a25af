/*
 * Wraps a credential-changed listener and creates a Handler bound to the current thread's Looper
 * only when constructed on the main thread.
 */
package com.esri.arcgisruntime.internal.auth;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.RuntimeEnvironment;
import com.esri.arcgisruntime.security.Credential;

public final class HandlerChangedListenerWrapper extends ChangedListenerWrapper {
    public Handler mHandler;

    public HandlerChangedListenerWrapper(Credential.CredentialChangedListener listener) {
        super(listener);
        // Off the main thread mHandler stays null.
        if (RuntimeEnvironment.isMainThread()) {
            mHandler = new Handler();
        }
    }
}
