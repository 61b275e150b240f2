/*
 * Runs the validators in list order, stopping at the first nonzero result, and builds display
 * formats from that validator's cache. Returns validity together with a map from character
 * position to format string, ranked by position.
 */
package app.cards.edit

import card.validation2.CardNumberValidator
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap

internal fun CardNumberFormatResultSuspend(
    formats: List<CardNumberValidator>,
    cardNumber: String,
): Pair<Boolean, PersistentMap<Int, CardNumberFormat>> {
    // A result of 0 means the validator does not match; 1 and 2 are accepted.
    val cardNumberValidation = formats.asSequence()
        .map { it.validate(cardNumber) to it }
        .firstOrNull { (validationResult, _) -> validationResult != 0 }

    val result = cardNumberValidation?.first

    // An empty validator list counts as valid, while a non-empty list with no match leaves result
    // null and the number invalid.
    val cardNumberValidationResult = formats.isEmpty()
            || (result == 1)
            || (result == 2)

    val positionToFormats = cardNumberValidation?.second?.cache
        ?.toList()
        ?.sortedWith(CardFormatOffsetComparator())
        ?.mapIndexed { index, (position, format) -> position to CardNumberFormat(format, index + 1) }
        ?.toMap()
        ?.toPersistentMap()
        ?: persistentMapOf()

    return cardNumberValidationResult to positionToFormats
}
