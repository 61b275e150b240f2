/*
 * Holds one pass as an immutable data class: the type, identifiers, colours stored as Int,
 * optional images and dates, one barcode, locations and five lists of display fields. The
 * companion object keeps string keys spelled exactly like most non-image properties, so code that
 * reads or writes pass data by name can share one spelling.
 */
package de.belnoza.services.passbook

import android.graphics.Bitmap

import de.belnoza.services.passbook.model.PassBarcode
import de.belnoza.services.passbook.model.PassField
import de.belnoza.services.passbook.model.PassLocation

import java.time.OffsetDateTime

/**
 * Only the nullable images and the two dates have defaults, so every other argument, including a
 * non-null logoImage, must be supplied; being a data class, copy() and equality cover all of these
 * properties.
 */
public data class Pass(
        val passType: PassType,

        //required properties
        val passTypeIdentifier: String,
        val serialNumber: String,
        val formatVersion: Int,
        val teamIdentifier: String,
        val organizationName: String,
        val description: String,
        val webServiceURL: String,
        val authenticationToken: String,
        val groupingIdentifier: String,
        val transitType: String,
        val foregroundColor: Int,
        val backgroundColor: Int,
        val labelColor: Int,

        val iconImage: Bitmap? = null,
        val logoImage: Bitmap,
        val logoText: String,

        val stripImage: Bitmap? = null,
        val backgroundImage: Bitmap? = null,
        val footerImage: Bitmap? = null,
        val thumbnailImage: Bitmap? = null,

        val locations: List<PassLocation>,
        val relevantDate: OffsetDateTime? = null,
        val expirationDate: OffsetDateTime? = null,
        val barcode: PassBarcode,

        val headerFields: List<PassField>,
        val primaryFields: List<PassField>,
        val secondaryFields: List<PassField>,
        val auxiliaryFields: List<PassField>,
        val backFields: List<PassField>
) {
    companion object {
        const val PASS_TYPE_IDENTIFIER = "passTypeIdentifier"
        const val PASS_SERIAL_NUMBER = "serialNumber"
        const val PASS_FORMAT_VERSION = "formatVersion"
        const val PASS_TEAM_IDENTIFIER = "teamIdentifier"
        /**
         * The constant name uses the spelling ORGANISATION, but its value matches the
         * organizationName property exactly.
         */
        const val PASS_ORGANISATION_NAME = "organizationName"
        const val PASS_DESCRIPTION = "description"
        const val PASS_WEB_SERVICE_URL = "webServiceURL"
        const val PASS_AUTHENTICATION_TOKEN = "authenticationToken"
        const val PASS_GROUPING_IDENTIFIER = "groupingIdentifier"
        const val PASS_BACKGROUND_COLOR = "backgroundColor"
        const val PASS_FOREGROUND_COLOR = "foregroundColor"
        const val PASS_LABEL_COLOR = "labelColor"

        /**
         * Two keys exist, one singular and one plural, yet the class stores only one PassBarcode
         * value.
         */
        const val PASS_SINGLE_BARCODE = "barcode"
        const val PASS_MULTI_BARCODE = "barcodes"

        const val PASS_LOGO_TEXT = "logoText"

        const val PASS_RELEVANT_LOCATIONS = "locations"
        const val PASS_RELEVANT_DATE = "relevantDate"
        const val PASS_EXPIRATION_DATE = "expirationDate"
        const val PASS_TRANSIT_TYPE = "transitType"

        /**
         * These five keys match the five PassField list properties, though they are declared here
         * in a different order.
         */
        const val PASS_PRIMARY_FIELDS = "primaryFields"
        const val PASS_SECONDARY_FIELDS = "secondaryFields"
        const val PASS_AUXILIARY_FIELDS = "auxiliaryFields"
        const val PASS_BACK_FIELDS = "backFields"
        const val PASS_HEADER_FIELDS = "headerFields"
    }

}
