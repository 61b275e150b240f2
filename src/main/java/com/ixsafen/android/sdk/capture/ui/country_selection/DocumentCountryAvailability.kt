/*
 * Mutable tree of availability data: countries hold a code and document types, which hold side
 * names and states with a name and code; every field defaults to empty.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

class DocumentCountryAvailability {
    var countries: List<Country> = ArrayList()

    class Country {
        var code: String = ""
        var types: List<DocumentType> = ArrayList()
    }

    class DocumentType {
        var name: String = ""
        var sides: List<String> = ArrayList()
        var states: List<CountryState> = ArrayList()
    }

    class CountryState {
        var name: String = ""
        var code: String = ""
    }
}
