package de.belnoza.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class CommunicationHelper {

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

}
