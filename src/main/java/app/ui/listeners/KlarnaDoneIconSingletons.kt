/*
 * Keeps one shared composable lambda that draws the done icon: a BubbleIcon with 8dp end padding
 * and the primary container tint, and no content description.
 */
package app.ui.listeners

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.AppColors
import app.util2.BubbleIcon
import de.belnoza.belnoza.R
import kotlin.jvm.functions.Function2

/**
 * Holds the composable lambda that draws the done icon.
 */
internal object KlarnaDoneIconSingletons {
  val lambda1: e1.a_2 = e1.a_2(
    1691165051,
    KlarnaDoneIconContent.lambda1,
    false,
  )
}

internal class KlarnaDoneIconContent : Function2<Composer, Int, Unit> {
  @Composable
  override fun invoke(composer: Composer, changed: Int) {
    // The masked changed flags are compared with 0b0010. If they match and the composer is
    // skipping, the icon is not redrawn and the group is skipped instead.
    if (changed and 0b1011 != 0b0010 || !composer.skipping) BubbleIcon(
        modifier = Modifier.padding(end = 8.dp),
        painter = painterResource(id = R.drawable.ic_klarna_done_20dp),
        contentDescription = null,
        tint = AppColors.current.containerColors.primary.tint,
    ) else {
      composer.skipToGroupEnd()
    }
  }

  companion object {
    /**
     * One shared instance, which the singleton above wraps.
     */
    val lambda1 = KlarnaDoneIconContent()
  }
}
