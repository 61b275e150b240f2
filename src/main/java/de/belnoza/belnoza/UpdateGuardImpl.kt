/*
 * Runs the data upgrade via UpgradeManager as a lazy coroutine in GlobalScope, and lets callers
 * wait for it by suspending or by blocking. All awaits share one Deferred, so they reuse the first
 * run, and each caller gets its failure rethrown.
 */
package de.belnoza.belnoza

import android.content.Context
import de.belnoza.migration.UpgradeManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import unnamed.DiagnosticLog

class UpdateGuardImpl(applicationContext: Context) : UpdateGuard {

    // the upgrade only starts once someone awaits it
    private val deferredUpdate = GlobalScope.async(start = CoroutineStart.LAZY) {
        DiagnosticLog.debug("$tag: Starting update")
        val manager =
                UpgradeManager(
                        applicationContext,
                        "de.belnoza.belnoza",
                        306
                )
        manager.upgrade()
        DiagnosticLog.info("$tag: Updating done")
    }

    override suspend fun await() {
        DiagnosticLog.debug("$tag: Awaiting update for completion")
        deferredUpdate.await()
        DiagnosticLog.debug("$tag: Awaiting update: done")
    }

    override fun blockingAwait() {
        // Blocks the calling thread until the upgrade has finished.
        runBlocking { await() }
    }

    companion object {
        private const val tag = "UpdateGuard"
    }
}
