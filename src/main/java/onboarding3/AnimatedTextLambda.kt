package onboarding3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * Content for AnimatedContent: each target string is drawn full width, centered, on one line, with
 * 8dp padding, so during a change the old and new texts are drawn by the same code.
 */
internal class AnimatedTextLambda :
    Lambda<Unit>(4),
    Function4<AnimatedContentScope, String, Composer?, Int?, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        text: String,
        composer: Composer?,
        changed: Int?,
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }

    companion object {
        val instance: AnimatedTextLambda = AnimatedTextLambda()
    }
}
