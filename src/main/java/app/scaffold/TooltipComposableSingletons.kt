/*
 * Holds three Compose lambda instances, each made once with its own key. Each body only calls
 * skipToGroupEnd when the masked changed flags equal 2 and the composer is skipping. In every
 * other case it does nothing, so none of them emits content.
 */
package app.scaffold

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object TooltipComposableSingletons {
    val emptyLambda1: ComposableLambda = composableLambdaInstance(370636796, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
    val emptyLambda3: ComposableLambda = composableLambdaInstance(-856319145, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
    val emptyLambda2: ComposableLambda = composableLambdaInstance(-1051191146, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
