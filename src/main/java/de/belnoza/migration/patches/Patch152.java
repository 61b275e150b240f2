/*
 * Extends region preferences: a user with the gb region enabled also gets ie, and one with ausnz
 * enabled also gets nz. Existing values are never turned off, and the patch always reports
 * success.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.belnoza.migration.Patch;

public class Patch152 implements Patch {

  private final SharedPreferences prefs;

  public Patch152(Context ctx) {
    prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
  }

  @Override
  public boolean apply() {
    if (prefs.getBoolean("pref_region_gb", false)) {
      prefs.edit().putBoolean("pref_region_ie", true).apply();
    }

    if (prefs.getBoolean("pref_region_ausnz", false)) {
      prefs.edit().putBoolean("pref_region_nz", true).apply();
    }

    return true;
  }
}
