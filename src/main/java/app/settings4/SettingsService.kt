/*
 * Declares three settings, each readable as a Flowable stream or by a one-shot suspend read, and
 * written by a suspend setter; the ordering mode uses the imported CardListOrderingMode type.
 */
package app.settings4

import de.belnoza.services.settings.CardListOrderingMode
import io.reactivex.Flowable

interface SettingsService {
    val selveVioEnabled: Flowable<Boolean>
    suspend fun isSelveVioEnabled(): Boolean
    suspend fun setSelveVioEnabled(enabled: Boolean)
    val notificationsEnabledLegacy: Flowable<Boolean>
    suspend fun isNotificationsEnabledLegacy(): Boolean
    suspend fun setNotificationsEnabledLegacy(enabled: Boolean)
    val cardListOrderingMode: Flowable<CardListOrderingMode>
    suspend fun getCardListOrderingMode(): CardListOrderingMode
    suspend fun setCardListOrderingMode(mode: CardListOrderingMode)
}
