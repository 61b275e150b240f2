package app.scaffold

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class TooltipContentWrapperLambda(
    val content: (Composer, Int) -> Unit
) : Function2<Composer, Int, Unit>, Lambda<Unit>(2) {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed, otherwise run the content with no changed flags
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Passing 0 gives the content no changed information from this caller, so all its
            // parameters count as unknown.
            content.invoke(composer, 0)
        }
    }
}
