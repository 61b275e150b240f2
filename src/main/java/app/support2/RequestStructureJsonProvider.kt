/*
 * Reads the bundled customer support request structure from a raw resource and decodes the JSON
 * text into a RequestStructure through moshi. A successful result is wrapped in an Option. Three
 * failure kinds are logged and turned into an empty Option, and any other exception reaches the
 * caller.
 */
package app.support2

import android.content.Context
import android.content.res.Resources
import app.util.monad.Option
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.services.customer_support.RequestStructure
import ei.n_2
import ei.x_2
import app.logging.Logger2
import java.io.IOException

class RequestStructureJsonProvider(
    private val context: Context,
    private val moshi: x_2
) : RequestStructureProvider {
    override fun getRequestStructure(): Option<RequestStructure> {
        return try {
            // The resource is opened and parsed again on every call, because nothing is cached
            // between calls.
            val inputStream = context.resources.openRawResource(R.raw.customer_support_request_structure)
            // The use block closes the reader, and with it the wrapped stream, even if reading
            // throws.
            val jsonString = inputStream.bufferedReader().use { it.readText() }

            val adapter = moshi.b<RequestStructure>(RequestStructure::class.java, fi.b_2.a, null)
            val structure = adapter.b(jsonString)
            Option.of(structure)
        } catch (e: Resources.NotFoundException) {
            Logger2.e(e, "CustomerSupportRequestJsonProvider: Unable to read customer support request resource")
            Option.None
        } catch (e: IOException) {
            Logger2.e(e, "CustomerSupportRequestJsonProvider: Unable to decode json string")
            Option.None
        } catch (e: n_2) {
            Logger2.e(e, "CustomerSupportRequestJsonProvider: Malformed json data")
            Option.None
        }
    }
}
