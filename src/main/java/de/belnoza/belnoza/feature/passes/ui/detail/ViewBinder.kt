/*
 * Builds a PassDetailBinding by hand from views the activity has already inflated. It takes the
 * first child of the android.R.id.content container as the layout root, then looks up the front
 * pass view, the info scroll container, the info view and the toolbar beneath it. It fails at once
 * if any of them is missing. Because it reads the live hierarchy on each call, it must run only
 * after the content view is set.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import passbinding.PassDetailBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.passes.ui.detail.views.PassInfoView
import de.belnoza.belnoza.feature.passes.ui.detail.views.PassView

class ViewBinder(
    private val activity: Activity
) : () -> PassDetailBinding {

    override fun invoke(): PassDetailBinding {
        val root: View = ActivityCompat.requireViewById(activity, android.R.id.content)
        // requireViewById throws if the content container is absent, while a non-ViewGroup root or
        // a root with no child raises AssertionError.
        val contentView = (root as? ViewGroup ?: throw AssertionError("not a ViewGroup"))
            .getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")

        val id_passView = R.id.pass_front
        val tmpPassView: PassView? = ViewBindings.findChildViewById(contentView, id_passView)
        // The message carries the full resource name of the missing ID, so it shows which view the
        // layout lacks.
        val passView = tmpPassView ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(id_passView)))
        val id_scrollView = R.id.pass_info_container
        val tmpScrollView: ScrollView? = ViewBindings.findChildViewById(contentView, id_scrollView)
        val scrollView = tmpScrollView ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(id_scrollView)))
        val id_passInfoView = R.id.pass_info_view
        val tmpPassInfoView: PassInfoView? = ViewBindings.findChildViewById(contentView, id_passInfoView)
        val passInfoView = tmpPassInfoView ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(id_passInfoView)))
        val id_toolbar = R.id.toolbar
        val tmpToolbar: Toolbar? = ViewBindings.findChildViewById(contentView, id_toolbar)
        val toolbar = tmpToolbar ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(id_toolbar)))
        // the layout root is expected to be a FrameLayout
        contentView as FrameLayout
        return PassDetailBinding(passView, scrollView, passInfoView, toolbar)
    }
}
