/*
 * Describes one funding source row: title, optional subtitle, icon with transparency, optional
 * background, optional trailing action icon and optional click handlers.
 */
package app.funding2

import app.tint.DrawableSource

data class FundingSourceItemState(
    val title: StyledText,
    val subtitle: StyledText? = null,
    val drawableWithTransparency: DrawableWithTransparency,
    val background: DrawableSource? = null,
    val drawableWithAction: DrawableWithAction? = null,
    val onClick: (() -> Unit)? = null,
    val onLongClick: (() -> Unit)? = null
)
