/*
 * Queues a Glide preload for each URL, bound to the fragment's lifecycle, so the images are loaded
 * before the pages show.
 */
package offer.story

import com.bumptech.glide.Glide

class PreloadPageImagesCoroutine(
    private val imageUrls: List<String>,
    private val fragment: SelroNiaCarouselFragment
) {

    operator fun invoke() {
        imageUrls.forEach { url ->
            Glide.with(fragment)
                .load(url)
                .preload()
        }
    }
}
