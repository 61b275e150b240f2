/*
 * Renders one clickable button in an Epoxy list. The holder looks up the button view when Epoxy
 * binds it, and bind then sets the title, the text colour from style.first, the click action, and
 * a background tinted with style.second. Equality and hashing use the id and title only, so a
 * change that touches only the style or the action does not make two models differ. The class is
 * open so that subclasses can change just the layout.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.models

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R

open class AlreLinButtonModel(val id: String,
                                       val title: String,
                                       val style: Pair<Int, Int>,
                                       val action: () -> Unit) : EpoxyModelWithHolder<AlreLinButtonModel.AlreLinButtonHolder>() {

    init {
        // Sets the Epoxy id in the constructor, so each instance has its id before a controller
        // adds it.
        this.id(id)
    }

    override fun createNewHolder(): AlreLinButtonHolder {
        return AlreLinButtonHolder()
    }

    /**
     * The holder parameter is nullable, and the safe call below skips all binding when it is null.
     */
    override fun bind(holder: AlreLinButtonHolder?) {
        super.bind(holder)
        // The button is a lateinit field set in bindView, so it must run before this point.
        holder?.button?.apply {
            text = title
            setTextColor(style.first)
            setOnClickListener {
                action.invoke()
            }

            // tint a wrapped copy of the background with the style's second color
            val wrapped = DrawableCompat.wrap(background)
            // Assigning the wrapped drawable back as the background makes the tint show on the
            // button.
            DrawableCompat.setTint(wrapped, style.second)
            background = wrapped
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AlreLinButtonModel

        if (id != other.id) return false
        return title == other.title
    }

    /**
     * Hashes the same fields that equals compares, so models that are equal also have equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun getDefaultLayout(): Int {
        return R.layout.button_renderer_layout
    }

    /**
     * An inner class, so each holder keeps a reference to the model that created it.
     */
    inner class AlreLinButtonHolder : EpoxyHolder() {
        lateinit var button: AppCompatButton

        override fun bindView(itemView: View) {
            button = itemView.findViewById(R.id.buttonrenderer_button)
        }
    }
}
