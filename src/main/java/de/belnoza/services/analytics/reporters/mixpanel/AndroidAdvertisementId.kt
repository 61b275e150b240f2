/*
 * Gives the Google advertising id as an RxJava Single, caching it in SharedPreferences. A stored
 * non-blank value is returned without asking Play services. Otherwise the id is fetched, saved and
 * emitted. Missing Play services gives an empty Optional. Other failures end the Single with an
 * error.
 */
package de.belnoza.services.analytics.reporters.mixpanel

import android.content.Context
import android.content.SharedPreferences

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException

import de.belnoza.common.monads.Optional

import io.reactivex.Single

class AndroidAdvertisementId {

    companion object {

        private const val GOOGLE_ADVERTISEMENT_ID = "google_advertisement_id"

        /**
         * The lookup runs only when the Single is subscribed, on the subscriber's thread. The Play
         * services call there is blocking.
         */
        fun getAdvertisementId(context: Context, prefs: SharedPreferences): Single<Optional<String>> {
            return Single.create<Optional<String>> { emitter ->
                val existingId = prefs.getString(GOOGLE_ADVERTISEMENT_ID, "")
                // A missing or blank cached value falls through to a fresh lookup.
                if (!existingId.isNullOrBlank()) {
                    emitter.onSuccess(Optional.of(existingId!!))
                    return@create
                }

                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    val id = adInfo?.id
                    // A null info object or a blank id gives an error, and nothing is cached.
                    if (id.isNullOrBlank()) {
                        emitter.onError(IllegalStateException("Unable to get advertisment id"))
                        return@create
                    }

                    // apply() writes the preference asynchronously. The id is emitted without
                    // waiting for the write.
                    prefs.edit().putString(GOOGLE_ADVERTISEMENT_ID, id).apply()
                    emitter.onSuccess(Optional.of(id!!))
                } catch (ignored: GooglePlayServicesNotAvailableException) {
                    // Missing Play services is not treated as a failure, so subscribers can go on
                    // without an id.
                    emitter.onSuccess(Optional.None) // service not available
                } catch (e: Exception) {
                    // Any other exception is wrapped in an Error with the cause attached.
                    emitter.onError(Error("Error while getting advertisement id", e))
                }
            }
        }

    }

}
