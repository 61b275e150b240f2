/*
 * Composable screen that fills the available space with a centred column holding a looping Lottie
 * animation, 300 dp square, above centred text saying the product detail is not available.
 * Arrangement.spacedBy(16.dp) puts the gap between the two children, so no Spacer is needed.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import de.belnoza.belnoza.R

@Composable
internal fun NotAvailableScreen() {
    Column(
        Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.lottie_gift_card_product_detail_not_available)
        )
        // IterateForever loops progress from 0 to 1 for as long as this content stays in
        // composition.
        val progress by animateLottieCompositionAsState(
            composition, iterations = LottieConstants.IterateForever
        )
        // Here progress is passed as a plain Float, so reading it in this content makes the column
        // recompose on every animation frame.
        LottieAnimation(
            composition,
            progress,
            modifier = Modifier
                .size(300.dp)
        )

        Text(
            stringResource(id = R.string.gift_card_product_detail_not_available),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
}
