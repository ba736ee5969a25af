/*
 * Abstract base that holds a credential-changed listener in a public final field and returns it
 * from a getter.
 */
package com.esri.arcgisruntime.internal.auth;

import com.esri.arcgisruntime.security.Credential;

public abstract class ChangedListenerWrapper {
    public final Credential.CredentialChangedListener listener;

    public ChangedListenerWrapper(Credential.CredentialChangedListener listener) {
        this.listener = listener;
    }

    public Credential.CredentialChangedListener getListener() {
        return listener;
    }
}
