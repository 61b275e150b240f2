/*
 * Holds a composable lambda that draws one tinted icon from drawable, string and color resources.
 * The string resource doubles as its accessibility description.
 */
package app.account

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object BannerComposables {
    val bannerContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_green_card),
            contentDescription = stringResource(R.string.account_customize_screen_banner_text),
            tint = colorResource(R.color.body_text_color),
        )
    }
}
