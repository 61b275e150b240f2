/*
 * When invoked, starts the owner fragment's settingsLauncher with no input.
 */
package offerlist2

class LaunchBeforeResumeAction(private val owner: OfferListFragment) : () -> Unit {
    override fun invoke() {
        owner.settingsLauncher.launch(Unit)
    }
}
