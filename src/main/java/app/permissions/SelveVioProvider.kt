package app.permissions

import Fk.n_2
import app.selvevio.SelveVioRepository
import app.lifecycle.ActivityEvent
import bl.a_2
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFenceActionHandler
import h9.b_2

// Holds either the status provider (used by apply) or a provider of the repository (used by get).
class SelveVioProvider(
    private val delegate: Any
) : n_2<ActivityEvent, PermissionLevel>,
    b_2<SelveVioFenceActionHandler> {
    /**
     * Valid only when delegate is an AndroidAppStatusProvider; any other delegate throws
     * ClassCastException.
     */
    override fun apply(event: ActivityEvent): PermissionLevel {
        return (delegate as AndroidAppStatusProvider).resolveLocationPermission()
    }

    /**
     * Valid only when delegate returns a SelveVioRepository from get(). A new handler is
     * built on each call.
     */
    override fun get(): SelveVioFenceActionHandler {
        val repository = (delegate as a_2<*>).get() as SelveVioRepository
        return SelveVioFenceActionHandler(repository)
    }
}
