package velvevia.entity

/**
 * The partner login (VelveVia) configuration as kept in the config storage: whether login is
 * available, when it was last synced and for how long it stays valid, the region, the OpenID
 * endpoints and the client id. Only the first three are required when it is read back.
 */
data class VelveViaConfig(
    val lastSync: Long,
    val isLoginAvailable: Boolean,
    val region: String?,
    val authUrl: String?,
    val tokenUrl: String?,
    val endSessionUrl: String?,
    val timeToLiveMillis: Long,
    val clientId: String?,
)
