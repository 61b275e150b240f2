/*
 * Creates view models only through the create that takes extras. It looks up the initializer
 * registered for the requested class and invokes that initializer's factory with the extras.
 */
package app.viewmodel.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Helps to construct ViewModel instances using given list of [ViewModelInitializer]
 */
class InitializerViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Every initializer whose class matches has its factory invoked, and the last match's
        // result wins: with two initializers for one class, the second one's view model is
        // returned.
        val viewModel = initializers
            .fold<ViewModelInitializer<*>, T?>(null) { result, initializer ->
                @Suppress("UNCHECKED_CAST")
                val javaClass = initializer.modelClass as Class<T>

                when {
                    javaClass == modelClass -> initializer.factory
                        .invoke(extras) as? T
                    else -> result
                }
            }

        // When no initializer matches, the result stays null and this throws.
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
