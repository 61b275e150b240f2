/*
 * Wraps a MaterialButton and a ProgressBar and drives both from one State value. The init block
 * inflates the layout into this view and builds the binding from the two children. setState then
 * applies every State field to them, so callers re-render by passing a whole new State.
 */
package app.account.clicks

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.databinding.LoadingButtonBinding
import app.imagery.ArgedString
import app.tint.ColorSource
import app.ui.util.resolveText
import com.google.android.material.button.MaterialButton

/**
 * Button view that has loading state - we show circular progress bar instead of text,
 * while we are in loading state.
 */
class LoadingButtonView(context: Context, attr: AttributeSet?, defStyle: Int) :
    ConstraintLayout(context, attr, defStyle) {

    val binding: LoadingButtonBinding

    /**
     * The binding is built from the looked-up children, so a missing id throws here, at
     * construction, with the resource name, rather than failing later inside setState.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.loading_button_layout, this)
        val button = findViewById<MaterialButton>(R.id.loadingButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.loadingButton)
            )
        val progress = findViewById<ProgressBar>(R.id.progressBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.progressBar)
            )
        binding = LoadingButtonBinding(button, progress)
    }

    data class State(
        val text: ArgedString,
        val color: ColorSource,
        val backgroundColor: ColorSource,
        val loading: Boolean,
        val listener: () -> Unit
    )

    fun setState(state: LoadingButtonView.State) {
        binding.button.setOnClickListener { state.listener() }
        binding.button.setBackgroundColor(state.backgroundColor.resolve(context))
        binding.button.setTextColor(state.color.resolve(context))
        /**
         * The text color also tints both progress modes, so the spinner matches the button text
         * whether the bar is determinate or indeterminate.
         */
        binding.progress.progressTintList = ColorStateList.valueOf(state.color.resolve(context))
        binding.progress.indeterminateTintList = ColorStateList.valueOf(state.color.resolve(context))
        binding.progress.isVisible = state.loading
        /**
         * While loading, the text is cleared so only the bar shows; for example, loading=true
         * gives null text and a visible bar, and loading=false restores the resolved text and
         * hides the bar.
         */
        val text = if (state.loading) {
            null
        } else {
            state.text.resolveText(resources)
        }
        binding.button.text = text
    }
}
