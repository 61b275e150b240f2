/*
 * Returns the size of the carousel page list each time it is called.
 */
package onboarding3

import de.belnoza.ui.main.onboarding.model.carousel.CarouselOnboardingPage
import kotlinx.collections.immutable.ImmutableList

class PageCountSupplier(private val pages: ImmutableList<CarouselOnboardingPage>) : () -> Int{
   override fun invoke() : Int{
        return pages.size
   }
}
