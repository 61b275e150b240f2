/*
 * Contract for turning raw pass archive bytes into ExtractedPassData.
 */
package de.belnoza.services.passbook.extractor

import java.io.IOException

import org.json.JSONException

interface PassExtractor {
    @Throws(IOException::class, JSONException::class)
    fun extract(passData: ByteArray): ExtractedPassData
}
