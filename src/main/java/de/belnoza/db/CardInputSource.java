/*
 * Lists the ways a store card can be added. Each constant has a lowercase label that serves as its
 * Gson JSON name, its toString() text and the key fromString() matches.
 */
package de.belnoza.db;

import com.google.gson.annotations.SerializedName;

public enum CardInputSource {

    @SerializedName(value = "barcode scanner")
    BARCODE_SCANNER("barcode scanner"),
    @SerializedName(value = "ocr scanner")
    OCR_SCANNER("ocr scanner"),
    @SerializedName(value = "manual")
    MANUAL("manual"),
    @SerializedName(value = "url scheme")
    URL_SCHEME("url scheme"),

    @SerializedName(value = "pass")
    PASS("pass"),
    @SerializedName(value = "signup")
    SIGNUP("signup"),
    @SerializedName(value = "share")
    SHARE("share"),
    ;

    private final String source;

    CardInputSource(String source) {
        this.source = source;
    }

    /**
     * Scans values() for an exact label match and returns null when none matches. fromString("ocr
     * scanner") gives OCR_SCANNER, but fromString("OCR_SCANNER") gives null.
     */
    public static CardInputSource fromString(String source) {
        for (CardInputSource s : CardInputSource.values())
            if (s.toString().equals(source))
                return s;
        return null;
    }

    /**
     * Returns the label instead of the constant name, and fromString depends on this.
     */
    @Override
    public String toString() {
        return source;
    }

}
