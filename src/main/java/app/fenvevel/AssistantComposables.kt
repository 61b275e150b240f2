/*
 * Shared composable lambdas for the card assistant screen: the in-app disclosure text, the list
 * header, a wrapper that provides a composition local value and then draws that disclosure, the
 * title, and the back and help toolbar icons. Each is a @JvmField on an object, so it is one
 * static field built once and reused, not a getter that returns a value. Java callers and Compose
 * code can pass them directly as content slots.
 */
package app.fenvevel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantHeader
import l4.b_2
import app.util2.k7_2
import app.util2.o0_2
import app.util2.s0_2

object AssistantComposables {
    /**
     * Centred disclosure string with 16 dp of horizontal padding. It is reused as the content of
     * cardIconLambda.
     */
    @JvmField
    val disclosureLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.card_assistant_in_app_disclosure),
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = k7_2.b.current.j
        )
    }

    /**
     * The LazyItemScope receiver lets a lazy list use it directly as item content. The scope
     * itself is not read.
     */
    @JvmField
    val cardHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        AssistantHeader()
    }

    // Shows the disclosure text with a provided composition local value
    @JvmField
    val cardIconLambda: @Composable LazyItemScope.() -> Unit = {
        CompositionLocalProvider(s0_2.a_5 provides b_2.d(), content = disclosureLambda)
    }

    /**
     * Title text uses the default Text styling.
     */
    @JvmField
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.card_assistant_title))
    }

    /**
     * A null content description marks the back icon as decorative, so accessibility services give
     * it no label.
     */
    @JvmField
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_klarna_toolbar_back_navigation_20dp),
            contentDescription = null
        )
    }

    /**
     * Unlike the back icon, the help icon takes its tint from o0_2.a_5, read when it is composed.
     */
    @JvmField
    val helpIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_klarna_help_20dp),
            contentDescription = null,
            tint = o0_2.a_5.current.j.value
        )
    }
}
