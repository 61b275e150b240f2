/*
 * Determines the device's country from a stored override, the SIM, the network and the default
 * locale. getCountry2 picks one answer by precedence. getCountryCandidates gathers every source
 * except the override, in a fixed order, and removes duplicates. SIM and network values are
 * uppercased and format-checked before use. setOverride writes the value that getCountry2 reads
 * first.
 */
package app.country

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

import app.logging.AppLog

import java.util.Locale

class TelephonyCountryService(
    private val telephonyManager: TelephonyManager,
    private val context: Context,
) : CountryService {


    /**
     * Precedence is stored override, then SIM, then network: with no override, an empty SIM and
     * network "fr", the result is "FR". A stored override that is not two uppercase characters
     * throws IllegalArgumentException instead of falling through.
     */
    override fun getCountry2(): String? {
        val sim = context.getSharedPreferences(
            OVERRIDE_PREF,
            Context.MODE_PRIVATE
        ).getString(OVERRIDE_SIM_COUNTRY, null)?.let {
            CountryCode.validateFormat(it)
            it
        }

        return sim ?: getSimCountry() ?: getNetworkCountry()
    }

    @SuppressLint("ApplySharedPref")
    override fun setOverride(value: String?) {
        // commit writes synchronously, so a following getCountry2 sees the new value; passing null
        // removes the stored override.
        context.getSharedPreferences(OVERRIDE_PREF, Context.MODE_PRIVATE).edit().putString(OVERRIDE_SIM_COUNTRY, value).commit()
    }

    override fun getCountryCandidates(): List<CountryCode> {
        val candidates = arrayListOf<CountryCode>()

        getSimCountry()?.apply { candidates.add(CountryCode(this)) }
        getNetworkCountry()?.apply { candidates.add(CountryCode(this)) }

        val locale = Locale.getDefault().country
        AppLog.debug("CountryService: Country code from locale: $locale")
        var localeCountry = if (locale.isEmpty()) null else {
            if (locale.length != 2) {
                AppLog.error(Error("Locale didn't return a two digit country code: $locale"))
                null
            } else locale.uppercase(Locale.getDefault()).also { CountryCode.validateFormat(it) }
        }
        localeCountry?.apply { candidates.add(CountryCode(this)) }

        // dedupe, keeping the order of the sources
        val result = candidates.distinct()

        // With SIM "DE", network "DE" and locale "AT", distinct keeps [DE, AT] in source order and
        // this warning is logged.
        if (result.size > 1) {
            AppLog.warning("CountryService: Country is ambiguous: $result")
        }

        return result
    }

    fun getNetworkCountry(): String? {
        // A CDMA phone type yields null here, so SIM and locale are then the only candidate
        // sources.
        if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            AppLog.debug("CountryService: Skipping country form network as device is not 3G (and would be unreliable)")
            return null
        }
        val network = telephonyManager.networkCountryIso

        AppLog.debug("CountryService: Country code from network: $network")
        return if (network.isNullOrEmpty()) null else {
            if (network.length != 2) {
                AppLog.error(Error("Network did not return a two digit country code: $network"))
                null
            } else network!!.uppercase(Locale.ROOT).also { CountryCode.validateFormat(it) }
        }
    }

    fun getSimCountry(): String? {
        val simCode = telephonyManager.simCountryIso
        AppLog.debug("CountryService: Country code from sim: $simCode")

        // Null or empty gives null, and other lengths are logged and give null; a two-character
        // value that does not uppercase to two uppercase letters, such as digits, throws from
        // validateFormat.
        return if (simCode.isNullOrEmpty()) null else {
            if (simCode.length != 2) {
                AppLog.error(Error("Sim did not return a two digit country code: $simCode"))
                null
            } else simCode.uppercase(Locale.ROOT).also { CountryCode.validateFormat(it) }
        }
    }

    companion object {
        private const val OVERRIDE_PREF = "overrides"
        private const val OVERRIDE_SIM_COUNTRY = "sim_country"
    }

}
