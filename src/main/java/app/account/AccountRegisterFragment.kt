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
 * Registration step of the gift card account: register with Google or e-mail. The choices go to
 * [host].
 */
class AccountRegisterFragment : Fragment() {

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
                setText(R.string.register_email_button)
                setOnClickListener { host?.onGiftGalteVex() }
            })
        }
    }
}
