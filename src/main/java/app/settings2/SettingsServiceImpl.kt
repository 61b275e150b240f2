/*
 * Keeps the card assistant flag, the card list ordering mode and the legacy notifications flag in
 * one Preferences DataStore. Each read builds a fresh mapping flow over dataStore.data and passes
 * this service so the flow can use its keys and converter. Setters write through dataStore.edit,
 * which saves the change and makes dataStore.data emit a new snapshot for the mapping flows to
 * translate.
 */
package app.settings2

import A.d_2
import B6.q_2
import Bk.f_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.coroutines.EmptyCoroutineContext

class SettingsServiceImpl(
    val orderModeConverter: OrderModeConverter,
    val dataStore: DataStore<Preferences>,
) : SettingsService {
    /**
     * The keys are public because the mapping flows read them. The key names are what identifies
     * stored values, so renaming one would leave earlier saved values under the old name.
     */
    val selveVioEnabledKey = booleanPreferencesKey("pref_store_card_assist_enabled")
    val notificationsEnabledLegacyKey = booleanPreferencesKey("pref_notifications_enabled")
    /**
     * Holds the converter's string form of the mode, not the enum constant name.
     */
    val sortKey = stringPreferencesKey("pref_sort")

    /**
     * This is a getter, so each access builds a new wrapper around a new mapping flow instead of
     * reusing one.
     */
    override val selveVioEnabledFlow: f_2<Boolean>
        get() = d_2.b(SelveVioEnabledFlow(dataStore.data, this), EmptyCoroutineContext)

    override suspend fun isSelveVioEnabled(): Boolean =
        q_2.i(SelveVioEnabledFlow(dataStore.data, this))

    override suspend fun setSelveVioEnabled(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[selveVioEnabledKey] = enabled
        }
    }

    override val cardListOrderingModeFlow: f_2<CardListOrderingMode>
        get() = d_2.b(CardOrderModeFlow(dataStore.data, this), EmptyCoroutineContext)

    /**
     * Writes the string from orderModeConverter.a, which CardOrderModeFlow decodes with b when
     * reading.
     */
    override suspend fun setCardListOrderingMode(mode: CardListOrderingMode) {
        dataStore.edit { preferences ->
            preferences[sortKey] = orderModeConverter.a(mode)
        }
    }

    override suspend fun getCardListOrderingMode(): CardListOrderingMode =
        q_2.i(CardOrderModeFlow(dataStore.data, this))

    override val notificationsEnabledLegacyFlow: f_2<Boolean>
        get() = d_2.b(NotificationsEnabledLegacyFlow(dataStore.data, this), EmptyCoroutineContext)

    override suspend fun isNotificationsEnabledLegacy(): Boolean =
        q_2.i(NotificationsEnabledLegacyFlow(dataStore.data, this))

    override suspend fun setNotificationsEnabledLegacy(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[notificationsEnabledLegacyKey] = enabled
        }
    }

    companion object {
        /**
         * CardOrderModeFlow also emits this value when no sort key is stored.
         */
        val DEFAULT_ORDER_MODE: CardListOrderingMode = CardListOrderingMode.NAME
    }
}
