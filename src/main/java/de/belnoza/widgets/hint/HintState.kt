/*
 * Describes a hint's colors, text, optional tinted icon and optional positive and negative
 * buttons, all rendered by HintView.
 */
package de.belnoza.widgets.hint

import androidx.annotation.ColorRes

data class HintState(
        @ColorRes val backgroundColorRes: Int,
        @ColorRes val textColorRes: Int,
        val text: ArgedString,
        val drawableWithTint: Pair<Int, Int>? = null,
        val positiveAction: Triple<Int, () -> Unit, Int?>? = null,
        val negativeAction: Triple<Int, () -> Unit, Int?>? = null
)
