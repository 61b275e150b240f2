/*
 * A button that can swap its label for a progress spinner. The constructor inflates the layout and
 * binds the button and progress bar. Each setState call then repaints both from one State: text,
 * text color, background and click callback, while the loading flag decides whether the label or
 * the spinner is shown.
 */
package app.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import app.asset.LocalizedText
import app.ui.drawable.ColorSpec
import app.ui.helpers.resolve
import app.viewbinding.ViewLookup
import app.views.databinding.LoadingButtonBinding
import de.belnoza.belnoza.R

class LoadingButton : ConstraintLayout {

    private val binding: LoadingButtonBinding

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.loading_button, this)
        // Id of the view looked up last, reported when that view is missing
        var missingId = R.id.button
        binding = run {
            val button = ViewLookup.findChildViewById(R.id.button, this) as MaterialButton?
            if (button != null) {
                missingId = R.id.progress
                val progress = ViewLookup.findChildViewById(R.id.progress, this) as ProgressBar?
                if (progress != null) {
                    return@run LoadingButtonBinding(button, progress)
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    /**
     * Each call replaces the click listener, so only the latest State's callback fires.
     */
    fun setState(state: State) {
        binding.button.apply {
            setOnClickListener { state.listener() }
            setBackgroundColor(state.backgroundColor.resolve(this@LoadingButton.context))
            setTextColor(state.color.resolve(this@LoadingButton.context))
            // A null label while loading leaves the spinner as the button's only visible content.
            text = if (state.loading) null else state.text.resolve(this@LoadingButton.resources)
        }

        binding.progress.apply {
            // The spinner uses the text color for both tints, so its determinate and indeterminate
            // modes look the same.
            setProgressTintList(ColorStateList.valueOf(state.color.resolve(this@LoadingButton.context)))
            setIndeterminateTintList(ColorStateList.valueOf(state.color.resolve(this@LoadingButton.context)))
            visibility = if (state.loading) View.VISIBLE else View.GONE
        }
    }

    data class State(
        val text: LocalizedText,
        val color: ColorSpec,
        val backgroundColor: ColorSpec,
        val loading: Boolean,
        val listener: () -> Unit
    )
}
