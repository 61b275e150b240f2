/*
 * A card view whose title, body and two optional action buttons come from XML styled attributes.
 * Setters can replace an action's text and click handler at runtime. The layout is inflated into
 * the card itself and bound once in init, so binding is ready before any setter runs.
 */
package de.belnoza.belnoza.feature.account.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.databinding.ScareViewBinding
import app.imagery.ArgedString
import app.ui.util.resolveText
import com.google.android.material.card.MaterialCardView
import de.belnoza.belnoza.feature.account.R

/**
 * The constructor needs a non-null AttributeSet, such as the one supplied when the view is
 * inflated from a layout.
 */
class UserScareView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {

    val binding: ScareViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_scare, this)
        binding = ScareViewBinding.bind(this)
        binding.run {
            setCardBackgroundColor(ContextCompat.getColor(context, 2131099909))

            // Passing DEFAULT_FLAGS (0) as both the default style attribute and the default style
            // resource means no default style is applied. Indices follow the styleable array: 3 is
            // the title, 2 the body, 0 the primary action and 1 the secondary action. The
            // TypedArray is recycled once reading is done.
            context.obtainStyledAttributes(attrs, R.styleable.UserScareView, DEFAULT_FLAGS, DEFAULT_FLAGS)
                .also {
                    descriptionTitle.text = it.getString(3)
                    descriptionBody.text = it.getString(2)
                    // A missing attribute yields null, which hides that button. For example, with
                    // no secondary text only the primary button stays visible.
                    userScarePrimaryAction.text = it.getString(0)
                        .also { language ->
                            userScarePrimaryAction.visibility = if (language == null) GONE else VISIBLE
                        }
                    userScareSecondaryAction.text = it.getString(1)
                        .also { action ->
                            userScareSecondaryAction.visibility = if (action == null) GONE else VISIBLE
                        }
                }.recycle()
        }
    }

    /**
     * Overrides any text from XML, makes the button visible even if it was hidden, and replaces
     * any earlier click listener.
     */
    fun setPrimaryAction(string: ArgedString.Resource, listener: () -> Unit) {
        binding.userScarePrimaryAction.also {
            it.text = string.resolveText(context.resources)
            it.visibility = VISIBLE
            it.setOnClickListener { listener() }
        }
    }

    /**
     * Works like setPrimaryAction, but for the second button.
     */
    fun setSecondaryAction(string: ArgedString.Resource, listener: () -> Unit) {
        binding.userScareSecondaryAction.also {
            it.text = string.resolveText(context.resources)
            it.visibility = VISIBLE
            it.setOnClickListener { listener() }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
