/*
 * Loads the support request structure by reading a bundled raw resource and parsing it with a
 * Moshi adapter. Read and parse failures are logged and turned into None.
 */
package customer.support

import android.content.Context
import android.content.res.Resources
import de.belnoza.belnoza.library.services.customer_support.RequestStructure
import common.monad.Option
import java.io.IOException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import app.logging.Logger2
import de.belnoza.belnoza.R

/**
 * A customer support request structure provider for json files in res/raw.
 */
class RequestStructureJsonProvider(
    private val context: Context,
    private val moshi: Moshi
) : RequestStructureProvider {

    /**
     * Each call reopens and reparses the resource, and a JSON null parses to null and becomes
     * None.
     */
    override fun getRequestStructure(): Option<RequestStructure> {
        return try {
            // use closes the reader even if reading fails.
            val json: String = context.resources.openRawResource(R.raw.support_structure)
                .bufferedReader().use { it.readText() }
            val adapter = moshi.adapter(RequestStructure::class.java)
            val parsed = adapter.fromJson(json)
            Option.ofNullable(parsed)
        } catch (e: Resources.NotFoundException) {
            Logger2.e(e, "CustomerSupportRequestJsonProvider: Unable to read customer support request resource")
            Option.None
        } catch (e: IOException) {
            // Moshi reports malformed JSON syntax as an IOException subtype, so it lands here too.
            Logger2.e(e, "CustomerSupportRequestJsonProvider: Unable to decode json string")
            Option.None
        } catch (e: JsonDataException) {
            Logger2.e(e, "CustomerSupportRequestJsonProvider: Malformed json data")
            Option.None
        }
    }
}
