/*
 * Contract for reading remote config values and for registering defaults and starting a fetch.
 */
package app.config.remote

interface RemoteConfigSource {
    val remoteConfig: RemoteConfig
    val allValues: Map<String, String>
    fun setDefaults()
}
