/*
 * Declares fetching a bitmap from a URL, delivered as a bbc result.
 */
package de.belnoza.services.image_loader

import android.graphics.Bitmap
import unnamed.bbc

interface ImageDownloader {
    fun downloadImage(url: String): bbc<Bitmap>
}
