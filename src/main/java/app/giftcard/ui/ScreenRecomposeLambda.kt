/*
 * Re-runs the deprecation-message composable on recomposition, passing the captured changed flags,
 * lowest bit set, through updateChangedFlags.
 */
package app.giftcard.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ScreenRecomposeLambda(
  private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
  public override fun invoke(p0: Composer?, p1: Int) {
    GiftCardComposables.deprecationMessage(p0, updateChangedFlags(`$changed` or 1))
  }
}
