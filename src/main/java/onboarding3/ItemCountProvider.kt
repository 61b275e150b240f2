/*
 * Item count lambda that reads the page list's size on each call.
 */
package onboarding3

import de.belnoza.ui.main.Page

internal class ItemCountProvider(
    private val pages: List<Page>
) : () -> Int {

    override fun invoke(): Int = pages.size
}
