/*
 * Contract for converting an extracted wallet Pass into an app.pass.Pass, allowed to throw
 * JSONException.
 */
package app.passes

import app.wallet.pass.Pass
import org.json.JSONException

interface PassParser {
    @Throws(JSONException::class)
    fun parse(extractedPassData: Pass): app.pass.Pass
}
