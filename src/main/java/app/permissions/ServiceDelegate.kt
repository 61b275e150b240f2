/*
 * Adapts one held object to two roles: a notification check run per activity event, and a wrapper
 * whose members forward to the matching members of the held service.
 */
package app.permissions

import Fk.n_2
import Hl.j0_2
import S5.h_2
import X5.c_2
import android.content.Context
import app.lifecycle.ActivityEvent
import app.measurement.B0_2
import app.measurement.D3_2
import app.measurement.E0_2
import app.measurement.X_2
import app.measurement.d_2
import app.measurement.h1_2

// Holds either the status provider (used by apply) or the service the other members forward to.
open class ServiceDelegate(
    private val delegate: Any
) : n_2<ActivityEvent, Boolean>, h1_2 {

    /**
     * Stores the service as the delegate and also passes it to h_2.i during construction.
     */
    constructor(service: E0_2) : this(service as Any) {
        h_2.i(service)
    }

    /**
     * This needs an AndroidAppStatusProvider delegate; with a service delegate the cast throws
     * ClassCastException. Likewise, the forwarding members throw when the delegate is a status
     * provider.
     */
    override fun apply(event: ActivityEvent): Boolean {
        return (delegate as AndroidAppStatusProvider).areNotificationsEnabled()
    }

    override fun b(): c_2 {
        return (delegate as E0_2).b()
    }

    fun c(): d_2 {
        return (delegate as E0_2).o()
    }

    fun d(): D3_2 {
        return (delegate as E0_2).A()
    }

    override fun e(): j0_2 {
        return (delegate as E0_2).e()
    }

    fun f() {
        (delegate as E0_2).j().f()
    }

    override fun g(): X_2 {
        return (delegate as E0_2).g()
    }

    override fun j(): B0_2 {
        return (delegate as E0_2).j()
    }

    override fun zza(): Context {
        return (delegate as E0_2).zza()
    }
}
