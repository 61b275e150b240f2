package app.image

import io.reactivex.rxjava3.core.Single
import android.graphics.Bitmap
import androidx.annotation.CheckResult

/**
 * Loads / downloads an image from a given url.
 */
interface ImageDownloader {

    /**
     * Loads the image which can be downloaded from the given url
     */
    @CheckResult
    fun loadImage(url: String): Single<Bitmap>

    /**
     * Downloads and returns the image which can be downloaded from the given url,
     * or null if the download fails
     */
    suspend fun downloadImage(url: String): Bitmap?
}
