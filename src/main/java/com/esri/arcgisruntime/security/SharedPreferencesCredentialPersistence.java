/*
 * Persists credentials in a private SharedPreferences file, one string entry per server context
 * holding the credential's JSON encrypted by a KeyStoreCipher. The cipher is built over the same
 * preferences, and the symmetric master key alias names an entry in that file, so reading must
 * skip it. add and update both overwrite the entry for a context, and getCredentials decrypts
 * every other non-null entry back into cache entries. Encryption and decryption failures surface
 * as RuntimeException.
 */
package com.esri.arcgisruntime.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.esri.arcgisruntime.internal.convert3.KeyStoreCipher;
import com.esri.arcgisruntime.internal.convert3.Preconditions;

import java.util.ArrayList;
import java.util.Map;

/**
 * A type that manages persistence of credentials in a SharedPreferences file.
 */

public final class SharedPreferencesCredentialPersistence implements CredentialPersistence {

  public static final String SHARED_PREFERENCES_FILE_NAME = "com.esri.arcgisruntime.security"
      + ".SharedPreferencesCredentialPersistence";
  public static final String SHARED_PREFERENCES_ALIAS_SYMMETRIC_MASTER_KEY =
      "Shared_Preferences_Symmetric_Master_Key_Alias";
  public static final String ANDROID_KEY_STORE_ALIAS_ASYMMETRIC_KEY =
      "com.esri.arcgisruntime.security"
          + ".SharedPreferencesCredentialPersistence_Asymmetric_Key";

  public final SharedPreferences mSharedPreferences;
  public final KeyStoreCipher mKeyStoreWrapper;


  public SharedPreferencesCredentialPersistence(Context context) {

    Preconditions.checkNotNull(context,"context");
    // MODE_PRIVATE keeps the file readable only by this app.
    mSharedPreferences = context.getApplicationContext()
        .getSharedPreferences(SHARED_PREFERENCES_FILE_NAME,Context.MODE_PRIVATE);
    try {
      // Any key store setup failure is rethrown unchecked, so construction fails rather than
      // leaving the cipher unset.
      mKeyStoreWrapper = new KeyStoreCipher(context,SHARED_PREFERENCES_ALIAS_SYMMETRIC_MASTER_KEY,
          ANDROID_KEY_STORE_ALIAS_ASYMMETRIC_KEY,mSharedPreferences);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void add(CredentialCacheEntry credentialCacheEntry) {


    try {
      // The credential is stored encrypted, keyed by its server context.
      String encryptedCredentialInfo = mKeyStoreWrapper.encrypt(credentialCacheEntry.getCredential().toJson());
      // Putting under an existing context replaces the old value, which update relies on; apply()
      // commits asynchronously.
      mSharedPreferences.edit().putString(credentialCacheEntry.getServerContext(), encryptedCredentialInfo).apply();

    } catch (Exception e) {
      throw new RuntimeException(e);
    }

  }

  @Override
  public void clear() {
    // Removes every key in the file, not only credential entries.
    mSharedPreferences.edit().clear().apply();
  }

  @Override
  public Iterable<CredentialCacheEntry> getCredentials() {
    ArrayList<CredentialCacheEntry> credentialCacheEntries = new ArrayList<>();
    Map<String,?> entries = mSharedPreferences.getAll();
    for (Map.Entry<String,?> entry : entries.entrySet()) {
      String serverContext = entry.getKey();
      // The symmetric master key shares the file with the credentials and is skipped.
      if (entry.getValue() != null && !serverContext.equals(SHARED_PREFERENCES_ALIAS_SYMMETRIC_MASTER_KEY)) {
        try {
          String encryptedCredentialValue = (String) entry.getValue();
          String clearCredentialValue = mKeyStoreWrapper.decrypt(encryptedCredentialValue);
          credentialCacheEntries.add(new CredentialCacheEntry(serverContext,Credential.fromJson(clearCredentialValue)));
        } catch (Exception e) {
          // One entry that fails to cast or decrypt aborts the whole read instead of being
          // skipped.
          throw new RuntimeException(e);
        }
      }
    }
    return credentialCacheEntries;
  }

  @Override
  public void remove(String serverContext) {
    // Removing a context that is not stored changes nothing.
    mSharedPreferences.edit().remove(serverContext).apply();
  }

  @Override
  public void update(CredentialCacheEntry credentialCacheEntry) {
    add(credentialCacheEntry);
  }

}
