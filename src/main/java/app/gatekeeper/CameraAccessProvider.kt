package app.gatekeeper

import android.content.Context
import app.context.ContextHolder
import app.lifecycle.ActivityEvent
import app.permissions.AndroidAppStatusProvider
import java.util.concurrent.ConcurrentHashMap

// Wraps a status provider, a context provider or a map, depending on the role it is built for.
class CameraAccessProvider(
    private val appStatusProvider: Any,
) : Fk.n_2<ActivityEvent, Boolean>, h9.b_2<ContextHolder> {

    constructor() : this(ConcurrentHashMap<Any, Any>())

    override fun apply(activityEvent: ActivityEvent): Boolean {
        return z1.a_2.a((appStatusProvider as AndroidAppStatusProvider).appContext, "android.permission.CAMERA") == 0
    }

    override fun get(): ContextHolder {
        val context = (appStatusProvider as bl.a_2<*>).get() as Context
        return ContextHolder(context)
    }
}
