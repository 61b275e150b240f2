/*
 * Composable screen shown when an extra authentication step is required. It shows a title, a
 * description in secondary emphasis, a looping Lottie animation loaded from a raw resource, and a
 * centred button that calls onRefresh. The composition and its progress are remembered state read
 * through delegates, so the animation keeps its place across recompositions. Content is
 * top-aligned and start-aligned with 16 dp side padding, and only the animation and the button are
 * centred horizontally.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import de.belnoza.belnoza.R

import theme.secondaryEmphasis

@Composable
internal fun MfaRequiredScreen(
    onRefresh: () -> Unit = {}
) {
    // The loaded composition is null until the raw resource has been read, and the animation shows
    // nothing until then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.lottie_mfa_step_explanation)
    )
    // IterateForever makes progress run from 0 to 1 again and again for as long as the screen
    // stays composed.
    val progress by animateLottieCompositionAsState(
        composition, iterations = LottieConstants.IterateForever
    )

    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.gift_card_product_detail_mfa_required_title),
            style = MaterialTheme.typography.h4
        )
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
        Text(
            text = stringResource(id = R.string.gift_card_product_detail_mfa_required_description),
            modifier = y2_2.d(Modifier, secondaryEmphasis()),
            style = MaterialTheme.typography.body1
        )
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .width(300.dp)
                .height(300.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.padding(vertical = 32.dp))
        // onRefresh defaults to an empty lambda, so unless the caller passes an action the button
        // does nothing.
        Button(
            onClick = onRefresh,
            modifier = Modifier
                .heightIn(140.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            Text(text = stringResource(id = R.string.gift_card_product_detail_mfa_required_refresh))
        }
    }
}
