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
	val colors = if (dark) darkColors else lightColors
	val primaryContainer = colors.containerColors.containerDefault
	val typo = DesignTypography(primaryContainer.default)

	// The Material typography is built from this second bubble typography, made with Color.Unspecified
	// rather than the container color used for typo.
	val compactTypo = DesignTypography(Color.Unspecified)

	// Material typography built from the compact bubble typography
	val headings = compactTypo.typeScale.sizeGroup
	val texts = compactTypo.textStyles.smTokens
	// Several slots share a style: h1 and h2 use the huge size, subtitle1 and body1 use
	// regular body, caption and overline use the compact regular caption.
	val typography = Typography(
		h1 = headings.sizes.huge,
		h2 = headings.sizes.huge,
		h3 = headings.sizes.primary,
		h4 = headings.sizes.quaternary,
		h5 = headings.sizes.grande,
		h6 = headings.compact.grande,
		subtitle1 = texts.bodyStyles.regular,
		subtitle2 = texts.labelStyles.medium,
		body1 = texts.bodyStyles.regular,
		body2 = texts.labelStyles.regular,
		button = texts.labelStyles.medium,
		caption = compactTypo.textStyles.mdTokens.compactCaptionStyles.regular,
		overline = compactTypo.textStyles.mdTokens.compactCaptionStyles.regular
	)

	val shapes = Shapes(
		small = RoundedCornerShape(8.dp),
		medium = RoundedCornerShape(8.dp),
		large = RoundedCornerShape(12.dp)
	)

	val containerColors = colors.containerColors
	val iconColors = colors.iconColors
	// Primary and secondary both use the default container color, so their on-colors share
	// the light content color. isLight is the inverse of dark.
	val materialColors = Colors(
		primary = primaryContainer.default,
		primaryVariant = primaryContainer.default,
		secondary = primaryContainer.default,
		secondaryVariant = primaryContainer.default,
		background = containerColors.containerPressed.default,
		surface = containerColors.containerPressed.default,
		error = containerColors.containerDisabled.default,
		onPrimary = containerColors.containerPressed.default,
		onSecondary = containerColors.containerPressed.default,
		onBackground = iconColors.iconDefault.default,
		onSurface = iconColors.iconDefault.default,
		onError = containerColors.containerPressed.default,
		isLight = !dark
	)

	// The app colors and bubble typography are provided outside MaterialTheme, so content can read
	// both them and the Material values.
	CompositionLocalProvider(
		localColors provides colors,
		LocalTypography provides typo,
	) {
		MaterialTheme(
			colors = materialColors,
			typography = typography,
			shapes = shapes,
			content = content
		)
	}
}
