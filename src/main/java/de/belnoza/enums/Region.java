/*
 * Maps each supported region to the string Gson writes and reads for it, taken from its
 * SerializedName annotation; most are two-letter country codes, and the constant names do not
 * always match them. toISOString reads the same annotation back by reflection, so the JSON form
 * and the returned string are always the same value.
 */
package de.belnoza.enums;

import com.google.gson.annotations.SerializedName;

public enum Region {

    /**
     * The constant is GER, but Gson and toISOString both use "DE".
     */
    @SerializedName(value = "DE")
    GER,

    @SerializedName(value = "AT")
    AT,

    @SerializedName(value = "CH")
    CH,

    @SerializedName(value = "GB")
    GB,

    /**
     * Not a country code: this constant serializes and converts to "airline".
     */
    @SerializedName(value = "airline")
    HOTEL_AIRLINE,

    @SerializedName(value = "AU")
    AUS,

    @SerializedName(value = "IT")
    IT,

    @SerializedName(value = "ES")
    ESP,

    @SerializedName(value = "CA")
    CAN,

    @SerializedName(value = "PL")
    POL,

    @SerializedName(value = "RU")
    RUS,

    @SerializedName(value = "NL")
    NLD,

    @SerializedName(value = "MX")
    MX,

    @SerializedName(value = "BR")
    BR,

    @SerializedName(value = "US")
    US,

    @SerializedName(value = "IN")
    IN,

    @SerializedName(value = "TR")
    TR,

    @SerializedName(value = "FR")
    FR,

    @SerializedName(value = "BE")
    BE,

    @SerializedName(value = "SG")
    SG,

    @SerializedName(value = "RO")
    RO,

    @SerializedName(value = "CZ")
    CZ,

    @SerializedName(value = "DK")
    DK,

    @SerializedName(value = "ZA")
    ZA,

    @SerializedName(value = "IL")
    IL,

    @SerializedName(value = "CN")
    CN,

    @SerializedName(value = "KR")
    KR,

    @SerializedName(value = "JP")
    JP,

    @SerializedName(value = "ID")
    ID,

    @SerializedName(value = "SE")
    SE,

    @SerializedName(value = "FI")
    FI,

    @SerializedName(value = "NO")
    NO,

    @SerializedName(value = "TW")
    TW,

    @SerializedName(value = "HU")
    HU,

    @SerializedName(value = "SK")
    SK,

    @SerializedName(value = "TH")
    TH,

    @SerializedName(value = "HK")
    HK,

    @SerializedName(value = "UA")
    UA,

    @SerializedName(value = "SI")
    SI,

    @SerializedName(value = "IE")
    IE,

    @SerializedName(value = "PT")
    PT,

    @SerializedName(value = "NZ")
    NZ,

    @SerializedName(value = "LU")
    LU,

    @SerializedName(value = "BG")
    BG,

    @SerializedName(value = "GR")
    GR,

    @SerializedName(value = "HR")
    HR;

    /**
     * The region's code: the value of its SerializedName annotation, so GER gives "DE".
     */
    public String toISOString() {
        try {
            // Enum constants are public fields named by name(), so getField finds this constant's
            // field. Each constant must keep its SerializedName annotation: without it
            // getAnnotation returns null and value() throws NullPointerException.
            return Region.class.getField(name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            // Not reached for a declared constant; the checked exception is wrapped so callers
            // need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
