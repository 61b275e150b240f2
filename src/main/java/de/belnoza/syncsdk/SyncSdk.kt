/*
 * Builds the sync stack from a backend config, a bootstrap stream source and an Android context,
 * and exposes it through a single facade. The constructor picks a backend by API level and wraps
 * the stream source in a MessagePack bootstrap provider. It then creates the persistence store and
 * a job scheduler over that store and the backend. Reads and writes go to persistence, while
 * account, scheduling and job state go to the scheduler. A listener registered at construction
 * schedules an up-sync on local changes.
 */
package de.belnoza.syncsdk

import android.content.Context
import android.database.Cursor
import android.os.Build

import app.sync.meta.SyncBackendConfig
import de.belnoza.syncsdk.backend.SyncBackendCompatImpl
import de.belnoza.syncsdk.backend.SyncBackendImpl
import de.belnoza.syncsdk.dto.Account
import de.belnoza.syncsdk.dto.Path
import de.belnoza.syncsdk.dto.SyncedResource
import de.belnoza.syncsdk.persistence.BootstrapDataProviderMessagepack
import de.belnoza.syncsdk.persistence.PersistenceImpl
import de.belnoza.syncsdk.syncer.SyncJob
import de.belnoza.syncsdk.syncer.SyncJobId
import de.belnoza.syncsdk.syncer.SyncJobScheduler
import de.belnoza.syncsdk.syncer.SyncJobState

import java.io.InputStream

class SyncSdk(
        backendConfig: SyncBackendConfig,
        bootstrapDataFileProvider: () -> InputStream,
        context: Context
) {
    private val syncJobScheduler: SyncJobScheduler
    private val syncPersistence: PersistenceImpl

    init {
        // The range is inclusive on both ends. Any level outside it, below 16 as well as above 21,
        // gets SyncBackendImpl.
        val syncBackend = if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // API levels 16 to 21 use the compat backend
            SyncBackendCompatImpl(backendConfig)
        } else {
            SyncBackendImpl(backendConfig)
        }

        val bootstrapDataProvider = BootstrapDataProviderMessagepack(bootstrapDataFileProvider)

        syncPersistence = PersistenceImpl(context, bootstrapDataProvider)
        // Persistence is created first because the scheduler receives it.
        syncJobScheduler = SyncJobScheduler(syncPersistence, syncBackend, context)

        // Only changes with fromSync false schedule an up-sync, so writes made during a sync do
        // not trigger another one.
        syncPersistence.addResourceChangedListener { _, fromSync ->
            if (!fromSync) {
                syncJobScheduler.scheduleUpSync()
            }
        }
    }

    fun addResourceChangedListener(listener: (Path.Resource, Boolean) -> Unit) {
        syncPersistence.addResourceChangedListener(listener)
    }

    fun addJobStateChangedListener(listener: (SyncJobId) -> Unit) {
        syncJobScheduler.addJobStateChangedListener(listener)
    }

    fun setAccount(account: Account) {
        syncJobScheduler.setAccount(account)
    }

    /**
     * This schedules a job that syncs in both directions, while local edits alone schedule only
     * the up direction.
     */
    fun scheduleSync(): SyncJob {
        return syncJobScheduler.scheduleUpDownSync()
    }

    fun checkJobState(job: SyncJobId): SyncJobState {
        return syncJobScheduler.checkTwoWaySyncJob(job)
    }

    fun getAsCursor(path: Path.Resource): Cursor? {
        return syncPersistence.getAsCursor(path)
    }

    fun getAllAsCursor(path: Path.Collection): Cursor {
        return syncPersistence.getAllAsCursor(path)
    }

    fun put(resource: SyncedResource) {
        syncPersistence.put(resource)
    }

    fun putSynced(resource: SyncedResource, revision: String): Boolean {
        return syncPersistence.putAndMarkSynced(resource, revision)
    }

    fun delete(path: Path.Resource): Boolean {
        return syncPersistence.delete(path)
    }

}
