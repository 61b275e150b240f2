/*
 * Copies legacy loyalty cards from the cards table into sync documents, each written through
 * insertIntoSync as a path, a content type and encoded bytes. migrateCards walks every card row,
 * resolves its provider, normalizes the barcode data and maps the input source.
 * migrateLoyaltyCardIntoSync then writes the card JSON, followed by its optional note and its
 * front and back images. Negative store ids are resolved against the stores table of the user
 * database and become custom provider documents, cached by id in customProviderReferences for the
 * life of this helper. Images are read from app-private files and re-encoded before they are
 * inserted.
 */
package de.belnoza.migration.patches.patch250

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.JsonWriter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringWriter
import java.util.UUID
import unnamed.cgk

/**
 * Both databases are only read here; every write goes through insertIntoSync.
 */
internal class LoyaltyCardMigrationHelper(
        private val context: Context,
        private val userId: String,
        private val cardsAndPassesDatabase: SQLiteDatabase,
        private val userDatabase: SQLiteDatabase,
        private val insertIntoSync: (String, String, ByteArray) -> Unit
) {

    // Custom providers already created in sync, keyed by their legacy store id.
    private val customProviderReferences = mutableMapOf<Long, String?>()

    fun migrateCards() {
        cardsAndPassesDatabase.rawQuery("SELECT * FROM cards", null).use {
            // Rows are visited by absolute position from 0 to count - 1, so an empty table does
            // nothing.
            for (i in 0 until it.count) {
                it.moveToPosition(i)

                val uuid = it.getString(it.getColumnIndex("uuid"))
                val storeId = it.getLong(it.getColumnIndex("storeId"))
                val customLabel = it.getString(it.getColumnIndex("customLabel"))
                val notes = it.getString(it.getColumnIndex("notes"))
                // A null inputId becomes an empty string, so NormalizedCardData always holds a
                // non-null id.
                val inputId = it.getString(it.getColumnIndex("inputId")) ?: ""
                val barcodeFormat = it.getString(it.getColumnIndex("barcodeFormat"))
                val inputSource = it.getString(it.getColumnIndex("inputSource"))
                val picFront = it.getString(it.getColumnIndex("pic_front"))
                val picBack = it.getString(it.getColumnIndex("pic_back"))

                // negative store ids refer to custom providers in the user database
                val providerReference = when {
                    // Positive ids map straight to a shared provider path: for example, storeId 42
                    // gives /loyalty-card-providers/42. A zero id yields no provider.
                    storeId > 0 -> "/loyalty-card-providers/$storeId"
                    // Each negative id creates its provider at most once. getOrPut does not keep a
                    // null result, so a missing store is looked up again for every card that
                    // points at it.
                    storeId < 0 -> customProviderReferences.getOrPut(storeId) { migrateCustomProvider(storeId) }
                    else -> null
                }

                // A card without a resolvable provider is not written at all, and neither are its
                // note or images.
                if (providerReference == null) {
                    cgk.a(IllegalArgumentException("Provider referenced by $storeId for card $uuid , $inputId, $barcodeFormat could not be found"))
                } else {
                    cgk.b("Migrating card #$uuid of provider $storeId ($inputId, $customLabel, $notes, $picFront, $picBack)")

                    // Normalization runs first because mapInputSource falls back on the normalized
                    // barcode format. For example, a NONE card with an unknown source becomes
                    // MANUAL.
                    val cardData = normalizeCardData(barcodeFormat, inputId)

                    val inputType = mapInputSource(inputSource, cardData)
                    migrateLoyaltyCardIntoSync(
                            uuid,
                            providerReference,
                            inputType,
                            cardData,
                            customLabel, notes, picFront, picBack
                    )
                }
            }
        }
    }

    private fun migrateLoyaltyCardIntoSync(
            cardUuid: String,
            providerReference: String,
            inputType: String,
            data: NormalizedCardData,
            label: String?,
            notes: String?,
            frontPic: String?,
            backPic: String?
    ) {
        // The legacy uuid is reused, so the card keeps its id, and its note and images nest under
        // this path.
        val cardPath = "/users/$userId/loyalty-cards/$cardUuid"

        val json = StringWriter().use {
            JsonWriter(it).use {
                it.beginObject()

                // The provider is written as a nested object. Its identifier is either the shared
                // provider path or the custom provider path returned by
                // createCustomProviderInSync.
                it.name("input_provider_reference")
                it.beginObject()
                it.name("identifier").value(providerReference)
                it.endObject()

                // Optional fields are left out entirely rather than written as JSON null. Notes
                // and images are not part of this document.
                if (data.barcodeFormat != null) {
                    it.name("input_barcode_format").value(data.barcodeFormat)
                }

                it.name("input_id").value(data.inputId)

                if (data.showLeadingZero != null) {
                    it.name("show_leading_zero").value(data.showLeadingZero)
                }

                it.name("input_type").value(inputType)

                if (label != null) {
                    it.name("label").value(label)
                }

                it.endObject()
            }
            it.toString()
        }

        // The card document is inserted before its note and images, which use child paths of
        // cardPath.
        insertIntoSync(cardPath, "application/x.example.LoyaltyCard+json", json.toByteArray(Charsets.UTF_8))

        // Null or whitespace-only notes and picture tags are skipped.
        if (notes?.isNotBlank() == true) {
            migrateNoteIntoSync("$cardPath/notes/default", notes)
        }

        if (frontPic?.isNotBlank() == true) {
            migrateCardPicIntoSync("$cardPath/images/front", frontPic)
        }

        if (backPic?.isNotBlank() == true) {
            migrateCardPicIntoSync("$cardPath/images/back", backPic)
        }
    }

    private fun migrateCardPicIntoSync(path: String, tag: String) {
        try {
            // The picture tag is the file name in app-private storage. The image is decoded and
            // re-encoded as JPEG at quality 90.
            val bytes = readImage(tag, Bitmap.CompressFormat.JPEG, 90)
            if (bytes == null) {
                cgk.a(IllegalArgumentException("pic with tag $tag is not available, skipping migration"))
            } else {
                insertIntoSync(path, "image/jpeg", bytes)
            }
        } catch (e: IOException) {
            cgk.b(e, "card pic migration failed")
        }
    }


    private fun migrateNoteIntoSync(path: String, note: String) {
        val json = StringWriter().use {
            JsonWriter(it).use {
                it.beginObject()
                        .name("content").value(note)
                        .endObject()

            }
            it.toString()
        }

        insertIntoSync(path, "application/x.example.LoyaltyCardNote+json", json.toByteArray(Charsets.UTF_8))
    }


    private fun migrateCustomProvider(storeId: Long): String? {
        // The id is negated to get the row key, so storeId -7 looks up stores row 7.
        val arguments = arrayOf((-1 * storeId).toString())
        userDatabase.rawQuery("SELECT name, logo_tag FROM stores WHERE _id = $1", arguments).use {
            // With no matching store row, the caller gets null and the card cannot be resolved.
            if (!it.moveToFirst()) {
                return null
            }
            return createCustomProviderInSync(
                    it.getString(it.getColumnIndexOrThrow("name")),
                    it.getString(it.getColumnIndexOrThrow("logo_tag"))
            )
        }
    }

    private fun createCustomProviderInSync(name: String, logoTag: String?): String {
        // Each call creates a provider under a fresh random UUID. The returned path doubles as the
        // provider identifier stored in cards.
        val uuid = UUID.randomUUID().toString()
        val path = "/users/$userId/loyalty-card-custom-providers/$uuid"

        val json = StringWriter().use {
            JsonWriter(it).use {
                it.beginObject()
                        .name("name").value(name)
                        .endObject()

            }
            it.toString()
        }

        insertIntoSync(path, "application/x.example.LoyaltyCardCustomProvider+json", json.toByteArray(Charsets.UTF_8))

        // Logo files are named "logo" followed by the tag and are re-encoded as PNG at quality
        // 100. A missing file or failed decode leaves the provider without a logo, but its path is
        // still returned.
        if (logoTag?.isNotBlank() == true) {
            try {
                val logoBytes = readImage("logo$logoTag", Bitmap.CompressFormat.PNG, 100)
                if (logoBytes != null) {
                    insertIntoSync("$path/logo", "image/png", logoBytes)
                }
            } catch (e: IOException) {
                cgk.b(e, "Migrating image failed.")
            }
        }

        return path
    }

    private fun readImage(fileName: String, format: Bitmap.CompressFormat, quality: Int): ByteArray? {
        // A missing file returns null, while an existing file that cannot be decoded throws
        // IOException, so callers can tell the two cases apart.
        if (!context.getFileStreamPath(fileName).exists()) {
            return null
        }
        context.openFileInput(fileName).use {
            val bitmap = BitmapFactory.decodeStream(it)
            if (bitmap != null) {
                ByteArrayOutputStream().use {
                    bitmap.compress(format, quality, it)
                    return it.toByteArray()
                }
            } else {
                throw IOException("image could not be decoded")
            }
        }
    }

    /**
     * Known sources pass through unchanged, except that SIGNUP is renamed to SIGN_UP.
     */
    private fun mapInputSource(inputSource: String?, data: NormalizedCardData) = when (inputSource) {
        "MANUAL" -> "MANUAL"
        "OCR_SCANNER" -> "OCR_SCANNER"
        "SIGNUP" -> "SIGN_UP"
        "URL_SCHEME" -> "URL_SCHEME"
        "BARCODE_SCANNER" -> "BARCODE_SCANNER"
        "PASS" -> "PASS"
        "SHARE" -> "SHARE"
        else -> {
            // A null source is treated as simply absent. Only unrecognized non-null values are
            // passed to cgk.a before the fallback.
            if (inputSource != null) {
                cgk.a(IllegalArgumentException("'$inputSource' is not a valid value for input_source"))
            }

            when (data.barcodeFormat) {
                null -> "MANUAL"
                else -> "BARCODE_SCANNER"
            }
        }
    }

    /**
     * Only UPC_A and a leading-zero EAN_13 set showLeadingZero. Every other format leaves it null,
     * so the field is omitted.
     */
    private fun normalizeCardData(barcodeFormat: String, inputId: String): NormalizedCardData {
        return when (barcodeFormat) {
            "DATA_MATRIX", "CODE_128", "ITF", "PDF_417", "AZTEC", "EAN_8", "UPC_E", "GS1_128", "QR_CODE", "CODABAR", "CODE_39", "CODE_93" ->
                NormalizedCardData(barcodeFormat, inputId, null)
            "UPC_A" ->
                NormalizedCardData("UPC_A", inputId, false)
            // an EAN-13 with a leading zero is stored as UPC-A showing the leading zero
            "EAN_13" -> when {
                // For example, EAN_13 0012345678905 becomes UPC_A 012345678905 with
                // showLeadingZero true. A 13-digit code starting with any other digit stays
                // EAN_13.
                inputId.length == 13 && inputId.startsWith("0") -> NormalizedCardData("UPC_A", inputId.substring(1), true)
                else -> NormalizedCardData("EAN_13", inputId, null)
            }
            "UNKNOWN", "NONE" -> NormalizedCardData(null, inputId, null)
            else -> {
                // An unrecognized format keeps the card but drops its barcode format. If the
                // source is also unknown, the input type then falls back to MANUAL.
                cgk.a(IllegalArgumentException("Legacy card with: [bcFormat: '$barcodeFormat', inputId:'$inputId']"))
                NormalizedCardData(null, inputId, null)
            }
        }
    }

    /**
     * Holds the barcode data as written to the card JSON, where a null barcodeFormat or
     * showLeadingZero means that field is omitted.
     */
    private data class NormalizedCardData(
            val barcodeFormat: String?,
            val inputId: String,
            val showLeadingZero: Boolean?
    )
}
