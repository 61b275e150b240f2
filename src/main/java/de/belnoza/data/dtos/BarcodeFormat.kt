/*
 * Represents a barcode format as a string value: fourteen singleton objects cover the known names,
 * and Unknown carries any other string, so valueOf never fails. Equality and hash code depend only
 * on that string, so an Unknown holding a known name equals the matching singleton.
 */
package de.belnoza.data.dtos

sealed class BarcodeFormat private constructor(val value: String) {
    object AZTEC : BarcodeFormat("AZTEC")
    object CODE_128 : BarcodeFormat("CODE_128")
    object CODE_39 : BarcodeFormat("CODE_39")
    object CODE_93 : BarcodeFormat("CODE_93")
    object DATA_MATRIX : BarcodeFormat("DATA_MATRIX")
    object PDF_417 : BarcodeFormat("PDF_417")
    object EAN_13 : BarcodeFormat("EAN_13")
    object EAN_8 : BarcodeFormat("EAN_8")
    object ITF : BarcodeFormat("ITF")
    object QR_CODE : BarcodeFormat("QR_CODE")
    object UPC_A : BarcodeFormat("UPC_A")
    object UPC_E : BarcodeFormat("UPC_E")
    object GS1_128 : BarcodeFormat("GS1_128")
    object CODABAR : BarcodeFormat("CODABAR")

    /**
     * Each valueOf miss builds a fresh instance; for example, valueOf("qr_code") gives an Unknown
     * because matching is case-sensitive.
     */
    class Unknown(value: String) : BarcodeFormat(value)

    companion object {
        /**
         * Created on first access; because set lookup uses the value-based equals,
         * knownValues.contains(Unknown("ITF")) is true.
         */
        val knownValues: Set<BarcodeFormat> by lazy {
            setOf(
                AZTEC,
                CODE_128,
                CODE_39,
                CODE_93,
                DATA_MATRIX,
                PDF_417,
                EAN_13,
                EAN_8,
                ITF,
                QR_CODE,
                UPC_A,
                UPC_E,
                GS1_128,
                CODABAR
            )
        }

        fun valueOf (value: String) : BarcodeFormat {
            return when (value) {
                AZTEC.value -> AZTEC
                CODE_128.value -> CODE_128
                CODE_39.value -> CODE_39
                CODE_93.value -> CODE_93
                DATA_MATRIX.value -> DATA_MATRIX
                PDF_417.value -> PDF_417
                EAN_13.value -> EAN_13
                EAN_8.value -> EAN_8
                ITF.value -> ITF
                QR_CODE.value -> QR_CODE
                UPC_A.value -> UPC_A
                UPC_E.value -> UPC_E
                GS1_128.value -> GS1_128
                CODABAR.value -> CODABAR
                else -> Unknown(value)
            }
        }
    }

    /**
     * Compares only value and never the subclass, so hashed collections treat singletons and
     * Unknown alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BarcodeFormat) return false
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    override fun toString(): String {
        return "BarcodeFormat('${this.value}')"
    }
}
