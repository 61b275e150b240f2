/*
 * Response callback that ignores the body and forwards the code with its events via m0_2.N.
 */
package jalrinia.events

import app.misc.m0_2
import l9.b_2

internal class EventUploadCallback(private val events: List<Map<String, Any>>) : (String, Int?) -> Unit {

    override fun invoke(responseString: String, responseCode: Int?) {
        m0_2.N(b_2(1, responseCode, events))
    }
}
