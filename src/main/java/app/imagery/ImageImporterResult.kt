/*
 * Imported image file paired with the rotation to apply to it, in degrees from EXIF or the media
 * store.
 */
package app.imagery

import java.io.File

data class ImageImporterResult(val importedImage: File, val rotation: Int)
