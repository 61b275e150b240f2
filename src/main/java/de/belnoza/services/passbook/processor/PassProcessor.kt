/*
 * Declares the single step that turns extracted pass data into a Pass, possibly raising
 * JSONException.
 */
package de.belnoza.services.passbook.processor

import de.belnoza.services.passbook.Pass
import de.belnoza.services.passbook.extractor.ExtractedPassData
import org.json.JSONException

interface PassProcessor {

    @Throws(JSONException::class)
    fun process(extractedPassData: ExtractedPassData): Pass?

}
