/*
 * Builds a synthetic stack frame whose class is `_COROUTINE.` followed by the simple name of b_2,
 * with the file name and line number borrowed from a real frame; zza returns a new f1_2 instance.
 */
package app.diagnostics

import app.diagnostics.b_2
import com.google.android.gms.internal.contextmanager.i5_2
import assetpack.f1_2
import kd.g0_2

internal class CoroutineStackTraces : i5_2, g0_2 {

    companion object {
        /** Builds an artificial stack frame in the `_COROUTINE` package named after [b_2]. */
        fun createCoroutineStackElement(): StackTraceElement {
            val stackTrace = Exception()
            val simpleName = b_2::class.java.simpleName
            // Frame 0 of a freshly created exception is the method that created it, so the file
            // and line point at createCoroutineStackElement itself.
            val originalElement = stackTrace.stackTrace[0]
            return StackTraceElement(
                "_COROUTINE.$simpleName",
                "_",
                originalElement.fileName,
                originalElement.lineNumber
            )
        }
    }

    override fun zza(): Any {
        return f1_2()
    }
}
