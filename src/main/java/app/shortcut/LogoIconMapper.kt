package app.shortcut

import android.graphics.Bitmap
import android.graphics.Canvas
import app.drawable.RoundedLogoDrawable

/**
 * Draws the logo [Bitmap] into a new bitmap of the launcher's large icon size.
 */
fun LogoIconMapper(updater: ShortcutUpdaterImpl) =
  b50.n_2<Bitmap, Bitmap> { logo ->
    val activityManager = updater.activityManager
    val itemSize = activityManager.launcherLargeIconSize
    val drawable = RoundedLogoDrawable(logo).apply {
      setShape(4)
      setBounds(0, 0, itemSize, itemSize)
    }

    // The bitmap matches the drawable bounds set above, so the rounded logo fills the whole
    // bitmap.
    Bitmap.createBitmap(itemSize, itemSize, Bitmap.Config.ARGB_8888)
      .also { drawable.draw(Canvas(it)) }
  }
