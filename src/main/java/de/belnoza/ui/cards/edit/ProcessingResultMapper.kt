/*
 * Pairs each scan result with the BarcodeScanResult captured at construction, so downstream steps
 * receive both; the same captured value goes with every item.
 */
package de.belnoza.ui.cards.edit

import barcode.rx.BarcodeScanResult
import barcodescan.ScanResult
import io.reactivex.rxjava3.functions.Function

class ProcessingResultMapper(private val service: BarcodeScanResult) : Function<ScanResult, Pair<BarcodeScanResult, ScanResult>> {

    override fun apply(processingResult: ScanResult): Pair<BarcodeScanResult, ScanResult> {
        return Pair(service, processingResult)
    }

}
