/*
 * Draws the assistant settings screen in Compose. A scaffold places a top bar above a lazy list.
 * The list holds a header, the switch row, the location and notification rows, and hint items that
 * appear only when the state marks them visible. AssistantSettingRow draws one card from an
 * AssistantCardState and bounces sideways when checked turns true. toSettingRowState builds that
 * AssistantCardState from a MigrationViewState.CardItem by resolving its text and color resources.
 * Top bar clicks go to the caller's callbacks, and switch changes go to the state's own
 * onCheckedChange.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.assistant.AssistantCardState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import components.BorderedCard
import de.belnoza.belnoza.R
import hint.AccountHintUtil
import text.resolveText
import app.region.borderStroke

/**
 * The Scaffold's padding is passed into the list so the first item is not drawn under the top bar.
 * The switch callback is taken from the state, not from a parameter.
 */
@Composable
fun AssistantScreenContent(
    state: MigrationViewState,
    onPrimaryClick: OnBackPressedAction,
    accountHintUtil: AccountHintUtil,
    onSecondaryClick: ToolbarAction,
    modifier: Modifier
) = Scaffold(
    modifier = modifier.fillMaxHeight(),
    topBar = {
        AssistantTopBar(
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick
        )
    },
    content = { padding ->
        AssistantContent(
            state = state,
            onCheckedChange = state.onCheckedChange,
            accountHintUtil = accountHintUtil,
            modifier = Modifier.padding(padding)
        )
    }
)

/**
 * Items keep a fixed order, with 8dp between them. Only the two hint items depend on the state, so
 * the list has between seven and nine items.
 */
@Composable
fun AssistantContent(
    state: MigrationViewState,
    onCheckedChange: (Boolean) -> Unit,
    accountHintUtil: AccountHintUtil,
    modifier: Modifier
) = LazyColumn(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    item { AssistantHeaderText() }

    item { AssistantSwitchItem(state, onCheckedChange) }
    // The comparison with true is needed because visible is read through a nullable hint. Both a
    // null hint and visible = false leave the item out.
    if (state.hint?.visible == true) item { AccountHintItem(accountHintUtil) }

    item { ForegroundLocationItem(state) }

    item { Divider() }
    // This uses the same null-or-false rule as the first hint. Its item sits after the divider,
    // above the background location row.
    if (state.secondaryHint?.visible == true) item { SecondaryAccountHintItem(accountHintUtil) }

    item { BackgroundLocationItem(state) }
    item { NotificationItem(state) }
}

@Composable
fun AssistantHeaderText() = Column(
    modifier = Modifier
        .wrapContentHeight()
        .padding(start = 16.dp, top = 8.dp, end = 16.dp),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The composition is null until the raw resource has loaded. Until then LottieAnimation draws
    // nothing, and the header still lays out its texts.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131820589))
    // IterateForever restarts the animation after each pass. Passing progress as a lambda lets
    // each frame's value be read without rebuilding the header.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier
            .fillMaxSize()
            .width(220.dp)
            .height(220.dp),
        enableMergePaths = true
    )
    Divider(thickness = 1.dp)

    // Devices on API 29 (Q) or later get the _apiq title and description. Older devices get the
    // plain strings. One flag selects both.
    val isApiQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    val titleRes = if (isApiQ) {
        R.string.card_assistant_settings_header_title_apiq
    } else {
        R.string.card_assistant_settings_header_title
    }
    Text(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 10.dp,
            end = 16.dp
        ),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
        text = stringResource(id = titleRes)
    )
    val descriptionRes = if (isApiQ) {
        R.string.card_assistant_settings_header_description_apiq
    } else {
        R.string.card_assistant_settings_header_description
    }
    Text(
        modifier = Modifier
            .padding(top = 8.dp)
            .alpha(ContentAlpha.medium),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body2,
        text = stringResource(id = descriptionRes)
    )
}

/**
 * The colors in AssistantCardState are ARGB ints, wrapped here into Compose Colors. The whole
 * padded row is clickable. A null description leaves only the title in the card.
 */
@Composable
fun AssistantSettingRow(
    state: AssistantCardState,
    onClick: () -> Unit,
    checked: Boolean
) {
    val backgroundColor = Color(state.backgroundColor)
    val border = borderStroke(colorResource(id = 2131100357), 0)
    val rowModifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 64.dp)
        .padding(horizontal = 16.dp)
        .clickable { onClick() }

    // Horizontal offset that is animated whenever the row gets highlighted
    val shakeOffset = remember { Animatable(0f) }
    // The effect is keyed on checked, so every change cancels the running effect and starts a new
    // one. Only a change to true starts the animation.
    LaunchedEffect(checked) {
        if (checked) {
            // The offset starts at 0 with a velocity of 200. The high-bouncy spring carries it
            // outward, then it swings back and forth around 0 before settling there. Each value is
            // used directly as a dp offset.
            shakeOffset.animateTo(
                targetValue = 0f,
                animationSpec = spring(dampingRatio = Spring.DampingRatioHighBouncy),
                initialVelocity = 200f
            )
        }
    }

    BorderedCard(
        modifier = rowModifier.offset(x = shakeOffset.value.dp),
        backgroundColor = backgroundColor,
        border = border
    ) {
        Column {
            Text(text = state.title, color = Color(state.foregroundColor))
            state.description?.let {
                Text(text = it, color = Color(state.foregroundColor))
            }
        }
    }
}

/**
 * The navigation icon calls onPrimaryClick and the toolbar actions call onSecondaryClick. The bar
 * uses the theme's surface color.
 */
@Composable
fun AssistantTopBar(
    onPrimaryClick: OnBackPressedAction,
    onSecondaryClick: ToolbarAction
) = TopAppBar(
    title = { AssistantTopBarTitle() },
    navigationIcon = { AssistantNavigationIcon(onPrimaryClick) },
    actions = { AssistantToolbarActions(onSecondaryClick) },
    backgroundColor = MaterialTheme.colors.surface
)

/**
 * This must be Composable because resolveText and LocalContext.current only work during
 * composition. Both color specs become plain ints through the current context. icon and showArrow
 * are copied unchanged.
 */
@Composable
fun MigrationViewState.CardItem.toSettingRowState(
): AssistantCardState {
    val title = resolveText(titleRes)
    val description = descriptionRes?.let { resolveText(it) }
    val background = backgroundColor.resolve(LocalContext.current)
    val foreground = foregroundColor.resolve(LocalContext.current)
    return AssistantCardState(
        icon = icon,
        title = title,
        description = description,
        backgroundColor = background,
        foregroundColor = foreground,
        showArrow = showArrow
    )
}
