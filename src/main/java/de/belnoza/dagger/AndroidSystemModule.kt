/*
 * Hands out the application, its context and Android system services, using the application given
 * to the constructor as the source for most of them.
 */
package de.belnoza.dagger

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import androidx.preference.PreferenceManager
import de.belnoza.belnoza.BelnozaApplication

/**
 * Application-bound providers here read from the single BelnozaApplication passed in.
 */
class AndroidSystemModule
/**
 * @param application a reference to the current application
 */
(private val application: BelnozaApplication) {

    internal fun provideApplication(): Application {
        return application
    }

    internal fun provideContext(): Context {
        return application.applicationContext
    }

    internal fun provideLayoutInflater(context: Context): LayoutInflater {
        return LayoutInflater.from(context)
    }

    // Takes the Application as a parameter instead of using the field, so whichever Application is
    // supplied is the one asked for the service.
    internal fun provideWifiManager(application: Application): WifiManager {
        return application.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    // getSystemService can return null; the cast to a non-null type then throws instead of passing
    // null on, as in the other system-service providers here.
    internal fun provideLocationManager(): LocationManager {
        return application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    internal fun provideTelephonyManager(): TelephonyManager {
        return application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    internal fun provideClipboardManager(): ClipboardManager {
        return application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    internal fun provideAssetManager(context: Context): AssetManager {
        return context.assets
    }

    internal fun provideSharedPreferences(context: Context): SharedPreferences {
        // Returns the default preferences file of the given context, the same one any other caller
        // of the default gets.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

}
