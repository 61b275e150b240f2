/*
 * Wraps one raw scan in a Flowable that runs BarcodeResultParser on the computation scheduler and
 * emits each parsed result separately. An empty parse gives an empty stream.
 */
package barcode.rx

import com.lormebex.BarcodeScanner
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * parses a [ScanLock.RawScan] into a [Flowable] of scanner results
 */
object RawScanToResults : Function<ScanLock.RawScan, Flowable<BarcodeScanner.a_2>> {
    override fun apply(o: ScanLock.RawScan): Flowable<BarcodeScanner.a_2> {
        return Flowable.just(o)
                .flatMapIterable(BarcodeResultParser)
                .subscribeOn(Schedulers.computation())
    }
}
