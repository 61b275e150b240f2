/*
 * Supplies the item count on demand by reading items.size on every call.
 */
package onboarding3

import de.belnoza.ui.main.onboarding.OnboardingContent

internal class ItemCountLambda (private val items: List<OnboardingContent.Item>) : () -> Int {
    override fun invoke(): Int = items.size
}
