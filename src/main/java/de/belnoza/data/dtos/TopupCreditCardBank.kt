package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * TopUp Credit Card Bank
 */
data class TopupCreditCardBank (
        /**
        List of bank identification numbers (BINs), used for bank identification.
         */
        val bank_identification_numbers: List<String>,

        val brand_reference: SyncObjectReference,

        val unknownFields: Map<String, UnknownValue> = mapOf()
)
