/*
 * Lists barcode kinds, each paired with a two-dimensional flag, a numeric type id, a ZXing format
 * and a length code. fromName turns stored name strings into constants, falling back to NONE or
 * UNKNOWN.
 */
package de.belnoza.common.format;

import com.google.zxing.BarcodeFormat;

public enum BarcodeFormat2 {

    AZTEC(true, 2, BarcodeFormat.AZTEC, 14),
    CODE_39(false, 10, BarcodeFormat.CODE_39, 2),
    CODE_93(false, 10, BarcodeFormat.CODE_93, 17),
    CODE_128(false, 10, BarcodeFormat.CODE_128, 11),
    /**
     * Shares ZXing's CODE_128 format with CODE_128 but is a separate constant.
     */
    GS1_128(false, 10, BarcodeFormat.CODE_128, 20),
    DATA_MATRIX(true, 2, BarcodeFormat.DATA_MATRIX, 1),
    EAN_8(false, 7, BarcodeFormat.EAN_8, 8),
    EAN_13(false, 11, BarcodeFormat.EAN_13, 7),
    ITF(false, 10, BarcodeFormat.ITF, 15),
    QR_CODE(true, 4, BarcodeFormat.QR_CODE, 13),
    UPC_A(false, 9, BarcodeFormat.UPC_A, 9),
    UPC_E(false, 9, BarcodeFormat.UPC_E, 10),
    PDF_417(true, 6, BarcodeFormat.PDF_417, 12),
    CODABAR(false, 10, BarcodeFormat.CODABAR, 18),
    /**
     * NONE and UNKNOWN have no ZXing format and a type id of -1.
     */
    NONE(false, -1, null, 0),
    UNKNOWN(false, -1, null, 0);

    private boolean twoDimensional;
    private int typeId;
    private BarcodeFormat zxingFormat;
    private int lengthCode;

    BarcodeFormat2(boolean twoDimensional, int typeId, BarcodeFormat zxingFormat, int lengthCode) {
        this.twoDimensional = twoDimensional;
        this.typeId = typeId;
        this.zxingFormat = zxingFormat;
        this.lengthCode = lengthCode;
    }

    /**
     * Null or empty gives NONE, "CODE128" and "Unbekannt" are accepted aliases, and any other
     * string must match a constant name exactly, so "QR_CODE" gives QR_CODE while "qr_code" gives
     * UNKNOWN.
     */
    public static BarcodeFormat2 fromName(final String name) {
        BarcodeFormat2 result;
        if (name == null || name.equals("")) {
            result = NONE;
        } else if (name.equals("CODE128")) {
            result = CODE_128;
        } else if (name.equals("Unbekannt")) {
            result = UNKNOWN;
        } else {
            try {
                result = BarcodeFormat2.valueOf(name);
            } catch (IllegalArgumentException e) {
                result = UNKNOWN;
            }
        }
        return result;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isTwoDimensional() {
        return twoDimensional;
    }
}
