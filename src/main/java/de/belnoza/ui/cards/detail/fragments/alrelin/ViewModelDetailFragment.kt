/*
 * Base for card detail fragments backed by a view model: subclasses name the view model class, the
 * layout and the handler for UI actions, and this class wires them together. onCreate injects
 * dependencies and gets the view model through the injected factory, scoped to this fragment.
 * onCreateView then inflates and binds the layout and forwards each emitted UiAction to
 * onUiAction.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import de.belnoza.base.BaseViewModel
import de.belnoza.base.UiAction
import de.belnoza.belnoza.BelnozaApplication
import de.belnoza.ui.cards.detail.fragments.CardDetailBaseFragment
import javax.inject.Inject

abstract class ViewModelDetailFragment<UA : UiAction, VB : ViewDataBinding, VM : BaseViewModel<UA, *>> : CardDetailBaseFragment() {
    protected lateinit var binding: VB
    protected lateinit var viewModel: VM
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected abstract fun getViewModelClass(): Class<VM>
    protected abstract fun getLayoutId(): Int
    protected abstract fun onUiAction(uiAction: UA)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory is set before it is used below.
        inject(BelnozaApplication.belnozaComponent)

        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(getViewModelClass())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(getLayoutId(), container, false)
        // bind returns null when the layout is not a data binding layout, so the !! throws in that
        // case.
        binding = DataBindingUtil.bind(rootView)!!
        binding.lifecycleOwner = viewLifecycleOwner

        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // does not leave earlier observers attached.
        viewModel.uiAction.observe(viewLifecycleOwner, Observer {
            onUiAction(it)
        })

        return rootView
    }
}
