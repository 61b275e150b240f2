package app.logo

import android.graphics.Bitmap
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable

interface LogoCache {
    /**
     * Always yields a bitmap: the stored logo, or a generated one; loadFallbackLogo tells whether
     * a stored logo exists.
     */
    fun loadLogo(feed: ResourceProvider): Flowable<Bitmap>
    fun loadFallbackLogo(feed: ResourceProvider): Flowable<Boolean>
    fun saveLogo(feed: ResourceProvider, bitmap: Bitmap)
}
