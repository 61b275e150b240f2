/*
 * Keeps three settings in a Preferences DataStore, where each Flowable maps the data flow and
 * emits again after every edit, each suspend read takes one snapshot and each setter edits.
 * Missing keys get their defaults inside each mapping, and the order mode is stored as the string
 * OrderModeConverter encodes.
 */
package app.settings4

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.reactivex.Flowable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlowable

class SettingsServiceImpl(
    private val orderModeConverter: OrderModeConverter,
    private val dataStore: DataStore<Preferences>
) : SettingsService {

    /**
     * These names are the stored key names; renaming one makes saved values read as unset.
     */
    val cardAssistEnabledKey = booleanPreferencesKey("pref_store_card_assist_enabled")
    val notificationsEnabledKey = booleanPreferencesKey("pref_notifications_enabled")

    val sortKey = stringPreferencesKey("pref_sort")

    companion object {
        // Used only when the sort key is absent; unreadable stored text becomes NAME inside the
        // converter instead.
        val DEFAULT_ORDER_MODE = CardListMode.NAME
    }

    /**
     * An unset key reads as false here and in isSelveVioEnabled; keep both defaults equal.
     */
    override val selveVioEnabled: Flowable<Boolean>
        get() = dataStore.data.map { preferences -> preferences[cardAssistEnabledKey] ?: false }
            .asFlowable()

    override suspend fun isSelveVioEnabled(): Boolean {
        // first() suspends for one snapshot and then stops collecting, so later edits are not
        // seen.
        return dataStore.data.map { preferences -> preferences[cardAssistEnabledKey] ?: false }.first()
    }

    override suspend fun setSelveVioEnabled(enabled: Boolean) {
        dataStore.edit { preferences -> preferences[cardAssistEnabledKey] = enabled }
    }

    /**
     * Unlike card assist, an unset key reads as true; isNotificationsEnabledLegacy must use the
     * same default.
     */
    override val notificationsEnabledLegacy: Flowable<Boolean>
        get() = dataStore.data.map { preferences ->
            preferences[notificationsEnabledKey] ?: true
        }.asFlowable()

    override suspend fun isNotificationsEnabledLegacy(): Boolean {
        return dataStore.data.map { preferences ->
            preferences[notificationsEnabledKey] ?: true
        }.first()
    }

    override suspend fun setNotificationsEnabledLegacy(enabled: Boolean) {
        dataStore.edit { preferences -> preferences[notificationsEnabledKey] = enabled }
    }

    /**
     * The getter builds a new Flowable on every access.
     */
    override val cardListOrderingMode: Flowable<CardListMode>
        get() = dataStore.data.map { preferences ->
            preferences[sortKey]?.let { orderModeConverter.decode(it) } ?: DEFAULT_ORDER_MODE
        }.asFlowable()

    /**
     * Same mapping as cardListOrderingMode; both must change together.
     */
    override suspend fun getCardListOrderingMode(): CardListMode {
        return dataStore.data.map { preferences ->
            preferences[sortKey]?.let { orderModeConverter.decode(it) } ?: DEFAULT_ORDER_MODE
        }.first()
    }

    override suspend fun setCardListOrderingMode(mode: CardListMode) {
        // Stores the resource string from encode, not the enum name.
        dataStore.edit { preferences -> preferences[sortKey] = orderModeConverter.encode(mode) }
    }
}
