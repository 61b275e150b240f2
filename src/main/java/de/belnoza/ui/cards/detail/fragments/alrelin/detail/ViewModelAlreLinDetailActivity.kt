/*
 * Base activity for view-model screens. It gets a view model of the subclass's viewModelClass from
 * the injected factory and inflates the subclass's layoutId with data binding. Every action the
 * view model emits on uiAction is passed to the subclass's onUiAction. Subclasses can use
 * viewModel and binding once super.onCreate has returned.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.detail

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import de.belnoza.base.BaseViewModel
import de.belnoza.base.UiAction
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.CardStyledActivity

import javax.inject.Inject

import unnamed.bo

abstract class ViewModelAlreLinDetailActivity<UA : UiAction, VB : ViewDataBinding, VM : BaseViewModel<UA, *>> : CardStyledActivity() {

    /**
     * This is lateinit and is read when the view model is requested, so it must be injected before
     * that happens or the access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * This is set only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: VM
    protected lateinit var binding: VB

    protected abstract val viewModelClass: Class<VM>

    @get:LayoutRes
    protected abstract val layoutId: Int

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // ViewModelProviders ties the instance to this activity, so a recreated activity gets the
        // same view model back.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[viewModelClass]
        binding = DataBindingUtil.setContentView(this, layoutId)
        // Without an owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        viewModel.uiAction.observe(this, Observer { action -> onUiAction(action) })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home/up button closes the screen and consumes the event; other items go to
        // the superclass.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    protected abstract fun onUiAction(uiAction: UA)

    /**
     * The toolbar's current navigation icon is tinted only if one is set. A separate back-arrow
     * drawable is tinted with colorAccent and handed to the action bar.
     */
    protected fun styleWithProvider(toolbar: Toolbar) {
        val navigationIcon = toolbar.navigationIcon
        navigationIcon?.setColorFilter(colorAccent, PorterDuff.Mode.SRC_ATOP)
        toolbar.setTitleTextColor(colorAccent)
        toolbar.setBackgroundColor(colorPrimary)
        val backArrow = bo.a(toolbar.resources, R.drawable.ic_arrow_back_white_24dp, null)
        backArrow?.setColorFilter(colorAccent, PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.b(backArrow)
    }

}
