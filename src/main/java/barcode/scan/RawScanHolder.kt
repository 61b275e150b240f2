/*
 * Holds the raw grayscale frame type and a shared single-permit fair semaphore.
 */
package barcode.scan

import java.util.concurrent.Semaphore

object RawScanHolder {

    data class RawScan(
        val data: ByteArray,
        val width: Int,
        val height: Int
    )


    val scanSemaphore = Semaphore(1, true)
}
