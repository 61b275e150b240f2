/*
 * Lists the action hints, each paired with a cooldown in milliseconds and the SharedPreferences
 * key its state is stored under.
 */
package de.belnoza.services.action_hint

import java.util.concurrent.TimeUnit

enum class ActionHintType(
        val coolDownMillis: Long,
        val sharedPrefsStorageKey: String
) {

    /**
     * This is the only entry with a zero cooldown.
     */
    CARD_LIST_BACKUP_DEPRECATED(
            coolDownMillis = 0L,
            sharedPrefsStorageKey = "action_hint_card_list_backup_deprecated"
    ),
    /**
     * Cooldowns are converted with TimeUnit. For example, 45 days gives 45 × 86,400,000 =
     * 3,888,000,000 ms. That is above Int's maximum, which is why the field is a Long.
     */
    CARD_LIST_RATE_APP(
            coolDownMillis = TimeUnit.DAYS.toMillis(45L),
            sharedPrefsStorageKey = "action_hint_card_list_rate_app"
    ),
    CARD_LIST_PASSBOOK_SUPPORT(
            coolDownMillis = TimeUnit.DAYS.toMillis(1000L),
            sharedPrefsStorageKey = "action_hint_passbook_support"
    ),
    CARD_LIST_CARD_ASSISTANT(
            coolDownMillis = TimeUnit.DAYS.toMillis(30L),
            sharedPrefsStorageKey = "action_hint_card_list_card_assistant"
    ),
    OFFER_LIST_LOCATION_PERMISSION(
            coolDownMillis = TimeUnit.DAYS.toMillis(21L),
            sharedPrefsStorageKey = "action_hint_offer_list_location_permission"
    ),
    CARD_LINKED_COUPON_ABOUT(
            coolDownMillis = TimeUnit.DAYS.toMillis(1000L),
            sharedPrefsStorageKey = "action_hint_card_linked_coupon_about"
    )

}
