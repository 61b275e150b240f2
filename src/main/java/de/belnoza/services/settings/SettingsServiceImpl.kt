/*
 * Implements SettingsService over rxPrefs, building one wrapper per setting when the object is
 * constructed. Getters and setters go straight through these wrappers, and every feed goes through
 * asFlowable with bad.LATEST. isCardAssistEnabled, setSelveVioEnabled and the card-assist feed all
 * share one wrapper, so they all act on the same key.
 */
package de.belnoza.services.settings

import android.content.Context
import de.belnoza.services.settings.CardListOrderingMode.NAME
import de.belnoza.belnoza.R
import unnamed.bad
import unnamed.bak
import unnamed.ws
import unnamed.wu

class SettingsServiceImpl(
    private val context: Context,
    private val rxPrefs: wu
) : SettingsService {


    private val orderModeConverter = CardListOrderingModeSharedPrefsConverter(context)

    /**
     * The key comes from a string resource, unlike the two constant keys below, and NAME is passed
     * along with the converter defined in the other class.
     */
    private val cardSortOrderModePrefs: ws<CardListOrderingMode> = rxPrefs.a(
        context.getString(R.string.preferences_card_sort_order),
        NAME,
        orderModeConverter.preferencesConverter
    )

    private val isNotificationsEnabledPrefs: ws<Boolean> =
        rxPrefs.a(PREF_KEY_NOTIFICATIONS_ENABLED, true)

    /**
     * This wrapper is given false, while notifications get true; this class has no notification
     * setter.
     */
    private val isSelveVioEnabledPrefs: ws<Boolean> =
        rxPrefs.a(PREF_KEY_CARD_ASSIST_ENABLED, false)


    override fun isCardAssistEnabledFeed(): bak<Boolean> = isSelveVioEnabledPrefs.asFlowable(bad.LATEST)

    override val isCardAssistEnabled: Boolean
        get() = isSelveVioEnabledPrefs.a()

    override fun setSelveVioEnabled(enable: Boolean) {
        isSelveVioEnabledPrefs.a(enable)
    }

    override val isNotificationsEnabled: Boolean
        get() = isNotificationsEnabledPrefs.a()

    override fun orderingModeFeed(): bak<CardListOrderingMode> = cardSortOrderModePrefs.asFlowable(bad.LATEST)

    override var cardListOrderingMode: CardListOrderingMode
        get() = cardSortOrderModePrefs.a()
        set(value) {
            cardSortOrderModePrefs.a(value)
        }

    private fun <T> ws<T>.asFlowable(strategy: bad): bak<T> {
        return b().a(strategy)
    }

    companion object {
        private const val PREF_KEY_CARD_ASSIST_ENABLED = "pref_store_card_assist_enabled"
        private const val PREF_KEY_NOTIFICATIONS_ENABLED = "pref_notifications_enabled"
    }

}
