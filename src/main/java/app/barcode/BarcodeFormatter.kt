/*
 * Contract for formatting a barcode id against a provider's patterns and listing those patterns;
 * either may give null.
 */
package app.barcode

import card.validation2.CardNumberValidator
import dto.json.ResourceProvider

public interface BarcodeFormatter {
    public abstract fun formatBarcode(provider: ResourceProvider, barcodeId: String): String?
    public abstract fun listFormats(provider: ResourceProvider): List<CardNumberValidator>?
}
