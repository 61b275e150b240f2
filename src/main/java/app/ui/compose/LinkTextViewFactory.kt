/*
 * Creates a Material text view with link movement set, so tapping a clickable span in its text
 * runs that span's action.
 */
package app.ui.compose

import android.content.Context
import android.text.method.LinkMovementMethod
import com.google.android.material.textview.MaterialTextView

object LinkTextViewFactory : (Context) -> MaterialTextView {
    override operator fun invoke(context: Context): MaterialTextView {
        val view = MaterialTextView(context)
        view.movementMethod = LinkMovementMethod.getInstance()
        return view
    }
}
