/*
 * Picks the customer support email address for a country code. Each listed country has its own
 * address. RussiaCode and any UnknownCountryCode instance share one generic fallback address.
 */
package app.support2

import app.model.CountryCode

/**
 * The function is total: every input yields a non-empty address and none throws.
 */
fun supportEmailFor(countryCode: CountryCode): String {

    // The when is used as an expression with no else branch, so it compiles only while it covers
    // every CountryCode case. Adding a new code to CountryCode therefore forces a new entry here.
    // For example, GermanyCode returns its own country address, while an unrecognised code lands
    // in the last branch.
    return when (countryCode) {
        CountryCode.AustriaCode -> "support.at@mail.example"
        CountryCode.AustraliaCode -> "support.au@mail.example"
        CountryCode.BelgiumCode -> "support.be@mail.example"
        CountryCode.BulgariaCode -> "support.bg@mail.example"
        CountryCode.BrazilCode -> "support.br@mail.example"
        CountryCode.CanadaCode -> "support.ca@mail.example"
        CountryCode.SwitzerlandCode -> "support.ch@mail.example"
        CountryCode.ChinaCode -> "support.cn@mail.example"
        CountryCode.CzechiaCode -> "support.cz@mail.example"
        CountryCode.GermanyCode -> "support.de@mail.example"
        CountryCode.DenmarkCode -> "support.dk@mail.example"
        CountryCode.SpainCode -> "support.es@mail.example"
        CountryCode.FinlandCode -> "support.fi@mail.example"
        CountryCode.FranceCode -> "support.fr@mail.example"
        CountryCode.UnitedKingdomCode -> "support.uk@mail.example"
        CountryCode.GreeceCode -> "support.gr@mail.example"
        CountryCode.HongKongCode -> "support.hk@mail.example"
        CountryCode.CroatiaCode -> "support.hr@mail.example"
        CountryCode.HungaryCode -> "support.hu@mail.example"
        CountryCode.IndonesiaCode -> "support.id@mail.example"
        CountryCode.IrelandCode -> "support.ie@mail.example"
        CountryCode.IsraelCode -> "support.il@mail.example"
        CountryCode.IndiaCode -> "support.in@mail.example"
        CountryCode.ItalyCode -> "support.it@mail.example"
        CountryCode.JapanCode -> "support.jp@mail.example"
        CountryCode.SouthKoreaCode -> "support.kr@mail.example"
        CountryCode.LuxembourgCode -> "support.lu@mail.example"
        CountryCode.MexicoCode -> "support.mx@mail.example"
        CountryCode.NetherlandsCode -> "support.nl@mail.example"
        CountryCode.NorwayCode -> "support.no@mail.example"
        CountryCode.NewZealandCode -> "support.nz@mail.example"
        CountryCode.PolandCode -> "support.pl@mail.example"
        CountryCode.PortugalCode -> "support.pt@mail.example"
        CountryCode.RomaniaCode -> "support.ro@mail.example"
        CountryCode.SwedenCode -> "support.se@mail.example"
        CountryCode.SingaporeCode -> "support.sg@mail.example"
        CountryCode.SloveniaCode -> "support.si@mail.example"
        CountryCode.SlovakiaCode -> "support.sk@mail.example"
        CountryCode.ThailandCode -> "support.th@mail.example"
        CountryCode.TurkeyCode -> "support.tr@mail.example"
        CountryCode.TaiwanCode -> "support.tw@mail.example"
        CountryCode.UkraineCode -> "support.ua@mail.example"
        CountryCode.UnitedStatesCode -> "support.us@mail.example"
        CountryCode.SouthAfricaCode -> "support.za@mail.example"
        // RussiaCode is grouped with the unknown case, so it gets the generic address rather than
        // a country-specific one. UnknownCountryCode is matched with is, a type check, so any
        // instance of it matches whatever value it carries.
        CountryCode.RussiaCode,
        is CountryCode.UnknownCountryCode -> "support@mail.example"
    }
}
