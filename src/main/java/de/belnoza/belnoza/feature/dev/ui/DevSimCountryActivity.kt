/*
 * Developer screen that lets the user pick a country code from a fixed list in a Compose country
 * picker. onCreate reads the current code from countryService into Compose state, so assigning
 * countryCodeState redraws the picker with the new selection. A pick goes to DevSimCountryLoader,
 * and back goes to FinishSimCountryAction.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.base.BaseActivity
import app.country.CountryService
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import countrypicker.CountryPickerScreen
import dagger.internal.DoubleCheck
import kotlinx.collections.immutable.toImmutableList

class DevSimCountryActivity : BaseActivity() {
  
  companion object {
    
    /**
     * These twelve codes are handed to the picker in this order.
     */
    val COUNTRY_CODES = listOf(
      "GB", "DE", "IT", "FR", "NL", "AU", "BR", "RO", "GR", "NO", "DK", "HU",
    )
    
  }
  
  lateinit var countryService: CountryService
  
  /**
   * Backed by Compose state, so writes trigger recomposition of the picker; null stands for no
   * selection.
   */
  var countryCodeState by mutableStateOf<String?>(null)

  override fun inject() {
    val component = AppComponent.instance as AppComponentImpl
    lockService = DoubleCheck.lazy(component.lockServiceProvider)

    countryService = component.coreComponent.countryServiceProvider.get()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Reading this before setContent gives the first composition the stored value.
    countryCodeState = countryService.getCountry2()

    setContent {
      // remember keeps the derived state across recompositions, so the title is computed once and
      // recomputed only when state it reads changes.
      val titleText by remember { derivedStateOf { SimCountryTitleProvider(activity = this)() } }
      // Reading the state during composition subscribes this content to it.
      val selectedCountryCode = countryCodeState
      // ifEmpty turns the picker's empty code into null: "" reaches the loader as null, while "DE"
      // passes through unchanged.
      CountryPickerScreen(
        countries = COUNTRY_CODES.toImmutableList(),
        selectedCode = selectedCountryCode,
        // the picker hands on an empty code for its reset button
        onCountrySelected = { DevSimCountryLoader(activity = this)(it.ifEmpty { null }) },
        onBack = { FinishSimCountryAction(activity = this).invoke() },
        title = titleText,
      )
    }

  }

}
