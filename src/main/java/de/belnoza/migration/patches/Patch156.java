/*
 * Recursively deletes the sc_barcodes folder in the app cache. A missing folder counts as success.
 * Any file or folder that cannot be deleted, or any other exception, makes apply return false,
 * which stops the upgrade.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.util.Log;

import de.belnoza.migration.Patch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.DiagnosticLog;

/**
 * This update deletes all cached barcodes in the sc_barcodes cache directory
 */
public class Patch156 implements Patch {

  private final Context ctx;

  public Patch156(Context ctx) {
    this.ctx = ctx;
  }

  @Override
  public boolean apply() {
    File barcodesCacheDir = new File(ctx.getCacheDir(), "sc_barcodes");
    try {
      delete(barcodesCacheDir);
    } catch (Exception e) {
      DiagnosticLog.error(Log.getStackTraceString(e));
      DiagnosticLog.logException(e);
      return false;
    }
    return true;
  }

  private void delete(File f) throws IOException {
    if (!f.exists()) {
      return;
    }

    DiagnosticLog.debug("patch156: deleting file: %s", f);
    if (f.isDirectory()) {
      // Children are deleted first because File.delete cannot remove a non-empty directory.
      for (File c : f.listFiles())
        delete(c);
    }
    if (!f.delete()) {
      throw new FileNotFoundException("Failed to delete file: " + f);
    }
  }
}
