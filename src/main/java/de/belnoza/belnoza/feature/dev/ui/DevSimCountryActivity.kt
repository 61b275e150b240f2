package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.base.BaseActivity
import app.component.ApplicationComponent
import app.country.CountryService
import app.di.provider.AppServiceLocator
import di.provider.DependencyProvider
import countrypicker.CountryPicker
import dagger.internal.DoubleCheck
import kotlinx.collections.immutable.toImmutableList

class DevSimCountryActivity : BaseActivity() {
  
  companion object {
    
    /**
     * The codes the picker offers, shown in this order.
     */
    val COUNTRY_CODES = listOf(
      "GB", "DE", "IT", "FR", "NL", "AU", "BR", "RO", "GR", "NO", "DK", "HU",
    )
    
  }
  
  lateinit var countryService: CountryService
  
  /**
   * Compose state, so the picker recomposes whenever this changes. Null means no country is
   * selected.
   */
  var countryCodeState by mutableStateOf<String?>(null)

  override fun inject() {
    val serviceLocator = (DependencyProvider.instance as AppServiceLocator)
    lockService = DoubleCheck.lazy(serviceLocator.lockServiceProvider)
    val component = serviceLocator.injector as ApplicationComponent

    countryService = component.countryService()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Seeded before setContent so the first composition already shows the current country.
    countryCodeState = countryService.country2

    setContent {
      // remember keeps the derived state across recompositions. derivedStateOf recomputes the
      // title only when state it reads changes.
      val titleText by remember { derivedStateOf { SimCountryTitleProvider(activity = this).provideTitle() } }
      val selectedCountryCode = countryCodeState
      CountryPicker(
        countries = COUNTRY_CODES.toImmutableList(),
        selected = selectedCountryCode,
        onSelected = this::setCountryCode,
        onDone = { FinishSimCountryAction(activity = this).invoke() },
        title = titleText,
      )
    }

  }

}
