/*
 * Builds pieces of a migration wall screen in Compose: banners and a header tinted by
 * BannerPosition, a fixed-height dismiss row, a description ending in a tappable link, a
 * call-to-action column, a scaffolded page layout, a looping animation and an account-id layout.
 * Data flows one way: callers pass in MigrationState, flags and string resource ids, and taps go
 * back out only through the supplied callbacks. The only state kept here is the remembered
 * annotated text, the remembered measure policy and the secondary-button flag in
 * MigrationCtaSection. formatMigrationCount is a plain helper that needs a Context instead of
 * composition.
 */
package migration.wall

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import bui.BuiBanner
import bui.BuiButton
import app.scaffold.ButtonStyle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.belnoza.belnoza.feature.account.ui.wall.migration.MigrationState
import de.belnoza.belnoza.feature.account.ui.wall.migration.MigrationStateContent
import modifiers.scaffoldPadding
import theme.LocalButtonColors
import theme.LocalColors
import theme.LocalTypography

@Composable
fun MigrationBanner(
    blockingState: MigrationState,
    position: BannerPosition,
    modifier: Modifier,
) {
    // A when used as a value must cover every case, so a new BannerPosition needs a branch here;
    // TOP gets the secondary background and BOTTOM the tertiary one.
    val containerColor = when (position) {
        BannerPosition.TOP -> LocalColors.current.background.secondary
        BannerPosition.BOTTOM -> LocalColors.current.background.tertiary
    }
    BuiBanner(
        modifier = modifier,
        backgroundColor = containerColor,
        icon = { MigrationBannerIcon(position) },
        content = { MigrationStateContent(blockingState) },
    )
}

/**
 * The Box always takes 60dp of height across the full width, so hiding the close button leaves the
 * row's size unchanged.
 */
@Composable
fun RenviZa(
    blockingState: MigrationState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .height(60.dp)
            .fillMaxWidth(),
    ) {
        // With a Blocked state no close button is drawn, so onDismiss can't be reached from this
        // row; every other state shows it at the end of the row.
        if (blockingState !is MigrationState.Blocked) {
            CloseButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }
    }
}

@Composable
fun DescriptionWithLearnMore(
    description: String,
    onLearnMoreClick: () -> Unit,
    modifier: Modifier,
    textAlign: TextAlign = TextAlign.Center,
) {
    val linkStyle = SpanStyle(color = LocalColors.current.text.link)
    val learnMoreText = stringResource(2131886994)
    // The text is rebuilt only when the description, link style, label, textAlign or
    // onLearnMoreClick changes.
    val text = remember(description, linkStyle, learnMoreText, textAlign, onLearnMoreClick) {
        // The result is one paragraph aligned by textAlign; for a description "X" and a label L it
        // reads "X L", and only L is a link.
        buildAnnotatedString {
            withStyle(ParagraphStyle(textAlign = textAlign)) {
                append(description)
                append(" ")
                // Tapping the span tagged learn_more calls onLearnMoreClick; since that lambda is
                // a remember key, passing a new lambda instance rebuilds the text.
                withLink(
                    LinkAnnotation.Clickable(
                        tag = "learn_more",
                        styles = TextLinkStyles(style = linkStyle),
                    ) { onLearnMoreClick() }
                ) {
                    append(learnMoreText)
                }
            }
        }
    }

    // The body style is recoloured to secondary text, while the link span keeps its own link
    // colour because span styles override the base style.
    Text(
        text = text,
        modifier = modifier,
        style = LocalTypography.current.base.body.medium.style.copy(
            color = LocalColors.current.text.secondary,
        ),
    )
}

@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }
}

@Composable
fun RenviZaForAccount(
    accountId: String,
    modifier: Modifier,
) {
    val clipboardManager = LocalClipboardManager.current
    // expanded is always true here, and the clipboard manager read from the composition is handed
    // down with the account id.
    AccountContentLayout(
        modifier = modifier,
        expanded = true,
    ) {
        AccountIdContent(
            clipboardManager = clipboardManager,
            accountId = accountId,
        )
    }
}

/**
 * count and countLabel are string resource ids, for the primary label and an optional centred
 * footnote.
 */
@Composable
fun MigrationCtaSection(
    count: Int,
    countLabel: Int?,
    showSecondary: Boolean,
    onCtaClick: () -> Unit,
    onSecondaryClick: (() -> Unit)?,
    modifier: Modifier,
    primaryEnabled: Boolean = false,
    secondaryEnabled: Boolean = false,
    blockingState: MigrationState? = null,
) {
    // The secondary button is hidden once it has been clicked.
    var secondaryClicked by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // When secondaryEnabled is true, blockingState must be non-null, or the !! throws a
        // NullPointerException.
        if (secondaryEnabled) {
            MigrationBanner(
                blockingState = blockingState!!,
                position = BannerPosition.BOTTOM,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // While showSecondary is true, the button shows a spinner and its click does nothing; when
        // it is false, it shows the label from count and calls onCtaClick.
        BuiButton(
            onClick = if (!showSecondary) onCtaClick else { {} },
            modifier = Modifier.fillMaxWidth(),
            enabled = !primaryEnabled,
        ) {
            if (showSecondary) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = LocalButtonColors.current.primary.content.color,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(text = stringResource(count))
            }
        }
        // The secondary button needs a callback and disappears after its first tap; the flag is
        // not keyed on onSecondaryClick, so it is only reset if this section leaves composition.
        if (onSecondaryClick != null && !secondaryClicked) {
            BuiButton(
                onClick = {
                    onSecondaryClick()
                    secondaryClicked = true
                },
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.SECONDARY,
            ) {
                SecondaryCtaLabel()
            }
        }
        // A null countLabel shows no footnote; otherwise its text is centred under the buttons.
        if (countLabel != null) {
            Text(
                text = stringResource(countLabel),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = LocalTypography.current.base.body.small.style.copy(
                    color = LocalColors.current.text.secondary,
                ),
            )
        }
    }
}

@Composable
fun RenviZaLayout(
    modifier: Modifier,
    title: @Composable () -> Unit,
    description: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalColors.current.background.primary),
    ) {
        // The title becomes the Scaffold's top bar and the description its bottom bar, and the
        // transparent Scaffold background lets the Column's primary background show through.
        Scaffold(
            modifier = Modifier.fillMaxSize().scaffoldPadding(),
            topBar = title,
            bottomBar = description,
            backgroundColor = Color.Transparent,
        ) {
            content()
        }
    }
}

@Composable
fun MigrationHeader(
    position: BannerPosition,
    index: Int,
    modifier: Modifier,
) {
    // Both branches pick the tertiary background, so here position changes only the icon.
    val containerColor = when (position) {
        BannerPosition.TOP -> LocalColors.current.background.tertiary
        BannerPosition.BOTTOM -> LocalColors.current.background.tertiary
    }

    // index is a string resource id, shown as the banner's only text.
    BuiBanner(
        modifier = modifier,
        backgroundColor = containerColor,
        icon = { MigrationBannerIcon(position) },
        content = { Text(text = stringResource(id = index)) },
    )
}

@Composable
fun AnimatedIllustration(
    modifier: Modifier,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131820595))
    // With IterateForever the progress keeps cycling for as long as this stays in composition.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )
    // Progress is passed as a lambda, so the state is read when the lambda is called and not when
    // this function runs.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
    )
}

@Composable
fun AccountContentLayout(
    modifier: Modifier,
    expanded: Boolean,
    content: @Composable () -> Unit,
) {
    // Keyed on expanded, a new ExpandableMeasurePolicy is made only when expanded changes;
    // otherwise Layout gets the same instance on each recomposition.
    val measurePolicy = remember(expanded) { ExpandableMeasurePolicy(expanded) }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

/**
 * A count of exactly 1 uses a string without arguments; any other value, such as 0 or 5, fills the
 * count into the second string.
 */
fun formatMigrationCount(context: Context, count: Int): String = if (count == 1) {
    context.getString(2131886988)
} else {
    context.getString(2131886987, count)
}
