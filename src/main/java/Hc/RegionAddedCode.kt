package Hc

/**
 * The analytics code of a region the user enabled in the settings.
 */
enum class RegionAddedCode {
    AIRLINE, AU, AT, BE, BG, BR, CA, CN, HR, CZ, DK, FI, FR, DE, GR, HK, IL, IN, ID, IE, IT, JP,
    LU, MX, NL, NZ, NO, PL, PT, RO, RU, SG, SI, SK, ZA, KR, ES, SE, CH, TW, TH, TR, UA, GB, US, HU
}
