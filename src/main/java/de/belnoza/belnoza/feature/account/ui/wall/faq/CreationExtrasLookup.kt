/*
 * Returns the activity's default view model creation extras, read anew each time it is invoked.
 */
package de.belnoza.belnoza.feature.account.ui.wall.faq

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLookup(
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
