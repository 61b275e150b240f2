/*
 * When invoked, starts the owner's notificationSettingsLauncher with no input.
 */
package offerlist2

class LaunchOnDestroyAction(private val owner: OfferListFragment) : () -> Unit {
    override fun invoke() {
        owner.notificationSettingsLauncher.launch(Unit)
    }
}
