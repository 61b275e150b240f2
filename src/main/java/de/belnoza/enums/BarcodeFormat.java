/*
 * Maps each barcode type to a JSON name that Gson reads through the annotations, a ZXing format, a
 * numeric id and a 2D flag. Three static lookups turn a store-list string, a numeric id or a ZXing
 * format back into a constant. When nothing matches they fall back to NONE or UNKNOWN.
 */
package de.belnoza.enums;

import com.google.gson.annotations.SerializedName;

import unnamed.ZxingFormat;

@SuppressWarnings("UnusedDeclaration")
public enum BarcodeFormat {

    @SerializedName("AZTEC") AZTEC(true, ZxingFormat.AZTEC, 14),
    @SerializedName("CODE_39") CODE_39(false, ZxingFormat.CODE_39, 2),
    @SerializedName("CODE_128") CODE_128(false, ZxingFormat.CODE_128, 11),
    @SerializedName("GS1_128") GS1_128(false, ZxingFormat.CODE_128, 20),
    @SerializedName("DATA_MATRIX") DATA_MATRIX(true, ZxingFormat.DATA_MATRIX, 1),
    @SerializedName("EAN_8") EAN_8(false, ZxingFormat.EAN_8, 8),
    @SerializedName("EAN_13") EAN_13(false, ZxingFormat.EAN_13, 7),
    @SerializedName("ITF") ITF(false, ZxingFormat.ITF, 15),
    @SerializedName("QR_CODE") QR_CODE(true, ZxingFormat.QR_CODE, 13),
    @SerializedName("UPC_A") UPC_A(false, ZxingFormat.UPC_A, 9),
    @SerializedName("UPC_E") UPC_E(false, ZxingFormat.UPC_E, 10),
    @SerializedName("PDF_417") PDF_417(false, ZxingFormat.PDF_417, 12),
    @SerializedName("CODABAR") CODABAR(false, ZxingFormat.CODABAR, 18),
    /**
     * An empty JSON value deserializes to NONE. NONE and UNKNOWN both carry id 0 and no ZXing
     * format.
     */
    @SerializedName("") NONE(false, null, 0),
    @SerializedName("UNKNOWN") UNKNOWN(false, null, 0);

    private boolean twoD;
    private ZxingFormat zxingFormat;
    private int manateeId;

    BarcodeFormat(boolean twoD, ZxingFormat zxingFormat, int manateeId) {
        this.twoD = twoD;
        this.zxingFormat = zxingFormat;
        this.manateeId = manateeId;
    }

    public boolean is2D() {
        return twoD;
    }

    public ZxingFormat getZxingFormat() {
        return zxingFormat;
    }

    public int getManateeId() {
        return manateeId;
    }

    /**
     * Null or empty input gives NONE, and "CODE128" and "Unbekannt" are taken as aliases. Any
     * other value must match a constant name exactly, case included, or it yields UNKNOWN, so
     * "qr_code" gives UNKNOWN.
     */
    public static BarcodeFormat fromStoreListBarcodeString(String type) {
        if(type == null || type.equals("")) {
            return NONE;
        }

        BarcodeFormat result;
        if (type.equals("CODE128")) {
            result = CODE_128;
        } else if (type.equals("Unbekannt")) {
            result = UNKNOWN;
        } else {
            try {
                result = valueOf(type);
            } catch (IllegalArgumentException e){
                result = UNKNOWN;
            }
        }
        return result;
    }

    /**
     * Scans in declaration order, so id 0 returns NONE rather than UNKNOWN. An id that no constant
     * holds returns UNKNOWN.
     */
    public static BarcodeFormat fromManateeCode(int manateeCode) {
        for (BarcodeFormat format : values()) {
            if (format.getManateeId() == manateeCode) {
                return format;
            }
        }
        return UNKNOWN;
    }

    /**
     * The first match wins, so ZxingFormat.CODE_128 returns CODE_128 and never GS1_128. A null
     * argument matches nothing and gives UNKNOWN.
     */
    public static BarcodeFormat fromZxingFormat(ZxingFormat zxingFormat) {
        for (BarcodeFormat format : values()) {
            // NONE and UNKNOWN have no zxing format
            if (format.getZxingFormat() != null && format.getZxingFormat().equals(zxingFormat)) {
                return format;
            }
        }
        return UNKNOWN;
    }
}
