/*
 * One row of the supported-documents JSON: alpha-2 and alpha-3 country codes, English name, and a
 * three-letter document type code.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

import re.b_2

data class SupportedDocument(
        @b_2("country_alpha2") val countryCodeAlpha2: String,
        @b_2("country_alpha3") val countryCodeAlpha3: String,
        @b_2("country") val countryEnglishName: String,
        @b_2("document_type") val documentType: String
)
