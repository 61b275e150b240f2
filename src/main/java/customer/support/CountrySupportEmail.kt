/*
 * Looks up a support email address for a country code by matching every variant of CountryCode in
 * one `when` expression and returning a fixed string for each. Country-specific variants get an
 * address whose local part carries a two-letter suffix. RussiaCode and UnknownCountryCode both
 * fall back to the same general address without a suffix. Nothing is computed or cached, so the
 * result depends only on which subtype is passed.
 */
package customer.support

import app.model.CountryCode

/**
 * Returns the support email address for a given country code. Returns a default
 * address for unknown country codes.
 *
 *
 * Fails compile time on unhandled country codes.
 */
fun getSupportEmail(countryCode: CountryCode): String {
    // The `when` is the return value and has no else branch, so the compiler requires a branch for
    // every CountryCode subtype, and adding a new subtype stops the build until it gets a line
    // here. Because the branches use `is` checks, any instance of a subtype matches regardless of
    // its fields. To send a country to the general address, map it the way RussiaCode is mapped
    // rather than adding an else, which would silence the compile-time check for future codes.
    return when (countryCode) {
        is CountryCode.AustraliaCode -> "support.au@help.example"
        is CountryCode.AustriaCode -> "support.at@help.example"
        is CountryCode.BelgiumCode -> "support.be@help.example"
        is CountryCode.BulgariaCode -> "support.bg@help.example"
        is CountryCode.BrazilCode -> "support.br@help.example"
        is CountryCode.CanadaCode -> "support.ca@help.example"
        is CountryCode.SwitzerlandCode -> "support.ch@help.example"
        is CountryCode.ChinaCode -> "support.cn@help.example"
        is CountryCode.CzechiaCode -> "support.cz@help.example"
        is CountryCode.GermanyCode -> "support.de@help.example"
        is CountryCode.DenmarkCode -> "support.dk@help.example"
        is CountryCode.SpainCode -> "support.es@help.example"
        is CountryCode.FinlandCode -> "support.fi@help.example"
        is CountryCode.FranceCode -> "support.fr@help.example"
        is CountryCode.UnitedKingdomCode -> "support.uk@help.example"
        is CountryCode.GreeceCode -> "support.gr@help.example"
        is CountryCode.HongKongCode -> "support.hk@help.example"
        is CountryCode.CroatiaCode -> "support.hr@help.example"
        is CountryCode.HungaryCode -> "support.hu@help.example"
        is CountryCode.IndonesiaCode -> "support.id@help.example"
        is CountryCode.IrelandCode -> "support.ie@help.example"
        is CountryCode.IsraelCode -> "support.il@help.example"
        is CountryCode.IndiaCode -> "support.in@help.example"
        is CountryCode.ItalyCode -> "support.it@help.example"
        is CountryCode.JapanCode -> "support.jp@help.example"
        is CountryCode.SouthKoreaCode -> "support.kr@help.example"
        is CountryCode.LuxembourgCode -> "support.lu@help.example"
        is CountryCode.MexicoCode -> "support.mx@help.example"
        is CountryCode.NetherlandsCode -> "support.nl@help.example"
        is CountryCode.NorwayCode -> "support.no@help.example"
        is CountryCode.NewZealandCode -> "support.nz@help.example"
        is CountryCode.PolandCode -> "support.pl@help.example"
        is CountryCode.PortugalCode -> "support.pt@help.example"
        is CountryCode.RomaniaCode -> "support.ro@help.example"
        is CountryCode.SwedenCode -> "support.se@help.example"
        is CountryCode.SingaporeCode -> "support.sg@help.example"
        is CountryCode.SloveniaCode -> "support.si@help.example"
        is CountryCode.SlovakiaCode -> "support.sk@help.example"
        is CountryCode.ThailandCode -> "support.th@help.example"
        is CountryCode.TurkeyCode -> "support.tr@help.example"
        is CountryCode.TaiwanCode -> "support.tw@help.example"
        is CountryCode.UkraineCode -> "support.ua@help.example"
        is CountryCode.UnitedStatesCode -> "support.us@help.example"
        is CountryCode.SouthAfricaCode -> "support.za@help.example"
        is CountryCode.RussiaCode -> "support@help.example"
        is CountryCode.UnknownCountryCode -> "support@help.example"
    }
}
