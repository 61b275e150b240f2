/*
 * Fills a lazy list with the registration prompt. The content is a title, a dimmed subtitle, an
 * illustration, an optional secondary button and then the email register button. It is a class
 * that implements the list-content function type. This lets RegisterPrompt remember one instance
 * for each pair of callbacks rather than building new content on every recomposition.
 */
package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R

class RegisterContentLambda(
    private val secondaryAction: (() -> Unit)?,
    private val onEmailRegisterClick: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.apply {
            // All the content sits in a single item, so the list composes and scrolls it as one
            // block rather than lazily, element by element.
            item {
                Text(
                    text = stringResource(R.string.register_prompt_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Left,
                    style = MaterialTheme.typography.h4,
                )
                Spacer(Modifier.padding(vertical = 4.dp))
                Text(
                    text = stringResource(R.string.register_prompt_subtitle),
                    modifier = Modifier.alpha(ContentAlpha.medium),
                    style = MaterialTheme.typography.body1,
                )
                // The vertical padding on an empty Spacer gives it twice that height, here 64 dp,
                // above the illustration.
                Spacer(Modifier.padding(vertical = 32.dp))
                Image(
                    painter = painterResource(R.drawable.register_prompt_illustration),
                    contentDescription = null,
                    modifier = Modifier.size(300.dp).fillMaxWidth(),
                )
                // With no secondaryAction, both this spacer and the secondary button are skipped.
                // Only the 16 dp gap before the email button remains.
                secondaryAction?.let {
                    Spacer(Modifier.padding(vertical = 16.dp))
                    OutlinedActionButton(onClick = it)
                }
                Spacer(Modifier.padding(vertical = 16.dp))
                // The email button always comes last, whether or not a secondary action is shown.
                ActionButton(onClick = onEmailRegisterClick)
            }
        }
    }
}
