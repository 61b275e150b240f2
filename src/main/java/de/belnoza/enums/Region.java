package de.belnoza.enums;

import unnamed.alc;

/**
 * Each constant carries a string through its annotation. Most are two-letter country codes, and
 * the constant name does not always match, as with GER and DE.
 */
public enum Region {

    @alc(a = "DE")
    GER,

    @alc(a = "AT")
    AT,

    @alc(a = "CH")
    CH,

    @alc(a = "GB")
    GB,

    /**
     * This is the only value here that is not a two-letter country code.
     */
    @alc(a = "airline")
    HOTEL_AIRLINE,

    @alc(a = "AU")
    AUS,

    @alc(a = "IT")
    IT,

    @alc(a = "ES")
    ESP,

    @alc(a = "CA")
    CAN,

    @alc(a = "PL")
    POL,

    @alc(a = "RU")
    RUS,

    @alc(a = "NL")
    NLD,

    @alc(a = "MX")
    MX,

    @alc(a = "BR")
    BR,

    @alc(a = "US")
    US,

    @alc(a = "IN")
    IN,

    @alc(a = "TR")
    TR,

    @alc(a = "FR")
    FR,

    @alc(a = "BE")
    BE,

    @alc(a = "SG")
    SG,

    @alc(a = "RO")
    RO,

    @alc(a = "CZ")
    CZ,

    @alc(a = "DK")
    DK,

    @alc(a = "ZA")
    ZA,

    @alc(a = "IL")
    IL,

    @alc(a = "CN")
    CN,

    @alc(a = "KR")
    KR,

    @alc(a = "JP")
    JP,

    @alc(a = "ID")
    ID,

    @alc(a = "SE")
    SE,

    @alc(a = "FI")
    FI,

    @alc(a = "NO")
    NO,

    @alc(a = "TW")
    TW,

    @alc(a = "HU")
    HU,

    @alc(a = "SK")
    SK,

    @alc(a = "TH")
    TH,

    @alc(a = "HK")
    HK,

    @alc(a = "UA")
    UA,

    @alc(a = "SI")
    SI,

    @alc(a = "IE")
    IE,

    @alc(a = "PT")
    PT,

    @alc(a = "NZ")
    NZ,

    @alc(a = "LU")
    LU,

    @alc(a = "BG")
    BG,

    @alc(a = "GR")
    GR,

    @alc(a = "HR")
    HR
}
