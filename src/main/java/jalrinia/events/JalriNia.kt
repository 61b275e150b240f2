/*
 * Singleton keeping upload credentials, accepted and retry response codes, and a pending event
 * list; Graph requests go out through RequestTask.
 */
package jalrinia.events

import app.misc.m0_2
import com.facebook.GraphRequest
import l9.f0_2
import l9.w_2
import signIn.RequestTask

object JalriNia {
    data class Credentials(val datasetID: String, val jalriNiaURL: String, val accessKey: String)

    val acceptableResponseCodes = hashSetOf(200, 202)
    val retryCodes = hashSetOf(503, 504, 429)
    var credentials: Credentials? = null

    /**
     * Reading transformedEvents before initialize has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transformedEvents: MutableList<Map<String, Any>>
        private set

    var retryCount = 0

    /**
     * Calling again replaces the credentials and discards any earlier event list.
     */
    fun initialize(datasetID: String, url: String, accessKey: String) {
        w_2.h(f0_2.APP_EVENTS)
        JalriNia.credentials = Credentials(datasetID, url, accessKey)
        transformedEvents = ArrayList()
    }

    fun scheduleRequest(request: GraphRequest) {
        m0_2.N(RequestTask(3, request))
    }
}
