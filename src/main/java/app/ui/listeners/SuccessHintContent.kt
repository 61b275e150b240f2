/*
 * Builds a success-type info card whose title and link text come from string resources and whose
 * link runs the model's onLinkClick.
 */
package app.ui.listeners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.InfoCardType
import app.designsystem.bubble.InfoLinkCard
import app.designsystem.bubble.AppTheme
import de.belnoza.belnoza.R

@Composable
fun SuccessHintContent(
    composeView: ComposeView,
    model: AddAnotherCardEpoxyModel
) {
    // Texts are read through the ComposeView's context rather than a Compose resource lookup. The
    // icon lambda takes the modifier InfoLinkCard supplies and extends it to a 46 dp circle with
    // the success background behind a tinted DoneIcon.
    InfoLinkCard(
        titleText = composeView.context.getString(R.string.card_successfully_added_message),
        linkText = composeView.context.getString(R.string.card_details_hint_add_another_card),
        onTap = model.onLinkClick,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        infoCardType = InfoCardType.SUCCESS,
        icon = { modifier: Modifier ->
            DoneIcon(
                modifier = modifier.size(46.dp)
                    .background(
                        shape = CircleShape,
                        color = AppTheme.colors.surfaceSuccessAlpha,
                    ),
                color = AppTheme.colors.iconSuccess,
            )
        },
    )
}
