/*
 * Starts a Glide preload for each URL so that later page displays find the images already cached.
 */
package selronia

import com.bumptech.glide.Glide

internal fun SelroNiaClickoutFragment.preloadPageImagesToCache(imageUrls: List<String>) {
    for (url in imageUrls) {
        Glide.with(this).load(url).preload()
    }
}
