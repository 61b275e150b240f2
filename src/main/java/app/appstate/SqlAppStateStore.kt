/*
 * Stores AppState in a local SQLite database via SQLDelight, as one config row plus three tables
 * of sources. Saving replaces all rows inside one transaction; reading rebuilds the object and
 * returns null until a config row exists.
 */
package app.appstate

import android.content.Context
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.database.SelveVioDatabase
import de.belnoza.belnoza.library.communication.dto.app_state.AndroidSelveVioConfig
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.communication.dto.app_state.SelveVioConfig

class SqlAppStateStore(context: Context) : AppStateStore {

    /**
     * Opens or creates the app_state.db file with the generated schema when the store is
     * constructed; every query goes through this instance.
     */
    val database: SelveVioDatabase = SelveVioDatabase(
        AndroidSqliteDriver(
            schema = SelveVioDatabase.Schema,
            context = context,
            name = "app_state.db"
        )
    )

    override fun getAppState(): AppState? {
        // No config row means nothing has been saved yet, so the other tables are not read.
        val config = database.configQueries.get().executeAsOneOrNull() ?: return null

        val providerSources = mutableMapOf<String, String>()
        for (source in database.providerSourceQueries.getAll().executeAsList()) {
            providerSources[source.id] = source.url
        }

        // The stored radius is a Long; values above Int.MAX_VALUE are clamped first, so
        // 3,000,000,000 becomes 2,147,483,647 instead of wrapping.
        val selveVioConfig = SelveVioConfig(
            android = AndroidSelveVioConfig(
            fenceRadius = config.fenceRadius.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            dwellingTimeMillis = config.dwellingTimeMillis,
            coolDownMillis = config.cooldownMillis,
            )
        )

        val ca2LocationSources = mutableMapOf<String, String>()
        for (source in database.locationSourceQueries.getAll().executeAsList()) {
            ca2LocationSources[source.id] = source.url
        }

        val walkinTrackingSources = database.walkinTrackingQueries.getAll().executeAsList()
        return AppState(
            providerSources = providerSources,
            selveVioLocationSources = ca2LocationSources,
            selveVioConfig = selveVioConfig,
            walkinTrackingSources = walkinTrackingSources
        )
    }

    override fun saveAppState(appState: AppState) {
        // Wipes and inserts run in one transaction, so a failure leaves the previous state intact.
        database.transaction {
            database.configQueries.wipe()
            database.locationSourceQueries.wipe()
            database.walkinTrackingQueries.wipe()
            database.providerSourceQueries.wipe()
            // A null location-source map leaves that table empty, which getAppState reads back as
            // an empty map.
            appState.selveVioLocationSources?.forEach { (id, url) ->
                database.locationSourceQueries.insert(id, url)
            }
            appState.providerSources.forEach { (id, url) ->
                database.providerSourceQueries.insert(id, url)
            }
            with(appState.selveVioConfig.android) {
                database.configQueries.insert(
                    fenceRadius.toLong(),
                    dwellingTimeMillis,
                    coolDownMillis,
                )
            }
            appState.walkinTrackingSources.forEach { source ->
                database.walkinTrackingQueries.insert(source)
            }
        }
    }
}
