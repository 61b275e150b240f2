/*
 * Draws the assistant settings screen as a Scaffold with a top bar of back and help buttons and,
 * once a state exists, a LazyColumn whose rows come from AssistantListContent. The header plays a
 * looping Lottie animation and picks its texts by API level. HintCard draws one step card that is
 * clickable only when it has a handler and nudges sideways each time it becomes enabled.
 * toHintModel turns a step's resources into the card's resolved values.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.ui.draw.alpha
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.fenvevel.AssistantCardState
import app.ui.helpers.resolve
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.belnoza.belnoza.R

/**
 * While state is null only the top bar is drawn. The body appears once a state arrives, and the
 * toggle callback is taken from that state.
 */
@Composable
public fun AssistantScreen(
    state: SelveVioState?,
    onBackPress: () -> Unit,
    onHelpIconClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { AssistantButtons(onBackPress, onHelpIconClick) },
    ) { padding ->
        if (state != null) {
            AssistantSurface(
                state,
                state.onEnabledChanged,
                Modifier.padding(padding),
            )
        }
    }
}

@Composable
private fun AssistantSurface(
    state: SelveVioState,
    onEnabledChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rows are spaced 8dp apart and centred. Their order and conditions are set by
    // AssistantListContent, so new rows belong there.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = AssistantListContent(
            state,
            onEnabledChanged,
        ),
    )
}

@Composable
internal fun AssistantHeader() {
    val horizontalPadding = 16.dp
    val topPadding = 8.dp
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(start = horizontalPadding, top = topPadding, end = horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The composition loads asynchronously and is null until it is ready. Progress is driven
        // from it with endless iterations, so the animation loops for as long as the header is
        // shown.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.lottie_card_assistant)
        )
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever,
        )
        val animationSize = 220.dp
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth()
                .width(animationSize)
                .height(animationSize),
            enableMergePaths = true,
        )
        Divider(thickness = 1.dp)

        // From API 29 on the texts of group B are shown.
        val sdkInt = Build.VERSION.SDK_INT
        Text(
            text = stringResource(
                if (sdkInt < 29) {
                    R.string.settings_card_assistant_feature_description_title
                } else {
                    R.string.settings_card_assistant_feature_description_title_group_b
                }
            ),
            modifier = Modifier.padding(start = horizontalPadding, top = 10.dp, end = horizontalPadding),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
        // The body follows the same cut-off as the title: API 28 and below get the _a text, and 29
        // and above get the _b text.
        Text(
            text = stringResource(
                if (sdkInt < 29) {
                    R.string.settings_card_assistant_feature_description_body_ab_test_a
                } else {
                    R.string.settings_card_assistant_feature_description_body_ab_test_b
                }
            ),
            modifier = Modifier.padding(top = topPadding).alpha(ContentAlpha.medium),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
    }
}

/**
 * Draws one step card at full width with a minimum height of 64dp. The click handler is enabled
 * only when onClick is non-null, so a null handler leaves the card inert.
 */
@Composable
internal fun HintCard(
    item: AssistantCardState,
    onClick: (() -> Unit)?,
    enabled: Boolean = false,
) {
    val backgroundColor = Color(item.backgroundColor)
    val border = BorderStroke(1.dp, colorResource(R.color.material_border_light_color))
    val modifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 64.dp)
        .padding(horizontal = 16.dp)
        .clickable(enabled = onClick != null) { onClick?.invoke() }

    // Horizontal displacement, animated whenever the enabled flag changes.
    val offset = remember { Animatable(0f) }
    // The effect restarts on each change of enabled. Only a change to true runs the nudge, which
    // moves the card 8dp right and then back to 0; a change to false starts no animation. Because
    // offset is remembered, recompositions with the same flag do not replay it.
    LaunchedEffect(enabled) {
        if (enabled) {
            offset.animateTo(8f)
            offset.animateTo(0f)
        }
    }

    // offset.value is read during composition, so each animation frame recomposes the Surface at
    // its new x position.
    Surface(
        modifier = modifier.offset(x = offset.value.dp),
        color = backgroundColor,
        border = border,
    ) {
        HintCardContent(item)
    }
}

/**
 * onConfirm is wired to the back button and onDismiss to the help action. AssistantScreen passes
 * onBackPress and onHelpIconClick in that order.
 */
@Composable
private fun AssistantButtons(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    TopAppBar(
        title = { AssistantTitle() },
        navigationIcon = { BackButton(onClick = onConfirm) },
        actions = { HelpButton(onClick = onDismiss) },
        backgroundColor = MaterialTheme.colors.surface,
    )
}

/**
 * Resolves the title against the current resources and both colors against the current context, so
 * it can only run inside composition. The fifth argument is always null, while icon and showArrow
 * pass through unchanged.
 */
@Composable
internal fun SelveVioState.StepState.toHintModel(): AssistantCardState {
    val titleText = title.resolve(LocalContext.current.resources)
    return AssistantCardState(
        icon,
        backgroundColor.resolve(LocalContext.current),
        foregroundColor.resolve(LocalContext.current),
        titleText,
        null,
        showArrow,
    )
}
