/*
 * Maps barcode formats between several outside forms: Gson names, store-list strings, zxing
 * formats and numeric manatee ids. Each constant also carries its 2D flag and white space value.
 * Every lookup falls back to UNKNOWN instead of throwing. The lookups scan in declaration order,
 * so when two constants share a key the earlier one wins.
 */
package de.belnoza.common.barcode;

import com.google.gson.annotations.SerializedName;

/**
 * barcode formats with their rendering properties, zxing format and manatee id
 */
public enum BarcodeFormat {

    /**
     * The SerializedName values equal the constant names, so Gson reads and writes the same
     * strings that valueOf accepts, except for NONE.
     */
    @SerializedName(value = "AZTEC")        AZTEC      (true,  2, com.google.zxing.BarcodeFormat.AZTEC,        14),
    @SerializedName(value = "CODE_39")      CODE_39    (false, 10, com.google.zxing.BarcodeFormat.CODE_39,      2),
    @SerializedName(value = "CODE_93")      CODE_93    (false, 10, com.google.zxing.BarcodeFormat.CODE_93,     17),
    @SerializedName(value = "CODE_128")     CODE_128   (false, 10, com.google.zxing.BarcodeFormat.CODE_128,    11),
    /**
     * GS1_128 shares zxing CODE_128 with CODE_128, so fromZxingFormat never returns it; only
     * manatee id 20, its name or Gson reach it.
     */
    @SerializedName(value = "GS1_128")      GS1_128    (false, 10, com.google.zxing.BarcodeFormat.CODE_128,    20),
    @SerializedName(value = "DATA_MATRIX")  DATA_MATRIX(true,   2, com.google.zxing.BarcodeFormat.DATA_MATRIX,  1),
    @SerializedName(value = "EAN_8")        EAN_8      (false,  7, com.google.zxing.BarcodeFormat.EAN_8,  8),
    @SerializedName(value = "EAN_13")       EAN_13     (false, 11, com.google.zxing.BarcodeFormat.EAN_13,       7),
    @SerializedName(value = "ITF")          ITF        (false, 10, com.google.zxing.BarcodeFormat.ITF,         15),
    @SerializedName(value = "QR_CODE")      QR_CODE    (true,   4, com.google.zxing.BarcodeFormat.QR_CODE,     13),
    @SerializedName(value = "UPC_A")        UPC_A      (false,  9, com.google.zxing.BarcodeFormat.UPC_A,         9),
    @SerializedName(value = "UPC_E")        UPC_E      (false,  9, com.google.zxing.BarcodeFormat.UPC_E,       10),
    @SerializedName(value = "PDF_417")      PDF_417    (true,   6, com.google.zxing.BarcodeFormat.PDF_417,     12),
    @SerializedName(value = "CODABAR")      CODABAR    (false, 10, com.google.zxing.BarcodeFormat.CODABAR,     18),
    /**
     * NONE and UNKNOWN both have white space -1, no zxing format and manatee id 0. Gson maps an
     * empty string to NONE, and fromManateeCode(0) returns NONE because it is declared first.
     */
    @SerializedName(value = "")             NONE       (false, -1, null,            0),
    @SerializedName(value = "UNKNOWN")      UNKNOWN    (false, -1, null,            0);
    ;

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
     * Linear scan in declaration order; an id that no constant uses, such as 3, returns UNKNOWN.
     */
    public static BarcodeFormat fromManateeCode(int code){
        for (BarcodeFormat b : BarcodeFormat.values()) {
            if (b.getManateeId() == code) {
                return b;
            }
        }
        return UNKNOWN;
    }

    public int getManateeId() {
        return manateeId;
    }

    /**
     * @param str the format string from the store list
     * @return canonical format or NONE or UNKNOWN
     */
    public static BarcodeFormat fromStoreListBarcodeString(String str) {
        // These checks run before valueOf because neither the "CODE128" alias nor "Unbekannt" is a
        // constant name. valueOf is case-sensitive: "QR_CODE" gives QR_CODE, while "qr_code"
        // throws and is caught as UNKNOWN.
        if (str == null || str.equals("")) return NONE;
        if (str.equals("CODE128")) return CODE_128;
        if (str.equals("Unbekannt")) return UNKNOWN;
        try {
            return valueOf(str);
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

    /**
     * we map the zxing barcode formats to our own
     * if there is no mapping we keep it as unknown
     * @param format the zxing barcode format
     * @return the canonical format or unknown
     */
    public static BarcodeFormat fromZxingFormat(com.google.zxing.BarcodeFormat format) {
        // The null check skips NONE and UNKNOWN. A null argument matches nothing, because equals
        // on a non-null zxing format returns false, so it yields UNKNOWN.
        for (BarcodeFormat f : BarcodeFormat.values()) {
            if (f.getZxingFormat() != null && f.getZxingFormat().equals(format)) {
                return f;
            }
        }
        return UNKNOWN;
    }

    public com.google.zxing.BarcodeFormat getZxingFormat() {
        return zxingFormat;
    }

    public int getWhiteSpace() {
        return whiteSpace;
    }

    public boolean is2D() {
        return twoD;
    }
}
