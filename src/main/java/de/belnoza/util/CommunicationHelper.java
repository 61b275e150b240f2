package de.belnoza.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommunicationHelper {

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final String CIPHER = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	/** The key is derived from this app constant, so it keeps the password out of plain sight in the
	 * prefs file but is no protection against someone who has the app. */
	private static final String KEY_SEED = "de.belnoza.communication.COMMUNICATION_PREFS";

	/**
	 * If the package info cannot be read, falls back to a user agent with "?" in place of both
	 * versions.
	 */
	public static String getUserAgent(Context context) {
		String userAgent = "Cardwallet/? CardwalletHTTPClient Android/?";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Format is "Cardwallet/<versionName> CardwalletHTTPClient Android/<release>".
			userAgent = "Cardwallet/" + pInfo.versionName + " CardwalletHTTPClient " + "Android/" + Build.VERSION.RELEASE;
		} catch (PackageManager.NameNotFoundException e) {
			// keep the fallback user agent
		}
		return userAgent;
	}

	/**
	 * Checks if a mobile or wifi network is connected.
	 */
	public static boolean hasConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only mobile and wifi networks are checked; a connection over any other network type
		// yields false.
		NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobileNetInfo != null && mobileNetInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiNetInfo != null && wifiNetInfo.getState() == NetworkInfo.State.CONNECTED);
	}
	
	public static boolean isOnline(Context context)
	{
	    ConnectivityManager cm =
	        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Unlike hasConnection, this looks only at the active network, and it also returns false
	    // while roaming.
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnected() && !netInfo.isRoaming();
	}

	/**
	 * Encrypts a secret for storing it in the prefs: base64 of a random IV followed by the
	 * AES/CBC ciphertext of the UTF-8 text. null stays null.
	 */
	public static String encrypt(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			final byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			final Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			final byte[] crypt = cipher.doFinal(plain.getBytes(UTF_8));
			final byte[] out = Arrays.copyOf(iv, IV_LENGTH + crypt.length);
			System.arraycopy(crypt, 0, out, IV_LENGTH, crypt.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("encryption not available", e);
		}
	}

	/**
	 * Reverses encrypt. Returns null for null and for text that encrypt did not produce.
	 */
	public static String decrypt(String crypted) {
		if (crypted == null) {
			return null;
		}
		try {
			final byte[] in = Base64.decode(crypted, Base64.NO_WRAP);
			if (in.length <= IV_LENGTH) {
				return null;
			}
			final Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
			return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF_8);
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			return null;
		}
	}

	private static SecretKeySpec key() throws GeneralSecurityException {
		final byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(UTF_8));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

}
