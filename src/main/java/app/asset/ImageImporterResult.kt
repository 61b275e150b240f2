/*
 * Pairs the imported cache copy with its rotation in degrees, 0 when unknown.
 */
package app.asset

import java.io.File

data class ImageImporterResult(
    val importedImage: File,
    val rotation: Int,
)
