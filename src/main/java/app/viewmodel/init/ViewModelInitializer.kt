package app.viewmodel.init

import androidx.lifecycle.ViewModel

/**
 * Simple type that contains information about how to initialize a [T] view model
 */
class ViewModelInitializer<T : ViewModel>(
    val modelClass: Class<T>,
    val factory: (CreationExtras) -> T,
)
