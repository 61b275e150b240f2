/*
 * Copies the last app start timestamp from the default preferences into the private apprater
 * preferences as date_lastlaunch.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.belnoza.migration.Patch;

import unnamed.DiagnosticLog;

public class Patch223 implements Patch {

  private final Context ctx;

  public Patch223(Context ctx) {
    this.ctx = ctx;
  }

  @Override
  public boolean apply() {
    SharedPreferences defaultPrefs = PreferenceManager
            .getDefaultSharedPreferences(ctx);
    long lastAppStartTimestamp = defaultPrefs
            .getLong("retention_dialog_last_app_start_timestamp", -1L);
    DiagnosticLog.debug("Patch223, lastAppStartTimestamp is: %s", lastAppStartTimestamp);
    // The value -1 marks a missing key; only positive timestamps are copied, so an absent or zero
    // value leaves the apprater preferences untouched, and the patch succeeds either way.
    if (lastAppStartTimestamp > 0) {
      SharedPreferences appRaterPrefs = ctx
              .getSharedPreferences("apprater", Context.MODE_PRIVATE);
      appRaterPrefs.edit()
              .putLong("date_lastlaunch", lastAppStartTimestamp)
              .apply();

      DiagnosticLog.debug("Patch223, lastAppStartTimestamp stored in app rater prefs");
    }

    return true;
  }
}
