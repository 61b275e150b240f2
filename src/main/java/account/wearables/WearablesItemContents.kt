/*
 * Holds the fixed composable pieces of the wearables settings screen: an illustration, a divider,
 * a title, a body text and a refresh icon. Each piece is a stateless function object wrapped once
 * by composableLambdaInstance, so the screen reuses the same lambda instead of building a new one
 * in each composition. Each piece draws its content unless its changed flags match the expected
 * value and composer.skipping is true. In that case it calls skipToGroupEnd and keeps the earlier
 * output.
 */
package account.wearables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import ui.compose.rememberBodyTextModifierArgument

internal object WearablesItemContents {

  /**
   * Each integer is the group key for its lambda. The five keys here are distinct, and changing
   * one changes which group Compose matches on recomposition.
   */
  val illustrationItem = composableLambdaInstance(-378680896, false, WearablesIllustrationItem)
  val dividerItem = composableLambdaInstance(1000271991, false, WearablesDividerItem)
  val titleItem = composableLambdaInstance(-1085570824, false, WearablesTitleItem)
  val bodyItem = composableLambdaInstance(1123553657, false, WearablesBodyItem)
  val klarnaRefreshIconItem = composableLambdaInstance(-1821676089, false, WearablesKlarnaRefreshIcon)

  object WearablesKlarnaRefreshIcon : Function2<Composer, Int, Unit> {
    override fun invoke(
      composer: Composer,
      changed: Int
    ) {
      // This piece has no scope parameter, so it checks the mask 11. Example: changed = 2 while
      // skipping skips the icon; changed = 0 draws it.
      if ((changed and 11) != 2 || !composer.skipping) {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(
          modifier = Modifier.padding(8.dp),
          painter = painterResource(de.belnoza.belnoza.R.drawable.ic_klarna_refresh_20dp),
          contentDescription = null,
          tint = colorResource(R.color.color_primary)
        )
      } else {
        composer.skipToGroupEnd()
      }
    }
  }

  object WearablesBodyItem : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
      scope: LazyItemScope,
      composer: Composer,
      changed: Int
    ) {
      // Skipping happens only when changed and 81 equals 16 and the composer is skipping. Example:
      // changed = 16 while skipping skips; changed = 0 draws the text.
      if (((changed and 81) != 16 || !composer.skipping)) {
        Text(
          text = stringResource(R.string.wearables_description_body),
          modifier = y2_2.d(
            Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            rememberBodyTextModifierArgument()
          ),
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body2
        )
      } else {
        composer.skipToGroupEnd()
      }
    }
  }

  object WearablesTitleItem : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
      scope: LazyItemScope,
      composer: Composer,
      changed: Int
    ) {
      if (((changed and 81) != 16 || !composer.skipping)) {
        // fillMaxWidth lets TextAlign.Center center the title across the whole row instead of
        // within the text's own width.
        Text(
          text = stringResource(R.string.wearables_description_title),
          modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(1f),
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.subtitle1
        )
      } else {
        composer.skipToGroupEnd()
      }
    }
  }

  object WearablesDividerItem : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
      scope: LazyItemScope,
      composer: Composer,
      changed: Int
    ) {
      if (((changed and 81) != 16 || !composer.skipping)) {
        // Material's Divider treats 0.dp as a hairline and draws it one physical pixel thick.
        Divider(
          modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
          color = colorResource(R.color.color_text_weak),
          thickness = 0.dp
        )
      } else {
        composer.skipToGroupEnd()
      }
    }
  }

  object WearablesIllustrationItem : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
      scope: LazyItemScope,
      composer: Composer,
      changed: Int
    ) {
      if (((changed and 81) != 16 || !composer.skipping)) {
        // With no contentDescription, the illustration is treated as decorative and is not
        // announced.
        Image(
          painter = painterResource(R.drawable.illustration_wearables),
          contentDescription = null,
          modifier = Modifier
            .padding(top = 24.dp, bottom = 16.dp)
            .fillMaxWidth(1f)
        )
      } else {
        composer.skipToGroupEnd()
      }
    }
  }
}
