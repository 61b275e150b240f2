package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Category of a PaymentCardTransaction with localization information.
 */
data class PaymentCardTransactionCategory(
        /**
         * Reference to the logo of the category.
         */
        val logo_reference: ExternalImageReference,
        /**
         * Localized names for the category.
         */
        val name: LanguageLocalizedString,


        /**
         * captures unknown json fields for roundtripping and future compatibility
         */
        val unknownFields: Map<String, UnknownValue> = emptyMap()
)
