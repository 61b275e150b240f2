/*
 * Brings an image into the app's cache from a camera capture or a picked content Uri, and decodes
 * image files at a bounded size. createImageChooser and importImage both call getCameraTarget,
 * which gives the same fixed file on a given device, so the camera writes where importImage later
 * reads. importImage always copies the source into a fresh temp file and reports a rotation
 * falling back from the provider's orientation column to EXIF to 0.
 */
package app.asset

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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

object ImageImporter {
    fun createImageChooser(context: Context, title: String?): Intent {
        // Only the Uri goes to the camera; importImage reads the file behind it when the result
        // has no data Uri.
        val imageUri = getCameraTarget(context).second
        val thisCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val pickPhoto = Intent(Intent.ACTION_GET_CONTENT)
        pickPhoto.type = "image/*"
        thisCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        thisCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val cameraIntents = ArrayList<Intent?>()
        val packageManager: PackageManager = context.getPackageManager()
        val listCam: List<ResolveInfo> = packageManager.queryIntentActivities(pickPhoto, 0)
        // Each activity that handles the image GET_CONTENT intent gets its own explicit copy, so
        // the chooser lists it next to the camera intent.
        for (res in listCam) {
            val packageName = res.activityInfo.packageName
            val intent = Intent(pickPhoto)
            intent.component = ComponentName(
                res.activityInfo.packageName,
                res.activityInfo.name
            )
            intent.setPackage(packageName)
            intent.type = "image/*"

            cameraIntents.add(intent)
        }

        val mainIntent = Intent.createChooser(thisCamera, title)
        mainIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            cameraIntents.toTypedArray()
        )

        return mainIntent
    }

    // Maps the EXIF orientation tag (1, 6, 3, 8) to degrees; null if the tag is missing or unknown
    fun getExifRotation(file: File): Int? {
        return try {
            val exif = r4.a_2(file.path)
            val orientation = exif.c()
            when (orientation) {
                1 -> 0
                6 -> 90
                3 -> 180
                8 -> 270
                else -> {
                    null
                }
            }
        } catch (e: IOException) {
            // A read failure is logged and treated like an unknown tag, so callers fall back to 0.
            app.logging.Logger2.d(e)
            null
        }
    }

    @Throws(IOException::class)
    fun importImage(context: Context, imageReturnedIntent: Intent?): ImageImporterResult {
        // Every call creates a new uniquely named file in the cache directory, and it is returned
        // on both branches.
        val embeddedExternal = File.createTempFile("imported_image", ".jpg", context.cacheDir)

        val uri = imageReturnedIntent?.data

        // A result without a data Uri is taken as a camera capture; if the camera has not written
        // the target file, FileInputStream throws.
        if (uri == null) {
            // This is a camera picture
            val externalImagePath = getCameraTarget(context).first
            FileInputStream(externalImagePath).use { input ->
                FileOutputStream(embeddedExternal).use { output ->
                    input.copyStream(output)
                }
            }
            // The camera file is removed once copied, freeing the fixed target name for the next
            // capture.
            externalImagePath.delete()
            try {
                MediaScannerConnection.scanFile(
                    context.applicationContext,
                    arrayOf(externalImagePath.toString()), null, null
                )
            } catch (ex: Throwable) {
                app.logging.Logger2.w("Gallery update failed after imported pic was deleted.")
            }
            val orientation = getExifRotation(embeddedExternal) ?: 0
            return ImageImporterResult(embeddedExternal, orientation)
        } else {
            // The picked content is copied through an asset file descriptor; a provider returning
            // null aborts with IOException.
            context.contentResolver.openAssetFileDescriptor(uri, "r")
                ?.use { afd ->
                    afd.createInputStream().use { inputStream ->
                        FileOutputStream(embeddedExternal).use { out ->
                            inputStream.copyStream(out)
                        }
                    }
                } ?: throw IOException("AssetFileDescriptor was null")
            var orientation: Int? = null
            try {
                context.contentResolver.query(
                    uri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION),
                    null, null, null
                )?.let { ex ->
                    ex.use { exCursor ->
                        if (exCursor.count == 1 && exCursor.columnCount != 0) {
                            exCursor.moveToFirst()
                            orientation = exCursor.getInt(0)
                        }
                    }
                }
            } catch (ex: IllegalArgumentException) {
                // orientation column not supported by the provider; fall back to EXIF below
            }
            // Orientation falls back from the provider column to EXIF to 0, so the result rotation
            // is never null.
            if (orientation == null) {
                orientation = getExifRotation(embeddedExternal)
            }
            return ImageImporterResult(embeddedExternal, orientation ?: 0)
        }
    }

    fun decodeSampledBitmap(file: File): Bitmap? {
        var bmp: Bitmap?
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        // First decode with inJustDecodeBounds=true to check dimensions
        val o2 = BitmapFactory.Options()
        o2.inJustDecodeBounds = true
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated; on an undecodable file they are -1, sampling stays 1 and the real decode
        // returns null.
        BitmapFactory.decodeFile(file.path, o2)
        val width = o2.outWidth
        val height = o2.outHeight
        app.logging.Logger2.v(
            "loading image: size is " +
                    width + "x" + height + "px"
        )
        val maxSize = 2048f

        var sampling = 1
        // Doubles the sample size until both sides fit in 2048 px; for 5000x3000 it tries 1 and 2
        // (2500 still too wide) and stops at 4, giving about 1250x750.
        while (width / sampling.toFloat() > maxSize || height / sampling.toFloat() > maxSize) {
            sampling *= 2
        }

        app.logging.Logger2.v("loading image: sampling is $sampling")
        options.apply {
            inSampleSize = sampling
        }
        bmp = BitmapFactory.decodeFile(file.path, options)
        if (bmp != null) {
            app.logging.Logger2.d(
                "loading image: final size is " +
                        bmp.width + "x" + bmp.height + "px"
            )
        } else {
            app.logging.Logger2.w("Loading image failed")
        }
        return bmp
    }

    fun getCameraTarget(context: Context): Pair<File, Uri> {
        val imageUri: Uri
        var imagePath: File
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val imagePath2 = File(context.getCacheDir(), "pic_import/")
            imagePath2.mkdir()
            imagePath = File(imagePath2, "external_image.jpg")
            val exists = imagePath.exists()
            app.logging.Logger2.d("importing image camera: cam target file: $imagePath exists? $exists")
            imageUri = FileProvider.getUriForFile(
                context, context.getPackageName() + ".external_images", imagePath
            )
        } else {
            // Older versions share a plain file Uri in external storage under the same file name.
            imagePath = File(Environment.getExternalStorageDirectory(), "external_image.jpg")
            imageUri = Uri.fromFile(imagePath)
        }
        return Pair(imagePath, imageUri)
    }
}
