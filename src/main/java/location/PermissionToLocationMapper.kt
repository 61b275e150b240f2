package location

import app.permissions.PermissionLevel
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation

class PermissionToLocationMapper(
        private val service : LocationServiceImpl
) : Fk.n_2<PermissionLevel, Bk.f_2<Option<BelnozaLocation>>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(permissionLevel: PermissionLevel): Bk.f_2<Option<BelnozaLocation>> {
        // Both granted levels share the single lazily created device source.
        return  when(permissionLevel){
            PermissionLevel.Denied -> {
                // Denied never reads deviceLocationSource, so the lazy GPS stream is not built for
                // it.
                Lk.p_2.b
            }

            PermissionLevel.Always, PermissionLevel.WhileInUse -> {
                service.deviceLocationSource.value
            }

        } as Bk.f_2<Option<BelnozaLocation>>
    }
}
