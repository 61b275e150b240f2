/*
 * Parses a fixed list of host and pin pairs and feeds each pair to a g_2.a_2 builder. It then
 * stores the built value in configBuilder.v, clearing configBuilder.D whenever that stored value
 * changes.
 */
package pinning

import Zl.g_2
import Zl.x_2

@Suppress("TooGenericExceptionCaught")
object CertificatePinConfigurator {

    @JvmStatic
    fun applyCertificatePins(configBuilder: x_2.a_2): Unit {
        // Entries are separated by | and split only at the first colon, so a pin that contains a
        // colon stays whole: a:b:c gives host a and pin b:c.
        val hostPins = try {
            "*.api-host.example:sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=|*.api-host.example:sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=|*.api-host.example:sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=|*.api-host.example:sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=|*.api-host.example:sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=|*.api-host.example:sha256/tYU57KoTkhzNuA0400h1/eZHHFoVnZvu8vpvmZg71hE=|*.api-host.example:sha256/ZLtb2AMR+j9TvZlATKuHYq1uBIRH0Kl/IZ/OyhZh83w=|*.api-host.example:sha256/G9pa//g3gTgL9wgZj599LbHgZ/FLuep7rnCqwLAwXns=|*.api-host.example:sha256/fFO133kTXZr2GV72u3OrmMLImVC4krGS3/14TbklpBw=|*.api-host.example:sha256/F3CN/yt/rsnLG1IV67JCHZewVDyTb6ydbgK5LyDlxwc="
                    .split("|")
                    .map { it.split(":", limit = 2) }
                    .map { (host, pin) -> Pair(host, pin) }
        } catch (e: Exception) {
            // Any exception, such as an entry without a colon failing the destructuring, discards
            // all pairs and leaves the builder empty.
            null
        }

        val pinsBuilder = when (hostPins) {
            null -> {
                g_2.a_2()
            }
            else -> {
                val builder = g_2.a_2()

                hostPins.forEach { (host, pin) ->
                    builder.a(host, pin)
                }

                builder
            }
        }
        val certificatePinner = g_2(pinsBuilder.a.toSet(), null)

        if(certificatePinner != configBuilder.v){
            configBuilder.D = null
        }
        configBuilder.v = certificatePinner
    }
}
