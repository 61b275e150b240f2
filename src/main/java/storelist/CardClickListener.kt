package storelist

import android.view.View

/**
 * A tap on the store card opens that store's details.
 */
class CardClickListener(private val model: StoreLocationModel) : View.OnClickListener {
    override fun onClick(view: View) {
        model.storeLocation.onStoreLocationClicked()
    }
}
