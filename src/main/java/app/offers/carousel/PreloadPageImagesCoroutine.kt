/*
 * Asks Glide to preload each given image URL into its cache, tied to the fragment's lifecycle.
 */
package app.offers.carousel

import com.bumptech.glide.Glide

internal fun preloadPageImagesToCache(
        pageImageUrls: List<String>,
        fragment: SelroNiaCarouselFragment
    ) {

        for (url in pageImageUrls) {
            Glide.with(fragment).load(url).preload()
        }
    }
