/*
 * Composes a button's row content as an AnimatedContent whose target is the processed label
 * string, so a change of label resource animates between old and new content drawn by
 * OnboardingComposables5.IconContent.
 */
package onboarding3

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import kotlin.jvm.internal.Lambda
import text.displayText

internal class ButtonContentLambda(@StringRes val labelResId: Int) :
    Lambda<Unit>(3),
    Function3<RowScope, Composer?, Int?, Unit> {
    /**
     * The scope, composer and changed arguments go unused.
     */
    override fun invoke(scope: RowScope, composer: Composer?, changed: Int?) {
        AnimatedContent(
            targetState = displayText(stringResource(labelResId)),
            label = "bottom navigation button content change",
            content = OnboardingComposables5.IconContent,
        )
    }
}
