/*
 * Helpers for letting the user pick an image from the camera or a gallery, copying the result into
 * a private temp file with its rotation, and decoding it at a bounded size. The camera path
 * depends on createCameraTargetFile returning the same file on every call: the chooser intent
 * tells the camera to write there, and importImage later reads from it when the result intent
 * carries no data.
 */
package app.imagery

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import logging.Logger
import java.io.File
import java.io.IOException

object ImageImportUtils {
    /**
     * Returns a chooser whose main entry is the camera and whose extra entries are one explicit
     * intent for each activity that can handle an image content request.
     */
    fun createImageChooserIntent(context: Context, title: String?): Intent {
        val targetUri = createCameraTargetFile(context).second

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, targetUri)
            // Lets the camera app write to the provider URI it is handed.
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        val chooserIntents = mutableListOf<Intent>()

        // Each resolved activity gets its own copy of the gallery intent pinned to its component,
        // so the chooser lists it directly.
        context.packageManager.queryIntentActivities(galleryIntent, 0).forEach { res ->
            chooserIntents += Intent(galleryIntent).apply {
                component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                setPackage(res.activityInfo.packageName)
                type = "image/*"
            }
        }

        return Intent.createChooser(takePictureIntent, title)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntents.toTypedArray<Parcelable>())
    }

    @Suppress("MagicNumber")
    fun getExifRotation(file: File): Int? {
        try {
            val exif = ExifInterface(file.path)
            return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                ExifInterface.ORIENTATION_NORMAL -> 0
                else -> null
            }
        } catch (e: IOException) {
            Logger.error(e)
        }

        return null
    }

    /**
     * Copies the picked image into a new temp file in the cache directory and reports its
     * rotation. A null intent or null data is taken to mean a camera capture, which is read from
     * the fixed camera target file.
     */
    fun importImage(context: Context, intent: Intent?): ImageImporterResult {
        val targetFile = File.createTempFile("imported_image", ".jpg", context.cacheDir)
        val photoDataUri = intent?.data

        if (photoDataUri == null) {
            val (sourceFile, _) = createCameraTargetFile(context)
            sourceFile.inputStream().use { inputStream ->
                targetFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // The camera copy is removed once copied; the media scan below then refreshes the
            // gallery's view of that path.
            sourceFile.delete()

            try {
                val applicationContext = context.applicationContext
                MediaScannerConnection.scanFile(applicationContext, arrayOf(sourceFile.toString()), null, null)
            } catch (e: Throwable) {
                Logger.warn("Gallery update failed after imported pic was deleted.")
            }

            // Camera captures take rotation only from EXIF, defaulting to 0.
            return ImageImporterResult(targetFile, getExifRotation(targetFile) ?: 0)
        }

        // Throws if the resolver gives no descriptor, so callers never receive an empty file for a
        // content URI.
        context.contentResolver.openAssetFileDescriptor(photoDataUri, "r")?.use { asset ->
            asset.createInputStream().use { inputStream ->
                targetFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } ?: throw IOException("AssetFileDescriptor was null")

        // Rotation is read from the media store orientation column only when the query returns
        // exactly one row with a column; any other result gives null.
        val rotation = try {
            context.contentResolver.query(photoDataUri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null)
                ?.use { cursor ->
                    if (cursor.count == 1 && cursor.columnCount != 0) {
                        cursor.moveToFirst()
                        cursor.getInt(0)
                    } else {
                        null
                    }
                }
        } catch (e: IllegalArgumentException) {
            null
        }

        // Order of preference is the media store value, then EXIF, then 0.
        return ImageImporterResult(targetFile, rotation ?: getExifRotation(targetFile) ?: 0)
    }

    /**
     * Decodes the file twice: first only its bounds, then the pixels at a power-of-two sample size
     * that keeps both sides at most 2048 px.
     */
    fun decodeSampledBitmap(imageFile: File): Bitmap? {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        // First decode with inJustDecodeBounds=true to check dimensions
        var boundsOptions = BitmapFactory.Options()
        boundsOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.path, boundsOptions)

        val height = boundsOptions.outHeight
        val width = boundsOptions.outWidth

        Logger.verbose("loading image: size is ${width}x${height}px")

        // let longest side be 2048px wide max
        val maxSideLengthPx = 2048f
        var inSampleSize = 1

        // Example: 5000x3000 goes 1, 2, 4, where 1250x750 fits. If the bounds pass yields no
        // positive size, the loop does not run and the size stays 1.
        while (width / inSampleSize.toFloat() > maxSideLengthPx || height / inSampleSize.toFloat() > maxSideLengthPx) {
            inSampleSize *= 2
        }
        Logger.verbose("loading image: sampling is $inSampleSize")
        options.inSampleSize = inSampleSize

        // Returns null when decoding fails; the failure is only logged.
        val image = BitmapFactory.decodeFile(imageFile.path, options)
        if (image != null) {
            Logger.debug("loading image: final size is ${image.width}x${image.height}px")
        } else {
            Logger.warn("Loading image failed")
        }

        return image
    }

    /**
     * Returns the file and URI the camera writes to, with the same path on every call.
     */
    fun createCameraTargetFile(context: Context): Pair<File, Uri> {
        val file: File
        val uri: Uri

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, the file sits under the cache directory and is shared through a
            // FileProvider URI, using the package name plus the suffix as authority.
            val baseDir = File(context.cacheDir, "pic_import/")
            baseDir.mkdir()
            file = File(baseDir, "external_image.jpg")
            val exists = file.exists()
            Logger.debug("importing image camera: cam target file: $file exists? $exists")
            uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.external_images",
                file
            )
        } else {
            // Older versions use a file URI on external storage instead.
            file = File(Environment.getExternalStorageDirectory(), "external_image.jpg")
            uri = Uri.fromFile(file)
        }
        return Pair(file, uri)
    }
}
