/*
 * Collects candidate country codes from the SIM, the mobile network and the default locale, in
 * that order, with each source adding at most one code. A missing or empty value is skipped
 * quietly. A value of the wrong length is logged as an error and skipped. A two-letter value is
 * uppercased before it becomes a CountryCode. The result can be empty or hold duplicates, and more
 * than one entry triggers an ambiguity warning.
 */
package de.belnoza.services.location.country

import android.telephony.TelephonyManager
import unnamed.DiagnosticLog
import java.util.Locale

class CountryServiceImpl(private val telephonyManager: TelephonyManager) : CountryService {

    companion object {
        private const val tag = "CountryService"
    }

    override fun determineCountryCodes(): List<CountryCode> {
        val countryCodes = mutableListOf<CountryCode>()

        getSimCountry()?.let {
            countryCodes.add(it)
        }
        getNetworkCountry()?.let {
            countryCodes.add(it)
        }
        getLocaleCountry()?.let {
            countryCodes.add(it)
        }

        val result = countryCodes.toList()
        // Only the size is checked, so sources that agree still count as ambiguous; for example,
        // [DE, DE] logs a warning.
        if (result.size > 1) {
            DiagnosticLog.warning("$tag Country is ambiguous: $result")
        }

        return result
    }

    private fun getSimCountry(): CountryCode? {
        val simCountry = telephonyManager.simCountryIso
        DiagnosticLog.debug("$tag: Country code from sim: $simCountry")
        // Comparing with != false makes both a null and an empty string count as no value.
        if (simCountry?.isEmpty() != false) {
            return null
        } else if (simCountry.length == 2) {
            // Uppercasing is needed because CountryCode rejects lowercase, so a SIM value of "de"
            // becomes DE.
            return CountryCode(simCountry.uppercase(Locale.ROOT))
        } else {
            DiagnosticLog.error(Error("Sim did not return a two digit country code: $simCountry"))
            return null
        }
    }

    private fun getNetworkCountry(): CountryCode? {
        // skip network country for CDMA devices
        if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            DiagnosticLog.debug("$tag: Skipping country form network as device is not 3G (and would be unreliable)")
            return null
        }

        val networkCountry = telephonyManager.networkCountryIso
        DiagnosticLog.debug("$tag: Country code from network: $networkCountry")
        if (networkCountry?.isEmpty() != false) {
            return null
        } else if (networkCountry.length == 2) {
            return CountryCode(networkCountry.uppercase(Locale.ROOT))
        } else {
            DiagnosticLog.error(Error("Network did not return a two digit country code: $networkCountry"))
            return null
        }
    }

    private fun getLocaleCountry(): CountryCode? {
        val countryFromLocale = Locale.getDefault().country
        DiagnosticLog.debug("$tag: Country code from locale: $countryFromLocale")
        if (countryFromLocale.isEmpty()) {
            return null
        } else if (countryFromLocale.length == 2) {
            // The locale value gets the same length check and uppercasing as the telephony sources
            // before it is wrapped.
            return CountryCode(countryFromLocale.uppercase(Locale.getDefault()))
        } else {
            DiagnosticLog.error(Error("Locale didn't return a two digit country code: $countryFromLocale"))
            return null
        }
    }

}
