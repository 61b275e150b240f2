/*
 * Supplies the given activity's default view model creation extras, reading the property anew on
 * every call rather than capturing it once.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
