/*
 * Keeps a number's raw string alongside a formatted version of it.
 */
package de.belnoza.services.card_processor.dtos

data class FormattedNumber(
        val raw: String,
        val formatted: String
)
