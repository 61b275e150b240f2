/*
 * Supplies the activity's default view-model creation extras on demand, as the extras source for
 * the screen's ViewModelLazy.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelExtrasProvider(
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
