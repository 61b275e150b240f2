/*
 * A warning-coloured card with a title, a subtitle and up to two action buttons. The constructor
 * inflates a fixed layout into the card and checks that six child views are present. It then fills
 * the texts and button visibility from XML attributes. The public setters can later replace those
 * texts with localized values and attach click handlers, and each call also makes its button
 * visible.
 */
package de.belnoza.account.views

import a4.Styleables
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Guideline
import bi.ViewBindingHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import e3.ColorResolver
import q00.HintText
import qh.ViewUserScareBinding
import rr.localizeTitle
import zq.ClickListener

class UserScareView(
    context: Context,
    attrs: AttributeSet
) : MaterialCardView(context, attrs) {

    /**
     * Only the two texts and two buttons are kept. The guideline and icon are checked for presence
     * but never stored.
     */
    private val ui: ViewUserScareBinding

    init {
        // The layout is inflated into this card, so its views become children of the card and the
        // lookups below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_scare, this)

        // Bind the inflated children; the first missing one is reported by its resource name.
        var missingId = R.id.guideline
        // missingId moves forward before each lookup. When a lookup returns null, the labelled
        // block exits with null and missingId still holds that view's ID. For example, if
        // user_scare_subtitle is absent, the title is never searched.
        val binding = run bind@{
            val guideline: Guideline? = ViewBindingHelper.findChildViewById(R.id.guideline, this)
            if (guideline == null) return@bind null
            missingId = R.id.user_scare_icon
            val userScareIcon: AppCompatImageView? = ViewBindingHelper.findChildViewById(R.id.user_scare_icon, this)
            if (userScareIcon == null) return@bind null
            missingId = R.id.user_scare_primary_action
            val userScarePrimaryAction: MaterialButton? = ViewBindingHelper.findChildViewById(
                R.id.user_scare_primary_action, this
            )
            if (userScarePrimaryAction == null) return@bind null
            missingId = R.id.user_scare_secondary_action
            val userScareSecondaryAction: MaterialButton? = ViewBindingHelper.findChildViewById(
                R.id.user_scare_secondary_action, this
            )
            if (userScareSecondaryAction == null) return@bind null
            missingId = R.id.user_scare_subtitle
            val userScareSubtitle: MaterialTextView? = ViewBindingHelper.findChildViewById(
                R.id.user_scare_subtitle, this
            )
            if (userScareSubtitle == null) return@bind null
            missingId = R.id.user_scare_title
            val userScareTitle: MaterialTextView? = ViewBindingHelper.findChildViewById(
                R.id.user_scare_title, this
            )
            if (userScareTitle == null) return@bind null
            ViewUserScareBinding(
                userScarePrimaryAction,
                userScareSecondaryAction,
                userScareSubtitle,
                userScareTitle
            )
        }
        // For an absent subtitle the message ends in the resource name
        // "package:id/user_scare_subtitle". The constructor then throws, so a layout lacking any
        // of the six views cannot build this card.
        ui = binding ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(missingId)
        )

        // This is set in code after the superclass constructor has read the XML, so it overrides
        // any card background given there.
        setCardBackgroundColor(
            ColorResolver.getColor(
                context,
                R.color.color_hint_warning_weak
            )
        )

        // Both default-style arguments are 0, so no default style attribute or style resource
        // supplies values.
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.UserScareView, 0, 0)

        // The indices are positions in Styleables.UserScareView: 3 is the title, 2 the subtitle, 0
        // the primary action and 1 the secondary action. An absent attribute yields null, which
        // clears the text.
        val title = typedArray.getString(3)
        ui.userScareTitle.text = title

        val subtitle = typedArray.getString(2)
        ui.userScareSubtitle.text = subtitle

        val primaryAction = typedArray.getString(0)
        // A button without its attribute is GONE and takes no layout space until setPrimaryAction
        // shows it.
        ui.userScarePrimaryAction.visibility =
            if (primaryAction != null) View.VISIBLE else View.GONE
        ui.userScarePrimaryAction.text = primaryAction

        val secondaryAction = typedArray.getString(1)
        ui.userScareSecondaryAction.visibility =
            if (secondaryAction == null) View.GONE else View.VISIBLE
        ui.userScareSecondaryAction.text = secondaryAction

        // This must come after every read, because the TypedArray may not be used once recycled.
        typedArray.recycle()
    }

    /**
     * Replaces the XML title at runtime. How a null value turns into text is left to
     * localizeTitle.
     */
    fun setTitle(localizedTitle: HintText.Localized?) {
        ui.userScareTitle.text = localizedTitle.localizeTitle(context.resources)
    }

    fun setSubtitle(localizedSubtitle: HintText.Localized?) {
        ui.userScareSubtitle.text = localizedSubtitle.localizeTitle(context.resources)
    }

    fun setPrimaryAction(
        localizedPrimaryAction: HintText.Localized?,
        onClickListener: ClickListener
    ) {
        // Unlike the XML path, this always shows the button, whatever the text resolves to.
        ui.userScarePrimaryAction.text = localizedPrimaryAction.localizeTitle(context.resources)
        ui.userScarePrimaryAction.setVisibility(View.VISIBLE)

        // The click is forwarded without the View, and each call replaces the previous listener.
        // The secondary button below behaves the same way.
        ui.userScarePrimaryAction.setOnClickListener { onClickListener.onClick() }
    }

    fun setSecondaryAction(
        localizedSecondaryAction: HintText.Localized?,
        onClickListener: ClickListener
    ) {
        ui.userScareSecondaryAction.text = localizedSecondaryAction.localizeTitle(context.resources)
        ui.userScareSecondaryAction.setVisibility(View.VISIBLE)

        ui.userScareSecondaryAction.setOnClickListener { onClickListener.onClick() }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
