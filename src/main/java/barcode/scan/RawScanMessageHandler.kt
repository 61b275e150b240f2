/*
 * Wraps each message's ByteArray obj, arg1 (width) and arg2 (height) as a RawScan for emitter.d.
 * Returning false leaves the message marked as unhandled, and a non-ByteArray obj fails the cast.
 */
package barcode.scan

import android.os.Handler
import android.os.Message

import barcode.scan.RawScanHolder.RawScan

class RawScanMessageHandler(
    private val emitter: x40.g_2<RawScan>
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        emitter.d(RawScan(msg.obj as ByteArray, msg.arg1, msg.arg2))
        return false
    }

}
