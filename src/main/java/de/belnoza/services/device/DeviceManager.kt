package de.belnoza.services.device

import unnamed.bak
import unnamed.bbc

/**
 * A persistent device id plus a feed reporting device-data writes.
 */
interface DeviceManager {
    val deviceIdSingle: bbc<String>
    val deviceDataUpdateFeed: bak<Boolean>
}
