/*
 * Encrypts and decrypts strings with an AES-GCM key that is kept in SharedPreferences only in
 * wrapped form, wrapped by an RSA key pair held in AndroidKeyStore. The constructor loads the
 * keystore and makes sure the RSA pair exists. encrypt and decrypt both obtain the AES key through
 * getOrCreateSymmetricKey, which unwraps the stored key or else generates, wraps and stores a new
 * one. Encrypted output is the Base64 IV followed directly by the Base64 ciphertext, and decrypt
 * splits it again by byte count.
 */
package com.esri.arcgisruntime.internal.convert3;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * An internal class to handle encryption and decryption of strings.
 *
 */
public final class KeyStoreCipher {

  public static final String KEY_ALGORITHM_AES = "AES";
  public static final String KEY_ALGORITHM_RSA = "RSA";
  /**
   * GCM without padding. The 128 passed to GCMParameterSpec in both encrypt and decrypt is the
   * authentication tag length in bits, and the two must agree.
   */
  public static final String AES_MODE = "AES/GCM/NoPadding";
  /**
   * Used only to wrap and unwrap the AES key with the RSA pair, not on the text itself.
   */
  public static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
  /**
   * Twelve bytes encode to exactly 16 Base64 characters with no padding. This lets encrypt join
   * the IV and ciphertext strings, and lets decrypt separate them by byte offset after a single
   * decode.
   */
  public static final int IV_LENGTH = 12;
  public static final String ANDROID_KEYSTORE = "AndroidKeyStore";

  public final KeyStore mAndroidKeyStore;

  public final String mAsymmetricKeyAlias;
  public final String mSymmetricMasterKeyAlias;
  public final Context mContext;
  /**
   * Holds the wrapped AES key as a Base64 string under the master key alias; if that entry is
   * absent, the next call creates a new key.
   */
  public final SharedPreferences mSharedPreferencesObject;

  /**
   * Constructs a new instance of KeyStoreCipher.
   *
   * @param context             a Context
   * @param masterKeyAlias      an alias to reference the master key stored in a key store
   * @param asymmetricKeyAlias  an alias to reference the RSA key stored in a key store
   * @param sharedPreferences   SharedPreferences object that stores the wrapped master key
   * @throws IOException
   * @throws InvalidAlgorithmParameterException
   * @throws KeyStoreException
   * @throws NoSuchAlgorithmException
   * @throws NoSuchProviderException
   */
  public KeyStoreCipher(Context context, String masterKeyAlias, String asymmetricKeyAlias,
      SharedPreferences sharedPreferences)
      throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
      NoSuchProviderException,
      CertificateException {
    Preconditions.checkNotNull(context, "context");
    Preconditions.checkNotNull(masterKeyAlias, "masterKeyAlias");
    Preconditions.checkNotNull(asymmetricKeyAlias, "asymmetricKeyAlias");
    Preconditions.checkNotNull(sharedPreferences, "sharedPreferences");

    mAndroidKeyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
    // An AndroidKeyStore instance must be loaded, here with no stream, before aliases can be
    // queried or entries read.
    mAndroidKeyStore.load(null);

    // Keeps the application context, whose lifetime matches the process, rather than the context
    // passed in.
    mContext = context.getApplicationContext();
    mSymmetricMasterKeyAlias = masterKeyAlias;
    mAsymmetricKeyAlias = asymmetricKeyAlias;
    mSharedPreferencesObject = sharedPreferences;
    // The RSA pair must exist before any encrypt or decrypt, since both wrap or unwrap the AES key
    // with it.
    ensureAsymmetricKey();
  }

  private void ensureAsymmetricKey() throws
      InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
    // An existing pair under this alias is reused, so instances built with the same alias share
    // one RSA key and can unwrap each other's stored keys.
    if (!mAndroidKeyStore.containsAlias(mAsymmetricKeyAlias)) {

      Calendar cal = Calendar.getInstance(Locale.US);
      Calendar end = Calendar.getInstance(Locale.US);
      // The certificate is valid from now until twenty years later.
      end.add(Calendar.YEAR, 20);

      KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext).setAlias(mAsymmetricKeyAlias)
          .setSubject(new X500Principal("CN=" + mAsymmetricKeyAlias))
          .setSerialNumber(BigInteger.valueOf(1337)).setStartDate(cal.getTime()).setEndDate(end.getTime()).build();

      KeyPairGenerator kpg = KeyPairGenerator.getInstance(KEY_ALGORITHM_RSA, ANDROID_KEYSTORE);
      kpg.initialize(spec);
      // The returned pair is not kept: the provider stores it under the alias, and later code
      // fetches it with getEntry.
      kpg.generateKeyPair();
    }
  }

  private SecretKey getOrCreateSymmetricKey() throws
      InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException,
      IllegalBlockSizeException, NoSuchPaddingException {

    // null means no AES key has been stored yet under this alias.
    String wrappedKey = mSharedPreferencesObject.getString(mSymmetricMasterKeyAlias, null);
    SecretKey secretKey;
    if (wrappedKey == null) {
      // Generate new key
      KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM_AES);

      // The generator is not initialised, so the key size is the provider's default.
      secretKey = keyGen.generateKey();
      wrappedKey = wrapSymmetricKey(secretKey);
      // Only the RSA-wrapped form is persisted. apply writes in the background, but the key
      // returned here can be used at once.
      mSharedPreferencesObject.edit().putString(mSymmetricMasterKeyAlias, wrappedKey).apply();
    } else {
      secretKey = (SecretKey) unwrapSymmetricKey(wrappedKey);
    }

    return secretKey;
  }

  private Key unwrapSymmetricKey(String wrappedKey) throws InvalidKeyException, KeyStoreException,
      NoSuchAlgorithmException, UnrecoverableEntryException, NoSuchPaddingException {
    final KeyStore.Entry keyEntry = mAndroidKeyStore.getEntry(mAsymmetricKeyAlias, null);
    final byte[] encrypted = Base64.decode(wrappedKey, Base64.DEFAULT);
    final Cipher cipher = Cipher.getInstance(RSA_MODE);
    // Unwrapping needs the private half of the pair, so the entry must be a private key entry or
    // the cast fails.
    cipher.init(Cipher.UNWRAP_MODE, ((KeyStore.PrivateKeyEntry) keyEntry).getPrivateKey());
    return cipher.unwrap(encrypted, KEY_ALGORITHM_AES, Cipher.SECRET_KEY);
  }

  private byte[] generateIv() {
    final byte[] iv = new byte[IV_LENGTH];
    // A fresh random IV per encryption is required, because reusing an IV with the same key breaks
    // GCM's security.
    final SecureRandom secureRandom = new SecureRandom();
    secureRandom.nextBytes(iv);
    return iv;
  }

  /**
   * Decrypt a symmetrically encrypted string.
   * Cipher the text using symmetric encryption such as AES.
   *
   * @param cipherText a cipher text encoded in Base64
   * @return readable plain text
   */
  public String decrypt(String cipherText) throws
      InvalidAlgorithmParameterException,
      InvalidKeyException,
      KeyStoreException,
      NoSuchAlgorithmException,
      UnrecoverableEntryException,
      BadPaddingException,
      IllegalBlockSizeException,
      NoSuchPaddingException {

    // If no wrapped key is stored yet, this creates a new one, and the tag check in doFinal then
    // fails for text encrypted under any earlier key.
    final Key masterKey = getOrCreateSymmetricKey();

    final byte[] decoded = Base64.decode(cipherText, Base64.DEFAULT);
    // Example: a 40-byte decode gives bytes 0 to 11 as the IV and bytes 12 to 39 as ciphertext
    // plus tag.
    final byte[] iv = Arrays.copyOfRange(decoded, 0, IV_LENGTH);
    final byte[] encrypted = Arrays.copyOfRange(decoded, IV_LENGTH, decoded.length);

    final Cipher cipher = Cipher.getInstance(AES_MODE);
    cipher.init(Cipher.DECRYPT_MODE, masterKey, new GCMParameterSpec(128, iv));
    // doFinal checks the tag and throws a BadPaddingException subtype when the data or key does
    // not match, so altered input yields no text.
    return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
  }

  private String wrapSymmetricKey(Key symmetricKey) throws InvalidKeyException, KeyStoreException,
      NoSuchAlgorithmException, UnrecoverableEntryException, IllegalBlockSizeException, NoSuchPaddingException {
    KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) mAndroidKeyStore.getEntry(mAsymmetricKeyAlias, null);
    Cipher cipher = Cipher.getInstance(RSA_MODE);
    // Wrapping uses the public key from the stored certificate, so only the matching private key
    // in the keystore can unwrap the result.
    cipher.init(Cipher.WRAP_MODE, keyEntry.getCertificate().getPublicKey());
    // Encoded with Base64.DEFAULT, the same flag unwrapSymmetricKey uses to decode it.
    return Base64.encodeToString(cipher.wrap(symmetricKey), Base64.DEFAULT);
  }

  /**
   * Encrypt a string.
   * Cipher the text using symmetric encryption such as AES.
   *
   * @param inputText the text to encrypt.
   * @return a resulting cipher text encoded in Base64
   */
  public String encrypt(String inputText) throws InvalidAlgorithmParameterException,
      InvalidKeyException,
      KeyStoreException,
      NoSuchAlgorithmException,
      UnrecoverableEntryException,
      BadPaddingException,
      IllegalBlockSizeException,
      NoSuchPaddingException {
    final byte[] iv = generateIv();
    final String encodedIv = Base64.encodeToString(iv, Base64.NO_WRAP);
    final Key masterKey = getOrCreateSymmetricKey();

    final Cipher cipher = Cipher.getInstance(AES_MODE);
    cipher.init(Cipher.ENCRYPT_MODE, masterKey, new GCMParameterSpec(128, iv));

    // The output holds the ciphertext followed by the 16-byte GCM tag.
    byte[] cipherBytes = cipher.doFinal(inputText.getBytes(StandardCharsets.UTF_8));

    // The 16-character IV text is followed directly by the Base64 ciphertext, with no separator;
    // decrypt relies on this layout.
    return encodedIv + Base64.encodeToString(cipherBytes, Base64.DEFAULT);
  }
}
