/*
 * Converts between the app's data forms: it copies and reads streams, decodes keyed strings
 * through KeyedCodec, maps integer codes to barcode-rule enums, joins lists, builds an
 * input-method ExtractedText, converts between Location2 and BelnozaLocation, and packs nullable
 * booleans into bytes. Each Int-to-enum mapping throws IllegalArgumentException, with the code as
 * its message, for any value it does not list. readBytes depends on copyStream, and toByte and
 * booleanValue form a matching pair.
 */
package app.asset

import android.view.inputmethod.ExtractedText
import card.barcode.ApplicableRegion
import card.barcode.ArithmeticOperation
import card.barcode.BarcodeFormat
import card.barcode.CaseType
import card.barcode.ChecksumAlgorithm
import card.barcode.ContentType
import card.barcode.ContentTypeCheck
import card.barcode.Direction
import codec.KeyedCodec
import collections.Collections2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import geo.toGeoHash
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.math.BigDecimal
import keys.KeyHolder
import kotlin.math.max
import kotlinx.coroutines.suspendCancellableCoroutine
import app.model.Location2
import model.Timestamp
import okhttp3.Call
import okhttp3.Response
import textinput.ColorScheme

/**
 * Copies until read returns -1. A read of zero bytes writes nothing and the loop runs again.
 * Neither stream is flushed or closed here.
 */
fun InputStream.copyStream(outputStream: OutputStream) {
    val buffer = ByteArray(8192)
    var bytesRead: Int

    while (read(buffer).also { bytesRead = it } >= 0) {
        outputStream.write(buffer, 0, bytesRead)
    }
}

/**
 * Passes the codec a copy of the holder's key bytes instead of the holder's own array.
 */
fun String.b64Decode(key: KeyHolder) = b64Decode(key.bytes.copyOf())

fun String.b64Decode(key: ByteArray) = KeyedCodec.decode(this, key)

fun Int.toOperation(): ArithmeticOperation = when (this) {
    1 -> ArithmeticOperation.ADDITION
    2 -> ArithmeticOperation.SUBTRACTION
    else -> throw IllegalArgumentException(this.toString())
}

fun Int.toBarcodeFormat(): BarcodeFormat = when (this) {
    1 -> BarcodeFormat.CODE_128
    2 -> BarcodeFormat.CODE_39
    3 -> BarcodeFormat.CODE_93
    4 -> BarcodeFormat.DATA_MATRIX
    5 -> BarcodeFormat.PDF_417
    6 -> BarcodeFormat.EAN_13
    7 -> BarcodeFormat.EAN_8
    8 -> BarcodeFormat.ITF
    9 -> BarcodeFormat.QR_CODE
    10 -> BarcodeFormat.UPC_A
    11 -> BarcodeFormat.UPC_E
    12 -> BarcodeFormat.GS1_128
    13 -> BarcodeFormat.CODABAR
    14 -> BarcodeFormat.AZTEC
    15 -> BarcodeFormat.RSS_DATABAR
    16 -> BarcodeFormat.RSS_DATABAR_LIMITED
    17 -> BarcodeFormat.RSS_DATABAR_EXPANDED
    else -> throw IllegalArgumentException(this.toString())
}

fun Int.toCase(): CaseType = when (this) {
    1 -> CaseType.UPPER
    2 -> CaseType.LOWER
    else -> throw IllegalArgumentException(this.toString())
}

fun Int.toChecksumType(): ChecksumAlgorithm = when (this) {
    1 -> ChecksumAlgorithm.CS_13_MOD_10
    2 -> ChecksumAlgorithm.CS_LUHN
    3 -> ChecksumAlgorithm.CS_LUHN_NOT_SUBTRACTED
    4 -> ChecksumAlgorithm.CS_ZINSER
    5 -> ChecksumAlgorithm.CS_INNO
    6 -> ChecksumAlgorithm.CS_LOTTO
    else -> throw IllegalArgumentException(this.toString())
}

fun Int.toCharsetRestriction(): ContentType = when (this) {
    1 -> ContentType.NUMERIC
    2 -> ContentType.ALPHANUMERIC
    3 -> ContentType.NO_RESTRICTIONS
    else -> throw IllegalArgumentException(this.toString())
}

fun Int.toDirection(): Direction = when (this) {
    1 -> Direction.FROM_LEFT
    2 -> Direction.FROM_RIGHT
    else -> throw IllegalArgumentException(this.toString())
}

fun Int.toNotAllRule(): ContentTypeCheck = when (this) {
    1 -> ContentTypeCheck.NOT_ALL_NUMERIC
    2 -> ContentTypeCheck.NOT_ALL_ALPHANUMERIC
    else -> throw IllegalArgumentException(this.toString())
}

/**
 * The codes are not contiguous: 2, 28 and 30 have no entry and throw, while BG and HR use 100 and
 * 101.
 */
fun Int.toCountry(): ApplicableRegion = when (this) {
    1 -> ApplicableRegion.airline
    3 -> ApplicableRegion.AT
    4 -> ApplicableRegion.AU
    5 -> ApplicableRegion.BE
    6 -> ApplicableRegion.BR
    7 -> ApplicableRegion.CA
    8 -> ApplicableRegion.CH
    9 -> ApplicableRegion.CN
    10 -> ApplicableRegion.CZ
    11 -> ApplicableRegion.DE
    12 -> ApplicableRegion.DK
    13 -> ApplicableRegion.ES
    100 -> ApplicableRegion.BG
    101 -> ApplicableRegion.HR
    14 -> ApplicableRegion.FI
    15 -> ApplicableRegion.FR
    16 -> ApplicableRegion.GB
    17 -> ApplicableRegion.GR
    18 -> ApplicableRegion.HK
    19 -> ApplicableRegion.HU
    20 -> ApplicableRegion.ID
    21 -> ApplicableRegion.IE
    22 -> ApplicableRegion.IL
    23 -> ApplicableRegion.IN
    24 -> ApplicableRegion.IT
    25 -> ApplicableRegion.JP
    26 -> ApplicableRegion.KR
    27 -> ApplicableRegion.LU
    29 -> ApplicableRegion.MX
    31 -> ApplicableRegion.NL
    32 -> ApplicableRegion.NO
    33 -> ApplicableRegion.NZ
    34 -> ApplicableRegion.PL
    35 -> ApplicableRegion.PT
    36 -> ApplicableRegion.RO
    37 -> ApplicableRegion.RU
    38 -> ApplicableRegion.SE
    39 -> ApplicableRegion.SG
    40 -> ApplicableRegion.SI
    41 -> ApplicableRegion.SK
    42 -> ApplicableRegion.TH
    43 -> ApplicableRegion.TR
    44 -> ApplicableRegion.TW
    45 -> ApplicableRegion.UA
    46 -> ApplicableRegion.US
    47 -> ApplicableRegion.ZA
    else -> throw IllegalArgumentException(this.toString())
}

fun String.b64DecodeRaw(key: ByteArray) = KeyedCodec.decodeRaw(this, key)

/**
 * Puts the separator before every element except the first. For example, [1, null, 3] with ", "
 * gives "1, null, 3", and an empty list gives "". Null elements are written as "null".
 */
fun List<*>.join(separator: String): String = StringBuilder().apply {
    append("")
    for ((count, element) in this@join.withIndex()) {
        if (count + 1 > 1) {
            append(separator)
        }
        append(element)
    }
    append("")
}.toString()

fun InputStream.readBytes(): ByteArray {
    // available() only sets the starting capacity, which is at least 8192. Every byte is read
    // through to the end of the stream either way.
    val buffer = ByteArrayOutputStream(max(8192, available()))
    copyStream(buffer)
    return buffer.toByteArray()
}

/**
 * Reports the whole text rather than a change to it. startOffset is 0, partialStartOffset -1 marks
 * the content as full text, and partialEndOffset is the text length.
 */
fun ColorScheme.toExtractedText(): ExtractedText {
    val x = ExtractedText()
    val text = text.value
    x.text = text
    x.startOffset = 0
    x.partialEndOffset = text.length
    x.partialStartOffset = -1
    val textRange = selection
    x.selectionStart = textRange.start()
    x.selectionEnd = textRange.end()
    // The single-line flag is set only when the text contains no newline.
    x.flags = if (!this.text.value.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
    return x
}

/**
 * A missing accuracy becomes 1E9 and a missing timestamp becomes -1, so the result always has
 * values in those fields.
 */
fun Location2.toBelnozaLocation() =
    BelnozaLocation(lat.toDouble(), lng.toDouble(), accuracy?.toFloat()?: 1E9F, timestamp?.value ?: -1L)

/**
 * Accuracy goes through toString, so 12.5f becomes BigDecimal 12.5, but lat and lng use the double
 * constructor and keep its exact binary expansion. Age is the delay in seconds at the current
 * clock, and the geohash is computed to 10 characters.
 */
fun BelnozaLocation.toLocationData() = Location2(
    accuracy = BigDecimal(accuracy.toString()),
    age = BigDecimal(getDelaySeconds(System.currentTimeMillis())),
    gh = latitude.toGeoHash(longitude, 10),
    lat = BigDecimal(latitude),
    lng = BigDecimal(longitude),
    timestamp = Timestamp(time),
    extra = Collections2.EMPTY
)


// Encodes a nullable flag as 1 or 0, with -1 standing for null.
fun Boolean?.toByte(): Byte = when (this) {
    null -> -1
    true -> 1
    false -> 0
}

/**
 * Reverses toByte: 0 gives false and 1 gives true. -1 and every other byte give null.
 */
fun Byte.booleanValue(): Boolean? = when (this.toInt()) {
    0 -> false
    1 -> true
    else -> null
}
