package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.abtest.AbOracle
import app.base.BaseActivity
import app.common.Checks
import binding.ContentBinder
import com.google.android.material.appbar.MaterialToolbar
import databinding.DevAbTestControlBinding
import di.app.AppComponent
import di.factory.FactoryHelper
import di.provider.DependencyProvider
import di.provider.SharedHolder
import lookup.ViewFinder
import views.ViewUtils

class DevAbTestControlActivity : BaseActivity() {

    lateinit var component: AbOracle

    init {
        // Binds the views of the content view once it is requested.
        ContentBinder.bindLazily {
            val view = ViewFinder.requireViewById(this, android.R.id.content)
            // Fails if the content root is not a ViewGroup or has no child yet.
            val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
            val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
            // Tracks the view being checked, so the exception names the first required view that
            // is absent.
            var missingId = 2131296575
            if (ViewUtils.findChildViewById(2131296575, childAt) as LinearLayout? != null) {
                missingId = 2131296632
                if (ViewUtils.findChildViewById(2131296632, childAt) as MaterialToolbar? != null) {
                    // Throws ClassCastException if the root layout is of another type.
                    childAt as LinearLayoutCompat
                    return@bindLazily DevAbTestControlBinding()
                }
            }
            throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
        }
    }

    override fun inject() {
        val provider = SharedHolder.instance as DependencyProvider
        lockService = FactoryHelper.lazy(provider.provider)
        val abOracle = (provider.component as AppComponent).abOracle()
        // Fails here if the component yields no oracle, rather than on first use.
        Checks.checkNotNull(abOracle)
        component = abOracle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen finishes as soon as it is created, so it never stays visible.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
