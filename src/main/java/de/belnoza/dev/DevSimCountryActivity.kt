/*
 * A developer screen for choosing a simulated SIM country from a fixed set of buttons, or for
 * resetting it. onCreate sets the layout and then reads the lazy binding, which looks up each
 * button and the toolbar. Each button's click handler passes a two-letter code, or null for reset,
 * to setCountry. setCountry stores the value through CountryService and then rebuilds the toolbar
 * title from what the service reports. countryService is lateinit, so inject has to set it before
 * updateTitle or any click handler reads it, or the access throws.
 */
package de.belnoza.dev

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.R
import compat.ActivityViews
import viewlookup.ChildViews
import country.Country
import country.CountryService
import devbinding.DevSimCountryBinding
import injection.CountryServiceProvider
import injection.DevComponent
import injection.DevComponentImpl
import providers.LazyProviders
import base.BaseEmailActivity

class DevSimCountryActivity: BaseEmailActivity() {

  lateinit var countryService: CountryService

  // binds the views of the content layout, reporting the first one that is missing
  val binding: DevSimCountryBinding by lazy {
    // The lookup starts from the first child of the activity's content frame, so binding may only
    // be read after setContentView; reading it earlier throws the AssertionError below.
    val content: View = ActivityViews.requireViewById(this, android.R.id.content)
    val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
    val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
    // missingId moves forward just before each lookup, so when a lookup returns null it still
    // names that view for the exception at the end; for example, if the FR button is absent, the
    // message names dev_fr_country_code.
    var missingId = R.id.dev_au_country_code
    val devAuCountryCode: MaterialButton? = ChildViews.findChildViewById(R.id.dev_au_country_code, root)
    if (devAuCountryCode != null) {
      missingId = R.id.dev_de_country_code
      val devDeCountryCode: MaterialButton? = ChildViews.findChildViewById(R.id.dev_de_country_code, root)
      if (devDeCountryCode != null) {
        missingId = R.id.dev_fr_country_code
        val devFrCountryCode: MaterialButton? = ChildViews.findChildViewById(R.id.dev_fr_country_code, root)
        if (devFrCountryCode != null) {
          missingId = R.id.dev_gb_country_code
          val devGbCountryCode: MaterialButton? = ChildViews.findChildViewById(R.id.dev_gb_country_code, root)
          if (devGbCountryCode != null) {
            missingId = R.id.dev_it_country_code
            val devItCountryCode: MaterialButton? = ChildViews.findChildViewById(R.id.dev_it_country_code, root)
            if (devItCountryCode != null) {
              missingId = R.id.dev_nl_country_code
              val devNlCountryCode: MaterialButton? = ChildViews.findChildViewById(R.id.dev_nl_country_code, root)
              if (devNlCountryCode != null) {
                missingId = R.id.dev_reset_country_code
                val devResetCountryCode: MaterialButton? =
                    ChildViews.findChildViewById(R.id.dev_reset_country_code, root)
                if (devResetCountryCode != null) {
                  missingId = R.id.dev_sim_country_toolbar
                  val devSimCountryToolbar: MaterialToolbar? =
                      ChildViews.findChildViewById(R.id.dev_sim_country_toolbar, root)
                  if (devSimCountryToolbar != null) {
                    // the root of the layout has to be a LinearLayout
                    root as LinearLayout
                    // This is reached only when all eight views were found, and it is the only
                    // exit that returns a binding.
                    return@lazy DevSimCountryBinding(
                        devAuCountryCode,
                        devDeCountryCode,
                        devFrCountryCode,
                        devGbCountryCode,
                        devItCountryCode,
                        devNlCountryCode,
                        devResetCountryCode,
                        devSimCountryToolbar
                    )
                  }
                }
              }
            }
          }
        }
      }
    }
    // This line runs only after one of the nested lookups found nothing, because every fully
    // successful path returns above.
    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
  }

  override fun inject() {
    // The unchecked cast throws ClassCastException if the shared component is some other
    // implementation.
    val component = DevComponent.instance as DevComponentImpl
    lockService = LazyProviders.lazyOf(component.lockServiceProvider)
    // The service is fetched once here and kept for the life of the activity.
    countryService = (component.countryServiceProvider as CountryServiceProvider).get()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dev_sim_country)
    // This is the first read of binding, and it has to come after setContentView, which the lazy
    // lookup depends on.
    setSupportActionBar(binding.devSimCountryToolbar)
    updateTitle()

    // Reset passes null, which setCountry forwards to setSimCountry as a null Country rather than
    // a code.
    binding.devResetCountryCode.setOnClickListener { setCountry(null) }
    binding.devGbCountryCode.setOnClickListener { setCountry("GB") }
    binding.devDeCountryCode.setOnClickListener { setCountry("DE") }
    binding.devItCountryCode.setOnClickListener { setCountry("IT") }
    binding.devFrCountryCode.setOnClickListener { setCountry("FR") }
    binding.devNlCountryCode.setOnClickListener { setCountry("NL") }
    binding.devAuCountryCode.setOnClickListener { setCountry("AU") }
  }

  /**
   * A non-null code is wrapped in Country and null passes through unchanged; the title is
   * refreshed afterwards so it matches the service's new value.
   */
  fun setCountry(countryISO3:String?){
    countryService.setSimCountry(countryISO3?.let { Country(it) })
    updateTitle()
  }

  fun updateTitle() {
    // The title reads the value back from the service, not from the chosen code, and string
    // templating shows a null SIM country as "SIM country [null]".
    binding.devSimCountryToolbar.setTitle("SIM country [${countryService.getSimCountry()?.countryCode}]")
  }

}
