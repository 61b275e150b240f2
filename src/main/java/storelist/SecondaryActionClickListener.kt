package storelist

import android.view.View

/**
 * The outlined button opens the store's details.
 */
class SecondaryActionClickListener(private val model: StoreLocationModel, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        model.storeLocation.onStoreLocationClicked()
    }
}
