/*
 * Shares one fair, single-permit semaphore and defines the raw frame data class.
 */
package barcode.rx

import java.util.concurrent.Semaphore

class ScanLock {

    companion object {
        val lock = Semaphore(1, true)
    }

    data class RawScan(val data: ByteArray, val width: Int, val height: Int)

}
