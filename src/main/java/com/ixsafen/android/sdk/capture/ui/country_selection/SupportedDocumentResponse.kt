/*
 * Top level of the supported-documents JSON, holding its document rows in data.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

import re.b_2

data class SupportedDocumentResponse(
        @b_2("data") val data: List<SupportedDocument>
)
