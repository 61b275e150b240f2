/*
 * Declares the settings contract, where each setting is offered both as a Flowable stream and as
 * suspend get and set calls, and the three notification members are marked deprecated.
 */
package app.settings2

import de.belnoza.services.settings.CardListOrderingMode
import io.reactivex.rxjava3.core.Flowable

interface SettingsService {
    val selveVioEnabledFlow: Flowable<Boolean>
    suspend fun isSelveVioEnabled(): Boolean
    suspend fun setSelveVioEnabled(enabled: Boolean)
    /**
     * Readers always get a mode, even when nothing is stored, because the implementation falls
     * back to NAME.
     */
    val cardListOrderingModeFlow: Flowable<CardListOrderingMode>
    suspend fun setCardListOrderingMode(mode: CardListOrderingMode)
    suspend fun getCardListOrderingMode(): CardListOrderingMode
    @Deprecated("Legacy setting")
    val notificationsEnabledLegacyFlow: Flowable<Boolean>
    @Deprecated("Legacy setting")
    suspend fun isNotificationsEnabledLegacy(): Boolean
    @Deprecated("Legacy setting")
    suspend fun setNotificationsEnabledLegacy(enabled: Boolean)
}
