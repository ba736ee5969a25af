package com.esri.arcgisruntime.internal.auth;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.CertificateCredential;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Shows one authentication prompt at a time and blocks the caller until an
 * "arcgis_auth_challenge_complete" local broadcast arrives.
 */
public final class ChallengeDialogController {

  public final android.app.Activity mContext;
  /**
   * Serializes awaitResponse calls and is the monitor the receiver notifies. wait() releases it so
   * the receiver's synchronized notify can run.
   */
  public final Object mLock = new Object();
  public Object mResults;
  public ChallengeDialogFragment mDialogFrag;

  /**
   * Constructs an auth challenge dialog controller with the given context.
   *
   * @param context the activity to create dialog views with.
   */
  public ChallengeDialogController(android.app.Activity context) {
    mContext = context;
  }

  private boolean isKeyguardSecure() {
    KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
    return ((km != null) && km.isKeyguardSecure());
  }

  public android.content.Context getContext() {
    return mContext;
  }

  private ChallengeDialogFragment createDialogFragment(int layoutId) {
    if (layoutId == R.layout.arcgisruntime_cred_dialog) {
      return new CredentialDialogFragment();
    } else if (layoutId == R.layout.arcgisruntime_selfsigned_dialog) {
      return new SelfSignedDialogFragment();
    } else if (layoutId == R.layout.arcgisruntime_cert_dialog) {
      return new CertificateDialogFragment();
    }
    // Only these three layouts are supported; any other id yields null.
    return null;
  }

  /**
   * Waits a response on the dialog specified by layoutId.
   *
   * @param challenge Challenge to be resolved
   * @param layoutId  the LayoutId of the dialog to present
   * @return the results of the dialog, or null if dialog was canceled.
   */
  public Object awaitResponse(final AuthenticationChallenge challenge, int layoutId) {
    synchronized (mLock) {
      ChallengeReceiver receiver = new ChallengeReceiver(challenge);
      // Registered before the prompt is shown so that its completion broadcast reaches this
      // receiver.
      LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("arcgis_auth_challenge_complete"));

      // The key chain picker replaces the certificate dialog only when the device has a secure
      // lock screen.
      if ((layoutId == R.layout.arcgisruntime_cert_dialog) && isKeyguardSecure()) {
        // Note: On some devices the pending intent will be called when you cancel the keychain dialog.
        // So the signal to cancel the dialog is handled there.
        chooseKeyAlias(challenge.getRemoteResource().getUri());
        try {
          mLock.wait();
        } catch (InterruptedException e) {
          // keep the interrupt status and return whatever results were set
          Thread.currentThread().interrupt();
        }
      } else {
        mDialogFrag = createDialogFragment(layoutId);
        mDialogFrag.initialize(layoutId, challenge);

        mDialogFrag.show(mContext.getFragmentManager(), "arcgis_auth_challenge_dialog_fragment");

        try {
          mLock.wait();
        } catch (InterruptedException e) {
          // keep the interrupt status and return whatever results were set
          Thread.currentThread().interrupt();
        }
      }

      // The mResults member should have been set by the broadcast receiver.
      Object results = mResults;

      // Cleared so the next challenge does not pick up this one's results or dialog.
      mResults = null;
      mDialogFrag = null;

      LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
      return results;
    }
  }

  /**
   * Callback of the key chain alias chooser. Translates the chosen alias into a usable certificate credential and
   * signals that the challenge is complete.
   */
  private void onKeyAliasSelected(String alias) {
    // A null alias means the chooser was cancelled. The broadcast is still sent to release the
    // waiter, and mResults stays null.
    if (alias != null) {
      try {
        X509Certificate[] certificates = KeyChain.getCertificateChain(mContext, alias);
        PrivateKey key = KeyChain.getPrivateKey(getContext(), alias);
        mResults = new CertificateCredential(alias, key, certificates);
      } catch (Exception e) {
        // do nothing but fall through to send broadcast so response dialog can close
      } finally {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                new Intent("arcgis_auth_challenge_complete"));
      }
    } else {
      LocalBroadcastManager.getInstance(mContext).sendBroadcast(
              new Intent("arcgis_auth_challenge_complete"));
    }
  }

  private void chooseKeyAlias(String hostname) {
    android.security.KeyChainAliasCallback callback = ChallengeDialogController.this::onKeyAliasSelected;
    // No key type or issuer filter and no preselected alias. The resource URI is given as the
    // host, and a port of -1 leaves the port unspecified.
    KeyChain.choosePrivateKeyAlias(
            mContext,
            callback,
            null,
            null,
            hostname,
            -1,
            null);
  }

  public class ChallengeReceiver extends BroadcastReceiver {

    public AuthenticationChallenge challenge;

    public ChallengeReceiver(AuthenticationChallenge challenge) {
      this.challenge = challenge;
    }

    /**
     * Receives an auth completion notification and updates the results held by this controller.
     *
     * @param i Intent for the action that was completed.
     */
    @Override
    public void onReceive(android.content.Context context, android.content.Intent i) {
      // This extra asks for the key chain chooser to be reopened, so the waiter is not released.
      if (i.getBooleanExtra("android.intent.action.PICK", false)) {
        chooseKeyAlias(challenge.getRemoteResource().getUri());
      } else {
        // Certificate results are never read from the fragment; onKeyAliasSelected sets mResults
        // directly.
        if ((mDialogFrag != null) && (!(mDialogFrag instanceof CertificateDialogFragment))) {
          mResults = mDialogFrag.getResults();
        }

        synchronized (mLock) {
          mLock.notify();
        }
      }
    }
  }

}
