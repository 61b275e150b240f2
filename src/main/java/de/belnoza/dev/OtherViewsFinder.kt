/*
 * Builds the OtherBinding for the "other" dev screen from the activity's content view, and can be
 * handed to lazy as its () -> OtherBinding initializer. It finds five buttons and the toolbar by
 * ID under the root set by setContentView, and throws on the first one missing. It expects that
 * root to be a LinearLayoutCompat rather than the LinearLayout the other finders expect.
 */
package de.belnoza.dev

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import bindinghelper.ViewBindingHelper
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import layouts.OtherBinding
import viewutil.ViewUtils

class OtherViewsFinder(
	private val activity: Activity
) : () -> OtherBinding {

	override fun invoke(): OtherBinding {
		val view: View = ViewUtils.requireViewById(activity, android.R.id.content)
		val root = (view as? ViewGroup)
			?: throw AssertionError("not a ViewGroup")
		// Null here means setContentView has not run yet, so invoking the finder earlier throws
		// AssertionError.
		val contentView = root.getChildAt(0)
			?: throw AssertionError("Activity has not set a contentView")
		val crash = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_crash, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_crash)}")
		val fenceDebug = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_fence_debug, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_fence_debug)}")
		val jalriRixFeatures = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_gradual_rollout_features, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_gradual_rollout_features)}")
		val jobs = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_jobs, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_jobs)}")
		// The toolbar is checked after jobs and before sync. It must exist but is not passed to
		// the binding.
		ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_other_toolbar, contentView) as MaterialToolbar?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_other_toolbar)}")
		val sync = ViewBindingHelper.findChildViewById(de.belnoza.belnoza.R.id.dev_sync, contentView) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(de.belnoza.belnoza.R.id.dev_sync)}")
		// Throws ClassCastException for any other root class, including a plain LinearLayout.
		contentView as LinearLayoutCompat
		return OtherBinding(
			crash = crash,
			fenceDebug = fenceDebug,
			jalriRixFeatures = jalriRixFeatures,
			jobs = jobs,
			sync = sync
		)
	}
}
