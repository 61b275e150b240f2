/*
 * Turns the backend's reply to a share request into a ShareResult. It chooses by the raw HTTP
 * status code and logs that code first.
 */
package app.cardshare

import io.reactivex.rxjava3.functions.Function
import android.net.Uri
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

object ShareResponseMapper : Function<Response<*>, ShareResult> {
    @Throws(IOException::class)
    override fun apply(response: Response<*>): ShareResult =
            response.raw().code
                    .also { status ->
                        "CardShareService: share card status: $status"
                                .also { message -> Timber.d(message) }
                    }.let { status ->
                        when (status) {
                            // 201 means created, and the Location header becomes the share Uri. If
                            // the header is absent, the !! throws, and share's onErrorReturn maps
                            // that exception to Error.
                            201 -> Uri.parse(response.raw().headers["Location"]!!)
                                    .let { ShareResult.Success(it) }

                            401 -> ShareResult.Error()

                            403 -> ShareResult.Forbidden()

                            else -> {
                                // errorBody().string() reads and consumes the body and can throw
                                // IOException, which apply declares.
                                Timber.w("CardShareService: error message: ${response.errorBody()?.string()}")
                                "Unhandled status code: $status"
                                        .let(::IllegalStateException)
                                        .also { Timber.e(it) }
                                ShareResult.Error()
                            }
                        }
                    }
}
