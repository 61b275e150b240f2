/*
 * Fragment base that injects itself and gets its view model from the injected factory in onCreate.
 * In onCreateView it inflates layoutId, binds it and forwards UI actions to onUiAction. Binding
 * and action observation use the view lifecycle, so they follow the view rather than the fragment,
 * and a recreated view observes anew. On destroy, the fragment is handed to the application's ref
 * watcher.
 */
package de.belnoza.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import de.belnoza.dagger.Injector
import de.belnoza.belnoza.BelnozaApplication

import javax.inject.Inject

abstract class ViewModelFragment<UA: UiAction, VB: ViewDataBinding, VM: BaseViewModel<UA, *>> : Fragment(), Injector {

    protected lateinit var binding : VB
    protected lateinit var viewModel: VM
    @Inject lateinit var viewModelFactory : ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(BelnozaApplication.getBelnozaComponent())
        super.onCreate(savedInstanceState)
        this.viewModel = ViewModelProviders.of(this, viewModelFactory)[viewModelClass]

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view = inflater.inflate(layoutId, container, false)

        // bind returns null for a layout that is not a data binding layout, so !! throws for such
        // a layoutId.
        binding = DataBindingUtil.bind<VB>(view)!!
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.uiAction.observe(viewLifecycleOwner) { onUiAction(it) }

        return view
    }

    abstract protected fun onUiAction(action: UA)

    abstract protected val viewModelClass : Class<VM>
    abstract protected val layoutId : Int

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null) {
            BelnozaApplication.getRefWatcher(activity.applicationContext).watch(this)
        }
    }
}
