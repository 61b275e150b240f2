/*
 * A settings row with an icon, title, description and switch. The constructor inflates the layout
 * and requires each of the four views in turn, then makes the whole row clickable with the theme's
 * selectable background and uniform padding. The binding also holds the row itself as its root.
 */
package app.views

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.units.dp
import app.viewbinding.ViewLookup
import app.views.databinding.SettingsSwitchBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R

class SettingsSwitchItemView : ConstraintLayout {

    private val binding: SettingsSwitchBinding

    /**
     * Only a Context constructor exists, so this view is created in code. Inflating it from layout
     * XML would need a (Context, AttributeSet) constructor.
     */
    constructor(
        context: Context
    ) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_settings_item_switch, this)
        // Id of the view looked up last, reported when that view is missing
        var missingId = R.id.settings_switch_description
        binding = run {
            val description = ViewLookup.findChildViewById(R.id.settings_switch_description, this) as MaterialTextView?
            if (description != null) {
                missingId = R.id.settings_switch_icon_view
                val icon = ViewLookup.findChildViewById(R.id.settings_switch_icon_view, this) as AppCompatImageView?
                if (icon != null) {
                    missingId = R.id.settings_switch_switch
                    val switchView = ViewLookup.findChildViewById(R.id.settings_switch_switch, this) as SwitchMaterial?
                    if (switchView != null) {
                        missingId = R.id.settings_switch_title
                        val title = ViewLookup.findChildViewById(R.id.settings_switch_title, this) as MaterialTextView?
                        if (title != null) {
                            return@run SettingsSwitchBinding(this, description, icon, switchView, title)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        // Being clickable and focusable lets the row take touches and focus, so the selectable
        // background can show its pressed and focused states.
        isClickable = true
        isFocusable = true

        val outValue = TypedValue()
        // With resolveRefs true, outValue.resourceId holds the drawable that the theme attribute
        // finally resolves to.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)

        // The same 16.dp value is applied to all four sides.
        val padding = 16.dp
        setPadding(padding, padding, padding, padding)
    }
}
