package com.esri.arcgisruntime.internal.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.security.KeyChain;

import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.internal.http.HttpClientManager;
import com.esri.arcgisruntime.internal.rest.request.AuthenticationStateStore;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.CertificateCredential;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.DefaultOAuthIntentReceiver;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthLoginManager;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.net.MalformedURLException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.concurrent.CountDownLatch;

/**
 * An authentication handler which presents a series of views to the user to collect authentication information.
 * <p> The following screens appear in an attempt to authenticate the current user, if they apply:</p> <ul> <li>{@link
 * R.layout#arcgisruntime_selfsigned_dialog Self-Signed Certificate Dialog}</li> <li>{@link
 * R.layout#arcgisruntime_cred_dialog Credential Dialog}</li> <li>{@link R.layout#arcgisruntime_cert_dialog Certificate
 * Dialog}</li> </ul>
 *
 * @see SelfSignedDialogFragment
 * @see CredentialDialogFragment
 * @see CertificateDialogFragment
 */
public final class AuthChallengeHandler implements AuthenticationChallengeHandler {

  /**
   * These settings are static, so every handler and every OAuth login in the process shares them.
   */
  public static boolean mChromeCustomTabsEnabled = true;
  public static Integer mChromeCustomTabsToolbarColor;
  public final ChallengeDialogController mViewController;
  public static OAuthLoginManager sOAuthLoginManager;
  /**
   * Non-null only while an OAuth challenge is waiting in handleChallenge; completeAuthentication
   * releases it.
   */
  public static CredentialLatch sOAuthCountDownLatch;

  /**
   * Retrieves the custom tabs toolbar color, if set.
   *
   * @return the custom tabs toolbar color, null if not set
   */
  public static Integer getChromeCustomTabsToolbarColor() {
    return mChromeCustomTabsToolbarColor;
  }

  /**
   * Sets the custom tabs toolbar color.
   *
   * @param color the custom tabs toolbar color
   */
  public static void setChromeCustomTabsToolbarColor(Integer color) {
    mChromeCustomTabsToolbarColor = color;
  }

  /**
   * Constructs an auth challenge handler with the given activity.
   *
   * @param context the activity to create views with.
   */
  public AuthChallengeHandler(Activity context) {
    mViewController = new ChallengeDialogController(context);
  }

  /**
   * One-shot latch that carries either the OAuth credential or the error from the login activity
   * back to the thread waiting in handleChallenge.
   */
  public static final class CredentialLatch extends CountDownLatch {
    public OAuthTokenCredential mCredential;
    public IOException mAuthenticationError;

    public CredentialLatch(int count) {
      super(count);
    }

    public void setCredential(OAuthTokenCredential credential) {
      mCredential = credential;
    }

    public OAuthTokenCredential getCredential() {
      return mCredential;
    }

    public void setAuthenticationError(IOException authenticationError){
      mAuthenticationError = authenticationError;
    }

    public IOException getAuthenticationError(){
      return mAuthenticationError;
    }
  }

  @Override
  public AuthenticationChallengeResponse handleChallenge(final AuthenticationChallenge challenge) {
    AuthenticationChallengeResponse responseWrapper = null;
    boolean handlePrivateKey = true;
    Object results = null;

    // Show the correct input prompt for the type of challenge being handled
    // For certificates, the key chain prompt may be shown, or the certificate dialog.
    // The key chain prompt is used when the device is secured with a password or PIN.
    switch (challenge.getType()) {
      case CERTIFICATE_CHALLENGE:
        Credential cr = challenge.getRemoteResource().getCredential();
        if (cr instanceof CertificateCredential) {
          CertificateCredential certCred = (CertificateCredential) cr;
          String alias = certCred.getAlias();

          // If this is a CertificateCredential with an alias name and 
          // no other fields set, attempt to build a response out of that 
          // alias to save the user from having to re-pick the alias. 
          if ((alias != null) && (certCred.getPrivateKey() == null)) {
            Context appContext = mViewController.getContext().getApplicationContext();
            X509Certificate[] certificates = null;
            PrivateKey key = null;

            try {
              certificates = KeyChain.getCertificateChain(appContext, alias);
              key = KeyChain.getPrivateKey(appContext, alias);

              if ((certificates != null) && (key != null)) {
                // Make sure to use the same cert chain and key information 
                // with the application's HttpClientManager
                HttpClientManager.setClientKeyEntry(alias, key, certificates);

                // Apply to the remote resource's CertificateCredential so 
                // that the AuthenticationChallenge callback can query it.
                certCred.getInternal().setCertificateChain(certificates);
                certCred.getInternal().setPrivateKey(key);
                certCred.getInternal().setLoadedFromKeyChain(true);

                try {
                  results = new CertificateCredential(alias, key, certificates);
                  responseWrapper = new AuthenticationChallengeResponse(
                          AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT, results);
                } catch (Exception e1) {
                /* Eat exceptions here; no response is returned */
                }
                // Reached only when both the chain and the key were found. It stays false even if
                // building the credential throws, so no dialog is shown and null is returned. Any
                // exception earlier leaves it true, so the prompt is shown.
                handlePrivateKey = false;
              }
            } catch (Exception e) {
            /* Eat exceptions here to see if self handling challenge will work */
            }
          }
        }

        if (handlePrivateKey) {
          // Shows the key chain picker or the certificate dialog, depending on whether the lock
          // screen is secure.
          results = mViewController.awaitResponse(challenge, R.layout.arcgisruntime_cert_dialog);
          if (results != null) {
            responseWrapper = new AuthenticationChallengeResponse(
                    AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT, results);
          }
        }
        break;

      case USER_CREDENTIAL_CHALLENGE:
        results = (UserCredential) mViewController.awaitResponse(challenge, R.layout.arcgisruntime_cred_dialog);
        if (results != null) {
          responseWrapper = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, results);
        }
        break;

      case SELF_SIGNED_CHALLENGE:
        results = (SelfSignedResponse) mViewController.awaitResponse(challenge, R.layout.arcgisruntime_selfsigned_dialog);
        if( results != null ) {
          responseWrapper = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_SELF_SIGNED_RESPONSE, results);
        }
        break;

      case OAUTH_CREDENTIAL_CHALLENGE:
        // A fresh latch for each challenge. Its count of 1 means a single completeAuthentication
        // call releases the wait.
        sOAuthCountDownLatch = new CredentialLatch(1);
        String hostname;
        // Federated resources authenticate against their owning system, so the OAuthConfiguration
        // must be registered under that host, not the resource's.
        if(challenge.isRemoteResourceFederated()){
          hostname = AuthenticationStateStore.getHostName(challenge.getRemoteResourceOwningSystemUrl());
        }
        else {
          hostname = AuthenticationStateStore.getHostName(challenge.getRemoteResource().getUri());
        }
        OAuthConfiguration oAuthConfiguration = null;
        try {
          // get the OAuth configuration for this host
          oAuthConfiguration = AuthenticationManager.getOAuthConfiguration(hostname);
        } catch (MalformedURLException e) {
          // fall through for the exception below
        }
        // A MalformedURLException also ends here, since it leaves the configuration null.
        if (oAuthConfiguration == null){
          throw new IllegalStateException("Missing OAuthConfiguration for host name " + hostname + ". Unable to authenticate, make sure an OAuthConfiguration was added via AuthenticationManager for the specified host name.");
        }
        sOAuthLoginManager = new OAuthLoginManager(
          hostname,
          oAuthConfiguration.getClientId(),
          oAuthConfiguration.getRedirectUri(),
          oAuthConfiguration.getExpiration());
        sOAuthLoginManager.setCulture(oAuthConfiguration.getCulture());

        // kick off OAuth authentication
        Intent i = new Intent(mViewController.getContext(), DefaultOAuthIntentReceiver.class);
        // place redirect URI into the intent so we can use it to verify the response later
        i.putExtra("redirectUri", oAuthConfiguration.getRedirectUri());
        // startActivity returns at once. The login finishes in another activity, which must call
        // completeAuthentication to release the latch below.
        mViewController.getContext().startActivity(i);
        // await OAuth response - no timeout, the user completes the OAuth login flow
        try {
          // Waits with no timeout. If interrupted, it reads whatever was set, which may be
          // nothing, giving a null response.
          sOAuthCountDownLatch.await();
        } catch (InterruptedException e) {
          // restore the interrupt status and fall through
          Thread.currentThread().interrupt();
        }
        results = sOAuthCountDownLatch.getCredential();
        IOException authenticationError = sOAuthCountDownLatch.getAuthenticationError();
        // A credential wins over an error. If both are null, the handler returns null.
        if (results != null) {
          responseWrapper = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, results);
        }
        else if (authenticationError != null){
          responseWrapper = new AuthenticationChallengeResponse(authenticationError);
        }
        // reset static variable to allow for next challenge
        sOAuthCountDownLatch = null;
        break;

      default:
        break;
    }
    return responseWrapper;
  }

  /**
   * Called once the user has authenticated/authorized via OAuth;
   * either sets OAuth credential to sOAuthCountDownLatch (if auth was successful)
   * or an OAuth error (if auth was unsuccessful)
   */
  public static void completeAuthentication(OAuthTokenCredential credential, IOException error){
    // if latch is not found, then no OAuth challenge is pending
    if (sOAuthCountDownLatch != null) {
      // Both fields are overwritten on every call, so passing null for both makes the handler
      // return null.
      sOAuthCountDownLatch.setCredential(credential);
      sOAuthCountDownLatch.setAuthenticationError(error);
      sOAuthCountDownLatch.countDown();
    }
  }

  public static OAuthLoginManager getOAuthLoginManager(){
    return sOAuthLoginManager;
  }

  /**
   * Returns true if launching custom tabs for OAuth is allowed, false otherwise.
   *
   * @return true if launching custom tabs for OAuth is allowed, false otherwise.
   * @see OAuthConfiguration
   */
  public static boolean isChromeCustomTabsEnabled() {
    return mChromeCustomTabsEnabled;
  }

  public static void setChromeCustomTabsEnabled(boolean enabled){
    mChromeCustomTabsEnabled = enabled;
  }
}
