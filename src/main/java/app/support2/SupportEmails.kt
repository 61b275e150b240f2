package app.support2

import app.model.CountryCode

/**
 * Maps a country to its support address, with a generic fallback.
 */
fun supportEmailFor(countryCode: CountryCode): String {

    // when is used as an expression over CountryCode, so a new case must get a branch here before
    // this compiles. Most addresses use the lowercase two-letter country code as the
    // subdomain-like part.
    return when (countryCode) {
        CountryCode.Austria -> "support.at@mail.example"
        CountryCode.Australia -> "support.au@mail.example"
        CountryCode.Belgium -> "support.be@mail.example"
        CountryCode.Bulgaria -> "support.bg@mail.example"
        CountryCode.Brazil -> "support.br@mail.example"
        CountryCode.Canada -> "support.ca@mail.example"
        CountryCode.Switzerland -> "support.ch@mail.example"
        CountryCode.China -> "support.cn@mail.example"
        CountryCode.Czechia -> "support.cz@mail.example"
        CountryCode.Germany -> "support.de@mail.example"
        CountryCode.Denmark -> "support.dk@mail.example"
        CountryCode.Spain -> "support.es@mail.example"
        CountryCode.Finland -> "support.fi@mail.example"
        CountryCode.France -> "support.fr@mail.example"
        // UnitedKingdom maps to uk, not the gb country code.
        CountryCode.UnitedKingdom -> "support.uk@mail.example"
        CountryCode.Greece -> "support.gr@mail.example"
        CountryCode.HongKong -> "support.hk@mail.example"
        CountryCode.Croatia -> "support.hr@mail.example"
        CountryCode.Hungary -> "support.hu@mail.example"
        CountryCode.Indonesia -> "support.id@mail.example"
        CountryCode.Ireland -> "support.ie@mail.example"
        CountryCode.Israel -> "support.il@mail.example"
        CountryCode.India -> "support.in@mail.example"
        CountryCode.Italy -> "support.it@mail.example"
        CountryCode.Japan -> "support.jp@mail.example"
        CountryCode.SouthKorea -> "support.kr@mail.example"
        CountryCode.Luxembourg -> "support.lu@mail.example"
        CountryCode.Mexico -> "support.mx@mail.example"
        CountryCode.Netherlands -> "support.nl@mail.example"
        CountryCode.Norway -> "support.no@mail.example"
        CountryCode.NewZealand -> "support.nz@mail.example"
        CountryCode.Poland -> "support.pl@mail.example"
        CountryCode.Portugal -> "support.pt@mail.example"
        CountryCode.Romania -> "support.ro@mail.example"
        CountryCode.Sweden -> "support.se@mail.example"
        CountryCode.Singapore -> "support.sg@mail.example"
        CountryCode.Slovenia -> "support.si@mail.example"
        CountryCode.Slovakia -> "support.sk@mail.example"
        CountryCode.Thailand -> "support.th@mail.example"
        CountryCode.Turkey -> "support.tr@mail.example"
        CountryCode.Taiwan -> "support.tw@mail.example"
        CountryCode.Ukraine -> "support.ua@mail.example"
        CountryCode.UnitedStates -> "support.us@mail.example"
        CountryCode.SouthAfrica -> "support.za@mail.example"
        // Russia and any unlisted code share the generic address without a country part.
        CountryCode.Russia,
        is CountryCode.UnlistedCountryCode -> "support@mail.example"
    }
}
