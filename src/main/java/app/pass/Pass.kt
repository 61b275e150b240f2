package app.pass

import android.graphics.Bitmap
import app.pass2.PassBarcode
import app.pass2.PassLocation
import pass.field.PassField
import java.time.OffsetDateTime

/**
 * A parsed pkpass pass, as JsonPassParser builds it from the extracted pass data. Colors are
 * resolved ARGB ints; logoImage is never null (a plain background-colored bitmap stands in for a
 * missing logo).
 */
data class Pass(
    val passType: PassType,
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
    val iconImage: Bitmap?,
    val logoImage: Bitmap,
    val logoText: String,
    val stripImage: Bitmap?,
    val backgroundImage: Bitmap?,
    val footerImage: Bitmap?,
    val thumbnailImage: Bitmap?,
    val locations: List<PassLocation>,
    val relevantDate: OffsetDateTime?,
    val expirationDate: OffsetDateTime?,
    val barcode: PassBarcode,
    val headerFields: List<PassField>,
    val primaryFields: List<PassField>,
    val secondaryFields: List<PassField>,
    val auxiliaryFields: List<PassField>,
    val backFields: List<PassField>,
)
