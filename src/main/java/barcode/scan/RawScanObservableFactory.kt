/*
 * For one RawScan, wraps the frame with f_2.t and checks the buffer size f_2.a under the name
 * "bufferSize". It hands both to v_2 with the shared ScanResultParser, then applies B. One shared
 * instance is kept.
 */
package barcode.scan

import b50.n_2

import barcode.scan.RawScanHolder.RawScan

import com.lormebex.BarcodeScanner

import h50.v_2

import x40.f_2

class RawScanObservableFactory<T, R> : n_2<RawScan, f_2<BarcodeScanner.a_2>> {

    companion object {
        val instance = RawScanObservableFactory<Any, Any>()
    }

    override fun apply(raw: RawScan): f_2<BarcodeScanner.a_2> {
        val source = f_2.t(raw)
        val bufferSize = f_2.a
        d50.b_2.a(bufferSize, "bufferSize")
        return v_2(source, ScanResultParser.instance, bufferSize)
                .B(u50.a_2.b)
    }

}
