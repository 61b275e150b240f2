/*
 * Holds reusable Compose pieces for warning icons: two identical warning-icon lambdas and two
 * composable lambda instances that wrap the recompose guards. Each guard body draws nothing and
 * only lets the composer skip its group when that is allowed.
 */
package app.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.AppColors
import de.belnoza.belnoza.R

internal object KlarnaComposables {

    /**
     * Skips the group when the masked changed flags equal 2 and the composer is skipping, and
     * otherwise returns without emitting anything. RecomposeGuardB, RecomposeGuardC and
     * RecomposeGuardD repeat this same body.
     */
    private object RecomposeGuardA : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }

    private object RecomposeGuardB : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }

    private object RecomposeGuardC : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }

    private object RecomposeGuardD : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Draws the 20 dp warning drawable, tinted from the current local warning container colors,
     * with an 8 dp end gap before the following content. The null contentDescription leaves the
     * icon unannounced to accessibility services.
     */
    val warningIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_klarna_warning_20dp),
            contentDescription = null,
            modifier = Modifier.padding(
                start = 0.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp
            ),
            tint = AppColors.localColors.current.containerColors.warning.icon
        )
    }

    /**
     * Uses the same icon, padding and tint as warningIcon.
     */
    val secondaryWarningIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_klarna_warning_20dp),
            contentDescription = null,
            modifier = Modifier.padding(
                start = 0.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp
            ),
            tint = AppColors.localColors.current.containerColors.warning.icon
        )
    }

    /**
     * Wraps RecomposeGuardC under a fixed group key with tracking turned off. Note that the lambda
     * named guardLambdaD wraps RecomposeGuardC, while guardLambdaC wraps RecomposeGuardD.
     */
    val guardLambdaD: ComposableLambda = composableLambdaInstance(
        -1185866860,
        false,
        app.ui.component.KlarnaComposables.RecomposeGuardC
    )

    /**
     * Uses the same setup with its own key around RecomposeGuardD.
     */
    val guardLambdaC: ComposableLambda = composableLambdaInstance(
        1716977175,
        false,
        app.ui.component.KlarnaComposables.RecomposeGuardD
    )
}
