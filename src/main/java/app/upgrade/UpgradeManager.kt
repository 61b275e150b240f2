/*
 * Runs one-time upgrade patches when the installed version code moves forward. Patches sit in a
 * SparseArray keyed by the version code they upgrade to. upgrade walks them in ascending key order
 * and migrates each one whose key lies in (from, to]. It records each successful key through
 * VersionStore and finally records to. A patch that returns false is logged, and later patches
 * still run.
 */
package app.upgrade

import android.content.Context
import android.util.SparseArray
import app.cleanup.AppRaterTimestampPatch
import app.cleanup.BarcodeCacheDirPatch
import app.cleanup.CacheDirMigration
import app.cleanup.CardAssistPrefPatch
import app.cleanup.CardHighlightPrefPatch
import app.cleanup.CardStoreMigration
import app.cleanup.CardStoreValidator
import app.cleanup.CloudTypeMigration
import app.cleanup.CustomStoreMigration
import app.cleanup.DatabaseCleanupPatch
import app.cleanup.DatabaseMigrationPatch
import app.cleanup.DatabaseUpgrader
import app.cleanup.GeofenceResetPatch
import app.cleanup.HttpCacheDirPatch
import app.cleanup.ImageCachePatch
import app.cleanup.IsNumericColumnMigration
import app.cleanup.LocationPrefsMigration
import app.cleanup.NotificationChannelMigration
import app.cleanup.OfferCacheMigration
import app.cleanup.OldBarcodeCachePatch
import app.cleanup.PartnerStoreMigration
import app.cleanup.PreferencesCleanupPatch
import app.cleanup.ReferrerFlagPatch
import app.cleanup.RegionPrefsPatch
import app.cleanup.RewriteEngineCachePatch
import app.cleanup.SettingsToDataStorePatch
import app.cleanup.SyncIntervalPatch
import app.cleanup.UserDbColumnPatch
import databaseErrors.LogoCleaner
import app.legacy.CategoryListViewModel
import logging.Logger

class UpgradeManager(
    context: Context,
    safeReplacement: String
) {

    private val store: VersionStore = VersionStore(context)

    /**
     * SparseArray keeps keys sorted, so index order in upgrade is version order; appending in
     * increasing key order keeps each append at the end.
     */
    private val patches = SparseArray<UpgradePatch>()

    init {
        // Patches keyed by the app version they upgrade to
        patches.append(26, SyncIntervalPatch(context))
        patches.append(40, DatabaseMigrationPatch(context))
        patches.append(46, CustomStoreMigration(context))
        patches.append(49, CardStoreValidator(context))
        patches.append(50, DatabaseUpgrader(context))
        patches.append(51, CardStoreMigration(context))
        patches.append(53, CacheDirMigration(context))
        patches.append(55, IsNumericColumnMigration(context))
        patches.append(62, PartnerStoreMigration(context))
        patches.append(75, CloudTypeMigration(context))
        patches.append(87, DatabaseCleanupPatch(context))
        patches.append(103, OldBarcodeCachePatch(context))
        patches.append(110, UserDbColumnPatch(context))
        patches.append(152, RegionPrefsPatch(context))
        patches.append(156, BarcodeCacheDirPatch(context))
        patches.append(175, CardAssistPrefPatch(context))
        patches.append(186, LogoCleaner(context))
        patches.append(223, AppRaterTimestampPatch(context))
        // The only patch that also receives safeReplacement.
        patches.append(250, CategoryListViewModel(context, safeReplacement))
        patches.append(255, GeofenceResetPatch(context))
        patches.append(264, RewriteEngineCachePatch(context))
        patches.append(284, HttpCacheDirPatch(context))
        patches.append(444, ImageCachePatch(context))
        patches.append(709, LocationPrefsMigration(context))
        patches.append(747, OfferCacheMigration(context))
        patches.append(751, NotificationChannelMigration(context))
        patches.append(896, PreferencesCleanupPatch(context))
        patches.append(916, ReferrerFlagPatch(context))
        patches.append(932, SettingsToDataStorePatch(context))
        patches.append(952, CardHighlightPrefPatch(context))
    }

    /**
     * Exceptions thrown by migrate are not caught here, so they end the loop before to is saved.
     */
    fun upgrade(from: Int, to: Int) {
        Logger.info("Upgrading from $from to $to")

        // Used only for the summary log line.
        var successfulVersions = 0

        for (index in 0 until patches.size()) {
            val patchKey = patches.keyAt(index)

            // Half-open range: with from=100 and to=260, keys 103 through 255 run, 264 is above
            // to, and 87 is not above from; if from ≥ to nothing runs.
            if (((from + 1) <= patchKey && patchKey <= to)) {
                val success = patches.valueAt(index).migrate()

                if (success) {
                    Logger.debug("Patch (" + patches.keyAt(index) + ") was applied successfully.")
                    // The stored version advances as each patch succeeds, not only at the end.
                    store.saveVersion(patchKey)
                    successfulVersions += 1
                } else {
                    Logger.error(Exception("Patch version $patchKey failed!"))
                }
            }
        }

        Logger.info("$successfulVersions patches applied successfully!")

        // Once the loop finishes, to is stored even if patches failed or none matched.
        store.saveVersion(to)
    }
}
