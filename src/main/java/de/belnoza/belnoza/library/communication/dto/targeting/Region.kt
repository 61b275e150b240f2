package de.belnoza.belnoza.library.communication.dto.targeting

import com.google.gson.annotations.SerializedName

/**
 * Some constant names differ from the strings beside them: GER pairs with "DE", AUS with "AU", and
 * HOTEL_AIRLINE with "airline", which is not a country code.
 */
enum class Region {
    @SerializedName("DE") GER,
    @SerializedName("AT") AT,
    @SerializedName("CH") CH,
    @SerializedName("GB") GB,
    @SerializedName("airline") HOTEL_AIRLINE,
    @SerializedName("AU") AUS,
    @SerializedName("IT") IT,
    @SerializedName("ES") ESP,
    @SerializedName("CA") CAN,
    @SerializedName("PL") POL,
    @SerializedName("RU") RUS,
    @SerializedName("NL") NLD,
    @SerializedName("MX") MX,
    @SerializedName("BR") BR,
    @SerializedName("US") US,
    @SerializedName("IN") IN,
    @SerializedName("TR") TR,
    @SerializedName("FR") FR,
    @SerializedName("BE") BE,

    @SerializedName("SG") SG, // Singapore
    @SerializedName("RO") RO, // Romania
    @SerializedName("CZ") CZ, // Czech Republic
    @SerializedName("DK") DK, // Denmark
    @SerializedName("ZA") ZA, // South Africa
    @SerializedName("IL") IL, // Israel
    @SerializedName("CN") CN, // China
    @SerializedName("KR") KR, // South Korea
    @SerializedName("JP") JP, // Japan
    @SerializedName("ID") ID, // Indonesia
    @SerializedName("SE") SE, // Sweden
    @SerializedName("FI") FI, // Finland
    @SerializedName("NO") NO, // Norway
    @SerializedName("TW") TW, // Taiwan
    @SerializedName("HU") HU, // Hungary
    @SerializedName("SK") SK, // Slovakia (Slovak Republic)
    @SerializedName("TH") TH, // Thailand
    @SerializedName("HK") HK, // Hong Kong
    @SerializedName("UA") UA, // Ukraine
    @SerializedName("SI") SI, // Slovenia
    @SerializedName("IE") IE, // Ireland
    @SerializedName("PT") PT, // Portugal
    @SerializedName("NZ") NZ, // New Zealand
    @SerializedName("LU") LU, // Luxembourg
    @SerializedName("BG") BG, // Bulgaria
    @SerializedName("GR") GR,  // Greece
    @SerializedName("HR") HR  // Croatia (Hrvatska)
}
