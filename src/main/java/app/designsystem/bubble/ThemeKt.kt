package app.designsystem.bubble

import android.content.res.Configuration
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * Defaults to the night-mode bits of the current configuration.
 */
@Composable
fun AppTheme(
	dark: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
	content: @Composable () -> Unit
) {
	val colors = if (dark) AppColors.getDarkColors() else AppColors.lightColors
	val primaryContainer = colors.containerColors.containerDefault
	val typo = ThemeTypographyFactory.createBubbleTypography(primaryContainer.baseColor)

	// The Material typography is built from this second bubble typography, made with Color.h
	// rather than the container color used for typo.
	val compactTypo = ThemeTypographyFactory.createBubbleTypography(Color.h)

	// Material typography built from the compact bubble typography
	val headings = compactTypo.headings.regular
	val texts = compactTypo.texts.regular
	// Several slots share a style: h1 and h2 use display.large, subtitle1 and body1 use
	// body.small, caption and overline use caption.small.
	val typography = Typography(
		h1 = headings.display.large,
		h2 = headings.display.large,
		h3 = headings.display.medium,
		h4 = headings.title.large,
		h5 = headings.title.medium,
		h6 = headings.title.small,
		subtitle1 = texts.body.small,
		subtitle2 = texts.label.medium,
		body1 = texts.body.small,
		body2 = texts.label.small,
		button = texts.label.medium,
		caption = texts.caption.small,
		overline = texts.caption.small
	)

	val shapes = Shapes(
		small = RoundedCornerShape(8.dp),
		medium = RoundedCornerShape(8.dp),
		large = RoundedCornerShape(12.dp)
	)

	val containerColors = colors.containerColors
	val surfaceColors = colors.surfaceColors
	// Primary and secondary both use the default container color, so their on-colors share
	// containerContent. isLight is the inverse of dark.
	val materialColors = Colors(
		primary = primaryContainer.baseColor,
		primaryVariant = primaryContainer.baseColor,
		secondary = primaryContainer.baseColor,
		secondaryVariant = primaryContainer.baseColor,
		background = surfaceColors.surfaceBackground.baseColor,
		surface = surfaceColors.surfaceDefault.baseColor,
		error = containerColors.containerError.baseColor,
		onPrimary = containerColors.containerContent.baseColor,
		onSecondary = containerColors.containerContent.baseColor,
		onBackground = surfaceColors.surfaceContent.baseColor,
		onSurface = surfaceColors.surfaceContent.baseColor,
		onError = containerColors.containerContent.baseColor,
		isLight = !dark
	)

	// The app colors and bubble typography are provided outside MaterialTheme, so content can read
	// both them and the Material values.
	CompositionLocalProvider(
		AppColors.localColors provides colors,
		ThemeTypographyFactory.LocalTypography provides typo,
	) {
		MaterialTheme(
			colors = materialColors,
			typography = typography,
			shapes = shapes,
			content = content
		)
	}
}
