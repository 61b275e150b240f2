/*
 * Persists one AppState across four SQLite tables in app_state.db through SQLDelight: a config
 * row, provider sources, location sources and walk-in tracking sources. saveAppState replaces all
 * rows in a single transaction, and getAppState rebuilds the state from them, with the config row
 * deciding whether anything is stored.
 */
package app.state

import android.content.Context
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.database.SelveVioDatabase
import de.belnoza.belnoza.library.communication.dto.app_state.AndroidSelveVioConfig
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.communication.dto.app_state.SelveVioConfig

class AppStateSqlStorage(
    context: Context
) : AppStateStorage {

    private val database = SelveVioDatabase(
        driver = AndroidSqliteDriver(SelveVioDatabase.SelveVioSchema, context, "app_state.db")
    )

    override fun getAppState(): AppState? {
        // No config row means nothing was saved, so null is returned; SQLDelight's
        // executeAsOneOrNull throws if more than one row exists.
        val selveVioConfig = database.configQueries.get().executeAsOneOrNull()
            ?: return null

        val providerSources = database.providerSourceQueries.getAll().executeAsList()

        return AppState(
            providerSources = providerSources
                .associate { it.id to it.url },
            selveVioLocationSources = database.locationSourceQueries.getAll().executeAsList()
                .associate { it.id to it.url },
            selveVioConfig = SelveVioConfig(
                android = AndroidSelveVioConfig(
                    fenceRadius = selveVioConfig.fenceRadius
                        .coerceAtMost(Int.MAX_VALUE.toLong())
                        .toInt(),
                    dwellingTimeMillis = selveVioConfig.dwellingTimeMillis,
                    coolDownMillis = selveVioConfig.cooldownMillis
                )
            ),
            walkinTrackingSources = database.walkinTrackingQueries.getAll().executeAsList()
        )
    }

    override fun saveAppState(appState: AppState) {
        // Delete-then-insert inside one transaction: an exception rolls every step back, leaving
        // the previously saved state readable.
        return database.transaction {
            database.configQueries.deleteAll()
            database.locationSourceQueries.deleteAll()
            database.walkinTrackingQueries.deleteAll()
            database.providerSourceQueries.deleteAll()

            // A null map is stored as no rows and read back as an empty map, not null.
            for ((key, value) in appState.selveVioLocationSources.orEmpty()) {
                database.locationSourceQueries.insert(key, value)
            }

            for ((key, value) in appState.providerSources) {
                database.providerSourceQueries.insert(key, value)
            }

            val android = appState.selveVioConfig.android
            database.configQueries.insert(
                fenceRadius = android.fenceRadius.toLong(),
                dwellingTimeMillis = android.dwellingTimeMillis,
                cooldownMillis = android.coolDownMillis
            )

            for (walkinTrackingSource in appState.walkinTrackingSources) {
                database.walkinTrackingQueries.insert(walkinTrackingSource)
            }
        }
    }
}
