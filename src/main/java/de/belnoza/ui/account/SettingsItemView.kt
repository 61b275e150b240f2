/*
 * Row widget used by the account panel: it inflates R.layout.settings_item and fills its title,
 * description and icon from XML attributes. Callers can later replace the description text and the
 * icon.
 */
package de.belnoza.ui.account

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView

import de.belnoza.belnoza.R

/**
 * default implementation for row items on the account view
 */
class SettingsItemView : LinearLayout {

    // Providing TargetApi to call the LOLLIPOP method bellow
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Generates the one-, two- and three-argument constructors, so layout inflation can use the
     * two-argument form; both constructors route to init.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, 0)
    }

    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        inflate(context, R.layout.settings_item, this)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView, defStyleAttr, defStyleRes)
            // Indexes 2, 0 and 1 read the title, description and icon from the styleable array.
            // Int.MAX_VALUE marks an attribute that was not set, and the matching setter is then
            // skipped.
            val title = a.getResourceId(2, Int.MAX_VALUE)
            val description = a.getResourceId(0, Int.MAX_VALUE)
            val icon = a.getResourceId(1, Int.MAX_VALUE)

            // The TypedArray is recycled as soon as the ids are copied into locals, before any
            // view is updated.
            a.recycle()

            if (title != Int.MAX_VALUE) {
                titleText(title)
            }

            if (description != Int.MAX_VALUE) {
                descriptionText(description)
            }

            if (icon != Int.MAX_VALUE) {
                icon(icon)
            }
        }
    }

    fun icon(icon: Int) {
        findViewById<ImageView>(R.id.item_icon).setImageResource(icon)
    }

    private fun titleText(title: Int) {
        findViewById<TextView>(R.id.item_title).text = context.getString(title)
    }

    fun descriptionText(text: String) {
        findViewById<TextView>(R.id.item_description).text = text
    }

    private fun descriptionText(title: Int) {
        findViewById<TextView>(R.id.item_description).text = context.getString(title)
    }
}
