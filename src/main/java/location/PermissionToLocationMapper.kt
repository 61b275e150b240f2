/*
 * Maps each permission level to the device location stream to use. It yields nothing when
 * permission is denied and the service's GPS source when it is granted.
 */
package location

import app.permissions.PermissionLevel
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class PermissionToLocationMapper(
        private val service : LocationServiceImpl
) : Function<PermissionLevel, Flowable<Option<BelnozaLocation>>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(permissionLevel: PermissionLevel): Flowable<Option<BelnozaLocation>> {
        return  when(permissionLevel){
            PermissionLevel.Denied -> {
                // An empty stream completes without items, so no device location is emitted while
                // permission is denied.
                Flowable.empty<Any>()
            }

            PermissionLevel.Always, PermissionLevel.WhileInUse -> {
                // Reading value creates the lazy source on the first grant; later grants reuse it.
                service.deviceLocationSource.value
            }

        } as Flowable<Option<BelnozaLocation>>
    }
}
