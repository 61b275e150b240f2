/*
 * Forwards each failure to the wrapped sink through its b method, mirroring how OnCodeCallback
 * passes codes.
 */
package app.sms

import l50.b_2
import x40.t_2

public class OnErrorCallback(sink: b_2.a_2<String>) : (error: Throwable) -> Unit {
    public val sink: t_2<String> = sink
    public override fun invoke(it: Throwable) {
        (sink as b_2.a_2<String>).b(it)
    }
}
