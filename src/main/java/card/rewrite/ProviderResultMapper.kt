/*
 * Builds a successful scan result from a barcode source, taking the fixed fallback provider when
 * the optional provider is empty. The barcode and numbers come from the source, and the error info
 * passes through unchanged.
 */
package card.rewrite

import app.barcode.source.BarcodeSource
import app.barcode.source.PathBarcodeSource
import app.functions.ThrowingFunction
import app.sync.resources.ResourceProvider
import barcode3.Barcode
import barcodescan.BadFormatError
import barcodescan.FormattedNumber
import barcodescan.ScanResult
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import paths.SyncPath

private class ProviderResultMapper(
  private val fallbackProvider: ResourceProvider,
  private val errorInfo: BadFormatError?,
  private val barcodeSource: BarcodeSource<Barcode>,
) : ThrowingFunction<Option<ResourceProvider>, ScanResult.ScanResultOk> {
  override fun apply(input: Option<ResourceProvider>): ScanResult.ScanResultOk {
    // Only path-based sources get a parsed path, and all others leave it null. Only the second
    // element of the source's result is used as the barcode.
    return ScanResult.ScanResultOk(
      errorInfo = errorInfo,
      path = ((barcodeSource as? PathBarcodeSource)?.path?.let { SyncPath.parse(it) as ResourcePath }),
      provider = input.value ?: fallbackProvider,
      barcode = barcodeSource.result().second,
      primaryBarcodeNumber = barcodeSource.primary().let { FormattedNumber(it.raw, it.formatted) },
      secondaryBarcodeNumber = barcodeSource.secondary()?.let { FormattedNumber(it.raw, it.formatted) },
    )
  }
}
