/*
 * Runs version-keyed data patches a single time, on first demand, to bring stored app data from
 * the recorded version up to 1210. A lazily started Deferred holds the work. The first await() or
 * blockingAwait() starts it, and later callers wait on the same run. The job reads the stored
 * version from AppVersionStore and runs each registered patch keyed above it in ascending order.
 * It saves progress after each success and finally calls BelnozaSQLiteOpenHelper.releaseLock. Code
 * that depends on patched data has to await first.
 */
package app.migration2

import android.content.Context
import android.util.SparseArray
import de.belnoza.persistence.BelnozaSQLiteOpenHelper
import de.belnoza.services.logging.LoggerImpl_Factory
import app.data.AddBcIdPatternColumnPatch
import app.data.ClearCardHighlightPatch
import app.data.ClearGeofencesPatch
import app.data.ClearRewriteEngineCachePatch
import app.data.ClearUserDataPrefsPatch
import app.data.DeleteBarcodeDirPatch
import app.data.DeleteHttpCachePatch
import app.data.DeleteOldBarcodeCachePatch
import app.data.CardAssistPrefPatch
import app.data.AppRaterTimestampPatch
import app.data.ImageCacheCleaner
import app.data.ItalianCardMigration
import app.data.OrphanedCardRepair
import app.data.HttpCacheCleanup
import app.data.NumericStoreColumnMigration
import app.data.TschiboRenameMigration
import app.data.RegionPrefPatch
import app.data.ReferrerPrefPatch
import app.data.RewriteEngineTablesPatch
import app.data.StoreMigration
import app.data.CardStoreValidator
import app.data.SyncIntervalPatch
import app.data.LocationPrefsMigration
import app.data.MigrateAppSettingsToDataStorePatch
import app.cleanup.CloudTypeMigration
import app.cleanup.DatabaseCleanupPatch
import app.cleanup.OfferCacheMigration
import app.cleanup.NotificationChannelMigration
import db.legacy.LogoTagCleaner
import app.migration.LegacyDataMigration
import app.version.AppVersionStore
import app.version.BooleanCondition
import app.logging.Logger2
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

internal class UpdateGuardImpl(applicationContext: Context) : UpdateGuard {

    /**
     * Because the start is LAZY, nothing runs at construction. If the block throws, the Deferred
     * completes exceptionally and await() rethrows the exception to every caller.
     */
    private val updateJob = GlobalScope.async(start = CoroutineStart.LAZY) {
        Logger2.debug("UpdateGuard: Starting update")
        val packageName = applicationContext.packageName
        val versionStore = AppVersionStore(applicationContext)
        // SparseArray keeps its keys sorted, so walking by index visits versions in ascending
        // order, for example 26 before 40. A repeated key would replace the earlier patch.
        val patches = SparseArray<BooleanCondition>()
        patches.append(26, SyncIntervalPatch(applicationContext))
        patches.append(40, RewriteEngineTablesPatch(applicationContext))
        patches.append(46, StoreMigration(applicationContext))
        patches.append(49, CardStoreValidator(applicationContext))
        patches.append(50, ItalianCardMigration(applicationContext))
        patches.append(51, OrphanedCardRepair(applicationContext))
        patches.append(53, HttpCacheCleanup(applicationContext))
        patches.append(55, NumericStoreColumnMigration(applicationContext))
        patches.append(62, TschiboRenameMigration(applicationContext))
        patches.append(75, CloudTypeMigration(applicationContext))
        patches.append(87, DatabaseCleanupPatch(applicationContext))
        patches.append(103, DeleteOldBarcodeCachePatch(applicationContext))
        patches.append(110, AddBcIdPatternColumnPatch(applicationContext))
        patches.append(152, RegionPrefPatch(applicationContext))
        patches.append(156, DeleteBarcodeDirPatch(applicationContext))
        patches.append(175, CardAssistPrefPatch(applicationContext))
        patches.append(186, LogoTagCleaner(applicationContext))
        patches.append(223, AppRaterTimestampPatch(applicationContext))
        patches.append(250, LegacyDataMigration(applicationContext, packageName))
        patches.append(255, ClearGeofencesPatch(applicationContext))
        patches.append(264, ClearRewriteEngineCachePatch(applicationContext))
        patches.append(284, DeleteHttpCachePatch(applicationContext))
        patches.append(444, ImageCacheCleaner(applicationContext))
        patches.append(709, LocationPrefsMigration(applicationContext))
        patches.append(747, OfferCacheMigration(applicationContext))
        patches.append(751, NotificationChannelMigration(applicationContext))
        patches.append(896, ClearUserDataPrefsPatch(applicationContext))
        patches.append(916, ReferrerPrefPatch(applicationContext))
        patches.append(932, MigrateAppSettingsToDataStorePatch(applicationContext))
        patches.append(952, ClearCardHighlightPatch(applicationContext))

        Logger2.debug("VersionHelper: onUpdate()")
        // A missing preference reads as 0, which is treated below as a new installation.
        var storedVersion = versionStore.prefs.getInt("current_version", 0)
        if (storedVersion == -1) {
            Logger2.warn("VersionHelper: Found a device with a broken storedVersionCode: $storedVersion.")
            Logger2.info("VersionHelper: This was the fallback value in a previous version if the currentVersionCode couldn't be retrieved.")
            Logger2.info("VersionHelper: We shortcut him to version 205")
            // With 205 as the base, only patches keyed 206 or higher run, which here means 223
            // onward.
            storedVersion = 205
        }
        Logger2.debug("VersionHelper: version from pref: $storedVersion")
        // Any value of zero or below, for example 0 or -5, becomes null, which is treated as a
        // fresh install.
        val previousVersion = if (storedVersion > 0) storedVersion else null
        // 1210 is the current app version code
        if (previousVersion == null) {
            Logger2.info("This is a new installation")
            // New installs skip every patch and record 1210 directly.
            versionStore.saveAppVersion(1210)
        } else if (previousVersion == 1210) {
            Logger2.info("Installation is already up-to-date")
        } else {
            Logger2.info("Upgrading from $previousVersion to 1210")
            // Apply every patch newer than the stored version, in ascending order
            val size = patches.size()
            var appliedCount = 0
            for (index in 0 until size) {
                val patchVersion = patches.keyAt(index)
                // Example: with a stored 250, the loop runs 255, 264, 284 and onward up to 952,
                // but not 250 itself. Keys above 1210 would never run.
                if (previousVersion + 1 <= patchVersion && patchVersion <= 1210) {
                    // apply() reports success as a Boolean. On failure the patch's version is not
                    // saved, and the loop goes on to the next patch.
                    if (patches.valueAt(index).apply()) {
                        Logger2.debug("Patch (${patches.keyAt(index)}) was applied successfully.")
                        // Saving after each success means that if the process stops mid-loop, the
                        // stored version marks the last patch that succeeded, and a later run
                        // starts after it.
                        versionStore.saveAppVersion(patchVersion)
                        appliedCount++
                    } else {
                        Logger2.error(Exception("Patch version $patchVersion failed!"))
                    }
                }
            }
            Logger2.info("$appliedCount patches applied successfully!")
            // 1210 is recorded even when some patches failed, so a failed patch is not attempted
            // again on later starts.
            versionStore.saveAppVersion(1210)
        }

        // The legacy databases are in their final form now, so the greenDAO managers may open them.
        BelnozaSQLiteOpenHelper.releaseLock(LoggerImpl_Factory.newLoggerImpl())
        Logger2.info("UpdateGuard: Updating done")
    }

    /**
     * Awaiting a lazy Deferred starts it if it has not started yet. Any later call returns once
     * that same single run has finished.
     */
    override suspend fun await() {
        Logger2.debug("UpdateGuard: Awaiting update for completion")
        updateJob.await()
        Logger2.debug("UpdateGuard: Awaiting update: done")
    }

    /**
     * Blocks the calling thread with runBlocking until the whole patch run completes, so calling
     * it on the main thread stalls the UI for that time.
     */
    override fun blockingAwait() {
        runBlocking {
            await()
        }
    }
}
