package app.designsystem.bubble

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.contrast.ContrastTone

/**
 * Wraps [content] in a Material theme whose primary and secondary colors are taken from the given
 * ARGB colors. Missing on-colors are derived from the given colors.
 */
@Composable
fun ColoredSurface(
	color: Int,
	containerColor: Int? = null,
	iconColor: Int? = null,
	textColor: Int? = null,
	content: @Composable () -> Unit
) {

	ColoredSurfaceImpl(
		Color(color),
		containerColor?.let { Color(it) },
		iconColor?.let { Color(it) },
		textColor?.let { Color(it) },
		content
	)
}

@Composable
fun ColoredSurfaceImpl(
	color: Color,
	containerColor: Color? = null,
	iconColor: Color? = null,
	textColor: Color? = null,
	content: @Composable () -> Unit
) {
	// Derive readable on-colors for the colors that were not given
	val _containerColor =
		containerColor ?: ContrastTone.ToneFactory.pickOnColor(
			color.toArgb()
		).color.let { Color(it) }
	// The icon color falls back to the surface color itself, not to a contrasting color.
	val _iconColor = iconColor ?: color
	// Text contrasts with the given icon color when one is supplied; otherwise it reuses the
	// container color, whether given or derived.
	val _textColor = textColor ?: iconColor?.let {
		ContrastTone.ToneFactory.pickOnColor(it.toArgb()).color.let {
			Color(
				it
			)
		}
	} ?: _containerColor

	// Only the primary and secondary slots and their on-colors change; typography, shapes and the
	// other colors come from the enclosing theme.
	MaterialTheme(
		colors = MaterialTheme.colors.copy(
			primary = color,
			primaryVariant = color,
			secondary = _iconColor,
			secondaryVariant = _iconColor,
			onPrimary = _containerColor,
			onSecondary = _textColor
		),
		typography = MaterialTheme.typography,
		shapes = MaterialTheme.shapes,
		content = content
	)
}
