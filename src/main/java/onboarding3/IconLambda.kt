/*
 * Draws one fixed drawable as an Icon, shared through a single companion instance.
 */
package onboarding3

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import kotlin.jvm.internal.Lambda

internal class IconLambda : Lambda<Unit>(2), Function2<Composer?, Int?, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int?,
    ) {
        // Color.Unspecified leaves the drawable's own colors untinted, and the null description
        // keeps the icon out of accessibility announcements.
        Icon(
            painter = painterResource(R.drawable.side_navigation_top_bar_animation_01_1),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }

    companion object {
        val instance: IconLambda = IconLambda()
    }
}
