package dz

import android.content.Context
import android.content.Intent
import j10.ProductType

/**
 * Opens the screen where a pay product lives once its sign-up is done.
 */
interface PayNavigator {
    fun createIntent(context: Context, productType: ProductType): Intent
}
