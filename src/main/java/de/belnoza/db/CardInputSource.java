package de.belnoza.db;

import unnamed.SourceLabel;

public enum CardInputSource {

    @SourceLabel(label = "barcode scanner")
    BARCODE_SCANNER("barcode scanner"),
    @SourceLabel(label = "ocr scanner")
    OCR_SCANNER("ocr scanner"),
    @SourceLabel(label = "manual")
    MANUAL("manual"),
    @SourceLabel(label = "url scheme")
    URL_SCHEME("url scheme"),

    @SourceLabel(label = "pass")
    PASS("pass"),
    @SourceLabel(label = "signup")
    SIGNUP("signup"),
    @SourceLabel(label = "share")
    SHARE("share"),
    ;

    private final String source;

    CardInputSource(String source) {
        this.source = source;
    }

    /**
     * Matches on toString(), not name(). "manual" gives MANUAL, while "MANUAL" or null gives null,
     * so callers must handle a null result.
     */
    public static CardInputSource fromString(String source) {
        for (CardInputSource s : CardInputSource.values())
            if (s.toString().equals(source))
                return s;
        return null;
    }

    @Override
    public String toString() {
        return source;
    }

}
