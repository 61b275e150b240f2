/*
 * Backs the storage contract with two private SharedPreferences files. One file maps fence ids to
 * absolute cool-down deadlines in epoch milliseconds. The other maps each resource path string to
 * a set of "latitude:longitude" strings. Every method runs on Dispatchers.IO and writes with a
 * synchronous commit.
 */
package de.belnoza.services.card_assistant

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import geofence.Location
import de.belnoza.syncclient.path.ResourcePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelveVioMetaInformationStorageImpl(context: Context) : SelveVioMetaInformationStorage {

    companion object {
        private const val CARD_ASSISTANT_FENCE_COOL_DOWN_STORAGE_FILE = "card_assistant_fence_cool_down"
        private const val CARD_ASSISTANT_FENCE_BLACKLIST_STORAGE_FILE = "card_assistant_fence_blacklist"
    }

    private val coolDownsStorage: SharedPreferences =
        context.getSharedPreferences(CARD_ASSISTANT_FENCE_COOL_DOWN_STORAGE_FILE, Context.MODE_PRIVATE)

    private val blacklistStorage: SharedPreferences =
        context.getSharedPreferences(CARD_ASSISTANT_FENCE_BLACKLIST_STORAGE_FILE, Context.MODE_PRIVATE)

    @SuppressLint("ApplySharedPref")
    override suspend fun blacklistLocation(path: ResourcePath, location: Location) {
        withContext(Dispatchers.IO) {
            // Because a non-null default is passed, the !! cannot fail on a missing key.
            val currentlyBlacklistedEntries = blacklistStorage.getStringSet(path.asString(), emptySet())!!
            // Adding to a set means an identical coordinate string is stored only once. The plus
            // also builds a new set instead of changing the one that was returned.
            val updatedEntries = currentlyBlacklistedEntries + location.serializeToString()

            // With commit, the write has finished before the suspend function returns.
            blacklistStorage.edit()
                .putStringSet(path.asString(), updatedEntries)
                .commit()
        }
    }

    override suspend fun getBlacklistedLocations(path: ResourcePath): List<Location> {
        return withContext(Dispatchers.IO) {
            val blacklistedEntries = blacklistStorage.getStringSet(path.asString(), emptySet())!!
            blacklistedEntries.map {
                deserializeToLocation(it)
            }
        }
    }

    private fun Location.serializeToString(): String {
        return "$latitude:$longitude"
    }

    private fun deserializeToLocation(raw: String): Location {
        val (lat, long) = raw.split(':', limit = 2)
        return Location(lat.toDouble(), long.toDouble())
    }

    @SuppressLint("ApplySharedPref")
    override suspend fun coolDownFor(fenceId: String, coolDownMillis: Long) {
        withContext(Dispatchers.IO) {
            // The stored value is a deadline, not a duration. Calling again overwrites it.
            coolDownsStorage.edit()
                .putLong(fenceId, System.currentTimeMillis() + coolDownMillis)
                .commit()
        }
    }

    override suspend fun isOnCoolDown(fenceId: String): Boolean {
        return withContext(Dispatchers.IO) {
            // An unknown fence id defaults to 0, so it counts as not on cool-down.
            val onCoolDownTimeout = coolDownsStorage.getLong(fenceId, 0)
            onCoolDownTimeout > System.currentTimeMillis()
        }
    }
}
