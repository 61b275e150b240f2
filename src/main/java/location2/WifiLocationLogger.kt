/*
 * Logs every received value at debug level as the new Wi-Fi location, whatever its type.
 */
package location2

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

val WifiLocationLogger = Consumer { wifiLocation: Any -> Logger.debug("IpLocationProviderImpl: got new wifi location: $wifiLocation") }
