/*
 * Themes an activity from its provider. The provider is read lazily from the PROVIDER_IDENTITY
 * extra and cached, so that extra must be set before the first provider access or setContentView.
 * setContentView loads the provider's logo, takes its pixel at (2, 2) as brandColor, and stores
 * the derived contrast colors in headerHeight and footerHeight. It then picks a dark or light
 * provider theme before inflating the layout.
 */
package app.cards.base

import android.graphics.Bitmap
import androidx.core.graphics.ColorUtils
import app.cardtypes.provider.ProviderRepository
import app.contrast.ContrastColors
import app.contrast.ContrastTone
import app.logo.LogoCache
import paths.SyncPath
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import javax.inject.Inject
import ui.mvi.BaseActivity

abstract class ProviderThemedActivity : BaseActivity(), ProviderStyleSource {

    @Inject lateinit var providerManager: ProviderRepository
    @Inject lateinit var logoService: LogoCache

    private var cachedProvider: ResourceProvider? = null

    /**
     * Stays 0 until setContentView runs, so getBrandColor and getContrastToneColor report values
     * for color 0 before then.
     */
    private var brandColor: Int = 0

    val provider: ResourceProvider
        get() {
            if (cachedProvider == null) {
                cachedProvider = run {
                    try {
                        run {
                            // A missing extra throws at the non-null assertion, and a provider the
                            // repository lacks throws NullPointerException. Any
                            // IllegalArgumentException raised in this block is rethrown as
                            // IllegalStateException with it as the cause.
                            val provIdentity = SyncPath.parse(intent.getStringExtra("PROVIDER_IDENTITY")!!) as ResourcePath
                            providerManager
                                .observeProviderByPath(provIdentity).blockingFirst().getOrNull()
                                ?: throw NullPointerException("provider does not exist")
                        }
                    } catch (ex: IllegalArgumentException) {
                        throw IllegalStateException("Provider id is not set", ex)
                    }
                }
            }
            return cachedProvider ?: throw IllegalStateException("Provider is null")
        }

    final override fun getContrastToneColor(): Int =
        ContrastTone.ToneFactory.pickOnColor(brandColor).color

    final override fun getBrandColor() = brandColor

    private var headerHeight = 0
    private var footerHeight = 0

    final override fun getFooterHeight() = footerHeight

    final override fun setContentView(layoutResID: Int) {
        // The cast fails if the loader emits something other than a Bitmap, and getPixel(2, 2)
        // needs a bitmap at least 3 by 3 pixels.
        val logo = logoService.loadLogo(provider).blockingFirst() as Bitmap
        val color: Int = logo.getPixel(2, 2)
        // Forcing alpha to 255 keeps a transparent pixel from giving a see-through color, for
        // example 0x00FF0000 becomes 0xFFFF0000.
        brandColor = ColorUtils.setAlphaComponent(color, 255)

        val contrastColor = ContrastColors.Factory.fromColor(this, brandColor)
        // getFooterHeight therefore returns the foregroundColor value computed here.
        headerHeight = contrastColor.backgroundColor
        footerHeight = contrastColor.foregroundColor

        // The theme has to be set before super.setContentView inflates the layout, because views
        // read their attributes at inflation.
        if (ContrastTone.ToneFactory.pickOnColor(brandColor).isDark) {
            setTheme(R.style.Belnoza2019_DayNight_Neutral_DarkProviders)
        } else {
            setTheme(R.style.Belnoza2019_DayNight_Neutral_LightProviders)
        }

        super.setContentView(layoutResID)
    }
}
