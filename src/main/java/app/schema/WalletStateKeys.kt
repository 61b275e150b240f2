/*
 * Builds Moshi options for twelve wallet state fields, so a reader's selectName can branch by list
 * position.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object WalletStateKeys : Lambda<Any>(0), () -> Any {
    /**
     * is_available is 3, payment_credentials_count is 7 and wallet_states is 11, while any
     * unlisted key gives -1.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "application_states",
            "card_states",
            "funding_card_based_auto_topup_state",
            "is_available",
            "is_default_payment_app",
            "is_payment_card_balance_positive",
            "payment_card_decommission_request_states",
            "payment_credentials_count",
            "products_configurations",
            "spending_transactions_count",
            "topup_transactions_count",
            "wallet_states",
        )
}
