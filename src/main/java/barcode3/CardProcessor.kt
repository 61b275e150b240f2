package barcode3

import app.model.BarcodeFormat
import app.result.ScanResult
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable

/**
 * Turns a stored card input (provider, id, format, leading-zero flag) into its barcode and numbers
 * for the enabled regions.
 */
interface CardProcessor {
    fun resolve(
        provider: ResourceProvider,
        inputId: String,
        format: BarcodeFormat?,
        showLeadingZero: Boolean?,
        enabledRegions: Set<String>
    ): Flowable<ScanResult>
}
