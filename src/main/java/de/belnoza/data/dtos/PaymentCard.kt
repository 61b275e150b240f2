/*
 * Holds a payment card's required financials and state, plus an optional currency, PIN and
 * references to top-up fee and limit objects.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCard(
    val credit_card_based_top_up_fee_reference: SyncObjectReference? = null,

    val currency: Currency? = null,

    val financials: PaymentCardFinancials,

    val limits_reference: SyncObjectReference? = null,

    val pin: String? = null,

    val state: PaymentCardState,

    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
