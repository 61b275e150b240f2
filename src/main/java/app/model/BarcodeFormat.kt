/*
 * Models barcode symbologies as a closed set of format values keyed by a string name. Each known
 * format is a subclass holding one shared instance in its companion. BarcodeFormatParser maps an
 * exact name string to that instance, and any other string becomes an UnknownBarcodeFormat that
 * keeps the raw text. Equality, hashing and printing depend on the name alone and are final, so a
 * parsed value, a shared instance and an unknown value with the same text are interchangeable in
 * sets and maps.
 */
package app.model

/**
 * The name is the sole identity: it is what parse matches, what equals and hashCode use, and what
 * toString prints.
 */
sealed class BarcodeFormat(val name: String) {
    class AztecFormat(name: String) : BarcodeFormat(name) {
        companion object {
            /**
             * Shared value returned by parse for "AZTEC"; each of the other known subclasses
             * follows the same pattern with its own name.
             */
            val instance = AztecFormat("AZTEC")
        }
    }

    class Code128Format(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = Code128Format("CODE_128")
        }
    }

    class Code39Format(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = Code39Format("CODE_39")
        }
    }

    class Code93Format(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = Code93Format("CODE_93")
        }
    }

    class DataMatrixFormat(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = DataMatrixFormat("DATA_MATRIX")
        }
    }

    class Pdf417Format(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = Pdf417Format("PDF_417")
        }
    }

    class Ean13Format(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = Ean13Format("EAN_13")
        }
    }

    class Ean8Format(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = Ean8Format("EAN_8")
        }
    }

    class ItfFormat(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = ItfFormat("ITF")
        }
    }

    class QrCodeFormat(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = QrCodeFormat("QR_CODE")
        }
    }

    class UpcAFormat(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = UpcAFormat("UPC_A")
        }
    }

    class UpcEFormat(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = UpcEFormat("UPC_E")
        }
    }

    class Gs1128Format(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = Gs1128Format("GS1_128")
        }
    }

    class CodabarFormat(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = CodabarFormat("CODABAR")
        }
    }

    class RssDatabarFormat(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = RssDatabarFormat("RSS_DATABAR")
        }
    }

    class RssDatabarLimitedFormat(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = RssDatabarLimitedFormat("RSS_DATABAR_LIMITED")
        }
    }

    class RssDatabarExpandedFormat(name: String) : BarcodeFormat(name) {
        companion object {
            val instance = RssDatabarExpandedFormat("RSS_DATABAR_EXPANDED")
        }
    }

    /**
     * A new object is built on every unmatched parse, so two calls with the same odd string give
     * distinct objects that still compare equal by name; this subclass is left out of allFormats.
     */
    class UnknownBarcodeFormat(value: String) : BarcodeFormat(value)

    object BarcodeFormatParser {
        /**
         * Matching is exact and case-sensitive, so "qr_code" or " QR_CODE" falls to the else
         * branch and yields UnknownBarcodeFormat rather than QrCodeFormat.instance.
         */
        fun parse(value: String): BarcodeFormat = when (value) {
            "AZTEC" -> AztecFormat.instance
            "CODE_128" -> Code128Format.instance
            "CODE_39" -> Code39Format.instance
            "CODE_93" -> Code93Format.instance
            "DATA_MATRIX" -> DataMatrixFormat.instance
            "PDF_417" -> Pdf417Format.instance
            "EAN_13" -> Ean13Format.instance
            "EAN_8" -> Ean8Format.instance
            "ITF" -> ItfFormat.instance
            "QR_CODE" -> QrCodeFormat.instance
            "UPC_A" -> UpcAFormat.instance
            "UPC_E" -> UpcEFormat.instance
            "GS1_128" -> Gs1128Format.instance
            "CODABAR" -> CodabarFormat.instance
            "RSS_DATABAR" -> RssDatabarFormat.instance
            "RSS_DATABAR_LIMITED" -> RssDatabarLimitedFormat.instance
            "RSS_DATABAR_EXPANDED" -> RssDatabarExpandedFormat.instance
            else -> UnknownBarcodeFormat(value)
        }
    }

    // Formats compare by their name only, whatever subclass holds it.
    final override fun equals(other: Any?): Boolean {
        // A null or non-format argument fails this check; there is no class check, so
        // UnknownBarcodeFormat("EAN_8") equals Ean8Format.instance.
        if (other !is BarcodeFormat)
            return false
        return name == other.name
    }

    final override fun hashCode(): Int {
        // Matches equals by hashing only the name, so values that are equal by name always land in
        // the same hash bucket.
        return name.hashCode()
    }

    final override fun toString(): String {
        // Prints, for example, BarcodeFormat('QR_CODE') for every subclass, including unknown
        // ones.
        return "BarcodeFormat('$name')"
    }

    companion object {
        /**
         * Built once on first access, it holds the 17 known shared instances in declaration order;
         * no UnknownBarcodeFormat is ever in it.
         */
        val allFormats: List<BarcodeFormat> by lazy {
            listOf(
                AztecFormat.instance,
                Code128Format.instance,
                Code39Format.instance,
                Code93Format.instance,
                DataMatrixFormat.instance,
                Pdf417Format.instance,
                Ean13Format.instance,
                Ean8Format.instance,
                ItfFormat.instance,
                QrCodeFormat.instance,
                UpcAFormat.instance,
                UpcEFormat.instance,
                Gs1128Format.instance,
                CodabarFormat.instance,
                RssDatabarFormat.instance,
                RssDatabarLimitedFormat.instance,
                RssDatabarExpandedFormat.instance
            )
        }
    }
}
