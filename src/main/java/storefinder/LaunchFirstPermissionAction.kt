/*
 * A callback that calls launch on the activity's first permission launcher, passing Unit and null.
 */
package storefinder

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity

class LaunchFirstPermissionAction(val activity: StoreFinderActivity) : () -> Unit {
    override fun invoke() {
        activity.firstPermissionLauncher.launch(Unit, null)
    }
}
