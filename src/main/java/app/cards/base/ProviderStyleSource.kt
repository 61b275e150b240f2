/*
 * Implemented by ProviderThemedActivity to expose its brand color, contrast tone color and footer
 * height.
 */
package app.cards.base

interface ProviderStyleSource {
    fun getContrastToneColor(): Int
    fun getBrandColor(): Int
    fun getFooterHeight(): Int
}
