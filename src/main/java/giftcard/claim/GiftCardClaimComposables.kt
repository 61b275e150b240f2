/*
 * Holds reusable lazy-list and row content lambdas for the claim screen: spacers, the intro text
 * and the uppercased claim button label.
 */
package giftcard.claim

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.ui.giftcards.claim.IntroText
import textformat.uppercaseLocalized

internal object GiftCardClaimComposables {
    /**
     * An empty spacer with 16dp vertical padding is 32dp tall, 16 above and 16 below.
     */
    val spacerItem16: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(vertical = 16.dp))
    }

    val claimContentItem: @Composable LazyItemScope.() -> Unit = {
        IntroText()
    }

    /**
     * Gives the same 32dp gap as spacerItem16, as a separate instance.
     */
    val spacerItem16Alt: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(vertical = 16.dp))
    }

    // Label of the claim button.
    val claimButtonItem: @Composable RowScope.() -> Unit = {
        Text(text = uppercaseLocalized(stringResource(2131886718)))
    }

    /**
     * With 8dp on each side, the gap is 16dp.
     */
    val spacerItem8: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
    }
}
