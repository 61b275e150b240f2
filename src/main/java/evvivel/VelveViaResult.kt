package evvivel

/**
 * Whether the partner login (VelveVia) can be used: supported with the OpenID endpoints and the
 * client id of a valid stored configuration, or unsupported.
 */
sealed class VelveViaResult {

    data class VelveViaSupported(
        val authorizationEndpoint: String,
        val tokenEndpoint: String,
        val endSessionEndpoint: String,
        val clientId: String,
    ) : VelveViaResult()

    object VelveViaUnsupported : VelveViaResult()
}
