/*
 * Forwards each received code string to the wrapped sink by calling its c method.
 */
package app.sms

import l50.b_2
import x40.t_2

public class OnCodeCallback(sink: b_2.a_2<String>) : (String) -> Unit {
    public val sink: t_2<String> = sink
    public override fun invoke(it: String) {
        (sink as b_2.a_2<String>).c(it)
    }
}
