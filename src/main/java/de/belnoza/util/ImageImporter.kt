/*
 * Lets the user pick an image from the camera or from a gallery app, copies it into a new file in
 * the cache dir, and finds its rotation. createImportIntent builds the chooser, and the activity
 * result goes to handleIntentResult. The camera writes to a fixed target path from
 * setupImageTargetFileForCamera, which is worked out again when the result arrives so the photo
 * can be found there. Rotation comes from the MediaStore orientation column, then from EXIF, then
 * defaults to 0. loadImageFromFile later decodes the copy, scaled down by a power of two.
 */
package de.belnoza.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.max

import unnamed.DiagnosticLog

class ImageImporter {

    companion object {

        @JvmStatic
        fun createImportIntent(context: Context, chooserTitle: String): Intent {
            // The camera intent is the chooser's main target, and each gallery activity is added
            // as an extra entry.
            val cameraIntent = createCameraIntent(context)
            val galleryIntents = createGalleryIntents(context)
            val chooser = Intent.createChooser(cameraIntent, chooserTitle).apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, galleryIntents)
            }
            return chooser
        }

        @JvmStatic
        @Throws(IOException::class)
        fun handleIntentResult(context: Context, data: Intent?): ImageImporterResult {
            // A new temp file is made on each call, before branching, so both import paths write
            // into it.
            var outFile = createTempFile(suffix = ".jpg", prefix = "imported_image", directory = context.cacheDir)
            // A missing result URI means the camera path: the camera saved to the fixed target
            // instead of returning data.
            if (data == null || data.data == null) {
                return importCameraResult(context, outFile)
            } else {
                return importGalleryResult(context, data.data, outFile)
            }
        }

        @JvmStatic
        fun loadImageFromFile(imageFile: File): Bitmap? {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            options.inPurgeable = true
            options.inInputShareable = false
            // With sample 4, a 5000x3000 image decodes to 1250x750.
            options.inSampleSize = getSampleSize(imageFile, 2048)
            val bitmap = BitmapFactory.decodeFile(imageFile.path, options)

            if (bitmap != null) {
                DiagnosticLog.debug("loading image: final size is ${bitmap.width}x${bitmap.height}px")
            } else {
                DiagnosticLog.error("Loading image failed")
            }

            // Null when decoding fails, so callers must handle a missing bitmap.
            return bitmap
        }

        // ============================================================================================
        // helpers

        private fun createCameraIntent(context: Context): Intent {
            // Only the URI is used here; importCameraResult works out the same file again to read
            // the photo.
            val imageTargetFileUri = setupImageTargetFileForCamera(context).second
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageTargetFileUri)
            // Lets the camera app write to the target URI.
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            return cameraIntent
        }

        private fun createGalleryIntents(context: Context): Array<Intent> {
            val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
            galleryIntent.type = "image/*"

            // intents with get content action
            val galleryIntents = mutableListOf<Intent>()
            // One explicit intent is built for each activity that handles image
            // ACTION_GET_CONTENT, so each app shows as its own chooser entry.
            val resInfos = context.packageManager.queryIntentActivities(galleryIntent, 0)
            for (resInfo in resInfos) {
                val packageName = resInfo.activityInfo.packageName
                // The copy keeps the action and type; the component and package pin it to a single
                // app.
                val intent = Intent(galleryIntent)
                intent.component = ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name)
                intent.`package` = packageName
                intent.type = "image/*"
                galleryIntents.add(intent)
            }

            return galleryIntents.toTypedArray()
        }

        @Throws(IOException::class)
        private fun importGalleryResult(context: Context, gallerySource: Uri, outFile: File): ImageImporterResult {
            // Copies first, so the EXIF fallback can read the local copy.
            copy(context, gallerySource, outFile)
            val rotationAndroid = getOrientationGallery(context, gallerySource)
            // Tries the MediaStore orientation first, then the EXIF of the copy, then 0.
            val rotation = rotationAndroid ?: getExifOrientation(outFile) ?: 0

            return ImageImporterResult(outFile, rotation)
        }

        @Throws(IOException::class)
        private fun importCameraResult(context: Context, outFile: File): ImageImporterResult {
            val imageTargetFileUri = setupImageTargetFileForCamera(context)
            val imageTargetFile = imageTargetFileUri.first
            copy(imageTargetFile, outFile)
            // The result always points at the cache copy, not at the camera target, which is
            // deleted here.
            imageTargetFile.delete()

            try {
                // Asks the media scanner to rescan the deleted path. A failure is only logged and
                // doesn't stop the import.
                MediaScannerConnection.scanFile(context.applicationContext, arrayOf(imageTargetFile.toString()),
                        null, null)
            } catch (t: Throwable) {
                DiagnosticLog.error("Gallery update failed after imported pic was deleted.")
            }

            // Camera results take their rotation from EXIF only.
            return ImageImporterResult(outFile, getExifOrientation(outFile) ?: 0)
        }

        private fun getOrientationGallery(context: Context, imageUrl: Uri): Int? {
            val cursor = context.contentResolver
                    .query(imageUrl, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null)
            cursor?.use {
                // Any shape other than exactly one row with at least one column counts as unknown,
                // so the caller falls back to EXIF.
                if (it.count != 1 || it.columnCount == 0) {
                    return null
                }
                it.moveToFirst()
                return it.getInt(0)
            }

            return null
        }

        /**
         * sets up the target file and its uri for the camera intent
         */
        @Throws(IOException::class)
        private fun setupImageTargetFileForCamera(context: Context): Pair<File, Uri> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                var dir = File(context.cacheDir, "pic_import/")
                // An existing directory is fine; the result of mkdir is not checked.
                dir.mkdir()
                var target = File(dir, "external_image.jpg")
                DiagnosticLog.debug("importing image camera: cam target file: $target exists? ${target.exists()}")

                // getUriForFile throws IllegalArgumentException if the authority or path is not
                // set up for the provider.
                val uri = FileProvider.getUriForFile(context, FILE_PROVIDER_EXTERNAL_IMAGES_AUTHORITY, target)
                return Pair(target, uri)
            } else {
                var target = File(Environment.getExternalStorageDirectory(), "external_image.jpg")
                var uri = Uri.fromFile(target)

                return Pair(target, uri)
            }
        }

        /**
         * read exif rotation
         */
        private fun getExifOrientation(image: File): Int? {
            try {
                val exif = ExifInterface(image.path)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL)
                // Other EXIF values, such as flips or transposes, give null, so the caller uses
                // its next fallback.
                return when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    ExifInterface.ORIENTATION_NORMAL -> 0
                    else -> null
                }
            } catch (e: IOException) {
                DiagnosticLog.exception(e)
                return null
            }
        }

        /**
         * calculates the sample size to use for the image decoding to not exceed a certain maxSize.
         * this sample size must always be a power of 2
         */
        private fun getSampleSize(imageFile: File, maxSize: Int): Int {
            val (width, height) = getImageDimensions(imageFile)
            // The longer side decides. For 5000x3000 that is 5000.
            val maxImageSize = max(width, height)
            DiagnosticLog.info("loading image: size is ${width}x${height}px")

            var sample = 1
            // Doubles until the longer side divided by sample is at most maxSize. 5000 gives 2
            // (2500), then 4 (1250). An image of 2048 or less keeps 1.
            while (maxImageSize / sample.toFloat() > maxSize.toFloat()) {
                sample *= 2
            }

            DiagnosticLog.info("loading image: sampling is $sample")
            return sample
        }

        /**
         * extracts a Size object representing the dimensions of the image arg
         */
        private fun getImageDimensions(image: File): Size {
            // inJustDecodeBounds reads only the header: no pixels are allocated, but outWidth and
            // outHeight are filled in.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(image.path, options)
            return Size(options.outWidth, options.outHeight)
        }

        @Throws(IOException::class)
        private fun copy(src: File, dst: File) {
            // Both streams are closed by use, even when the copy throws.
            FileInputStream(src).use { inStream ->
                FileOutputStream(dst).use { outStream ->
                    inStream.copyTo(outStream)
                }
            }
        }

        @Throws(IOException::class)
        private fun copy(context: Context, src: Uri, dst: File) {
            // Opens the URI read-only. A null descriptor becomes an IOException, so callers of
            // handleIntentResult see a single failure type.
            val inAssetFd: AssetFileDescriptor? = context.contentResolver.openAssetFileDescriptor(src, "r")
            if (inAssetFd == null) {
                throw IOException("AssetFileDescriptor was null")
            }

            inAssetFd.createInputStream().use { input ->
                FileOutputStream(dst).use { outStream ->
                    input.copyTo(outStream)
                }
            }
        }

        /**
         * The FileProvider authority used for the camera target URI on Android N and later.
         */
        private val FILE_PROVIDER_EXTERNAL_IMAGES_AUTHORITY = "de.belnoza.belnoza.external_images"

    }

}
