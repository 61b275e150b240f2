/*
 * When invoked, starts the owner's notificationPermissionLauncher with no input.
 */
package offerlist2

class LaunchOnCreateAction(private val owner: OfferListFragment) : () -> Unit {
    override fun invoke() {
        owner.notificationPermissionLauncher.launch(Unit)
    }
}
