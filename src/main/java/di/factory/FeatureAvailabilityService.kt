package di.factory

/**
 * isVelveViaSupported is the only suspending check here, so it must be called from a coroutine;
 * every other check is a plain blocking call.
 */
interface FeatureAvailabilityService {


    /**
     * Checks if Google Play Services is available on device
     */
    fun isPlayServicesAvailable(): Boolean

    /**
     * Check if app is a benchmark app.
     *
     * @return true iff is benchmark app
     * */
    fun isBenchmarkApp(): Boolean


    /**
     * check if auth 2 login is configured for the user
     * @return true if auth2 is configured for the user running the app
     */
    suspend fun isVelveViaSupported(): Boolean


    /**
     * check if the user uses a country that is whitelisted for using klarna
     */
    fun isKlarnaCountry(): Boolean


    /**
     * check if the android api level is below oreo (api level 26)
     * @return true if android version is below oreo (api level 26)
     */
    fun isLegacyAndroid(): Boolean

    /**
     * Check if alternative target api endpoints should be used
     * @return true iff is alternative endpoints are configured and should be used
     */
    fun isAlternativeEnabled(): Boolean

    /**
     * Check if default app api endpoints should be used
     * @return true iff is default endpoints are configured and should be used
     */
    fun isDefaultEnabled(): Boolean

    /**
     * Check if the gift card store is offered; it is in the countries whitelisted for klarna
     */
    val isGiftCardStoreAvailable: Boolean

    /**
     * Check if the bottom bar shows its additional item, the gift card store
     */
    fun isAdditionalNavItemAvailable(): Boolean
}
