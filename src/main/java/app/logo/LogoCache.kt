package app.logo

import android.graphics.Bitmap
import dto.json.ResourceProvider
import h50.h0_2

interface LogoCache {
    /**
     * May yield null, while loadFallbackLogo always yields a bitmap.
     */
    fun loadLogo(feed: ResourceProvider): h0_2<Bitmap?>
    fun loadFallbackLogo(feed: ResourceProvider): h0_2<Bitmap>
    fun saveLogo(feed: ResourceProvider, bitmap: Bitmap)
}
