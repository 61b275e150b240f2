package databinding

import com.google.android.material.appbar.MaterialToolbar

/**
 * The toolbar of layout activity_fx_rates that FxRatesActivity uses.
 */
class ToolbarBinding(val fxToolbar: MaterialToolbar)
