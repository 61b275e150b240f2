package start

import android.os.Bundle
import android.util.Base64
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.security.MessageDigest

/**
 * Stands in for the device's Play services as far as Firebase Messaging's token request asks it (Robolectric has no
 * Play services to answer its call): where Play services is available ([PlaySignIn.Availability.present]), the request
 * for the app's push token (no topic, no delete) gets a registration token made for the app's Firebase installation
 * and sender; the other calls, and all without Play services, go on to the real client, which finds no Play services.
 * Use with @Config(shadows = [PlayMessaging::class]).
 */
@Implements(Rpc::class)
class PlayMessaging {
    @RealObject
    private lateinit var real: Rpc

    @Implementation
    fun send(data: Bundle): Task<Bundle> {
        if (!PlaySignIn.Availability.present || data.containsKey("gcm.topic") || data.containsKey("delete")) {
            return reflector(Real::class.java, real).send(data)
        }
        val installation = data.getString("appid")
        val made = MessageDigest.getInstance("SHA-256").digest("$installation/${data.getString("sender")}".toByteArray())
        return Tasks.forResult(Bundle().apply {
            putString("registration_id", "$installation:" + Base64.encodeToString(made, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
        })
    }

    @ForType(Rpc::class)
    interface Real {
        @Direct
        fun send(data: Bundle): Task<Bundle>
    }
}
