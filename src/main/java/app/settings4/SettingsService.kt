package app.settings4

import io.reactivex.Flowable

/**
 * Each setting has a Flowable of its values, a suspend read of the current value, and a suspend
 * write.
 */
interface SettingsService {
    val selveVioEnabled: Flowable<Boolean>
    suspend fun isSelveVioEnabled(): Boolean
    suspend fun setSelveVioEnabled(enabled: Boolean)
    val notificationsEnabledLegacy: Flowable<Boolean>
    suspend fun isNotificationsEnabledLegacy(): Boolean
    suspend fun setNotificationsEnabledLegacy(enabled: Boolean)
    val cardListOrderingMode: Flowable<CardListMode>
    suspend fun getCardListOrderingMode(): CardListMode
    suspend fun setCardListOrderingMode(mode: CardListMode)
}
