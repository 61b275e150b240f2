/*
 * Defines the colours used to draw a hint (container, text, icon and both buttons) and supplies
 * three ready-made palettes. Each palette colour is a ColorSpec.ResColor wrapping an app colour
 * resource, and the remote-style mapper picks one of these palettes.
 */
package app.hint

import app.ui.drawable.ColorSpec
import de.belnoza.belnoza.R

data class HintStyle(
    val hintBackgroundColor: ColorSpec,
    val hintStrokeColor: ColorSpec?,
    val textColor: ColorSpec,
    val iconTintColor: ColorSpec,
    val positiveButtonColor: ColorSpec,
    val positiveButtonTextColor: ColorSpec,
    val negativeButtonColor: ColorSpec,
    val negativeButtonTextColor: ColorSpec,
) {
    /** The style variants a hint can be named with. */
    enum class Variant { DEFAULT }

    /**
     * The three palettes share their text, icon and button colours: an inverse background with
     * inverse text for the positive button, and a transparent background with default text for the
     * negative one. Only the background and stroke differ.
     */
    companion object {
        val warningStyle = HintStyle(
            hintBackgroundColor = ColorSpec.ResColor(R.color.bui_backgrounds_warning_default),
            hintStrokeColor = null,
            textColor = ColorSpec.ResColor(R.color.bui_text_default_default),
            iconTintColor = ColorSpec.ResColor(R.color.bui_text_default_default),
            positiveButtonColor = ColorSpec.ResColor(R.color.bui_backgrounds_inverse_default),
            positiveButtonTextColor = ColorSpec.ResColor(R.color.bui_text_inverse_default),
            negativeButtonColor = ColorSpec.ResColor(R.color.transparent),
            negativeButtonTextColor = ColorSpec.ResColor(R.color.bui_text_default_default),
        )

        /**
         * Matches warningStyle except for its floating success background.
         */
        val successStyle = HintStyle(
            hintBackgroundColor = ColorSpec.ResColor(R.color.bui_backgrounds_success_floating_default),
            hintStrokeColor = null,
            textColor = ColorSpec.ResColor(R.color.bui_text_default_default),
            iconTintColor = ColorSpec.ResColor(R.color.bui_text_default_default),
            positiveButtonColor = ColorSpec.ResColor(R.color.bui_backgrounds_inverse_default),
            positiveButtonTextColor = ColorSpec.ResColor(R.color.bui_text_inverse_default),
            negativeButtonColor = ColorSpec.ResColor(R.color.transparent),
            negativeButtonTextColor = ColorSpec.ResColor(R.color.bui_text_default_default),
        )

        /**
         * Also the fallback for regular and unrecognized remote styles.
         */
        val defaultStyle = HintStyle(
            hintBackgroundColor = ColorSpec.ResColor(R.color.bui_backgrounds_default_default),
            hintStrokeColor = ColorSpec.ResColor(R.color.bui_borders_subtle_floating_default),
            textColor = ColorSpec.ResColor(R.color.bui_text_default_default),
            iconTintColor = ColorSpec.ResColor(R.color.bui_text_default_default),
            positiveButtonColor = ColorSpec.ResColor(R.color.bui_backgrounds_inverse_default),
            positiveButtonTextColor = ColorSpec.ResColor(R.color.bui_text_inverse_default),
            negativeButtonColor = ColorSpec.ResColor(R.color.transparent),
            negativeButtonTextColor = ColorSpec.ResColor(R.color.bui_text_default_default),
        )
    }
}
