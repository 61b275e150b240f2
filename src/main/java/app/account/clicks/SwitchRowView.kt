/*
 * Builds a settings row by inflating a title, icon, switch and description into this
 * ConstraintLayout and exposing them through a binding. A missing child id throws a
 * NullPointerException naming it. The whole row is then made clickable and focusable, with the
 * theme's selectable background and equal padding.
 */
package app.account.clicks

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SwitchRowBinding
import app.display.DisplayUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView

/**
 * Represents a single row with a title, an icon, a switch and a description
 */
class SwitchRowView @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {

    val binding: SwitchRowBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.switch_row, this)
        val title = findViewById<MaterialTextView>(R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.title)
            )
        val icon = findViewById<AppCompatImageView>(R.id.icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.icon)
            )
        val switchView = findViewById<SwitchMaterial>(R.id.switchView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.switchView)
            )
        val description = findViewById<MaterialTextView>(R.id.description)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.description)
            )
        // The root passed first is this row itself, since inflate attached the layout's children
        // directly to it.
        binding = SwitchRowBinding(
            this,
            title,
            icon,
            switchView,
            description
        )
        isClickable = true
        isFocusable = true
        // selectableItemBackground is a theme attribute, so it must be resolved to a resource id
        // before it can be used as the background.
        val attrs = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, attrs, true)
        setBackgroundResource(attrs.resourceId)
        // The 16 is in dp and is converted so the inset scales with screen density.
        val padding = DisplayUtils.dpToPx(16)
        setPadding(padding, padding, padding, padding)
    }
}
