/*
 * Builds the NotificationsBinding for the notifications dev screen from the activity's inflated
 * content view. As a () -> NotificationsBinding it serves directly as a lazy initializer. It walks
 * a fixed list of six button IDs plus the toolbar and throws at the first one missing, so the
 * layout must contain all of them.
 */
package de.belnoza.dev

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import bindinghelper.ViewBindingHelper
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import layouts.NotificationsBinding
import viewutil.ViewUtils

class NotificationViewsFinder(
	private val activity: Activity
) : () -> NotificationsBinding {

	override fun invoke(): NotificationsBinding {
		val view: View = ViewUtils.requireViewById(activity, android.R.id.content)
		// The content frame must be a ViewGroup. Its child 0 is the layout given to setContentView
		// and is absent until that call has run.
		val root = (view as? ViewGroup)
			?: throw AssertionError("not a ViewGroup")
		val contentView = root.getChildAt(0)
			?: throw AssertionError("Activity has not set a contentView")
		// Looked up only to assert that the toolbar exists; the binding has no toolbar field.
		ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_notifications_toolbar, contentView) as MaterialToolbar?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_notifications_toolbar)}")
		// Lookups run in the order written, so if both notification_activation and
		// notification_fence are missing, the exception names notification_activation only.
		val activation = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.notification_activation, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.notification_activation)}")
		val bankTransferPush = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.notification_bank_transfer_push, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.notification_bank_transfer_push)}")
		val fence = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.notification_fence, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.notification_fence)}")
		val offerPush = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.notification_offer_push, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.notification_offer_push)}")
		val passFence = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.notification_pass_fence, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.notification_pass_fence)}")
		val reactivation = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.notification_reactivation, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.notification_reactivation)}")
		// A root other than LinearLayout throws ClassCastException here, after all buttons were
		// found.
		contentView as LinearLayout
		// The arguments are named, so their order need not match the constructor's.
		return NotificationsBinding(
			activation = activation,
			bankTransferPush = bankTransferPush,
			fence = fence,
			offerPush = offerPush,
			passFence = passFence,
			reactivation = reactivation
		)
	}
}
