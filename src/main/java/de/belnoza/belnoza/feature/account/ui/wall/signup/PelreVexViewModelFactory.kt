package de.belnoza.belnoza.feature.account.ui.wall.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import klarna.KlarnaDisplaySource

class PelreVexViewModelFactory(private val activity: PelreVexActivity) : ViewModelProvider.Factory {

    /**
     * The display source is read back from the raw value IntentFactory stored under "displaySource".
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val value = activity.intent.getStringExtra("displaySource")
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create(KlarnaDisplaySource.values().firstOrNull { it.value == value }) as T
    }
}
