package databinding

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView

/**
 * The icon and title views of layout view_auth_button that AuthButton fills.
 */
class AuthButtonBinding(
    val imageView: AppCompatImageView,
    val textView: MaterialTextView
)
