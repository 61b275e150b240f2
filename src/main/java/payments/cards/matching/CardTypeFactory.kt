/*
 * Contract for matching an input string and barcode format to a card type.
 */
package payments.cards.matching

import barcode.BarcodeFormat

import cardmatching.CardMatchResult

interface CardTypeFactory<out T> {
    fun create(input: String, barcodeFormat: BarcodeFormat): CardMatchResult<T>
}
