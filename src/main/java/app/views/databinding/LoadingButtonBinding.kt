package app.views.databinding

import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton

/**
 * Views of the loading_button layout.
 */
class LoadingButtonBinding(
    val button: MaterialButton,
    val progress: ProgressBar
)
