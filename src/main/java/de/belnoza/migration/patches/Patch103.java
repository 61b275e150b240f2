package de.belnoza.migration.patches;

import android.content.Context;

import de.belnoza.migration.Patch;

import java.io.File;

import unnamed.DiagnosticLog;

/**
 * patch to remove cached barcodes in the applications cache folder
 */
public class Patch103 implements Patch {

  private final Context ctx;

  public Patch103(Context ctx) {
    this.ctx = ctx;
  }

  @Override
  public boolean apply() {
    // Always reports success, so this patch never stops an upgrade.
    clearBarcodeCache();
    return true;
  }

  /**
   * Deletes all files in the cache directory whose names look like cached barcodes
   * (32 hex characters). Errors are logged and ignored.
   */
  private void clearBarcodeCache() {
    DiagnosticLog.debug("Searching for old cached barcodes");
    try {
      // Only entries directly inside the cache directory are checked; subdirectories are not
      // searched.
      for (File barcode : ctx.getCacheDir().listFiles()) {
        if (barcode.isFile() && barcode.getName().matches("[0-9a-f]{32}")) {
          DiagnosticLog.debug("Found an old cached barcode: %s", barcode.getName());
          boolean res = barcode.delete();
          DiagnosticLog.debug("file " + barcode.getName() + " removed: " + res);
        }
      }
      DiagnosticLog.debug("Patch 101 applied successfully");
    } catch (Exception e) {
      DiagnosticLog.error("Exception during delete old barcode cache directories %s",
              e.getLocalizedMessage());
      DiagnosticLog.logException(e);
    }
  }
}
