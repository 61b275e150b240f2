package app.country

/** Detects the user's country, with override precedence and ordered candidates. */
interface CountryService {

    fun getCountry2(): String?

    fun setOverride(value: String?)

    /**
     * The shown implementation returns sources in precedence order with duplicates removed, or an
     * empty list when no source yields a code.
     */
    fun getCountryCandidates(): List<CountryCode>
}
