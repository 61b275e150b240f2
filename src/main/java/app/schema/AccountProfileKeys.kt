/*
 * Acts as a zero-argument function whose each call builds a fresh Moshi name table of sixteen
 * profile field names, so a reader's selectName can map each key to its position in this list.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object AccountProfileKeys : Lambda<Any>(0), () -> Any {
    /**
     * Order fixes the indices: ab_test_configuration is 0, payment is 11, user_profile is 15, and
     * an unlisted key gives -1.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "ab_test_configuration",
            "account_recovery_methods",
            "card_assistant",
            "funding_cards",
            "gift_cards",
            "loyalty",
            "max_interactions_count",
            "min_number_of_sessions_since_first_app_start",
            "network_state",
            "nfc_state",
            "passes",
            "payment",
            "permissions",
            "platforms",
            "system_lock_state",
            "user_profile",
        )
}
