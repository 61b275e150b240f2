/*
 * Models a two-letter country code as a closed set of singleton objects, one per supported
 * country, plus an UnknownCountryCode class that carries any other string.
 * CountryCodeFactory.fromCode turns a raw string into the matching singleton, or into a new
 * UnknownCountryCode when nothing matches. Equality, hashing and printing are defined once here
 * and marked final, and they look only at the code string. Because of that, an UnknownCountryCode
 * and a known object with the same code compare equal and act as the same key in sets and maps.
 * Adding a country means adding its object, its branch in fromCode and its entry in the companion
 * set together.
 */
package app.model

/**
 * Two-letter country code as defined by ISO 3166-1 alpha-2.
 */

sealed class CountryCode(
    val code: String,
) {

    /**
     * Holds no public members; it only keeps the private set of known codes.
     */
    companion object {

        /**
         * Built on first read rather than when the class loads, through the default synchronized
         * lazy delegate. It lists the same 45 objects that fromCode maps to.
         */
        private val all by lazy { setOf(AustriaCode, AustraliaCode, BelgiumCode, BulgariaCode, BrazilCode, CanadaCode, SwitzerlandCode, ChinaCode, CzechiaCode, GermanyCode, DenmarkCode, SpainCode, FinlandCode, FranceCode, UnitedKingdomCode, GreeceCode, HongKongCode, CroatiaCode, HungaryCode, IndonesiaCode, IrelandCode, IsraelCode, IndiaCode, ItalyCode, JapanCode, SouthKoreaCode, LuxembourgCode, MexicoCode, NetherlandsCode, NorwayCode, NewZealandCode, PolandCode, PortugalCode, RomaniaCode, RussiaCode, SwedenCode, SingaporeCode, SloveniaCode, SlovakiaCode, ThailandCode, TurkeyCode, TaiwanCode, UkraineCode, UnitedStatesCode, SouthAfricaCode) }

    }

    /**
     * Final so that no subclass can change equality. Two values are equal exactly when their code
     * strings match, whatever their subclass, so UnknownCountryCode("DE") == GermanyCode is true.
     */
    final override fun equals(other: Any?): Boolean {
        // Null and values that are not CountryCode are never equal to a code.
        if (other !is CountryCode) return false
        return code == other.code
    }

    /**
     * Uses only the code string, matching equals, so equal codes always hash alike; for example,
     * UnknownCountryCode("US") and UnitedStatesCode fall into the same hash bucket.
     */
    final override fun hashCode(): Int {
        return code.hashCode()
    }

    /**
     * Known and unknown codes print the same way, for example CountryCode('DE'), so the printed
     * form does not show which subclass a value is.
     */
    final override fun toString(): String {
        return "CountryCode('$code')"
    }

    /**
     * Austria
     */
    object AustriaCode : CountryCode("AT")

    /**
     * Australia
     */
    object AustraliaCode : CountryCode("AU")

    /**
     * Belgium
     */
    object BelgiumCode : CountryCode("BE")

    /**
     * Bulgaria
     */
    object BulgariaCode : CountryCode("BG")

    /**
     * Brazil
     */
    object BrazilCode : CountryCode("BR")

    /**
     * Canada
     */
    object CanadaCode : CountryCode("CA")

    /**
     * Switzerland
     */
    object SwitzerlandCode : CountryCode("CH")

    /**
     * China
     */
    object ChinaCode : CountryCode("CN")

    /**
     * Czechia
     */
    object CzechiaCode : CountryCode("CZ")

    /**
     * Germany
     */
    object GermanyCode : CountryCode("DE")

    /**
     * Denmark
     */
    object DenmarkCode : CountryCode("DK")

    /**
     * Spain
     */
    object SpainCode : CountryCode("ES")

    /**
     * Finland
     */
    object FinlandCode : CountryCode("FI")

    /**
     * France
     */
    object FranceCode : CountryCode("FR")

    /**
     * United Kingdom
     */
    object UnitedKingdomCode : CountryCode("GB")

    /**
     * Greece
     */
    object GreeceCode : CountryCode("GR")

    /**
     * Hong Kong
     */
    object HongKongCode : CountryCode("HK")

    /**
     * Croatia
     */
    object CroatiaCode : CountryCode("HR")

    /**
     * Hungary
     */
    object HungaryCode : CountryCode("HU")

    /**
     * Indonesia
     */
    object IndonesiaCode : CountryCode("ID")

    /**
     * Ireland
     */
    object IrelandCode : CountryCode("IE")

    /**
     * Israel
     */
    object IsraelCode : CountryCode("IL")

    /**
     * India
     */
    object IndiaCode : CountryCode("IN")

    /**
     * Italy
     */
    object ItalyCode : CountryCode("IT")

    /**
     * Japan
     */
    object JapanCode : CountryCode("JP")

    /**
     * South Korea
     */
    object SouthKoreaCode : CountryCode("KR")

    /**
     * Luxembourg
     */
    object LuxembourgCode : CountryCode("LU")

    /**
     * Mexico
     */
    object MexicoCode : CountryCode("MX")

    /**
     * Netherlands
     */
    object NetherlandsCode : CountryCode("NL")

    /**
     * Norway
     */
    object NorwayCode : CountryCode("NO")

    /**
     * New Zealand
     */
    object NewZealandCode : CountryCode("NZ")

    /**
     * Poland
     */
    object PolandCode : CountryCode("PL")

    /**
     * Portugal
     */
    object PortugalCode : CountryCode("PT")

    /**
     * Romania
     */
    object RomaniaCode : CountryCode("RO")

    /**
     * Russia
     */
    object RussiaCode : CountryCode("RU")

    /**
     * Sweden
     */
    object SwedenCode : CountryCode("SE")

    /**
     * Singapore
     */
    object SingaporeCode : CountryCode("SG")

    /**
     * Slovenia
     */
    object SloveniaCode : CountryCode("SI")

    /**
     * Slovakia
     */
    object SlovakiaCode : CountryCode("SK")

    /**
     * Thailand
     */
    object ThailandCode : CountryCode("TH")

    /**
     * Turkey
     */
    object TurkeyCode : CountryCode("TR")

    /**
     * Taiwan
     */
    object TaiwanCode : CountryCode("TW")

    /**
     * Ukraine
     */
    object UkraineCode : CountryCode("UA")

    /**
     * United States of America
     */
    object UnitedStatesCode : CountryCode("US")

    /**
     * South Africa
     */
    object SouthAfricaCode : CountryCode("ZA")

    /**
     * Code that doesn't match any currently known country.
     */
    class UnknownCountryCode(code: String) : CountryCode(code)

    /**
     * Factory for creating [CountryCode] from string.
     */
    object CountryCodeFactory {

        /**
         * Provides [CountryCode] for given country code [String].
         *
         * @param countryCode Country code as defined by ISO 3166-1 alpha-2.
         * @return Received country code, such as
         * [USA][app.model.CountryCode.UnitedStatesCode]
         * or if none of the currently known countries have a match, such as
         * [Unknown][app.model.CountryCode.UnknownCountryCode],
         * representing code that doesn't match any currently known country.
         */
        fun fromCode(countryCode: String): CountryCode {
            // Matching is exact and case-sensitive, with no trimming: "DE" returns the GermanyCode
            // singleton, while "de", " DE" or an empty string each produce a new
            // UnknownCountryCode holding that exact text. Known codes always return the same
            // instance on every call.
            return when (countryCode) {
                "AT" -> AustriaCode
                "AU" -> AustraliaCode
                "BE" -> BelgiumCode
                "BG" -> BulgariaCode
                "BR" -> BrazilCode
                "CA" -> CanadaCode
                "CH" -> SwitzerlandCode
                "CN" -> ChinaCode
                "CZ" -> CzechiaCode
                "DE" -> GermanyCode
                "DK" -> DenmarkCode
                "ES" -> SpainCode
                "FI" -> FinlandCode
                "FR" -> FranceCode
                "GB" -> UnitedKingdomCode
                "GR" -> GreeceCode
                "HK" -> HongKongCode
                "HR" -> CroatiaCode
                "HU" -> HungaryCode
                "ID" -> IndonesiaCode
                "IE" -> IrelandCode
                "IL" -> IsraelCode
                "IN" -> IndiaCode
                "IT" -> ItalyCode
                "JP" -> JapanCode
                "KR" -> SouthKoreaCode
                "LU" -> LuxembourgCode
                "MX" -> MexicoCode
                "NL" -> NetherlandsCode
                "NO" -> NorwayCode
                "NZ" -> NewZealandCode
                "PL" -> PolandCode
                "PT" -> PortugalCode
                "RO" -> RomaniaCode
                "RU" -> RussiaCode
                "SE" -> SwedenCode
                "SG" -> SingaporeCode
                "SI" -> SloveniaCode
                "SK" -> SlovakiaCode
                "TH" -> ThailandCode
                "TR" -> TurkeyCode
                "TW" -> TaiwanCode
                "UA" -> UkraineCode
                "US" -> UnitedStatesCode
                "ZA" -> SouthAfricaCode
                else -> UnknownCountryCode(countryCode)
            }
        }

    }

}
