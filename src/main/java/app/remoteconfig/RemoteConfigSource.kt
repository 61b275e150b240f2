/*
 * Contract for a typed config snapshot, string-valued defaults and starting a fetch.
 */
package app.remoteconfig

interface RemoteConfigSource {
    fun getRemoteConfig(): RemoteConfig

    fun getDefaults(): Map<String, String>

    fun fetch()
}
