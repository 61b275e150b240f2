/*
 * Defines the colors a hint is drawn with, each as a ColorSource: background, optional stroke,
 * text, icon tint, and fill and text for both buttons. Three ready presets live in the companion
 * object. Being a data class, two styles holding equal sources compare equal, so a preset can be
 * matched by value.
 */
package hint

import de.belnoza.belnoza.R
import app.tint.ColorSource

data class HintStyle(
    val hintBackgroundColor: ColorSource,
    val hintStrokeColor: ColorSource?,
    val textColor: ColorSource,
    val iconTintColor: ColorSource,
    val positiveButtonColor: ColorSource,
    val positiveButtonTextColor: ColorSource,
    val negativeButtonColor: ColorSource,
    val negativeButtonTextColor: ColorSource
) {
    /**
     * All three presets share white text and icon tint, a brand_mint positive button with black
     * text, and a transparent negative button with white text; they differ only in background and
     * stroke.
     */
    companion object {
        /**
         * Has no stroke color, and differs from ALTERNATE only in its background color resource.
         */
        val DEFAULT = HintStyle(
            hintBackgroundColor = ColorSource.ResColor(R.color.hint_background_default),
            hintStrokeColor = null,
            textColor = ColorSource.ResColor(R.color.white),
            iconTintColor = ColorSource.ResColor(R.color.white),
            positiveButtonColor = ColorSource.ResColor(R.color.brand_mint),
            positiveButtonTextColor = ColorSource.ResColor(R.color.black),
            negativeButtonColor = ColorSource.ResColor(R.color.transparent),
            negativeButtonTextColor = ColorSource.ResColor(R.color.white)
        )

        /**
         * Identical to DEFAULT except for hint_background_alternate as the background.
         */
        val ALTERNATE = HintStyle(
            hintBackgroundColor = ColorSource.ResColor(R.color.hint_background_alternate),
            hintStrokeColor = null,
            textColor = ColorSource.ResColor(R.color.white),
            iconTintColor = ColorSource.ResColor(R.color.white),
            positiveButtonColor = ColorSource.ResColor(R.color.brand_mint),
            positiveButtonTextColor = ColorSource.ResColor(R.color.black),
            negativeButtonColor = ColorSource.ResColor(R.color.transparent),
            negativeButtonTextColor = ColorSource.ResColor(R.color.white)
        )

        /**
         * The only preset with a stroke, pairing the cardBg background with a disabled_light
         * outline.
         */
        val OUTLINED = HintStyle(
            hintBackgroundColor = ColorSource.ResColor(R.color.cardBg),
            hintStrokeColor = ColorSource.ResColor(R.color.disabled_light),
            textColor = ColorSource.ResColor(R.color.white),
            iconTintColor = ColorSource.ResColor(R.color.white),
            positiveButtonColor = ColorSource.ResColor(R.color.brand_mint),
            positiveButtonTextColor = ColorSource.ResColor(R.color.black),
            negativeButtonColor = ColorSource.ResColor(R.color.transparent),
            negativeButtonTextColor = ColorSource.ResColor(R.color.white)
        )
    }
}
