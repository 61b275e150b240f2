/*
 * Each constant pairs a barcode type with a 2D flag, a whiteSpace count, the matching ZXing format
 * and a manateeId. NONE and UNKNOWN carry no ZXing format, a whiteSpace of -1 and an id of 0. The
 * static lookups translate ZXing formats, numeric codes and store-list strings into constants, and
 * fall back to UNKNOWN when nothing matches.
 */
package de.belnoza.common.enums;

import com.google.gson.annotations.SerializedName;

public enum BarcodeFormat {
    @SerializedName(a = "AZTEC")
    AZTEC(true, 2, com.google.zxing.BarcodeFormat.AZTEC, 14),
    @SerializedName(a = "CODE_39")
    CODE_39(false, 10, com.google.zxing.BarcodeFormat.CODE_39, 2),
    @SerializedName(a = "CODE_93")
    CODE_93(false, 10, com.google.zxing.BarcodeFormat.CODE_93, 17),
    @SerializedName(a = "CODE_128")
    CODE_128(false, 10, com.google.zxing.BarcodeFormat.CODE_128, 11),
    @SerializedName(a = "GS1_128")
    GS1_128(false, 10, com.google.zxing.BarcodeFormat.CODE_128, 20),
    @SerializedName(a = "DATA_MATRIX")
    DATA_MATRIX(true, 2, com.google.zxing.BarcodeFormat.DATA_MATRIX, 1),
    @SerializedName(a = "EAN_8")
    EAN_8(false, 7, com.google.zxing.BarcodeFormat.EAN_8, 8),
    @SerializedName(a = "EAN_13")
    EAN_13(false, 11, com.google.zxing.BarcodeFormat.EAN_13, 7),
    @SerializedName(a = "ITF")
    ITF(false, 10, com.google.zxing.BarcodeFormat.ITF, 15),
    @SerializedName(a = "QR_CODE")
    QR_CODE(true, 4, com.google.zxing.BarcodeFormat.QR_CODE, 13),
    @SerializedName(a = "UPC_A")
    UPC_A(false, 9, com.google.zxing.BarcodeFormat.UPC_A, 9),
    @SerializedName(a = "UPC_E")
    UPC_E(false, 9, com.google.zxing.BarcodeFormat.UPC_E, 10),
    @SerializedName(a = "PDF_417")
    PDF_417(true, 6, com.google.zxing.BarcodeFormat.PDF_417, 12),
    @SerializedName(a = "CODABAR")
    CODABAR(false, 10, com.google.zxing.BarcodeFormat.CODABAR, 18),
    @SerializedName(a = "")
    NONE(false, -1, null, 0),
    @SerializedName(a = "UNKNOWN")
    UNKNOWN(false, -1, null, 0);
    
    private boolean twoD;
    private int whiteSpace;
    private com.google.zxing.BarcodeFormat zxingFormat;
    private int manateeId;

    BarcodeFormat(boolean twoD, int whiteSpace, com.google.zxing.BarcodeFormat zxingFormat, int manateeId) {
        this.twoD = twoD;
        this.whiteSpace = whiteSpace;
        this.zxingFormat = zxingFormat;
        this.manateeId = manateeId;
    }

    /**
     * Scans in declaration order and returns the first match, so 0, which NONE and UNKNOWN share,
     * yields NONE; a number that matches no constant yields UNKNOWN.
     */
    public static BarcodeFormat fromManateeCode(int codeNumber) {
        for (BarcodeFormat bf : values()) {
            if (bf.getManateeId() == codeNumber) {
                return bf;
            }
        }
        return UNKNOWN;
    }

    public int getManateeId() {
        return this.manateeId;
    }

    public static BarcodeFormat fromStoreListBarcodeString(String storeListBarcodeTypeString) {
        // Null and empty text map to NONE. "CODE128" and "Unbekannt" are checked as aliases before
        // the exact, case-sensitive lookup by constant name, so "QR_CODE" gives QR_CODE but
        // "qr_code" falls to UNKNOWN.
        if (storeListBarcodeTypeString == null || storeListBarcodeTypeString.equals("")) {
            return NONE;
        }
        if (storeListBarcodeTypeString.equals("CODE128")) {
            return CODE_128;
        }
        if (storeListBarcodeTypeString.equals("Unbekannt")) {
            return UNKNOWN;
        }
        try {
            return valueOf(storeListBarcodeTypeString);
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

    public static BarcodeFormat fromZxingFormat(com.google.zxing.BarcodeFormat barcodeFormat) {
        // GS1_128 also maps to ZXing CODE_128, but CODE_128 is declared first and wins. Constants
        // without a ZXing format are skipped, and a null argument matches nothing and ends at
        // UNKNOWN.
        for (BarcodeFormat bf : values()) {
            if (bf.getZxingFormat() != null && bf.getZxingFormat().equals(barcodeFormat)) {
                return bf;
            }
        }
        return UNKNOWN;
    }

    public com.google.zxing.BarcodeFormat getZxingFormat() {
        return this.zxingFormat;
    }

    public int getWhiteSpace() {
        return this.whiteSpace;
    }

    public boolean is2D() {
        return this.twoD;
    }
}
