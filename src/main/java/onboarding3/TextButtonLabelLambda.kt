/*
 * Draws a centered text label from the got_it_landscape string resource after passing it through
 * displayText, and exposes one shared instance through the companion.
 */
package onboarding3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.internal.Lambda
import text.displayText

internal class TextButtonLabelLambda :
    Lambda<Unit>(3),
    Function3<RowScope, Composer?, Int?, Unit> {
    /**
     * The row scope, composer and changed flags go unused.
     */
    override fun invoke(scope: RowScope, composer: Composer?, changed: Int?) {
        Text(text = displayText(stringResource(R.string.got_it_landscape)), textAlign = TextAlign.Center)
    }

    companion object {
        val instance: TextButtonLabelLambda = TextButtonLabelLambda()
    }
}
