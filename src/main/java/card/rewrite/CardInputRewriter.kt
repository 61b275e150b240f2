/*
 * Bundles the barcode encoder and lookup service read by the rewrite result mapper, and a grouping
 * helper used when no formatted number exists. CardInput holds one entered card's id, optional
 * format and provider.
 */
package card.rewrite

import barcode2.BarcodeEncoder
import app.barcode3.BarcodeLookup
import app.cards.CardTypeRepository
import app.di.Provider
import app.model.BarcodeFormat
import app.sync.resources.ResourceProvider
import de.belnoza.belnoza.library.services.rewrites.RewriteEngine

class CardInputRewriter(
  private val providerManager: CardTypeRepository,
  val barcodeManager: BarcodeEncoder,
  val liveValidationService: BarcodeLookup,
  private val rewriteEngine: Provider<RewriteEngine>,
) {

  data class CardInput(
    val inputId: String,
    val barcodeFormat: BarcodeFormat?,
    val provider: ResourceProvider,
  )

  companion object {
    /** Splits the trimmed input into groups of three characters separated by spaces. */
    fun formatIdInGroups(input: String): String {
      // Blank input yields an empty string.
      return input.trim().chunked(3).joinToString(" ").trim()
    }
  }
}
