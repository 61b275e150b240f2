/*
 * Lays out the sign-up banner as one row: a column with two texts and a small primary button takes
 * 60% of the width, an illustration takes the rest. All three resource ids come from the model,
 * and the button calls the model's onClick.
 */
package app.ui.cardlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.LocalTypography
import app.ui.component.Button
import app.ui.component.ButtonSize
import app.ui.component.ButtonStyle
import de.belnoza.belnoza.R

// Banner row: texts and sign-up button on the left, illustration on the right
@Composable
fun SignUpBannerContentLambda(model: SignUpBannerModel) {
    // Modifier order matters: the first padding is an outer margin, clip before drawBehind rounds
    // the gradient's corners, and the last padding insets the content inside the painted area.
    Row(
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 16.dp)
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(16.dp))
            .drawBehind(BannerGradientLambda.instance)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weights 0.6 and 0.4 and fill on, the width left after the 4dp gap splits 60:40; a
        // 304dp inner width leaves 300dp, giving 180dp and 120dp.
        Column(
            Modifier
                .weight(0.6f, true)
        ) {
            Text(
                text = stringResource(
                    id = model.bannerType
                ),
                style = LocalTypography.current.typographyScale.headline.large.bold
            )
            // Vertical padding on a spacer applies to top and bottom, so this gap is 4dp tall and
            // the later one 16dp.
            Spacer(Modifier.padding(vertical = 2.dp))
            Text(
                text = stringResource(
                    id = model.bannerVariant
                ),
                style = LocalTypography.current.compactTypography.body.medium.regular
            )
            Spacer(Modifier.padding(vertical = 8.dp))
            Button(
                text = stringResource(
                    id = R.string.sign_up_wall_banner_button
                ),
                onClick = model.onClick,
                buttonSize = ButtonSize.SMALL,
                buttonStyle = ButtonStyle.PRIMARY
            )
        }
        // A null content description marks the illustration as decorative for accessibility.
        Image(
            painter = painterResource(
                id = model.bannerPosition
            ),
            contentDescription = null,
            modifier = Modifier
                .weight(0.4f, true)
        )
    }
}
