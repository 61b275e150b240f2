package app.startup

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Runs from the init content provider, before the Application's onCreate.
 */
object EarlyInitializer {

    /**
     * Firebase is set up here, as its own init provider would, so the Application and the first
     * components can use it. Without Firebase options in the resources this does nothing.
     */
    @JvmStatic
    fun init(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
    }
}
