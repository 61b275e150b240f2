/*
 * Maps the HTTP status of a share request to a ShareResult. 201 gives Success with the Location
 * header as a Uri, 401 gives Error and 403 gives Forbidden. Any other code is logged together with
 * the error body and also gives Error.
 */
package app.cardshare

import android.net.Uri
import b50.n_2
import java.net.HttpURLConnection
import q80.h0_2
import app.logging.Logger2

internal class ResponseToStatusMapper : n_2<h0_2<Unit>, ShareResult> {

    override fun apply(response: h0_2<Unit>): ShareResult {
        Logger2.d("CardShareService: share card status: ${response.a.e}")
        return when (response.a.e) {
            HttpURLConnection.HTTP_CREATED -> {
                // A 201 response without a Location header throws from the !! instead of returning
                // a result.
                ShareResult.Success(Uri.parse(response.a.g.h("Location")!!))
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> ShareResult.Error()
            HttpURLConnection.HTTP_FORBIDDEN -> ShareResult.Forbidden()
            else -> {
                Logger2.w("CardShareService: error message: ${response.c?.e()}")
                Logger2.d(IllegalStateException("Unhandled status code: ${response.a.e}"))
                ShareResult.Error()
            }
        }
    }

    companion object {
        val instance = ResponseToStatusMapper()
    }

}
