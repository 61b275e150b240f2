package storelist

import android.view.View

/**
 * The filled button starts the navigation to the store.
 */
class PrimaryActionClickListener(private val model: StoreLocationModel) : View.OnClickListener {
    override fun onClick(view: View) {
        model.storeLocation.onNavigateClicked()
    }
}
