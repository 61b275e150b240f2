/*
 * Chooses the on-device validations a captured document needs: passports get MRZ extraction alone,
 * while every other document type gets an empty array; country code and side do not change the
 * result.
 */
package com.ixsafen.android.sdk.capture.validation

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.data.DocSide

internal open class RealTimeBackgroundDocumentValidationsManager : OnDeviceDocumentValidationsManager {

    override fun getRequiredValidations(
        documentType: DocumentType,
        countryCode: CountryCode?,
        side: DocSide?
    ): Array<OnDeviceValidationType> {
        return when(documentType) {
            DocumentType.PASSPORT -> arrayOf(OnDeviceValidationType.MRZ_EXTRACTION)
            else -> arrayOf()
        }
    }
}
