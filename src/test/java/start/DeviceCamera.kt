package start

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Stands in for the device's camera and what the person points it at (Robolectric's camera hands no frames): [install]
 * gives the device an autofocus back camera (the package manager's camera features and the camera's info) whose preview
 * shows a picture. While the app previews with a preview callback, the camera hands it a frame every 100 ms on the
 * looper that started the preview, the first 2 s after the start (the time the person takes to hold the picture before
 * the camera and the camera to focus on it; meanwhile they can still tap the scanner's buttons). A frame is NV21 at the
 * camera's preview size: the picture fitted into the upright (portrait) preview that the person sees (black around it), turned back by
 * the camera's orientation (90 degrees), as the sensor sees it. With no picture installed the camera hands no frames.
 * Use with @Config(shadows = [DeviceCamera::class, DeviceCamera.Surface::class]).
 */
@Implements(Camera::class)
class DeviceCamera : ShadowCamera() {
    /** Whether frames are being handed (once per preview, also when the app starts it again). */
    private var handing = false

    /** What the preview shows, upright (portrait), at the preview's size turned: the picture fitted into it. */
    private var upright: Bitmap? = null

    @Implementation
    override fun startPreview() {
        super.startPreview()
        val picture = picture ?: return
        if (handing) return
        handing = true
        val size = parameters.previewSize
        val upright = Bitmap.createBitmap(size.height, size.width, Bitmap.Config.ARGB_8888).also { it.eraseColor(Color.BLACK); this.upright = it }
        Canvas(upright).drawBitmap(picture, Matrix().apply {
            setRectToRect(RectF(0f, 0f, picture.width.toFloat(), picture.height.toFloat()), RectF(0f, 0f, size.height.toFloat(), size.width.toFloat()), Matrix.ScaleToFit.CENTER)
        }, Paint(Paint.FILTER_BITMAP_FLAG))
        val frame = frameOf(upright)
        previewing = this
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (!isPreviewing || isReleased) { handing = false; return }
                invokePreviewCallback(frame.copyOf())
                handler.postDelayed(this, 100)
            }
        }, 2000)
    }

    /**
     * The preview's surface comes up once its view is attached to the shown window, as the system gives it one
     * (Robolectric's gives none): its holder's callbacks hear surfaceCreated. While a camera previews on it, the view
     * shows what the camera sees (stretched over it, as a surface's buffer is), also in the start command's screenshots.
     */
    @Implements(SurfaceView::class)
    class Surface : ShadowSurfaceView() {
        @RealObject
        private lateinit var view: SurfaceView

        @Implementation
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(fakeSurfaceHolder) }
        }

        @Implementation
        fun dispatchDraw(canvas: Canvas) {
            reflector(Real::class.java, view).dispatchDraw(canvas)
            val camera = previewing?.takeIf { it.isPreviewing && !it.isReleased && it.previewDisplay === fakeSurfaceHolder } ?: return
            canvas.drawBitmap(camera.upright!!, null, Rect(0, 0, view.width, view.height), Paint(Paint.FILTER_BITMAP_FLAG))
        }

        @ForType(SurfaceView::class)
        interface Real {
            @Direct
            fun dispatchDraw(canvas: Canvas)
        }
    }

    companion object {
        /** What the camera sees, upright as the person sees it in the preview; null: no camera installed. */
        private var picture: Bitmap? = null

        /** The camera that started its preview last. */
        private var previewing: DeviceCamera? = null

        /** Gives the device an autofocus back camera whose preview shows [picture] (the start command's -Dcamera). */
        fun install(app: Context, picture: Bitmap) {
            for (feature in listOf(PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_ANY, PackageManager.FEATURE_CAMERA_AUTOFOCUS))
                shadowOf(app.packageManager).setSystemFeature(feature, true)
            ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
            this.picture = picture
        }

        /** The NV21 frame of the sensor (landscape) that the preview shows as [upright], turned clockwise by 90 degrees. */
        private fun frameOf(upright: Bitmap): ByteArray {
            val width = upright.height; val height = upright.width
            val pixels = IntArray(width * height).also { upright.getPixels(it, 0, height, 0, 0, height, width) }
            val frame = ByteArray(width * height * 3 / 2)
            for (y in 0 until height) for (x in 0 until width) {
                // the frame's (x, y) is shown at the preview's column height-1-y, row x
                val c = pixels[x * height + height - 1 - y]
                val r = c shr 16 and 0xff; val g = c shr 8 and 0xff; val b = c and 0xff
                frame[y * width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
                // the chroma plane: V and U, interleaved, for each 2x2 block
                if (x % 2 == 0 && y % 2 == 0) {
                    val at = width * height + y / 2 * width + x
                    frame[at] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
                    frame[at + 1] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
                }
            }
            return frame
        }
    }
}
