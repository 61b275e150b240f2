package app.logo

import android.graphics.Bitmap
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable

interface LogoCache {
    /**
     * May yield null, while loadFallbackLogo always yields a bitmap.
     */
    fun loadLogo(feed: ResourceProvider): Flowable<Bitmap>
    fun loadFallbackLogo(feed: ResourceProvider): Flowable<Bitmap>
    fun saveLogo(feed: ResourceProvider, bitmap: Bitmap)
}
