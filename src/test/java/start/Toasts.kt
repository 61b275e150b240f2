package start

import android.app.Application
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The toasts that the app shows, as the person reads them over the screen (Robolectric's application keeps the shown
 * toasts, its toast shadow their texts).
 */
class Toasts {
    private var seen = 0

    /** The toasts that the app showed since the last call, in the order shown, a line each with its text. */
    fun shown(app: Application): List<String> = shadowOf(app).shownToasts.drop(seen).also { seen += it.size }
        .map { "toast: " + ReflectionHelpers.getField<String>(shadowOf(it), "text") }
}
