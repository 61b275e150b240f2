/*
 * A callback that calls launch on the activity's second permission launcher, passing Unit and
 * null.
 */
package storefinder

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity

class LaunchSecondPermissionAction(val activity: StoreFinderActivity) : () -> Unit {
    override fun invoke() {
        activity.secondPermissionLauncher.launch(Unit, null)
    }
}
