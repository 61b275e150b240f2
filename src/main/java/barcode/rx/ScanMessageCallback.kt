/*
 * Turns each Handler message into a RawScan: obj must be a ByteArray, and arg1 and arg2 give the
 * width and height. Returning false lets the Handler process the message too.
 */
package barcode.rx

import android.os.Handler
import android.os.Message
import io.reactivex.FlowableEmitter

class ScanMessageCallback(private val emitter: FlowableEmitter<ScanLock.RawScan>): Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        val arr = message.obj as ByteArray
        emitter.onNext(ScanLock.RawScan(arr, message.arg1, message.arg2))
        return false
    }
}
