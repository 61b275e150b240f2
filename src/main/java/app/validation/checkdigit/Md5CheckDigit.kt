package app.validation.checkdigit

import app.compat.security.SupportsMd5
import app.settings3.NetworkModule
import account.recovery.AccountRecoveryApi
import app.settings3.LocaleHeaderInterceptor
import app.settings3.TimberLogger
import app.config.AppConstants
import pinning.CertificatePinConfigurator
import onboarding2.InstanceFactory
import app.functions.ThrowingFunction
import priderel.LoyaltyCardPlus
import http.HttpClient
import http.logging.LoggingInterceptor
import rest.RestClient
import rest.adapter.ReactiveCallAdapterFactory
import rest.converter.GsonBodyConverter
import util.StringUtils
import java.security.MessageDigest
import java.util.Locale
import com.google.gson.Gson

/**
 * Implements a custom check digit algorithm based on the first byte value of the MD5 hash.
 *
 * The algorithm appends "000" to the input string, computes its MD5 hash,
 * takes the first byte of the hash as an unsigned decimal number padded to three digits,
 * and appends it to the input string.
 *
 * @param md5Support The object this instance works with; an MD5 helper by default.
 */
open class Md5CheckDigit(private val md5Support: Any = SupportsMd5()) :
    CheckDigitAlgorithm, ThrowingFunction<Pair<*, *>, Any>, InstanceFactory<Any> {

    override fun appendCheckDigit(input: String): String? {
        if (input.isEmpty()) return null
        // Appends three characters, the padded first hash byte.
        return md5CheckDigit(input)?.let { input + it }
    }

    override fun removeCheckDigit(input: String): String? {
        // The message before the three check characters must be non-empty.
        if (input.length <= 3) return null

        val messageStartIndex = (input.length - 3).coerceAtLeast(0)
        val inputMessage = input.substring(0, messageStartIndex)
        val checkDigit = input.takeLast(3)

        if (checkDigit.length != 3) return null

        val expectedDigit = md5CheckDigit(inputMessage)
        // Returns null when the last three characters differ from the recomputed value.
        return inputMessage.takeIf { expectedDigit == checkDigit }
    }

    /**
     * Computes a Base-10 string representation of the first MD5 hash byte after
     * appending "000" to the input.
     *
     * @param input The base message.
     * @return A string representing the check digit, or null if the input is empty.
     */
    protected fun md5CheckDigit(input: String): String? {
        if (input.isEmpty()) return null
        val hashInput = input + "000"
        // Hashes the UTF-8 bytes of the input followed by "000".
        val md5Hash = MessageDigest.getInstance("MD5").digest(hashInput.toByteArray())
        // Masking turns the signed byte into 0–255, so -1 becomes 255; byte 7 gives "007".
        return (md5Hash.first().toInt() and 0xFF).toString(10).padStart(3, '0')
    }

    /** Returns the held loyalty card, ignoring the given pair. */
    override fun apply(pair: Pair<*, *>): Any = md5Support as LoyaltyCardPlus

    /** Builds the account recovery API client. */
    override fun get(): Any {
        val logger = TimberLogger()
        val loggingInterceptor = LoggingInterceptor(logger)
        loggingInterceptor.level = AppConstants.httpLogLevel
        // The locale header value joins language and country with an underscore, such as "en_US".
        val locale = StringUtils.concat(Locale.getDefault().language, "_", Locale.getDefault().country)
        val clientBuilder = HttpClient.Builder()
        // Pinning is set on the builder before the client is created from it.
        CertificatePinConfigurator.configure(clientBuilder)
        clientBuilder.interceptors.add(loggingInterceptor)
        clientBuilder.interceptors.add(LocaleHeaderInterceptor(locale))
        val restBuilder = RestClient.Builder()
        restBuilder.baseUrl(AppConstants.apiBaseUrl)
        restBuilder.callAdapterFactories.add(ReactiveCallAdapterFactory())
        restBuilder.converterFactories.add(GsonBodyConverter(Gson()))
        restBuilder.callFactory = HttpClient(clientBuilder)
        return restBuilder.build().create(AccountRecoveryApi::class.java) as AccountRecoveryApi
    }

    companion object {
        /**
         * The module is passed in place of the default MD5 helper.
         */
        @JvmStatic
        fun create(module: NetworkModule): Md5CheckDigit = Md5CheckDigit(module)
    }
}
