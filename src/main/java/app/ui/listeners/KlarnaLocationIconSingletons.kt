/*
 * Keeps one shared composable lambda that draws the location icon as a BubbleIcon with the default
 * modifier and tint.
 */
package app.ui.listeners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import app.util2.BubbleIcon
import de.belnoza.belnoza.R
import kotlin.jvm.functions.Function2

/**
 * Holds the composable lambda that draws the location icon.
 */
internal object KlarnaLocationIconSingletons {
  val lambda1: e1.a_2 = e1.a_2(
    111737773,
    KlarnaLocationIconContent.lambda1,
    false,
  )
}

internal class KlarnaLocationIconContent : Function2<Composer, Int, Unit> {
  @Composable
  override fun invoke(composer: Composer, changed: Int) {
    // This redraws unless the masked flags equal 0b0010 while the composer is skipping. For
    // example, changed = 0b0010 on a skipping pass goes to skipToGroupEnd.
    if (changed and 0b1011 != 0b0010 || !composer.skipping) BubbleIcon(
        painter = painterResource(id = R.drawable.ic_klarna_location_20dp),
        contentDescription = "",
    ) else {
      composer.skipToGroupEnd()
    }
  }

  companion object {
    val lambda1 = KlarnaLocationIconContent()
  }
}
