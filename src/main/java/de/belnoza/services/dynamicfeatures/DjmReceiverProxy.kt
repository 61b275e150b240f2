package de.belnoza.services.dynamicfeatures

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger

/**
 * Delegates to DjmReceiver, which is looked up via reflection.
 * If the receiver class cannot be found or created, the error is logged.
 */
class DjmReceiverProxy : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // The class is resolved by name on each broadcast, so this module needs no
            // compile-time reference to it. Every intent gets a new instance.
            val receiver = Class.forName("de.belnoza.pay.data.cysafen.DjmReceiver")
                .newInstance() as BroadcastReceiver

            receiver.onReceive(context, intent)
        } catch (e: NoClassDefFoundError) {
            Logger.d(
                "DjmReceiverProxy: DJM broadcast received but receiver cannot be created",
                arrayOf<Any>(),
                e
            )
        } catch (e: ClassNotFoundException) {
            Logger.d(
                "DjmReceiverProxy: DJM broadcast received but receiver cannot be created",
                arrayOf<Any>(),
                e
            )
        }
    }
}
