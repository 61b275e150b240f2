/*
 * Adapts the fragment's own view model factory to ViewModelProvider by reading the offer story
 * resource path from the fragment's arguments.
 */
package app.ui.binding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath
import sync.SyncPath

class SelroNiaViewModelFactory(private val fragment: SelroNiaClickoutFragment) :
  ViewModelProvider.Factory {
  /**
   * Ignores modelClass and casts the result to T; a missing OFFER_STORY_RESOURCE_PATH argument
   * throws on the !! before any view model is created.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return fragment.viewModelFactory.create(
      SyncPath.parse(fragment.requireArguments().getString("OFFER_STORY_RESOURCE_PATH")!!) as ResourcePath
    ) as T
  }
}
