/*
 * Keeps credentials keyed by server-context string in an LRU cache, held by a lazily created
 * singleton. The cache's change listener calls persistChange, which notifies registered
 * cache-changed listeners and then mirrors the change to the static persistence handler when one
 * is set. Each entry carries a validity state and a validating flag; setValidity and
 * invalidateCredential move entries between states and drop the ones found invalid. toJson and
 * loadJson convert the cache to and from an array of serverContext/credential objects. Clearing
 * and revoking also reset token, HTTP and certificate authentication state held outside this
 * cache, and revocation runs on the background executor.
 */
package com.esri.arcgisruntime.internal.auth;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.BackgroundExecutor;
import com.esri.arcgisruntime.internal.concurrent.BackgroundTask;
import com.esri.arcgisruntime.internal.convert3.ArgumentChecks;
import com.esri.arcgisruntime.internal.convert3.JsonUtils;
import com.esri.arcgisruntime.internal.convert3.StringUtils;
import com.esri.arcgisruntime.internal.http.HttpClientManager;
import com.esri.arcgisruntime.internal.rest.request.AuthenticationStateStore;
import com.esri.arcgisruntime.internal.rest.request.LruCache;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.CertificateCredential;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.CredentialCacheEntry;
import com.esri.arcgisruntime.security.CredentialPersistence;
import com.esri.arcgisruntime.security.TokenCredential;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cache of {@link Credential} keyed by server context. It is created as a singleton and maintained for the duration of
 * the JVM.
 */
/*internal*/ public final class CredentialCache {

    /**
     * Key names for each object in the JSON array written by toJson and read by loadJson.
     */
    public static final String JSON_CREDENTIAL = "credential";
    public static final String JSON_SERVER_CONTEXT = "serverContext";
    /**
     * Null means cache changes are not persisted; setCredentialPersistence assigns it only after
     * loading finishes.
     */
    public static CredentialPersistence sCredentialPersistence;
    /**
     * Created by getInstance; the background load in setCredentialPersistence writes to it
     * directly.
     */
    public static CredentialCache sInstance;

    public final LruCache<CacheEntry> mCredentialCache =
            new LruCache<>(4, 0.75f, 4);

    /**
     * Iteration over a CopyOnWriteArrayList uses a snapshot, so listeners added or removed on
     * other threads do not disturb notifyCacheChanged.
     */
    public final List<CacheListenerRunner> mCredentialCacheChangedListenerRunners = new CopyOnWriteArrayList<>();

    public CredentialCache() {
        // Mutations reported by the cache reach listeners and persistence through this hook,
        // whichever method made them.
        mCredentialCache.setChangeListener(change -> persistChange(change));
    }

    public static CredentialPersistence getCredentialPersistence() {
        return sCredentialPersistence;
    }

    /**
     * IOException from clearing the client caches is ignored, and the HTTP state in the store is
     * cleared either way.
     */
    public static void clearHttpCredentials() {
        try {
            HttpClientManager.clearCaches();

        } catch (IOException ignored) {}

        AuthenticationStateStore.clear(AuthenticationType.HTTP);
    }

    /**
     * Reloads the client key store and then clears certificate state; a failed reload is ignored.
     */
    public static void clearCertificateCredentials() {
        try {
            HttpClientManager.reloadClientStore();
        } catch (IOException ignored) {}

        AuthenticationStateStore.clear(AuthenticationType.CERTIFICATE);
    }

    /**
     * Builds the event only when a listener exists and passes the same instance to each one,
     * synchronously on the thread that changed the cache; an exception from a listener reaches
     * that caller and skips the remaining listeners.
     */
    private void notifyCacheChanged() {
        if (!mCredentialCacheChangedListenerRunners.isEmpty()) {
            AuthenticationManager.CredentialCache.CredentialCacheChangedEvent credentialCacheChangedEvent =
                    new AuthenticationManager.CredentialCache.CredentialCacheChangedEvent();
            for (CacheListenerRunner cacheListenerRunner : mCredentialCacheChangedListenerRunners) {
                cacheListenerRunner.getListener().credentialCacheChanged(credentialCacheChangedEvent);
            }
        }
    }

    /**
     * Returns a token only if the entry holds a TokenCredential and the given credential is null
     * or equal to it. Example: with A cached, getToken2(ctx, null) and getToken2(ctx, A) return
     * A's token, while an unequal B gives null.
     */
    public TokenInfo
    getToken2(/*@NonNul*/ String serverContext, /*@Nullable*/ Credential credential) {
        final CacheEntry cachedEntry = getEntry(serverContext);
        if (cachedEntry != null) {
            final Credential cachedCredential = cachedEntry.getCredential();
            if (cachedCredential instanceof TokenCredential) {
                if ((credential == null) || (credential.equals(cachedCredential))) {
                    return ((TokenCredential) cachedCredential).getToken();
                }
            }
        }
        return null;
    }

    public void putCredential(/*@NonNull*/ String serverContext, /*@NonNull*/ Credential credential) {
        // New entries start UNDETERMINED and marked validating, which lets invalidateCredential
        // act on them; loadJson and setValidity insert with validating false.
        mCredentialCache.put(serverContext, new CacheEntry(credential, Validity.UNDETERMINED, true));
    }

    /**
     * Nothing happens unless the cached credential equals the given one. For a certificate
     * credential, an IOException from deleting the key entry skips setStored(false).
     */
    public void removeCredential(/*@NonNull*/ String serverContext, Credential credential) {
        final CacheEntry cacheEntry = mCredentialCache.get(serverContext);
        if (cacheEntry != null) {
            if ((cacheEntry.getCredential() != null) && (cacheEntry.getCredential().equals(credential))) {
                mCredentialCache.remove(serverContext);

                HttpClientManager.removeHostCache(serverContext);

                if (credential instanceof CertificateCredential) {
                    try {
                        CertificateCredential cert = (CertificateCredential)credential;
                        HttpClientManager.deleteKeyEntry(cert.getAlias());
                        cert.getInternal().setStored(false);
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }
    }

    public CacheEntry getEntry(String serverUrl) {
        return mCredentialCache.get(serverUrl);
    }

    /**
     * Acts only while the entry is validating, so entries restored from JSON are left alone;
     * setValidity then removes the entry when the credential matches.
     */
    public void invalidateCredential(String serverUrl, Credential credential) {
        CacheEntry entry = getEntry(serverUrl);
        if (entry != null && entry.isValidating()) {
            setValidity(serverUrl, credential, Validity.INVALID);
        }
    }

    /**
     * Listeners are notified before persistence. The handler is read once into a local, so a
     * concurrent setCredentialPersistence cannot switch handlers mid-change. REPLACE and UPDATE
     * both become an update, and an unknown type throws.
     */
    private void persistChange(LruCache.CacheChange change) {
        notifyCacheChanged();
        CredentialPersistence persistence = sCredentialPersistence;
        if (persistence != null) {
            Map.Entry<String, CacheEntry> entry = change.getEntry();
            switch (change.getType()) {
                case ADD:
                    persistence.add(new CredentialCacheEntry(entry.getKey(),
                            entry.getValue().getCredential()));
                    break;
                case REPLACE:
                case UPDATE: // fall through
                    persistence.update(new CredentialCacheEntry(entry.getKey(),
                            entry.getValue().getCredential()));
                    break;
                case CLEAR:
                    persistence.clear();
                    break;
                case REMOVE:
                    persistence.remove(entry.getKey());
                    break;
                default:
                    throw new UnsupportedOperationException(
                            "Value not found in Actions: " + change.getType());
            }
        }
    }

    /**
     * INVALID entries are skipped. Each credential's own JSON is written as a string value, which
     * is why loadJson reads it with nextString. An empty cache yields "[]", and an IOException
     * yields null because s is set only after endArray.
     */
    public String toJson() {
        String s = null;
        final StringWriter sw = new StringWriter();
        final JsonWriter writer = JsonUtils.newJsonWriter(sw);
        try {
            writer.beginArray();
            for (Map.Entry<String, CacheEntry> entry : mCredentialCache.entrySet()) {
                if (entry.getValue().getValidity() == Validity.INVALID) {
                    continue;
                }
                writer.beginObject()
                        .name(JSON_SERVER_CONTEXT).value(entry.getKey())
                        .name(JSON_CREDENTIAL).value(entry.getValue().getCredential().toJson())
                        .endObject();
            }
            writer.endArray();
            s = sw.toString();

        } catch (IOException ignored) {

        } finally {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
        }

        return s;
    }

    /**
     * Clearing the cache is reported through persistChange as CLEAR, so an installed handler is
     * emptied too.
     */
    public void clearAllCredentials() {
        mCredentialCache.clear();

        AuthenticationStateStore.clear(AuthenticationType.TOKEN);
        clearHttpCredentials();
        clearCertificateCredentials();
    }

    /**
     * Only OAuth token credentials are revoked, and each failure is recorded against its
     * credential. The whole cache is cleared afterwards regardless, so failed entries are removed
     * as well. The future completes with the failure map, which is empty if all revocations
     * succeeded. A credential cached under several contexts is revoked once per entry.
     */
    public ListenableFuture<Map<Credential, Exception>> revokeAllTokens() {
        // run in background
        BackgroundTask<Map<Credential, Exception>> task
                = new BackgroundTask<Map<Credential, Exception>>(new Callable<Map<Credential, Exception>>() {
            @Override
            public Map<Credential, Exception> call() /*throws Exception*/ {
                Map<Credential, Exception> failed = new HashMap<>();
                // Collect the failures; the whole cache is cleared afterwards.
                for (Map.Entry<String, CacheEntry> entry : mCredentialCache.entrySet()) {
                    Credential credential = entry.getValue().getCredential();
                    if (credential instanceof com.esri.arcgisruntime.security.OAuthTokenCredential) {
                        try {
                            ((com.esri.arcgisruntime.security.OAuthTokenCredential) credential).revokeToken();
                        } catch (Exception e) {
                            failed.put(credential, e);
                        }
                    }
                }
                CredentialCache.this.clearAllCredentials();
                return failed;
            }
        });
        BackgroundExecutor.getInstance().execute(task);
        return task;
    }

    // remove all keys which contain key, value pairs with matching credential
    private void removeCredentialEntries(/*@NonNull */Credential credential) {
        // For each entry holding an equal credential, its authentication state is removed before
        // removeCredential drops the entry and host cache.
        ArgumentChecks.requireNonNull(credential, "credential");

        for (Map.Entry<String, CacheEntry> entry : mCredentialCache.entrySet()) {
            if (entry.getValue().getCredential().equals(credential)) {
                AuthenticationStateStore.remove(entry.getKey());
                removeCredential(entry.getKey(), credential);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized CredentialCache getInstance() {
        if (sInstance == null) {
            sInstance = new CredentialCache();
        }

        return sInstance;
    }

    /*api*/public ListenableFuture<Void> revokeCredential(Credential credentialToRevoke) {
        // The null check throws on the caller's thread, before any task is queued.
        ArgumentChecks.requireNonNull(credentialToRevoke, "credential");

        BackgroundTask<Void> task = new BackgroundTask<Void>(new Callable<Void>() {
            @Override
            public Void call() throws IOException{
                // remove all keys which contain key, value pairs with matching credential
                removeCredentialEntries(credentialToRevoke);
                // Local entries are already removed at this point, so they stay gone even if
                // revokeToken throws; an IOException fails the returned future.
                if (credentialToRevoke instanceof com.esri.arcgisruntime.security.OAuthTokenCredential) {
                    ((com.esri.arcgisruntime.security.OAuthTokenCredential) credentialToRevoke).revokeToken();
                }
                return null;
            }
        });
        BackgroundExecutor.getInstance().execute(task);
        return task;
    }

    public void addCacheChangedListener(/*@NonNull */AuthenticationManager.CredentialCache.CredentialCacheChangedListener cacheChangedListener) {
        ArgumentChecks.requireNonNull(cacheChangedListener, "listener");
        // Listeners are not deduplicated, so adding the same listener twice produces two
        // notifications per change.
        CacheListenerRunner cacheListenerRunner = new CacheListenerRunnerImpl(cacheChangedListener);
        mCredentialCacheChangedListenerRunners.add(cacheListenerRunner);
    }

    public static void setCredentialPersistence(CredentialPersistence persistence) {
        // Nulling first means the CLEAR from the next line is forwarded to neither the old nor the
        // new handler.
        sCredentialPersistence = null; // disable persistence until the current state is loaded
        getInstance().clearAllCredentials(); // clear any existing entries
        // registering a new handler clears existing entries and forces a reload from the new one
        // Asynchronously load/store the in memory cache and handler.
        if (persistence != null) {
            // The load runs in the background. While sCredentialPersistence is still null, the
            // putCredential calls below are not written back into the handler they came from. The
            // cast requires getCredentials to return an ArrayList. A null argument leaves
            // persistence off with an empty cache.
            BackgroundExecutor.getInstance().execute(() -> {
                ArrayList<CredentialCacheEntry> entries = (ArrayList<CredentialCacheEntry>) persistence.getCredentials();
                if (entries != null) {
                    for (CredentialCacheEntry entry : entries) {
                        sInstance.putCredential(entry.getServerContext(), entry.getCredential());
                    }
                }
                sCredentialPersistence = persistence;
            });
        }
    }

    public boolean removeCacheChangedListener(/*@NonNull */AuthenticationManager.CredentialCache.CredentialCacheChangedListener cacheChangedListener) {
        ArgumentChecks.requireNonNull(cacheChangedListener, "listener");
        for (CacheListenerRunner cacheListenerRunner : mCredentialCacheChangedListenerRunners) {
            // Matches by identity and removes only the first matching runner; returns false when
            // none matches.
            if (cacheListenerRunner.getListener() == cacheChangedListener) {
                return mCredentialCacheChangedListenerRunners.remove(cacheListenerRunner);
            }
        }
        return false;
    }

    public void loadJson(String json) {
        if (StringUtils.isNullOrEmpty(json)) {
            throw new IllegalArgumentException("CredentialCache json cannot be null or empty string.");
        }
        // The cache is cleared before parsing, and the clear reaches persistence. An IOException
        // partway through leaves the entries read so far and is rethrown as
        // IllegalArgumentException.
        mCredentialCache.clear();
        JsonReader reader = new JsonReader(new StringReader(json));
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                String serverContext = null;
                Credential credential = null;
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    if (JSON_SERVER_CONTEXT.equals(name)) {
                        serverContext = reader.nextString();
                    } else if (JSON_CREDENTIAL.equals(name)) {
                        credential = Credential.fromJson(reader.nextString());
                    } else { // ignored
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Objects lacking either field are dropped, and unknown fields were skipped above.
                // Restored entries are UNDETERMINED and not validating.
                if (serverContext != null && credential != null) {
                    mCredentialCache.put(serverContext, new CacheEntry(credential, Validity.UNDETERMINED, false));
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The outer test is true when there is no entry, no cached credential, a different credential,
     * or no change in validity; otherwise the matching entry's validity actually changes.
     */
    public void setValidity(String serverContext, Credential credential, Validity validity) {
        CacheEntry entry = getEntry(serverContext);
        if (entry == null || entry.getCredential() == null || !entry.getCredential().equals(credential)
                || entry.getValidity() == validity) {
            // A different credential marked VALID replaces the entry. Example: A cached,
            // setValidity(ctx, B, VALID) stores B as VALID, while setValidity(ctx, B, INVALID)
            // changes nothing.
            if (entry == null || entry.getCredential() == null || entry.getCredential().equals(credential)
                    || validity != Validity.VALID) {
                if (entry == null && validity == Validity.VALID && credential != null) {
                    // no entry yet: cache the validated credential
                    mCredentialCache.put(serverContext, new CacheEntry(credential, Validity.VALID, false));
                }
            } else {
                // a different credential was validated: it replaces the cached one
                mCredentialCache.put(serverContext, new CacheEntry(credential, Validity.VALID, false));
            }
        } else {
            // Example: A cached, setValidity(ctx, A, INVALID) removes the entry from the cache,
            // then marks the detached entry INVALID below.
            if (validity == Validity.INVALID) {
                removeCredential(serverContext, credential);
            }
            // Runs after any removal, so threads waiting on the entry are woken and validating is
            // cleared even when the entry is no longer cached.
            entry.setValidityAndNotify(validity);
        }
    }

    public static enum Validity {
        INVALID,
        UNDETERMINED,
        VALID
    }

    /**
     * The credential is fixed, while validity and the validating flag are volatile so other
     * threads see updates without taking the lock.
     */
    public final class CacheEntry {

        public final Credential mCredential;
        public volatile Validity mValidity;
        public volatile boolean mIsValidating;

        public CacheEntry(Credential credential, Validity validity, boolean isValidating) {
            mCredential = credential;
            mValidity = validity;
            mIsValidating = isValidating;
        }

        public Credential getCredential() {
            return mCredential;
        }

        public Validity getValidity() {
            return mValidity;
        }

        public boolean isValidating() {
            return mIsValidating;
        }

        /**
         * Synchronized because notifyAll requires this entry's monitor; it wakes any thread
         * waiting on it.
         */
        public synchronized void setValidityAndNotify(Validity validity) {
            mValidity = validity;
            mIsValidating = false;
            notifyAll();
        }

        /**
         * Unlike setValidityAndNotify, this neither takes the lock nor wakes waiters.
         */
        public void setValidating(boolean isValidating) {
            mIsValidating = isValidating;
        }
    }

}
