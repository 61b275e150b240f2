package k60

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of layout pay_settings that PaymentCardSettingsActivity uses.
 */
class SettingsBinding(val recyclerView: RecyclerView, val toolbar: MaterialToolbar)
