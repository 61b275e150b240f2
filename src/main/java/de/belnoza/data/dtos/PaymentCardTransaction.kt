package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * A payment card transaction.
 */
data class PaymentCardTransaction(
        val account_amount: Money,

        /**
         * The brand reference can be missing.
         */
        val brand_reference: SyncObjectReference? = null,

        /**
         * Reference to the category of the transaction.
         */
        val category_reference: SyncObjectReference? = null,

        /**
         * Reference to the credit card based top-up of this transaction, if any.
         */
        val credit_card_based_topup_reference: SyncObjectReference? = null,

        /**
         * Date and time of the transaction.
         */
        val datetime: DateTime,

        /**
         * A short string description of the transaction.
         */
        val description: String,

        /**
         * The location of the transaction, if available.
         */
        val location: Location? = null,

        /**
         * The state of the transaction.
         */
        val state: PaymentCardTransactionState,

        /**
         * Additional fees of the transaction, if any.
         */
        val total_fees: Money? = null,

        /**
         * The amount as paid during the transaction.
         */
        val transaction_amount: Money,

        /**
         * The type of the transaction.
         */
        val type: PaymentCardTransactionType,

        /**
         * captures unknown json fields for roundtripping and future compatibility
         */
        val unknownFields: Map<String, UnknownValue> = emptyMap()
)
