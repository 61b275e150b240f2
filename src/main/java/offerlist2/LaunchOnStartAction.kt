/*
 * When invoked, starts the owner's notificationHintSettingsLauncher with no input.
 */
package offerlist2

class LaunchOnStartAction(private val owner: OfferListFragment) : () -> Unit {
    override fun invoke() {
        owner.notificationHintSettingsLauncher.launch(Unit)
    }
}
