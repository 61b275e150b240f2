/*
 * Exposes beacon scanning as a bak built from a bam block. The block hands the emitter a bcb block
 * that unbinds the consumer, adds a beacon parser to the manager, and then gives the manager a
 * BeaconConsumer backed by the injected Context. When the beacon service connects, a RangeNotifier
 * maps each ranging batch to BeaconInfo objects and passes the list to the emitter, and ranging is
 * requested over a region with no identifiers. Every manager access goes through
 * beaconManager.get().
 */
package de.belnoza.services.bacon

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.RemoteException
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import unnamed.DiagnosticLog
import unnamed.avs
import unnamed.bad
import unnamed.bak
import unnamed.bam
import unnamed.bcb

class BeaconSurveyServiceImpl (
        val context: Context,
        private val beaconManager: avs<BeaconManager>
) : BeaconSurveyService {

    override fun scanForBeacons(): bak<List<BeaconInfo>> {
        return bak.a<List<BeaconInfo>>(bam<List<BeaconInfo>> {
            emitter ->

            val beaconConsumer = object : BeaconConsumer {

                // The Context supplied to the constructor does all binding and unbinding for the
                // manager.
                override fun getApplicationContext(): Context {
                    return context
                }

                override fun unbindService(service: ServiceConnection) {
                    context.unbindService(service)
                }

                override fun bindService(intent: Intent?, service: ServiceConnection, mode: Int): Boolean {
                    return context.bindService(intent, service, mode)
                }

                override fun onBeaconServiceConnect() {
                    // Each ranging callback maps the whole batch at once, so the emitter receives
                    // one list per callback rather than single beacons.
                    beaconManager.get().a(RangeNotifier {
                        beacons, region ->
                        DiagnosticLog.info(LOG_TAG + ": beacons found " + beacons)
                        val beaconInfoList = beacons.map { it -> it.mapToBeaconInfo() }
                        emitter.a(beaconInfoList)
                    })
                    try {
                        // Null id1, id2 and id3 make the region match any beacon; a
                        // RemoteException is logged and passed to the emitter instead of being
                        // thrown.
                        beaconManager.get().a(Region(REGION_UNIQUE_ID, null, null, null))
                    } catch (e: RemoteException) {
                        DiagnosticLog.error(LOG_TAG + ": " + e.localizedMessage)
                        emitter.a(e)
                    }

                }
            }

            // The bcb block unbinds this consumer from the manager and then calls m() on it.
            emitter.a(bcb {
                beaconManager.get().b(beaconConsumer)
                beaconManager.get().m()
            })

            // The parser is added before the consumer is handed to the manager, so its layout is
            // already registered when binding starts.
            beaconManager.get().e().add(BeaconParser().a(BEACON_PARSER_CODE))
            beaconManager.get().a(beaconConsumer)
        }, bad.LATEST)
    }

    companion object {
        private const val LOG_TAG = "BeaconSurveyServiceImpl"
        private const val REGION_UNIQUE_ID = "BelnozaUniqueId"
        private const val BEACON_PARSER_CODE = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"
    }
}
