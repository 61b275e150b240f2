package location2

import b50.f_2
import logging.Logger

/**
 * Logs each emitted wifi location at debug level.
 */
val WifiLocationLogger = f_2 { wifiLocation: Any -> Logger.debug("IpLocationProviderImpl: got new wifi location: $wifiLocation") }
