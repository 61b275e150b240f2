/*
 * Rate-limits each sync type by keeping its last sync time in default shared preferences under the
 * type's key; callers ask shouldSync first and call didSync after syncing.
 */
package de.belnoza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SyncWaitTimeHelper {

	public static final String LAST_SYNC_LIKES = "last_sync";
	public static final String LAST_SYNC_ACTIONS = "last_sync_actions";

	/**
	 * 3 × 60 × 1000 × 60 = 10,800,000 ms, three hours.
	 */
	private static final long SYNC_WAIT_MSEC = 3*60*1000*60; // 3h in msec
	
	public static boolean shouldSync(final Context ctx, final String syncType)
	{
		// A missing key reads as 0, so a type never synced always needs syncing.
		long lastSyncTime = PreferenceManager.getDefaultSharedPreferences(ctx).getLong(syncType, 0L);
		// Strictly greater: exactly three hours after the last sync still returns false.
		if (System.currentTimeMillis() - lastSyncTime > SYNC_WAIT_MSEC)
		{
		    Lg.d("Sync needed, delta sync time (mins): " + (System.currentTimeMillis() - lastSyncTime)/1000/60);
			return true;
		}
		Lg.d("Sync not needed, delta sync time (mins): " + (System.currentTimeMillis() - lastSyncTime)/1000/60);
		return false;
	}
	
	public static void didSync(final Context ctx, final String syncType)
	{
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
		edit.putLong(syncType, System.currentTimeMillis());
		// commit writes synchronously, so the timestamp is stored before this returns.
		edit.commit();
	}
	
}
