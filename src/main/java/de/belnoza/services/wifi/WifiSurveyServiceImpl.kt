/*
 * Performs one WiFi scan and delivers its results as a Maybe. The work subscribes on the io
 * scheduler and checks location permission and whether WiFi is on. It then registers a receiver
 * for scan results before starting the scan, and the first results broadcast emits the mapped
 * list. A ten-second timeout substitutes an empty Maybe, so callers see either a list or
 * completion without a value.
 */
package de.belnoza.services.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import de.belnoza.util.permissions.LocationPermissionHelper
import java.util.concurrent.TimeUnit
import unnamed.DiagnosticLog
import unnamed.Maybe
import unnamed.Schedulers

class WifiSurveyServiceImpl(private val context: Context,
                            private val wifi: WifiManager) : WifiSurveyService {

    override fun scanForWifi(): Maybe<List<WifiInfo>> =
            Maybe.create<List<WifiInfo>> { emitter ->
                if (!LocationPermissionHelper.checkPermissionsGranted(context, LocationPermissionHelper.LOCATION_PERMISSIONS)) {
                    // Without location permission, or with WiFi off, the Maybe completes empty and
                    // no scan is started.
                    emitter.onComplete()
                    return@create
                }
                if (!wifi.isWifiEnabled) {
                    emitter.onComplete()
                    return@create
                }
                val wifiReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                    override fun onReceive(c: Context, intent: Intent) {
                        DiagnosticLog.debug("WifiSurveyService: on receive")
                        try {
                            val scanResults = wifi.scanResults
                            emitter.onSuccess(scanResults.map { WifiInfo(it.SSID, it.level) })
                        } catch (e: Exception) {
                            emitter.onError(Error("Scanning WiFis failed", e))
                        }
                    }
                }
                // The receiver is registered before startScan so that a results broadcast arriving
                // right after the scan request is not missed.
                context.registerReceiver(wifiReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                // Unregisters the receiver when the Maybe is disposed, for example when the
                // timeout fires first.
                emitter.setCancellable {
                    DiagnosticLog.debug("WifiSurveyService: unregister the receiver")
                    context.unregisterReceiver(wifiReceiver)
                }
                DiagnosticLog.debug("WifiSurveyService: start scanning")
                wifi.startScan()
            }
                    .subscribeOn(Schedulers.io())
                    .timeout(10, TimeUnit.SECONDS, Schedulers.io(), Maybe.empty<List<WifiInfo>>())


}
