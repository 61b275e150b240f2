/*
 * Works out the device's country from a stored override, the SIM, the mobile network and the
 * default locale. getCountry2 returns the first source that yields a code, in that order.
 * getCountries gathers the SIM, network and locale codes into a de-duplicated list. Each source
 * passes the same filter: null or empty gives null, a two-character value is uppercased and
 * validated, and any other length is reported and dropped.
 */
package country

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import logging.Logger

/**
 * Can detect the relevant country, based on the phone it runs on if possible
 */
class TelephonyCountryService (
    private val telephonyManager: TelephonyManager,
    private val context: Context,
) : CountryService {

    /**
     * An override that fails CountryCode.validate throws IllegalArgumentException instead of
     * falling back to the SIM or network.
     */
    override fun getCountry2(): String? {
        // try to get country
        val country = context.getSharedPreferences("overrides", Context.MODE_PRIVATE)
            .getString("sim_country", null)
            ?.also { value ->
                CountryCode.validate(value)
            }
        // Example: with no override, an empty SIM code and network "de", this returns "DE".
        return country ?: getSimCountry() ?: getNetworkCountry()
    }

    @SuppressLint("ApplySharedPref")
    override fun setOverride(value: String?) {
        // commit writes synchronously, so a getCountry2 call right afterwards sees the new value;
        // putting null removes the key, which reads back as no override.
        context.getSharedPreferences("overrides", Context.MODE_PRIVATE)
            .edit()
            .putString("sim_country", value)
            .commit()
    }

    /**
     * Gets the countries if possible.
     *
     * @return the countries it probably is
     */
    override fun getCountries(): List<CountryCode> {
        // Insertion order is SIM, network, locale, and toSet keeps first-occurrence order, so the
        // SIM code stays first when present.
        val countries = mutableListOf<CountryCode>()

        // add country from sim
        getSimCountry()?.let { CountryCode(it) }?.let { countries.add(it) }

        // add country from network
        getNetworkCountry()?.let { CountryCode(it) }?.let { countries.add(it) }

        // add country from locale
        val countryFromLocale = java.util.Locale.getDefault().country
        Logger.log("CountryService: Country code from locale: $countryFromLocale")
        // The default locale may carry no region, giving an empty country, which is skipped
        // quietly rather than reported.
        val safeCountryFromLocale = when {
            countryFromLocale.isEmpty() -> {
                null
            }
            countryFromLocale.length == 2 -> {
                countryFromLocale
                    .uppercase(java.util.Locale.getDefault())
                    .also { CountryCode.validate(it) }
            }
            else -> {
                Logger.report(Error("Locale didn't return a two digit country code: $countryFromLocale"))
                null
            }
        }
        safeCountryFromLocale?.let { CountryCode(it) }?.let { countries.add(it) }
        // unique
        val uniqueCountries = countries.toSet().toList()
        // warn on ambiguity
        if (uniqueCountries.count() > 1) {
            // Example: SIM "DE" and network "AT" give two entries and this warning, but both are
            // still returned.
            Logger.warning("CountryService: Country is ambiguous: $uniqueCountries")
        }

        return uniqueCountries
    }

    internal fun getNetworkCountry(): String? {
        // On CDMA phone types the network source is not read at all.
        if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            Logger.log("CountryService: Skipping country form network as device is not 3G (and would be unreliable)")
            return null
        }
        val countryFromNetwork = telephonyManager.networkCountryIso
        Logger.log("CountryService: Country code from network: $countryFromNetwork")
        return when {
            countryFromNetwork == null -> {
                null
            }
            countryFromNetwork.isEmpty() -> {
                null
            }
            // Example: "de" becomes "DE"; "d1" passes the length test, but validate then throws,
            // and the exception propagates to the caller.
            countryFromNetwork.length == 2 -> {
                countryFromNetwork
                    .uppercase(java.util.Locale.ROOT)
                    .also { CountryCode.validate(it) }
            }
            else -> {
                Logger.report(Error("Network did not return a two digit country code: $countryFromNetwork"))
                null
            }
        }
    }

    /**
     * Same filtering as getNetworkCountry, but with no phone-type check.
     */
    internal fun getSimCountry(): String? {
        val countryFromSim = telephonyManager.simCountryIso
        Logger.log("CountryService: Country code from sim: $countryFromSim")
        return when {
            countryFromSim == null -> {
                null
            }
            countryFromSim.isEmpty() -> {
                null
            }
            countryFromSim.length == 2 -> {
                countryFromSim
                    .uppercase(java.util.Locale.ROOT)
                    .also { CountryCode.validate(it) }
            }
            else -> {
                Logger.report(Error("Sim did not return a two digit country code: $countryFromSim"))
                null
            }
        }
    }
}
