/*
 * Brings stored app data to version 1152 through a lazy Deferred in the global scope: it reads the
 * stored version code, then records 1152, does nothing or upgrades from the stored version. The
 * first await or blockingAwait starts this work, and later callers wait on the same result.
 */
package app.migration.update

import android.content.Context
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import app.logging.Logger2
import app.upgrade.UpgradeManager

class UpdateGuardImpl(applicationContext: Context) : UpdateGuard {
	private val deferredUpdate = GlobalScope.async(start = CoroutineStart.LAZY) {
		Logger2.d("UpdateGuard: Starting update")
		val upgradeManager = UpgradeManager(
				applicationContext,
				applicationContext.packageName
		)
		val versionHelper = upgradeManager.versionHelper
		Logger2.d("VersionHelper: onUpdate()")
		var storedVersion = versionHelper.preferences.getInt("current_version", 0)
		// Treating -1 as 205 sends such devices through upgrade(205, 1152) rather than the
		// new-install branch.
		if (storedVersion == -1) {
			Logger2.w("VersionHelper: Found a device with a broken storedVersionCode: $storedVersion.")
			Logger2.i("VersionHelper: This was the fallback value in a previous version if the currentVersionCode couldn't be retrieved.")
			Logger2.i("VersionHelper: We shortcut him to version 205")
			storedVersion = 205
		}
		Logger2.d("VersionHelper: version from pref: $storedVersion")
		// a stored version of 0 or below means nothing was stored yet
		val previousVersion = if (storedVersion > 0) storedVersion else null
		// With no stored version (0 is the getInt default), 1152 is saved and no upgrade runs.
		if (previousVersion == null) {
			Logger2.i("This is a new installation")
			versionHelper.saveVersion(1152)
		} else if (previousVersion == 1152) {
			Logger2.i("Installation is already up-to-date")
		} else {
			upgradeManager.upgrade(previousVersion, 1152)
		}
		Logger2.i("UpdateGuard: Updating done")
	}

	override fun blockingAwait() {
		// Blocks the calling thread until the shared update finishes, and starts it if nothing has
		// yet.
		runBlocking { await() }
	}

	override suspend fun await() {
		Logger2.d("UpdateGuard: Awaiting update for completion")
		deferredUpdate.await()
		Logger2.d("UpdateGuard: Awaiting update: done")
	}
}
