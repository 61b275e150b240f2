/*
 * Recompose callback that redraws OnboardingHeader with the stored header data and change flags.
 */
package onboarding3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.main.onboarding.OnboardingContent

class PageContentUpdater(
  val header: OnboardingContent.Header.Data,
  val accumulatedChanges: Int
) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    // The lowest bit of the stored flags is set before they go through updateChangedFlags.
    OnboardingHeader(header, p1, updateChangedFlags(accumulatedChanges or 1)
    )
  }
}
