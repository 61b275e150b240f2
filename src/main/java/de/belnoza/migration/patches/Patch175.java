/*
 * Carries an old string preference over to a boolean one: if pref_store_location_notifications
 * holds "true" in any letter case, pref_store_card_assist_enabled is set to true. Other values or
 * an absent key leave the preferences untouched, the old key is kept, and the patch always
 * succeeds.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.belnoza.migration.Patch;

public class Patch175 implements Patch {

  private final Context ctx;

  public Patch175(Context ctx) {
    this.ctx = ctx;
  }

  @Override
  public boolean apply() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    final String storeLocationNotificationsPref = "pref_store_location_notifications";
    // check for old string pref: pref_store_location_notifications = "true"
    String oldBooleanString = prefs.getString(storeLocationNotificationsPref, null);
    if ("true".equalsIgnoreCase(oldBooleanString)) {
      prefs.edit()
              .putBoolean("pref_store_card_assist_enabled", true)
              .apply();
    }
    return true;
  }
}
