/*
 * Wraps content so it runs with a given text style provided as the local style.
 */
package app.util2

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import app.units.z_2

class StyledContentLambda(
    private val style: TextStyleState,
    private val content: Function2<Composer, Int, Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip test as other content wrappers: flags masked with 11 equal to 2 on a skipping
        // composer skip the whole group.
        if (changed and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Binds style to TextStyles.localStyle and hands that pair with content to z_2.a,
            // which receives 0 as its flags.
            z_2.a(TextStyles.localStyle provides style, content, composer, 0)
        }
    }
}
