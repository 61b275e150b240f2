/*
 * Adapts content that takes a fixed scope plus composer arguments into a plain composer callback,
 * binding the stored scope on each call.
 */
package app.util2

import androidx.compose.runtime.Composer
import ui.layout.y1_2
import kotlin.jvm.internal.Lambda

class ContentLambda(
    private val content: Function3<y1_2, Composer, Int, Unit>,
    private val scope: y1_2
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The change flags masked with 11 equalling 2 means nothing needs redrawing, so a skipping
        // composer jumps to the group end instead.
        if (changed and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        content.invoke(scope, composer, 0)
    }
}
