/*
 * Builds the Compose UI for the achievement settings screen. achievementScreen hosts a Scaffold
 * whose Box stacks the optional achievementCard under a back button, and achievementCard fills a
 * LazyColumn by handing its list scope to LazyListContent. The other composables are
 * self-contained pieces: a surface tinted per achievement, a "+points" badge, a ticket image
 * loaded with Glide with a Lottie overlay, a duration row, a terms line and a large count. They
 * share no state and take all data from SettingsAchievementUiState values passed in.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.belnoza.belnoza.R

@Composable
internal fun achievementScreen(
    state: SettingsAchievementUiState?,
    onBackPress: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Scaffold's padding goes on the Box, so the card and button stay clear of any Scaffold
    // slots.
    Scaffold(modifier = modifier.fillMaxSize()) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // With a null state nothing but the back button is drawn, and no loading indicator is
            // shown here.
            if (state != null) {
                achievementCard(state)
            }
            // Declared after the card, so within the Box it is drawn above the list at the default
            // top-start position.
            IconButton(onClick = onBackPress) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    }
}

@Composable
internal fun tintedBackground(
    achievement: SettingsAchievementUiState.Achievement
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        // Uses the achievement's own color resource when it has one.
        color = achievement.backgroundColor?.let { colorResource(it) } ?: MaterialTheme.colors.surface
    ) {
        // AchievementDetailsContent returns a composable lambda that is invoked at once, so its
        // content is drawn inside this Surface and picks up the surface's colors.
        AchievementDetailsContent(achievement)()
    }
}

@Composable
internal fun emphasizedSurface(
    backgroundColor: Color,
    contentColor: Color,
    points: Int,
    accentColor: Color
) {
    Surface(
        color = backgroundColor,
        border = null
    ) {
        EmphasizedSurfaceContent(points, accentColor, contentColor)
    }
}

@Composable
internal fun achievementCard(
    state: SettingsAchievementUiState
) {
    // Items are spaced 16dp apart and centered horizontally, with 32dp of padding at the top of
    // the list and 16dp elsewhere.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // LazyListContent(state) yields a function over a LazyListScope, and passing this column's
        // scope lets it add the list items.
        LazyListContent(state)(this)
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun ticketImage(
    ticket: SettingsAchievementUiState.RewardProgram.Image
) {
    // The fixed 230dp square lets the image and the animation overlay share the same bounds
    // through matchParentSize.
    Box(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
            .width(230.dp)
            .height(230.dp)
    ) {
        // The same drawable is used while loading and on failure, so the box always shows the
        // fallback until the remote image is ready.
        GlideImage(
            modifier = Modifier.matchParentSize(),
            // Without an image URL the placeholder resource itself is loaded.
            model = ticket.remoteUrl ?: ticket.fallbackDrawable,
            failure = placeholder(ticket.fallbackDrawable),
            loading = placeholder(ticket.fallbackDrawable),
            contentDescription = null
        )
        // The composition is remembered only while activeAnimation is true, so if it turns false
        // and then true again, the animation state is created anew.
        if (ticket.activeAnimation) {
            // Plays the "collected" animation on top of the ticket image.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.lottie_reward_program_ticket_collected)
            )
            // Until the raw resource is parsed the composition is null and nothing is drawn over
            // the image.
            val animationState = animateLottieCompositionAsState(composition)
            LottieAnimation(
                modifier = Modifier.matchParentSize(),
                composition = composition,
                progress = { animationState.progress }
            )
        }
    }
}

@Composable
internal fun claimTicketContent(
    item: SettingsAchievementUiState.RewardProgram.Duration
) {
    Row(
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Text inside CardContent that sets no style of its own falls back to body1.
        CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.body1) {
            CardContent(item)()
        }
    }
}

@Composable
internal fun termsLinkText(
    state: SettingsAchievementUiState.TermsAndConditionsModel
) {
    // termsLink fills the format argument of the string resource and is shown as plain centered
    // text with no click handling here.
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.settings_achievement_terms_and_condition_link, state.termsLink),
        color = colorResource(R.color.color_text_weak),
        textAlign = TextAlign.Center
    )
}

@Composable
internal fun emphasizedArea(
    value: Long
) {
    Surface(
        color = colorResource(R.color.deprecated_color_achievement_emphasized_area)
    ) {
        EmphasizedAreaContent(value)
    }
}

/**
 * The reward badge of an achievement: its number of tickets in the accent color on the surface.
 */
@Composable
private fun EmphasizedSurfaceContent(
    points: Int,
    accentColor: Color,
    contentColor: Color
) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The sign and the number are separate Texts so they can take different colors, e.g.
        // points 5 renders "+" in contentColor and "5" in accentColor.
        Text(text = "+", color = contentColor)
        Text(text = points.toString(), color = accentColor)
    }
}

/**
 * The number of tickets the user holds, shown large inside the emphasized area.
 */
@Composable
private fun EmphasizedAreaContent(
    value: Long
) {
    // The Long is printed with toString, so 1200 appears as "1200" with no grouping separators.
    Text(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        text = value.toString(),
        style = MaterialTheme.typography.h4,
        textAlign = TextAlign.Center
    )
}
