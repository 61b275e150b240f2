/*
 * Brings stored app data up to a target version by running version-keyed patches in ascending
 * order. The constructor registers each patch under the version that introduced it. upgrade reads
 * the stored version through VersionHelper and then does one of three things: it marks a fresh
 * install as current, does nothing, or calls applyPatches. applyPatches runs every patch whose key
 * lies above the stored version and at or below the target. It writes the stored version after
 * each success, so a later run resumes past the last patch that worked.
 */
package de.belnoza.migration;

import android.content.Context;
import android.util.SparseArray;

import de.belnoza.migration.patches.Patch103;
import de.belnoza.migration.patches.Patch110;
import de.belnoza.migration.patches.Patch152;
import de.belnoza.migration.patches.Patch156;
import de.belnoza.migration.patches.Patch175;
import de.belnoza.migration.patches.Patch223;
import de.belnoza.migration.patches.Patch255;
import de.belnoza.migration.patches.Patch26;
import de.belnoza.migration.patches.Patch264;
import de.belnoza.migration.patches.Patch284;
import de.belnoza.migration.patches.Patch40;
import de.belnoza.migration.patches.Patch46;
import de.belnoza.migration.patches.Patch49;
import de.belnoza.migration.patches.Patch50;
import de.belnoza.migration.patches.Patch51;
import de.belnoza.migration.patches.Patch53;
import de.belnoza.migration.patches.Patch55;
import de.belnoza.migration.patches.Patch62;
import de.belnoza.migration.patches.Patch75;
import de.belnoza.migration.patches.Patch87;
import de.belnoza.migration.patches.patch186.Patch186;
import de.belnoza.migration.patches.patch250.Patch250;

import unnamed.DiagnosticLog;

public class UpgradeManager {

  private final int targetAppVersion;
  private final VersionHelper versionHelper;
  /**
   * Holds one patch per version key; SparseArray keeps its keys sorted, so keyAt in applyPatches
   * walks them in ascending version order.
   */
  private SparseArray<Patch> PATCHES;

  public UpgradeManager(Context ctx, String pwd, int targetAppVersion) {
    this.targetAppVersion = targetAppVersion;
    this.versionHelper = new VersionHelper(ctx);
    // Keys are appended in increasing order, which SparseArray.append handles as a cheap tail
    // insert; pwd is handed only to Patch250.
    this.PATCHES = new SparseArray<Patch>();
    this.PATCHES.append(26, new Patch26(ctx));
    this.PATCHES.append(40, new Patch40(ctx));
    this.PATCHES.append(46, new Patch46(ctx));
    this.PATCHES.append(49, new Patch49(ctx));
    this.PATCHES.append(50, new Patch50(ctx));
    this.PATCHES.append(51, new Patch51(ctx));
    this.PATCHES.append(53, new Patch53(ctx));
    this.PATCHES.append(55, new Patch55(ctx));
    this.PATCHES.append(62, new Patch62(ctx));
    this.PATCHES.append(75, new Patch75(ctx));
    this.PATCHES.append(87, new Patch87(ctx));
    this.PATCHES.append(103, new Patch103(ctx));
    this.PATCHES.append(110, new Patch110(ctx));
    this.PATCHES.append(152, new Patch152(ctx));
    this.PATCHES.append(156, new Patch156(ctx));
    this.PATCHES.append(175, new Patch175(ctx));
    this.PATCHES.append(186, new Patch186(ctx));
    this.PATCHES.append(223, new Patch223(ctx));
    this.PATCHES.append(250, new Patch250(ctx, pwd));
    this.PATCHES.append(255, new Patch255(ctx));
    this.PATCHES.append(264, new Patch264(ctx));
    this.PATCHES.append(284, new Patch284(ctx));
  }

  /**
   * Retrieves the current app version and applies all patches missing in
   * between. If a patch fails, an exception is thrown.
   *
   * @throws Exception if a patch fails
   */
  public void upgrade() throws Exception {
    Integer currentVersion = versionHelper.getCurrentVersion();
    // No stored version means there is nothing to migrate, so the target is recorded and no patch
    // runs.
    if (currentVersion == null) {
      DiagnosticLog.info("This is a new installation");
      versionHelper.setCurrentVersion(targetAppVersion);
    } else if (currentVersion == targetAppVersion) {
      DiagnosticLog.info("Installation is already up-to-date");
    } else {
      applyPatches(currentVersion, targetAppVersion);
    }
  }

  private void applyPatches(final int currentVersion, final int newVersion) throws Exception {
    DiagnosticLog.info("Upgrading from %d to %d", currentVersion, newVersion);
    int patchNumber = 0;
    for (int i = 0; i < PATCHES.size(); i++) {
      // Example: with stored version 150 and target 260, this runs 152, 156, 175, 186, 223, 250
      // and 255 in that order; a stored version above the target runs none.
      int patchIndex = PATCHES.keyAt(i);

      // patch if applicable
      if (patchIndex > currentVersion && patchIndex <= newVersion) {
        boolean success = PATCHES.valueAt(i).apply();
        // A failed patch aborts the loop with an exception, and the stored version stays at the
        // last successful patch, so the failed one is retried on the next run.
        if (!success) throw new Exception(String.format("Patch version %d failed!", patchIndex));
        DiagnosticLog.debug(
                "Patch (" + PATCHES.keyAt(i) + ") was applied successfully.");
        versionHelper.setCurrentVersion(patchIndex);
        patchNumber++;
      }
    }
    DiagnosticLog.info("%s patches applied successfully!", patchNumber);
    // Covers targets that fall between or beyond patch keys; for example, target 260 is stored
    // after patch 255.
    versionHelper.setCurrentVersion(newVersion);

  }
}
