/*
 * Activity base that, after BaseActivity's injection, gets its viewModelClass view model from the
 * injected factory. It sets layoutId through data binding with itself as lifecycle owner, and
 * forwards each UI action to onUiAction while the activity is active.
 */
package de.belnoza.base

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import javax.inject.Inject

abstract class ViewModelActivity<UA: UiAction, VB: ViewDataBinding, VM: BaseViewModel<UA, *>> : BaseActivity() {

    protected lateinit var binding: VB
    protected lateinit var viewModel: VM
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModelFactory is only set once super.onCreate has injected, so this line must follow
        // that call.
        this.viewModel = ViewModelProviders.of(this, viewModelFactory)[viewModelClass]
        binding = DataBindingUtil.setContentView<VB>(this, layoutId)
        binding.lifecycleOwner = this

        viewModel.uiAction.observe(this) { onUiAction(it) }
    }

    abstract protected fun onUiAction(action: UA)

    abstract protected val viewModelClass : Class<VM>
    abstract protected val layoutId : Int
}
