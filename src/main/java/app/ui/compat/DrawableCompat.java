/*
 * Loads drawables through AppCompatResources, which also resolves vector drawables on older
 * Android versions.
 */
package app.ui.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

@SuppressLint("RestrictedAPI")
public final class DrawableCompat {

  public static Drawable getDrawable(Context context, int id) {
    return AppCompatResources.getDrawable(context, id);
  }

}
