/*
 * Picks a dark or light provider theme from the contrast of the primary color. It caches the
 * computed ContrastColors and recomputes them only when getPrimaryColor returns a different color.
 */
package ui.mvi

import androidx.core.content.ContextCompat
import app.contrast.ContrastColors
import de.belnoza.belnoza.R

abstract class BaseThemedActivity<out UI_ACTION : UiAction, out UI_STATE : UiState, VM : BaseViewModel<UI_ACTION, UI_STATE>>
    : BaseMviActivity<UI_ACTION, UI_STATE, VM>() {

    protected var cachedTheme: ContrastColors? = null

    /**
     * Lazy because resources can only be read once the activity has a context.
     */
    private val defaultPrimaryColor: Int by lazy {
        ContextCompat.getColor(this, R.color.color_primary)
    }

    final override fun setContentView(layoutResID: Int) {
        val color = resolveTheme()
        if (color.tone.isDark) {
            // setTheme must come before super.setContentView, or the layout inflates with the
            // previous theme.
            setTheme(R.style.Belnoza2019_DayNight_Neutral_DarkProviders)
        } else {
            setTheme(R.style.Belnoza2019_DayNight_Neutral_LightProviders)
        }

        super.setContentView(layoutResID)
    }

    @Synchronized
    protected fun resolveTheme(): ContrastColors {
        val primaryColor = getPrimaryColor()

        // reuse the cached theme only while the primary color did not change
        val useThisTheme =
                cachedTheme?.takeIf { it.color == primaryColor }
                        ?: run {
                            ContrastColors.fromColor(this, primaryColor).also {
                                cachedTheme = it
                            }
                        }

        return useThisTheme
    }

    /**
     * Subclasses override this to theme by their own color; the default is color_primary.
     */
    open fun getPrimaryColor() = defaultPrimaryColor
}
