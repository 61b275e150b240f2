/*
 * A Flowable built over a broadcast receiver: the adapter is read once on subscribe, then each
 * adapter state broadcast is mapped to enabled or disabled.
 */
package app.nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import app.model.NfcState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import logging.Logger

/**
 * Whether the device's NFC adapter is on; a device without NFC counts as disabled.
 */
interface NfcStateService {

    fun feed(): Flowable<NfcState>
}

/**
 * Emits the current state first, then every change the adapter broadcasts while subscribed; the
 * receiver is unregistered on cancel.
 */
class NfcStateServiceImpl(val context: Context) : NfcStateService {

    /**
     * LATEST keeps only the newest state for a slow subscriber; each subscription reads the
     * adapter and registers its own receiver.
     */
    override fun feed(): Flowable<NfcState> = Flowable.create({ emitter ->
        val defaultAdapter = NfcAdapter.getDefaultAdapter(context)
        // getDefaultAdapter returns null on a device without NFC, which is reported as disabled.
        val enabled = defaultAdapter != null && defaultAdapter.isEnabled
        Logger.log("NfcStateService: " + if (enabled) "NFC is available on device and enabled" else "NFC is available on device but disabled")
        emitter.onNext(if (enabled) NfcState.EnabledNfcState else NfcState.DisabledNfcState)
        val nfcReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only STATE_ON counts as enabled; the turning-on and turning-off states, and a
                // broadcast without the extra, all give disabled.
                val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
                emitter.onNext(if (state == NfcAdapter.STATE_ON) NfcState.EnabledNfcState else NfcState.DisabledNfcState)
            }
        }
        Logger.log("NfcStateService: start scanning")
        context.registerReceiver(nfcReceiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
        // Runs when the subscription is cancelled, so the receiver is registered only while
        // someone listens.
        emitter.setCancellable {
            Logger.log("NfcStateService: unregister the receiver")
            context.unregisterReceiver(nfcReceiver)
        }
    }, BackpressureStrategy.LATEST)
}
