package app.injection

import app.cardlist.CardListFragment
import de.belnoza.belnoza.BelnozaApplication
import de.belnoza.ui.main.onboarding.OnboardingActivity

/**
 * The application component; the process-wide instance is [Registry.instance].
 */
interface AppComponent {

    fun inject(application: BelnozaApplication)

    fun inject(fragment: CardListFragment)

    fun inject(activity: OnboardingActivity)

    companion object Registry {
        /**
         * Set by the Application in onCreate, before any activity or receiver reads it.
         */
        @JvmStatic
        lateinit var instance: AppComponent
    }
}
