package de.belnoza.belnoza.library.communication.dto.targeting

import dg.b_2

/**
 * Some constant names differ from the strings beside them: GER pairs with "DE", AUS with "AU", and
 * HOTEL_AIRLINE with "airline", which is not a country code.
 */
enum class Region {
    @b_2("DE") GER,
    @b_2("AT") AT,
    @b_2("CH") CH,
    @b_2("GB") GB,
    @b_2("airline") HOTEL_AIRLINE,
    @b_2("AU") AUS,
    @b_2("IT") IT,
    @b_2("ES") ESP,
    @b_2("CA") CAN,
    @b_2("PL") POL,
    @b_2("RU") RUS,
    @b_2("NL") NLD,
    @b_2("MX") MX,
    @b_2("BR") BR,
    @b_2("US") US,
    @b_2("IN") IN,
    @b_2("TR") TR,
    @b_2("FR") FR,
    @b_2("BE") BE,

    @b_2("SG") SG, // Singapore
    @b_2("RO") RO, // Romania
    @b_2("CZ") CZ, // Czech Republic
    @b_2("DK") DK, // Denmark
    @b_2("ZA") ZA, // South Africa
    @b_2("IL") IL, // Israel
    @b_2("CN") CN, // China
    @b_2("KR") KR, // South Korea
    @b_2("JP") JP, // Japan
    @b_2("ID") ID, // Indonesia
    @b_2("SE") SE, // Sweden
    @b_2("FI") FI, // Finland
    @b_2("NO") NO, // Norway
    @b_2("TW") TW, // Taiwan
    @b_2("HU") HU, // Hungary
    @b_2("SK") SK, // Slovakia (Slovak Republic)
    @b_2("TH") TH, // Thailand
    @b_2("HK") HK, // Hong Kong
    @b_2("UA") UA, // Ukraine
    @b_2("SI") SI, // Slovenia
    @b_2("IE") IE, // Ireland
    @b_2("PT") PT, // Portugal
    @b_2("NZ") NZ, // New Zealand
    @b_2("LU") LU, // Luxembourg
    @b_2("BG") BG, // Bulgaria
    @b_2("GR") GR,  // Greece
    @b_2("HR") HR  // Croatia (Hrvatska)
}
