/*
 * Builds the CountryCode entries that support a given document type, sorted by display name. It
 * parses the bundled supported-documents JSON with Gson and keeps rows whose type code maps to the
 * requested type. It then keeps CountryCode values whose alpha-2 code matches a row, ignoring
 * case. Each kept entry gets its alpha-3 code, English name and native name (looked up by alpha-3
 * in a second bundled JSON) written onto it.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

import android.content.Context

import com.google.gson.Gson
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.JSONResourceReader

import java.util.Locale

import org.json.JSONObject

open class GetCountriesForDocumentTypeUseCase(private val context: Context) {

    open fun build(documentType: DocumentType): List<CountryCode> {
        val supportedCountries = getIxsafenSupportedCountries(documentType)
        val nativeCountryNames = getNativeCountryNames()

        // Entries from values() are changed in place, so if two rows share alpha-2 "FR", the
        // second row's names overwrite the first.
        return CountryCode.values()
            .filter { country -> supportedCountries.map { supportedDocument -> supportedDocument.countryCodeAlpha2.lowercase(Locale.ENGLISH) }.contains(country.name.lowercase(Locale.ENGLISH)) }
            .onEach { country ->
                supportedCountries
                        .filter { supportedDocument -> country.name == supportedDocument.countryCodeAlpha2 }
                        .map { supportedDocument ->
                            country.alpha3 = supportedDocument.countryCodeAlpha3
                            country.englishName = supportedDocument.countryEnglishName
                            // JSONObject.getString throws if the alpha-3 key is missing from the
                            // native-name map, which aborts the whole build.
                            country.nativeName = nativeCountryNames.getString(country.alpha3)
                        }
            }
            .sortedBy { it.displayName }
    }

    /**
     * Rows with any other code give null here, so they never match a requested type and are
     * dropped.
     */
    private fun convertAlphaThreeToDocumentType(cca3: String) = when (cca3) {
        "DLD" -> DocumentType.DRIVING_LICENCE
        "NIC" -> DocumentType.NATIONAL_IDENTITY_CARD
        "REP" -> DocumentType.RESIDENCE_PERMIT
        "WKP" -> DocumentType.WORK_PERMIT
        "VIS" -> DocumentType.VISA
        "PPO" -> DocumentType.PASSPORT
        else -> null
    }

    private fun getIxsafenSupportedCountries(documentType: DocumentType) =
            JSONResourceReader(context.resources, R.raw.ixsafen_supported_documents)
                    .run { Gson().fromJson(jsonString, SupportedDocumentResponse::class.java) }
                    .data
                    .filter { convertAlphaThreeToDocumentType(it.documentType) == documentType }

    private fun getNativeCountryNames() =
            JSONResourceReader(context.resources, R.raw.ixsafen_country_code_native_name_map)
                    .run { JSONObject(jsonString) }
}
