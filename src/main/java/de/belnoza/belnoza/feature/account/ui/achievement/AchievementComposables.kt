/*
 * Renders the achievement screen in Jetpack Compose from a SettingsAchievementViewState.
 * AchievementScreen wraps the page content in a Scaffold and hands it the state and the back-press
 * handler. AchievementList turns the state's content entries into a lazily built column of images
 * and descriptions. The remaining composables each draw one piece of the state, such as a badge, a
 * level, a footer label or a count. They draw on styled surfaces whose colors come from resources
 * or from the Material theme.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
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
import app.ui.compose.StyledMarkdownTextContent
import app.ui.compose.StyledSurface
import coil.compose.rememberImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewState.ScreenContent

@Composable
fun AchievementScreen(
    state: SettingsAchievementViewState,
    backPressHandler: BackPressHandler,
    modifier: Modifier = Modifier,
) {
    // Scaffold hands its slot an inner padding, and applying it as the content's modifier keeps
    // the page clear of whatever space the Scaffold reserves.
    Scaffold(modifier = modifier.fillMaxSize()) { innerPadding ->
        AchievementPageContent(
            modifier = Modifier.padding(innerPadding),
            viewModel = state,
            onClick = backPressHandler,
        )
    }
}

@Composable
fun AchievementBadge(
    defaults: SettingsAchievementViewState.Defaults,
) {
    // A null color id skips the resource lookup, so the badge falls back to the theme color. For
    // example, Defaults with color = null draws on MaterialTheme.colors.primary.
    val customColor = defaults.color?.let { colorResource(id = it) }
    val tintColor = customColor ?: MaterialTheme.colors.primary

    StyledSurface(
        modifier = Modifier.fillMaxWidth(),
        color = tintColor,
    ) {
        Text(text = defaults.title)
    }
}

@Composable
fun AchievementTitle(
    background: Color,
    textColor: Color,
    level: Int,
    tint: Color,
) {
    // Two colors are layered here: background fills the surface, while tint paints only the area
    // behind the level text. The level is shown as its decimal digits, so level 3 renders as "3".
    StyledSurface(color = background) {
        StyledMarkdownTextContent(
            text = level.toString(),
            textAlign = TextAlign.Center,
            modifier = Modifier.background(tint),
            color = textColor,
        )
    }
}

@Composable
fun AchievementList(
    state: SettingsAchievementViewState,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each content entry picks its composable by its type. Entries are centered and spaced 16
        // dp apart, with 32 dp of padding above the first one.
        items(state.content) { content ->
            when (content) {
                is ScreenContent.Image -> AchievementImage(content)
                is ScreenContent.Description -> AchievementDescription(content)
            }
        }
    }
}

@Composable
fun AchievementImage(
    image: ScreenContent.Image,
) {
    // The box fixes a 230 by 230 dp area, and both children fill it through matchParentSize, so
    // the animation, declared second, is drawn over the image. When url is null, the bundled
    // resource id itself becomes the data to load.
    Box(
        modifier = Modifier
            .padding(bottom = 8.dp)
            .width(230.dp)
            .height(230.dp),
    ) {
        // The remote image falls back to the bundled resource while loading and on failure
        Image(
            painter = rememberImagePainter(
                data = image.url ?: image.imageResId,
                builder = {
                    placeholder(image.imageResId)
                    error(image.imageResId)
                },
            ),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
        )
        // The animation is only composed while showAnimation is true. With the library's default
        // arguments, animateLottieCompositionAsState plays the composition once.
        if (image.showAnimation) {
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131820603))
            val animationState = animateLottieCompositionAsState(composition)
            // Passing progress as a lambda lets the animation read the current frame when it
            // draws, rather than having it read during composition here.
            LottieAnimation(
                composition = composition,
                progress = { animationState.progress },
                modifier = Modifier.matchParentSize(),
            )
        }
    }
}

@Composable
fun AchievementDescription(
    details: ScreenContent.Description,
) {
    Row(
        modifier = Modifier.padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Medium content alpha dims the description text relative to full-emphasis text in the
        // same theme.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            Text(text = details.text)
        }
    }
}

@Composable
fun AchievementSubtitle(
    extra: SettingsAchievementViewState.Footer,
) {
    // The footer label is substituted into the formatted level badge string. The text always uses
    // the black_bg color resource, whatever the theme.
    StyledMarkdownTextContent(
        text = stringResource(id = R.string.achievement_level_badge, extra.label),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        color = colorResource(id = R.color.black_bg),
    )
}

@Composable
fun AchievementHeader(
    count: Long,
) {
    // The count is printed in full as a decimal Long on a surface colored from a resource id.
    StyledSurface(color = colorResource(id = 2131099960)) {
        Text(text = count.toString())
    }
}
