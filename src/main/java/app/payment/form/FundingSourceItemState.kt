/*
 * Holds what setFundingSourceItemState reads; a null subtitle or drawableWithAction hides that
 * view, and a null background clears the logo background.
 */
package app.payment.form

import app.ui.drawable.DrawableSpec

data class FundingSourceItemState(
    val title: StyledText,
    val subtitle: StyledText? = null,
    val drawableWithTransparency: DrawableWithTransparency,
    val background: DrawableSpec? = null,
    val drawableWithAction: DrawableWithAction? = null,
    val onClick: (() -> Unit)? = null,
    val onLongClick: (() -> Unit)? = null
)
