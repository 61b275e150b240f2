/*
 * Copies legacy loyalty cards from two local SQLite databases into documents passed to the storage
 * callback, each as a path, a MIME type and bytes. migrateCards reads each row of the cards table
 * and resolves a provider path. Positive store ids map to a shared path. Negative ids get a newly
 * written custom provider, cached per store id. It then normalizes the barcode format and input
 * source, and migrateCard writes the card JSON, an optional note and optional front and back
 * pictures. Images are read from app-private files by tag and recompressed before storage; missing
 * or undecodable images are logged and skipped rather than ending the run.
 */
package app.legacy

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.JsonWriter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringWriter
import java.util.UUID
import logging.Logger

class CardMigrator(
    val context: Context,
    val userId: String,
    val cardDatabase: SQLiteDatabase,
    val storeDatabase: SQLiteDatabase,
    val storage: (String, String, ByteArray) -> Unit,
) {
    // Custom provider paths already created in sync, keyed by their legacy store id.
    private val customProviderPaths = mutableMapOf<Long, String?>()

    /**
     * Result of normalizeCard: a null barcodeFormat means the card has no barcode, and
     * showLeadingZero stays null for every format except UPC_A, where true marks a code converted
     * from a zero-prefixed EAN-13 and false an original UPC-A.
     */
    data class NormalizedCardData(
        val barcodeFormat: String?,
        val inputId: String,
        val showLeadingZero: Boolean?,
    )

    /**
     * Stores the picture file named by tag as a JPEG at quality 90 under path; a missing file is
     * reported and skipped, and any IOException from reading, decoding or storing is only logged,
     * so the calling card migration continues.
     */
    fun migrateCardPic(path: String, tag: String) {
        try {
            val image = recompressImage(tag, Bitmap.CompressFormat.JPEG, 90)
            if (image == null) {
                Logger.logException(
                    IllegalArgumentException("pic with tag $tag is not available, skipping migration")
                )
                return
            }
            storage(path, "image/jpeg", image)
        } catch (e: IOException) {
            Logger.logError(e, "card pic migration failed")
        }
    }

    fun migrateCustomProvider(
        name: String,
        logoTag: String?,
    ): String {
        // Each call writes a new provider document under a fresh random id, so repeated calls for
        // the same store create separate providers unless the caller caches the returned path.
        val uuid = UUID.randomUUID().toString()
        val path = "/users/$userId/loyalty-card-custom-providers/$uuid"

        // The JsonWriter is closed, which flushes it, before the StringWriter's text is read, so
        // the bytes hold the complete object with just the name field, encoded as UTF-8.
        val bytes = StringWriter().use { sw ->
            JsonWriter(sw).use { json ->
                json
                    .beginObject()
                    .name("name").value(name)
                    .endObject()
            }
            sw
        }.toString().toByteArray()
        storage(path, "application/x.belnoza.LoyaltyCardCustomProvider+json", bytes)


        //logo
        if (logoTag == null || logoTag.isBlank()) {
            return path
        }

        try {
            // Logo files sit on disk under the tag prefixed with "logo" and are kept lossless as
            // PNG; a missing file leaves the provider without a logo, a decode or storage failure
            // is logged, and the provider path is returned either way.
            val image = recompressImage("logo$logoTag", Bitmap.CompressFormat.PNG, 100)
            if (image == null) {
                return path
            }
            storage("$path/logo", "image/png", image)
        } catch (e: IOException) {
            Logger.logError(e, "Migrating image failed.")
        }

        return path
    }

    fun migrateStoreProvider(id: Long): String? {
        // Custom stores are referenced from cards by negated ids, so a store id of -7 looks up the
        // stores row with _id 7; when no row matches, null is returned and no provider is written.
        storeDatabase.rawQuery(
            "SELECT name, logo_tag FROM stores WHERE _id = $1",
            arrayOf((id * -1).toString())
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
            val logoTag = cursor.getString(cursor.getColumnIndexOrThrow("logo_tag"))
            // Each call makes a provider under a fresh UUID; migrateCards calls it once per custom
            // store, so cards sharing one custom store share one provider document.
            return migrateCustomProvider(name, logoTag)
        }
    }

    private fun migrateCard(
        cardUuid: String,
        providerPath: String,
        inputType: String,
        data: NormalizedCardData,
        label: String?,
        notes: String?,
        picFront: String?,
        picBack: String?,
    ) {
        //card
        val cardPath = "/users/$userId/loyalty-cards/$cardUuid"

        // Builds the card JSON in a fixed key order; input_provider_reference, input_id and
        // input_type are always written, while input_barcode_format, show_leading_zero and label
        // appear only when non-null.
        val bytes = StringWriter().use { sw ->
            JsonWriter(sw).use { json ->
                json
                    .beginObject()
                    .name("input_provider_reference")
                    .beginObject()
                    .name("identifier").value(providerPath)
                    .endObject()
                    .apply {
                        if (data.barcodeFormat != null) {
                            name("input_barcode_format").value(data.barcodeFormat)
                        }
                    }
                    .name("input_id").value(data.inputId)
                    .apply {
                        if (data.showLeadingZero != null) {
                            name("show_leading_zero").value(data.showLeadingZero)
                        }
                    }
                    .name("input_type").value(inputType)
                    .apply {
                        if (label != null) {
                            name("label").value(label)
                        }
                    }
                    .endObject()
            }
            sw
        }.toString().toByteArray()
        storage(cardPath, "application/x.belnoza.LoyaltyCard+json", bytes)

        //note
        if (notes != null && !notes.isBlank()) {
            val notePath = "$cardPath/notes/default"

            val bytes = StringWriter().use { sw ->
                JsonWriter(sw).use { json ->
                    json
                        .beginObject()
                        .name("content").value(notes)
                        .endObject()
                }
                sw
            }.toString().toByteArray()
            storage(notePath, "application/x.belnoza.LoyaltyCardNote+json", bytes)
        }

        //pics
        if (picFront != null && !picFront.isBlank()) {
            migrateCardPic("$cardPath/images/front", picFront)
        }
        if (picBack != null && !picBack.isBlank()) {
            migrateCardPic("$cardPath/images/back", picBack)
        }
    }

    fun migrateCards() {

        // Rows are processed in cursor order; a row without a resolvable provider is logged and
        // skipped, and the loop moves on to the next card.
        cardDatabase.rawQuery("SELECT * FROM cards", null).use { cursor ->
            for (i in 0 until cursor.count) {
                cursor.moveToPosition(i)
                val cardUuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"))
                val storeId = cursor.getLong(cursor.getColumnIndexOrThrow("storeId"))
                val customLabel = cursor.getString(cursor.getColumnIndexOrThrow("customLabel"))
                val notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"))
                val cardId = cursor.getString(cursor.getColumnIndexOrThrow("inputId")) ?: ""
                val barcodeFormatLegacy =
                    cursor.getString(cursor.getColumnIndexOrThrow("barcodeFormat"))
                val inputSourceLegacy =
                    cursor.getString(cursor.getColumnIndexOrThrow("inputSource"))
                val picFront = cursor.getString(cursor.getColumnIndexOrThrow("pic_front"))
                val picBack = cursor.getString(cursor.getColumnIndexOrThrow("pic_back"))

                // Positive ids point to shared providers and negative ids to custom stores
                // migrated on first use. Because getOrPut treats a stored null as absent, a custom
                // store that cannot be found is queried again for every card referencing it. A
                // store id of zero has no provider.
                val providerPath = when {
                    storeId > 0 -> "/loyalty-card-providers/$storeId"
                    storeId < 0 -> customProviderPaths.getOrPut(storeId) { migrateStoreProvider(storeId) }
                    else -> null
                }

                if (providerPath == null) {
                    Logger.logException(
                        IllegalArgumentException(
                            "Provider referenced by $storeId for card $cardUuid , $cardId, $barcodeFormatLegacy could not be found"
                        )
                    )
                    continue
                }

                Logger.logDebug(
                    "Migrating card #$cardUuid of provider $storeId ($cardId, $customLabel, $notes, $picFront, $picBack)"
                )

                //card data
                val cardData = normalizeCard(
                    barcodeFormatLegacy,
                    cardId,
                )
                // The fallback for an unknown input source depends on the normalized barcode
                // format, so this must run after normalizeCard.
                val inputSource = normalizeInputSource(inputSourceLegacy, cardData)
                migrateCard(
                    cardUuid,
                    providerPath,
                    inputSource,
                    cardData,
                    customLabel,
                    notes,
                    picFront,
                    picBack,
                )
            }
        }
    }


    @Throws(IOException::class)
    private fun recompressImage(
        filename: String,
        format: Bitmap.CompressFormat,
        quality: Int,
    ): ByteArray? {
        // Resolves filename inside the app's private files directory; an absent file returns null,
        // while an existing file that BitmapFactory cannot decode throws IOException for the
        // caller to log.
        val file = context.getFileStreamPath(filename)
        if (!file.exists()) {
            return null
        }

        context.openFileInput(filename).use { fis ->
            val bitmap = BitmapFactory.decodeStream(fis)
                ?: throw IOException("image could not be decoded")

            ByteArrayOutputStream().use { bos ->
                bitmap.compress(format, quality, bos)
                return bos.toByteArray()
            }
        }
    }

    companion object {
        private fun normalizeCard(
            bcFormat: String,
            inputId: String,
        ): NormalizedCardData {
            // These formats pass through unchanged with showLeadingZero left null.
            when (bcFormat) {
                "AZTEC", "CODABAR", "CODE_128", "CODE_39", "CODE_93", "DATA_MATRIX", "ITF",
                "GS1_128", "QR_CODE", "PDF_417", "EAN_8", "UPC_E" -> return NormalizedCardData(
                    bcFormat,
                    inputId,
                    null
                )

                "UPC_A" -> return NormalizedCardData("UPC_A", inputId, false)

                "EAN_13" -> {
                    // a 13-digit EAN with a leading zero is stored as UPC-A without that zero
                    val isUpcA = inputId.length == 13 && inputId.startsWith("0")
                    // For example "0123456789012" becomes UPC_A "123456789012" with
                    // showLeadingZero true, while "4006381333931" stays EAN_13.
                    return if (isUpcA) {
                        NormalizedCardData("UPC_A", inputId.substring(1), true)
                    } else {
                        NormalizedCardData("EAN_13", inputId, null)
                    }
                }

                "NONE", "UNKNOWN" -> return NormalizedCardData(null, inputId, null)
            }

            // Any other format value is reported and the card is kept, but without a barcode
            // format.
            Logger.logException(
                IllegalArgumentException("Legacy card with: [bcFormat: '$bcFormat', inputId:'$inputId']")
            )
            return NormalizedCardData(null, inputId, null)
        }

        private fun normalizeInputSource(inputSource: String?, normalized: NormalizedCardData): String {
            // Known legacy values map to the new names, with SIGNUP renamed to SIGN_UP.
            when (inputSource) {
                "PASS" -> return "PASS"
                "BARCODE_SCANNER" -> return "BARCODE_SCANNER"
                "OCR_SCANNER" -> return "OCR_SCANNER"
                "SHARE" -> return "SHARE"
                "MANUAL" -> return "MANUAL"
                "SIGNUP" -> return "SIGN_UP"
                "URL_SCHEME" -> return "URL_SCHEME"
            }
            if (inputSource != null) {
                Logger.logException(IllegalArgumentException("'$inputSource' is not a valid value for input_source"))
            }
            // A null or unknown source is inferred: a card with a barcode format such as QR_CODE
            // counts as BARCODE_SCANNER, one without a format as MANUAL.
            return if (normalized.barcodeFormat != null) "BARCODE_SCANNER" else "MANUAL"
        }
    }
}
