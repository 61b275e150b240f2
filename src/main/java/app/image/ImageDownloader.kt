package app.image

import Pk.h_2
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
    fun loadImage(url: String): h_2<*, *>

    /**
     * Downloads and returns the image which can be downloaded from the given url,
     * or null if the download fails
     */
    suspend fun downloadImage(url: String): Bitmap?
}
