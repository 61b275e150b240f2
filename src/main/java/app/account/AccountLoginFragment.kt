package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import de.belnoza.R

/**
 * First step of the gift card account: continue with Google or e-mail, or open the registration
 * step. The choices go to [host].
 */
class AccountLoginFragment : Fragment() {

    // Fragment already has a final getHost(), so the accessors carry other JVM names.
    @get:JvmName("getRegistrationHost")
    @set:JvmName("setRegistrationHost")
    var host: AccountRegistrationHost? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(MaterialButton(context).apply {
                setText(R.string.lbl_register_google)
                setOnClickListener { host?.onGoogleSignIn() }
            })
            addView(MaterialButton(context).apply {
                setText(R.string.lbl_register_email_short)
                setOnClickListener { host?.onGiftGalteVex() }
            })
            addView(MaterialButton(context, null, com.google.android.material.R.attr.borderlessButtonStyle).apply {
                setText(R.string.auth_sign_up)
                setOnClickListener { host?.showRegistrationScreen() }
            })
        }
    }
}
