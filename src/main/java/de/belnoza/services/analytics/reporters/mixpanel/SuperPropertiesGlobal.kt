/*
 * Collects the app-wide super properties that are sent to Mixpanel in one mutable object and turns
 * them into a Bundle. Callers set the public fields directly, while GPS, Wi-Fi and
 * install-referrer values are filled through dedicated setters that copy fields from a
 * BelnozaLocation or a Referrer. toBundle hands every stored value, in a fixed order, to
 * MixpanelInterface.generateSuperProperties. The location delays are worked out when a setter
 * runs, not when toBundle is called, so they go stale if the object is kept and the location is
 * not set again.
 */
package de.belnoza.services.analytics.reporters.mixpanel

import android.os.Bundle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CellularContinent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.LocationPermission
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.WifiContinent
import de.belnoza.services.location.BelnozaLocation
import de.belnoza.services.referrer.Referrer

import org.json.JSONException
import org.json.JSONObject

import java.util.TimeZone

data class SuperPropertiesGlobal @JvmOverloads constructor(
        private val screenXdpi: Float,
        private val screenYdpi: Float,
        private val firstAppStartDate: String,
        var isFirstSession: Boolean,
        var languageCode: String? = null,
        var enabledRegions: Set<String>? = null,
        var deviceId: String? = null,
        var accountRecoveryCredentials: ArrayList<String>? = null,
        var pushEnabled: Boolean? = null,
        var cardList: ArrayList<String>? = null,
        var numberOfCards: Int? = null,
        var pushToken: String? = null,
        var locationEnabled: Boolean? = null,
        var locationPermission: LocationPermission? = null,
        var androidAdvertisingId: String? = null,
        var isReactivationSession: Boolean? = null,
        var isFupSession: Boolean? = null,
        var lockEnabled: Boolean? = null,
        var session: Int? = null,
        var selveVioEnabled: Boolean? = null,
        var offerList: ArrayList<String>? = null,
        var rewritesVersion: String? = null,
        var cameraPermissionGranted: Boolean? = null,
        private var geoLongitude: Float? = null,
        private var geoLatitude: Float? = null,
        private var geoAccuracy: Float? = null,
        private var geoDelay: Int? = null,
        private var geoJson: String? = null,
        private var wifiLongitude: Float? = null,
        private var wifiLatitude: Float? = null,
        private var wifiAccuracy: Float? = null,
        private var wifiDelay: Int? = null,
        private var wifiCity: String? = null,
        private var wifiContinent: WifiContinent? = null,
        private var wifiCountry: String? = null,
        private var wifiPostalCode: String? = null,
        private var wifiRegion: String? = null,
        private var wifiTimeZone: String? = null,
        private var cellularLongitude: Float? = null,
        private var cellularLatitude: Float? = null,
        private var cellularAccuracy: Float? = null,
        private var cellularDelay: Int? = null,
        private var cellularCity: String? = null,
        private var cellularContinent: CellularContinent? = null,
        private var cellularCountry: String? = null,
        private var cellularPostalCode: String? = null,
        private var cellularRegion: String? = null,
        private var cellularTimeZone: String? = null,
        var mixpanel: MixpanelAPI? = null,
        var providerList: ArrayList<String>? = null,
        var providerIdList: ArrayList<String>? = null,
        private var installSourceReferrer: String? = null,
        private var installSourceUtmSource: String? = null,
        private var installSourceUtmMedium: String? = null,
        private var installSourceUtmTerm: String? = null,
        private var installSourceUtmContent: String? = null,
        private var installSourceUtmCampaign: String? = null,
        private var installSourceAnid: String? = null
) {

    // Has no setter of its own and is written only through the userId setter, so it always holds
    // the last value given to userId.
    private var distinctBackendId: String? = null
    var userId: String? = null
        set(myUserId) {
            field = myUserId
            distinctBackendId = myUserId
        }
    private val watchConnected: Boolean? = null


    // Overwrites all seven install-source fields from the given referrer, so values left over from
    // an earlier referrer are replaced even where the new one has null.
    fun setReferrer(installReferrer: Referrer) {
        this.installSourceReferrer = installReferrer.fullReferrer
        this.installSourceUtmSource = installReferrer.installSourceUtmSource
        this.installSourceUtmMedium = installReferrer.installSourceUtmMedium
        this.installSourceUtmTerm = installReferrer.installSourceUtmTerm
        this.installSourceUtmContent = installReferrer.installSourceUtmContent
        this.installSourceUtmCampaign = installReferrer.installSourceUtmCampaign
        this.installSourceAnid = installReferrer.installSourceAnid
    }

    // A null location sets all five GPS fields to null. The Double coordinates are narrowed to
    // Float, so some precision is lost. geoJson keeps the full Double values.
    fun setGpsLocation(location: BelnozaLocation?) {
        geoLongitude = location?.longitude?.toFloat()
        geoLatitude = location?.latitude?.toFloat()
        geoAccuracy = location?.accuracy
        geoDelay = calculateLocationDelay(location)
        geoJson = getLocationJson(location)
    }

    // Unlike the GPS setter, this sets only coordinates, accuracy and delay and builds no JSON. A
    // null location clears these four fields.
    fun setWifiLocation(location: BelnozaLocation?) {
        wifiLongitude = location?.longitude?.toFloat()
        wifiLatitude = location?.latitude?.toFloat()
        wifiAccuracy = location?.accuracy
        wifiDelay = calculateLocationDelay(location)
    }

    // Age of the location fix in seconds
    private fun calculateLocationDelay(location: BelnozaLocation?): Int? {
        if (location == null) {
            return null
        } else {
            return ((System.currentTimeMillis() - location.time) / 1000).toInt()
        }
    }

    // Returns null for a null location. Otherwise it returns a JSON string with the keys lat, lng,
    // acc and delay.
    private fun getLocationJson(location: BelnozaLocation?): String? {
        if (location == null) {
            return null
        }

        try {
            val locationJson = JSONObject()
            locationJson.put("lat", location.latitude)
            locationJson.put("lng", location.longitude)
            locationJson.put("acc", location.accuracy)
            // The delay is computed again here rather than reused from setGpsLocation, so it can
            // differ from geoDelay by one second when a second boundary is crossed between the two
            // calls.
            locationJson.put("delay", calculateLocationDelay(location))

            return locationJson.toString()
        } catch (e: JSONException) {
            // JSONObject.put throws for NaN or infinite numbers. The error is reported to
            // Crashlytics and geoJson ends up null instead of the exception spreading out of
            // setGpsLocation.
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }

    }

    fun toBundle(): Bundle {
        // The arguments are positional, so their order has to match generateSuperProperties
        // exactly. Swapping two values of the same type, such as the longitude and latitude
        // Floats, would still compile but would send wrong data. The device's default time zone id
        // is read fresh on each call rather than stored.
        return MixpanelInterface.generateSuperProperties(
                ArrayList<String>(enabledRegions as Collection<String>),
                userId,
                deviceId,
                distinctBackendId,
                pushEnabled,
                cardList,
                numberOfCards,
                firstAppStartDate,
                accountRecoveryCredentials,
                pushToken,
                locationEnabled,
                languageCode,
                androidAdvertisingId,
                isFirstSession,
                isReactivationSession,
                geoLongitude,
                geoLatitude,
                geoAccuracy,
                geoDelay,
                lockEnabled,
                session,
                rewritesVersion,
                cameraPermissionGranted,
                offerList,
                selveVioEnabled,
                watchConnected,
                screenXdpi,
                screenYdpi,
                providerList,
                providerIdList,
                installSourceReferrer,
                installSourceUtmSource,
                installSourceUtmMedium,
                installSourceUtmTerm,
                installSourceUtmContent,
                installSourceUtmCampaign,
                installSourceAnid,
                TimeZone.getDefault().id,
                wifiLongitude,
                wifiLatitude,
                wifiAccuracy,
                wifiDelay,
                wifiCity,
                wifiContinent,
                wifiCountry,
                wifiPostalCode,
                wifiRegion,
                wifiTimeZone,
                cellularLongitude,
                cellularLatitude,
                cellularAccuracy,
                cellularDelay,
                cellularCity,
                cellularContinent,
                cellularCountry,
                cellularPostalCode,
                cellularRegion,
                cellularTimeZone,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                locationPermission
        )
    }
}
