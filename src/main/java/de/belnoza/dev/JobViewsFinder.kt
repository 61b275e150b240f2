/*
 * Builds the JobBinding for the dev job screen by locating its views in the activity's content
 * view. It implements the function type () -> JobBinding, so it can be passed straight to lazy as
 * the initializer. Each call searches the view tree again and throws on any missing or wrongly
 * typed view instead of returning null.
 */
package de.belnoza.dev

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import bindinghelper.ViewBindingHelper
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import layouts.JobBinding
import viewutil.ViewUtils

class JobViewsFinder(
	private val activity: Activity
) : () -> JobBinding {

	override fun invoke(): JobBinding {
		// The first child of the android.R.id.content frame is the root inflated by
		// setContentView. If none has been set, getChildAt(0) returns null and the AssertionError
		// fires.
		val view: View = ViewUtils.requireViewById(activity, android.R.id.content)
		val root = (view as? ViewGroup)
			?: throw AssertionError("not a ViewGroup")
		val contentView = root.getChildAt(0)
			?: throw AssertionError("Activity has not set a contentView")
		// The toolbar is only checked for presence and is not kept in the binding.
		ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_job_toolbar, contentView) as MaterialToolbar?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_job_toolbar)}")
		// Each missing ID throws a NullPointerException carrying the full name that
		// getResourceName returns for that ID. A view of another class fails the cast with
		// ClassCastException.
		val appIndexingUpdate = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_trigger_app_indexing_update_job, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_trigger_app_indexing_update_job)}")
		val appStateRefresh = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_trigger_app_state_refresh_job, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_trigger_app_state_refresh_job)}")
		val offerFencesDeploy = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_trigger_offer_fences_deploy_job, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_trigger_offer_fences_deploy_job)}")
		val wifiLocationRefresh = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_trigger_wifi_location_refresh_job, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_trigger_wifi_location_refresh_job)}")
		// Only checks the root's type: a root that is not a LinearLayout throws
		// ClassCastException.
		contentView as LinearLayout
		return JobBinding(
			appIndexingUpdate = appIndexingUpdate,
			appStateRefresh = appStateRefresh,
			offerFencesDeploy = offerFencesDeploy,
			wifiLocationRefresh = wifiLocationRefresh
		)
	}
}
