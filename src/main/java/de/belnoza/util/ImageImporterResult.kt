/*
 * Holds the imported image copy and its rotation in degrees.
 */
package de.belnoza.util

import java.io.File

data class ImageImporterResult(
        val importedImage: File,
        val rotation: Int)
