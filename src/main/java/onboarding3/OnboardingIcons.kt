/*
 * Supplies a black Material close icon and a skip text label as stored composable lambdas, ready
 * for icon and row content slots.
 */
package onboarding3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/**
 * Properties are initialized once with the object, so every caller receives the same lambda
 * instances; this skip text sets no maxLines and may wrap.
 */
object OnboardingIcons {

    /**
     * Close icon wrapped into a composable
     */
    val closeIconComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = Color.Black
        )
    }

    /**
     * Skip text wrapped into a composable
     */
    val skipButtonComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding3_books_rent_skip)
        )
    }
}
