package loading

import androidx.fragment.app.Fragment
import de.belnoza.belnoza.pay.R

/** Shown while the personal details are being sent. */
class LoadingFragment : Fragment(R.layout.fragment_pay_sign_up_loading)
