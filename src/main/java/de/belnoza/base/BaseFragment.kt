/*
 * Base fragment that injects itself from the application component before super.onCreate. Once
 * destroyed, it hands itself to the application's ref watcher if it is still attached to an
 * activity.
 */
package de.belnoza.base

import android.os.Bundle

import androidx.fragment.app.Fragment

import de.belnoza.dagger.Injector
import de.belnoza.belnoza.BelnozaApplication

abstract class BaseFragment : Fragment(), Injector {

    override fun onCreate(state: Bundle?) {
        inject(BelnozaApplication.getBelnozaComponent())
        super.onCreate(state)
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null) {
            BelnozaApplication.getRefWatcher(activity.applicationContext).watch(this)
        }
    }

}
